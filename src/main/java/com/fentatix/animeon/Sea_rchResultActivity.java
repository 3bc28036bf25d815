/*
 * Shows the results of one search as up to five horizontal lists: movies, live TV, TV series,
 * actors and directors. The query, type and numeric filters come from the launching intent.
 * onCreate attaches each RecyclerView to an adapter over one of the activity's lists, then calls
 * loadSearchResults, whose Retrofit callback appends into those lists, shows or hides each
 * section, and shows the empty-state layout when all five are empty. A toggle button flips the
 * static AppConfig.category, resets the filters, clears every list and searches again. A banner
 * slider is fetched separately when configuration allows it.
 */
package com.fentatix.animeon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.AdsService;
import com.fentatix.animeon.network.api.AdvancedSearchService;
import com.fentatix.animeon.models.CastItem;
import com.fentatix.animeon.models.LiveTvChannel;
import com.fentatix.animeon.models.MediaItem;
import com.fentatix.animeon.models.Movie;
import com.fentatix.animeon.models.SearchModel;
import com.fentatix.animeon.adapters.ActorAdapter;
import com.fentatix.animeon.adapters.BannerSliderAdapter;
import com.fentatix.animeon.adapters.CastCrewAdapter;
import com.fentatix.animeon.adapters.HomeLiveTvAdapter;
import com.fentatix.animeon.adapters.PosterAdapter;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PosterAdapter.ItemClickListener so taps in both poster lists, movies and TV series,
 * arrive at onItemClick.
 */
public class Sea_rchResultActivity extends AppCompatActivity implements PosterAdapter.ItemClickListener {
    /**
     * Looked up only inside the banner branch of onCreate, so both stay null when banners are off;
     * loadAds uses them and must run after they are set.
     */
    private View adsLayout;
    private CardSliderViewPager adsPager;
    /**
     * Section containers that loadSearchResults sets to VISIBLE when their list has items and to
     * GONE when it is empty.
     */
    private LinearLayout movieLayout, tvSeriesLayout, actorLayout, directorLayout, tvLayout;
    private ProgressBar progressBar;
    private TextView titleTv, tvTitle, movieTitle, tvSeriesTitle;
    private RecyclerView movieRv, tvRv, tvSeriesRv, actorRv, directorRv;

    private Toolbar toolbar;
    private ShimmerFrameLayout shimmerView;
    /**
     * Empty-state layout, shown when a search returns nothing or fails and hidden when any section
     * has results.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Switches the search between categories; it is hidden for 3000 ms after each tap and then
     * re-evaluated by hideButtonTask.
     */
    private Button searchAnimationButton;

    /**
     * The adapters are built over the lists below, which are only ever cleared or appended to and
     * never reassigned; each change is followed by notifyDataSetChanged on the matching adapter.
     */
    private PosterAdapter movieAdapter, tvSeriesAdapter;
    private ActorAdapter actorAdapter;
    private CastCrewAdapter directorAdapter;
    private HomeLiveTvAdapter tvAdapter;


    /**
     * Both come from the "q" and "type" extras; a null query means no search is sent from onCreate
     * or from the toggle button.
     */
    private String query, searchType;
    /**
     * Missing intent extras leave every filter at 0. refreshed lets the classic-mode block in
     * onCreate run at most once per instance.
     */
    private int rangeTo, rangeFrom, imdbTo, imdbFrom, tvCategoryId, genreId, countryId, refreshed = 0;
    /**
     * Set to true only when AppConfigReader.isSubscriptionActive returns true; it decides both
     * whether banners load and which banner entries are kept.
     */
    private Boolean adsEnabled = false;


    /**
     * Backing lists for the five sections; loadSearchResults appends to them, so a fresh search
     * needs them cleared first.
     */
    private List<Movie> movieItems = new ArrayList<>();
    private List<LiveTvChannel> tvItems = new ArrayList<>();
    private List<Movie> tvSeriesItems = new ArrayList<>();
    private List<CastItem> actorItems = new ArrayList<>();
    private List<CastItem> directorItems = new ArrayList<>();


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate and setContentView so the layout
        // inflates with the dark or light style.
        SharedPreferences push = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDark = push.getBoolean("dark", false);

        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_rch_result);


        // Logs a select_content event that names this screen.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "search_activity");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        // Every int filter falls back to 0 when its extra is absent.
        query = getIntent().getStringExtra("q");
        searchType = getIntent().getStringExtra("type");
        rangeTo = getIntent().getIntExtra("range_to", 0);
        rangeFrom = getIntent().getIntExtra("range_from", 0);
        imdbTo = getIntent().getIntExtra("imdb_to", 0);
        imdbFrom = getIntent().getIntExtra("imdb_from", 0);
        tvCategoryId = getIntent().getIntExtra("tv_category_id", 0);
        genreId = getIntent().getIntExtra("genre_id", 0);
        countryId = getIntent().getIntExtra("country_id", 0);


        tvTitle = findViewById(R.id.title);

        tvLayout = findViewById(R.id.tv_layout);
        movieLayout = findViewById(R.id.movie_layout);
        tvSeriesLayout = findViewById(R.id.tv_series_layout);
        actorLayout = findViewById(R.id.actor_layout);
        directorLayout = findViewById(R.id.director_layout);

        tvTitle = findViewById(R.id.tv_title);

        movieTitle = findViewById(R.id.movie_title);
        tvSeriesTitle = findViewById(R.id.tv_series_title);

        movieRv = findViewById(R.id.movie_rv);
        tvRv = findViewById(R.id.tv_rv);
        tvSeriesRv = findViewById(R.id.tv_series_rv);
        actorRv = findViewById(R.id.actor_rv);
        directorRv = findViewById(R.id.director_rv);
        searchAnimationButton = findViewById(R.id.searchanimation_btn);

        titleTv = findViewById(R.id.title_tv);
        toolbar = findViewById(R.id.toolbar);
        // The query is appended to the label text; a null query is concatenated as the text
        // "null".
        titleTv.setText("نمایش نتایج برای : " + query);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmerView = findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the search callback stops and hides it.
        shimmerView.startShimmer();

        // Despite its name, this task shows the button again when the animation flag is "1" and
        // keeps it gone for any other value; the click handler posts it 3000 ms after hiding the
        // button.
        hideButtonTask = new Runnable() {
            @Override
            public void run() {
                if (AppConfigReader.getAnimationEnabled(MyAppClass.getAppContext()).equals("1")) {
                    searchAnimationButton.setVisibility(View.VISIBLE);
                } else {
                    searchAnimationButton.setVisibility(View.GONE);
                }
            }
        };

        // setSupportActionBar must come first, or getSupportActionBar returns null on the next
        // line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("نتایج جستجو");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's navigation click goes through onBackPressed, which opens Sea_rchActivity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (isDark) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            toolbar.setTitleTextColor(Color.WHITE);
        }


        // Logs the raw query under a custom Search_Phrase event.
        Bundle bundle = new Bundle();
        bundle.putString("Word", query);
        bundle.putString("Id", "Id");
        mFirebaseAnalytics.logEvent("Search_Phrase", bundle);


        coordinatorLayout = findViewById(R.id.coordinator_lyt);

        // All five lists use the same horizontal LinearLayoutManager setup with fixed size.
        movieRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        movieRv.setHasFixedSize(true);
        movieAdapter = new PosterAdapter(movieItems, this);
        movieAdapter.setItemClickListener(this);
        movieRv.setAdapter(movieAdapter);

        tvRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tvRv.setHasFixedSize(true);
        tvAdapter = new HomeLiveTvAdapter(this, tvItems);
        tvRv.setAdapter(tvAdapter);

        tvSeriesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tvSeriesRv.setHasFixedSize(true);
        tvSeriesAdapter = new PosterAdapter(tvSeriesItems, this);
        tvSeriesAdapter.setItemClickListener(this);
        tvSeriesRv.setAdapter(tvSeriesAdapter);

        actorRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        actorRv.setHasFixedSize(true);
        actorAdapter = new ActorAdapter(this, actorItems);
        actorRv.setAdapter(actorAdapter);

        directorRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        directorRv.setHasFixedSize(true);
        directorAdapter = new CastCrewAdapter(this, directorItems);
        directorRv.setAdapter(directorAdapter);

        // The button starts visible; the animation-flag check at the end of onCreate may hide it
        // again.
        searchAnimationButton.setVisibility(View.VISIBLE);

        // Outside classic mode the search runs once here, and only when a query was passed.
        if (query != null && !AppConfigReader.isClassicMode(this)) {
            loadSearchResults();
        }

        // In classic mode all lists are emptied and the search runs here instead. Setting
        // refreshed to 1 keeps this block from repeating.
        if (AppConfigReader.isClassicMode(this) && refreshed == 0) {
            movieItems.clear();
            tvItems.clear();
            tvSeriesItems.clear();
            actorItems.clear();
            directorItems.clear();

            tvSeriesAdapter.notifyDataSetChanged();
            directorAdapter.notifyDataSetChanged();
            actorAdapter.notifyDataSetChanged();
            tvAdapter.notifyDataSetChanged();
            movieAdapter.notifyDataSetChanged();

            if (query != null) {
                loadSearchResults();
            }
            refreshed = 1;
        }



        // Any exception from the subscription check leaves adsEnabled false.
        try {
            if (AppConfigReader.isSubscriptionActive(this)){
                adsEnabled = true;
            }
        } catch (Exception e){
            adsEnabled = false;
        }

        // Banners load when the flag is "1" and there is no subscription, or when it is "2"
        // regardless. For example, flag "1" with an active subscription loads nothing, and any
        // other flag value loads nothing.
        if ((AppConfigReader.getMyBannerSearchEnabled(this).equals("1") && !adsEnabled) || AppConfigReader.getMyBannerSearchEnabled(this).equals("2")) {
            try {
                adsPager = findViewById(R.id.c_viewPager);
                adsLayout = findViewById(R.id.localads_layout);
                adsLayout.setVisibility(View.VISIBLE);
                loadAds();
            } catch (Exception e) {
                adsLayout.setVisibility(View.GONE);
            }
        }


        // The label depends on the current AppConfig.category; any value other than "movie" gets
        // the first label.
        if (!AppConfig.category.equals("movie")) {
        searchAnimationButton.setText("در انیمه ها جستجو کن");

        } else {
            searchAnimationButton.setText("در انیمیشن ها جستجو کن");

        }

        // Re-runs the search in the other category using only the query.
        searchAnimationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters are zeroed so the repeated search is not narrowed by the original
                // advanced-search values.
                rangeTo = 0;
                rangeFrom = 0;
                imdbTo = 0;
                imdbFrom = 0;
                tvCategoryId = 0;
                genreId = 0;
                countryId = 0;
                // The button hides first and comes back through hideButtonTask after 3000 ms,
                // whether or not the search runs.
                searchAnimationButton.setVisibility(View.GONE);
                handler.postDelayed(hideButtonTask, 3000);

                // Any category other than "movie" becomes "movie", and "movie" becomes
                // "animation". AppConfig.category is a static field, so the change stays in effect
                // after this screen closes.
                if (!AppConfig.category.equals("movie")) {
                    // With no query, the handler returns after hiding the button and zeroing the
                    // filters, and the category stays unchanged.
                    if (query == null) {
                        return;
                    }
                    searchAnimationButton.setText("در انیمیشن ها جستجو کن");

                    AppConfig.category = "movie";

                } else {
                    if (query == null) {
                        return;
                    }
                    searchAnimationButton.setText("در انیمه ها جستجو کن");

                    AppConfig.category = "animation";
                }
                // loadSearchResults appends, so the lists are cleared and the adapters notified
                // first; otherwise old results would stay in front of the new ones.
                movieItems.clear();
                tvItems.clear();
                tvSeriesItems.clear();
                actorItems.clear();
                directorItems.clear();

                tvSeriesAdapter.notifyDataSetChanged();
                directorAdapter.notifyDataSetChanged();
                actorAdapter.notifyDataSetChanged();
                tvAdapter.notifyDataSetChanged();
                movieAdapter.notifyDataSetChanged();

                loadSearchResults();
            }
        });
        // Only the value "0" hides the button here; any other value leaves it visible.
        if (AppConfigReader.getAnimationEnabled(MyAppClass.getAppContext()).equals("0")) {
            searchAnimationButton.setVisibility(View.GONE);
        }

    }

    /**
     * Assigned in onCreate before the click listener exists, so it is set by the time any tap
     * posts it.
     */
    Runnable hideButtonTask;

    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread where
     * the button can be touched.
     */
    Handler handler = new Handler();

    /**
     * Requests local ads for the "Search" placement, narrows them by plan and then by description
     * code, and feeds the result to the slider.
     */
    private void loadAds() {
        AdsService adsService = ApiClient.getClient().create(AdsService.class);
        Call<ArrayList<MediaItem>> call = adsService.fetchLocalAds(AppConfig.movieApiKey, "Search");
        call.enqueue(new Callback<ArrayList<MediaItem>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<MediaItem>> call, @NonNull Response<ArrayList<MediaItem>> response) {
                // Any status other than 200 hides the banner area.
                if (response.code() == 200) {
                    try {
                        List<MediaItem> bannerSearchImages = new ArrayList<>();
                        // The response is narrowed by plan before the description filter below; an
                        // exception anywhere in this try hides the banner area.
                        bannerSearchImages = AppConfigReader.filterItemsByPlan(response.body());


                        ArrayList<MediaItem> bannerSearchImages2 = new ArrayList<>();
                        // An empty list after the plan filter hides the banner area instead of
                        // attaching an adapter.
                        if (bannerSearchImages.size() > 0) {
                            for (int i = 0; i < bannerSearchImages.size(); i++) {
                                // Description "2" is always kept, "1" only without a subscription,
                                // and "3" only with one. For example, with adsEnabled true,
                                // entries coded "1","2","3" keep "2" and "3".
                                if ((bannerSearchImages.get(i).getDescription().equals("3") && adsEnabled) || (bannerSearchImages.get(i).getDescription().equals("1") && !adsEnabled) || (bannerSearchImages.get(i).getDescription().equals("2"))){
                                    bannerSearchImages2.add(bannerSearchImages.get(i));
                                }
                            }

                            BannerSliderAdapter bannerAdapter = new BannerSliderAdapter(bannerSearchImages2);
                            adsPager.setAdapter(bannerAdapter);
                            bannerAdapter.notifyDataSetChanged();
                        } else {
                            adsLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        adsLayout.setVisibility(View.GONE);
                    }
                } else {
                    adsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<MediaItem>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Opens MoviePage with vType "tvseries" when getIsTvseries is "1" and "movie" for any other
     * value, passing the id and both image URLs.
     */
    @Override
    public void onItemClick(Movie movie) {

        String itemType;
        itemType = movie.getIsTvseries().equals("1") ? "tvseries" : "movie";

        Intent intent = new Intent(this, MoviePage.class);
        intent.putExtra("vType", itemType);
        intent.putExtra("id", movie.getId());
        intent.putExtra("thumbUrl", movie.getThumbnailUrl());
        intent.putExtra("posterUrl", movie.getPosterUrl());
        startActivity(intent);
    }


    /**
     * The home item only finishes this screen, without starting Sea_rchActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Back does not return to the previous stack entry: it starts Sea_rchActivity and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, Sea_rchActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Sends the query, type and every filter in one advanced-search call. The argument order
     * (rangeTo before rangeFrom, imdb values last) must match
     * AdvancedSearchService.advancedSearch. The callback appends results, so callers that want a
     * fresh list clear it beforehand, as the toggle button does.
     */
    public void loadSearchResults() {

        AdvancedSearchService apiService = ApiClient.getClient().create(AdvancedSearchService.class);
        Call<SearchModel> call = apiService.advancedSearch(AppConfig.getMovieOrDefaultApiKey(), query, searchType, rangeTo, rangeFrom, tvCategoryId, genreId, countryId, imdbTo, imdbFrom);
        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(@NonNull Call<SearchModel> call, @NonNull Response<SearchModel> response) {

                // The loading indicators stop on every response, whatever its status code.
                progressBar.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // A null body makes the first getter throw inside the try; the exception is
                    // swallowed and the sections then reflect whatever the lists already held.
                    SearchModel result = response.body();
                    // The lists are filled in this order. A getter that gives null (its key is
                    // absent) leaves only its own category empty.
                    try {
                        if (result.getMovies() != null) movieItems.addAll(result.getMovies());
                        if (result.getTvChannels() != null) tvItems.addAll(result.getTvChannels());
                        if (result.getTvSeries() != null) tvSeriesItems.addAll(result.getTvSeries());
                        if (result.getActors() != null) actorItems.addAll(result.getActors());
                        if (result.getDirectors() != null) directorItems.addAll(result.getDirectors());
                    } catch (Exception e) {
                    }

                    // Each section follows the same rule: if it has items, make it visible and
                    // notify its adapter, else set it to GONE.
                    if (movieItems.size() > 0) {
                        movieLayout.setVisibility(View.VISIBLE);
                        movieAdapter.notifyDataSetChanged();
                        // In classic mode, view type 0 is kept out of the recycled pool, the list
                        // jumps to its last item, and 100 ms later it smooth-scrolls back to 0.
                        // For example, 8 movies jump to index 7 and then animate to index 0.
                        if (AppConfigReader.isClassicMode(Sea_rchResultActivity.this)) {
                            movieRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            movieRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    movieRv.scrollToPosition(movieItems.size() - 1);
                                }
                            });
                            movieRv.postDelayed(() -> movieRv.smoothScrollToPosition(0), 100);
                        }
                    } else {
                        movieLayout.setVisibility(View.GONE);
                    }


                    // Live TV section, same pattern as movies.
                    if (tvItems.size() > 0) {
                        tvLayout.setVisibility(View.VISIBLE);
                        tvAdapter.notifyDataSetChanged();
                        if (AppConfigReader.isClassicMode(Sea_rchResultActivity.this)) {
                            tvRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            tvRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvRv.scrollToPosition(tvItems.size() - 1);
                                }
                            });
                            tvRv.postDelayed(() -> tvRv.smoothScrollToPosition(0), 100);
                        }
                    } else {
                        tvLayout.setVisibility(View.GONE);

                    }


                    // TV series section, same pattern as movies.
                    if (tvSeriesItems.size() > 0) {
                        tvSeriesLayout.setVisibility(View.VISIBLE);
                        tvSeriesAdapter.notifyDataSetChanged();
                        if (AppConfigReader.isClassicMode(Sea_rchResultActivity.this)) {
                            tvSeriesRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            tvSeriesRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvSeriesRv.scrollToPosition(tvSeriesItems.size() - 1);
                                }
                            });
                            tvSeriesRv.postDelayed(() -> tvSeriesRv.smoothScrollToPosition(0), 100);
                        }
                    } else {
                        tvSeriesLayout.setVisibility(View.GONE);

                    }


                    // Actor section, same pattern as movies.
                    if (actorItems.size() > 0) {
                        actorLayout.setVisibility(View.VISIBLE);
                        actorAdapter.notifyDataSetChanged();
                        if (AppConfigReader.isClassicMode(Sea_rchResultActivity.this)) {
                            actorRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            actorRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    actorRv.scrollToPosition(actorItems.size() - 1);
                                }
                            });
                            actorRv.postDelayed(() -> actorRv.smoothScrollToPosition(0), 100);
                        }
                    } else {
                        actorLayout.setVisibility(View.GONE);

                    }

                    // Director section, same pattern as movies.
                    if (directorItems.size() > 0) {
                        directorLayout.setVisibility(View.VISIBLE);
                        directorAdapter.notifyDataSetChanged();
                        if (AppConfigReader.isClassicMode(Sea_rchResultActivity.this)) {
                            directorRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            directorRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    directorRv.scrollToPosition(directorItems.size() - 1);
                                }
                            });
                            directorRv.postDelayed(() -> directorRv.smoothScrollToPosition(0), 100);
                        }
                    } else {
                        directorLayout.setVisibility(View.GONE);

                    }

                    // The empty state shows only when all five lists are empty, checked after this
                    // response has been appended.
                    if (tvItems.size() == 0 && movieItems.size() == 0 && tvSeriesItems.size() == 0 && directorItems.size() == 0 && actorItems.size() == 0)
                    {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 response the sections keep their earlier visibility, while the
                    // error dialog and empty state are shown.
                    new MessageDialog(Sea_rchResultActivity.this).showError("Something went wrong.");
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

            }

            // Network or parsing failure: stops the loaders, shows the empty state and shows the
            // same error dialog.
            @Override
            public void onFailure(@NonNull Call<SearchModel> call, @NonNull Throwable t) {

                progressBar.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
                t.printStackTrace();
                new MessageDialog(Sea_rchResultActivity.this).showError("Something went wrong.");

            }
        });
    }


}
