/*
 * Shows a grid of TV series loaded page by page from a JSON endpoint, with an optional banner
 * slider above it. setupViews builds the grid and adapter over the shared videos list, adds an
 * end-of-list scroll listener and a swipe-to-refresh handler, and requests page 1 if the device is
 * online. loadPage appends each parsed item to videos and notifies the adapter. The page counter,
 * the loadingMore flag and pageRequest are shared by the scroll listener, the refresh handler and
 * the Volley callbacks. Banners come from a separate Retrofit call, made only when the remote
 * banner flag and the user's plan allow it and the screen is in portrait.
 */
package com.fentatix.animeon.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;
import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.adapters.BannerSliderAdapter;
import com.fentatix.animeon.adapters.MovieAdapter;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.AdsService;
import com.fentatix.animeon.models.MediaItem;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.GridSpacingItemDecoration;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TvSeriesFragment extends Fragment  {
    private View localAdsLayout;

    CardSliderViewPager sliderPager;
    public TvSeriesFragment() {
    }
    private MovieAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout adView;
    private ProgressBar progressBar;
    private TextView noItemText;
    private ApiUrls apiUrls;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Backing list handed to MovieAdapter in setupViews. loadPage appends to it and refresh clears
     * it, so each change is followed by notifyDataSetChanged to keep the grid in step.
     */
    private List<Genre> videos = new ArrayList<>();
    private Boolean isPremium = false;
    /**
     * Set to true when a scroll fetch starts and cleared by both callbacks, so the scroll listener
     * sends no second page while one is pending. The first load in setupViews does not set it.
     */
    private boolean loadingMore = false;
    /**
     * The page request last sent. A refresh cancels it, so its reply never reaches the new list.
     */
    private JsonArrayRequest pageRequest;
    /**
     * Starts at 1. It is incremented before each scroll fetch, decremented again if that fetch
     * fails, and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Becomes 1 after the first successful response in classic mode has run the scroll sequence in
     * loadPage. Refresh does not reset it, so that sequence runs once per fragment instance.
     */
    private int firstLoadDone = 0;

    /**
     * Builds the URL by appending the page number to baseUrl: page 3 gives baseUrl followed by
     * "3". Success adds every parsed item to the end of videos. Failure is handled by the error
     * listener below.
     */
    private void loadPage(String baseUrl, int page) {
        String url = baseUrl + String.valueOf(page);

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Both callbacks clear every loading indicator first, so a finished
                        // request never leaves a spinner or shimmer running.
                        loadingMore = false;
                        progressBar.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        // An object missing any of these keys throws JSONException and only that
                        // item is skipped. An empty array adds nothing and leaves the grid
                        // unchanged.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Genre movie = new Genre();
                                movie.setSlug(obj.getString("thumbnail_url"));
                                movie.setName(obj.getString("title"));
                                // Fixed marker set on every item from this screen, unlike the
                                // other fields, which come from the reply.
                                movie.setDescription("tvseries");
                                movie.setCoverUrl(obj.getString("release"));
                                movie.ignoreTags(obj.getString("video_quality"));
                                movie.setCategory(obj.getString("imdb_rating"));
                                movie.setGenreId(obj.getString("videos_id"));
                                movie.setSummary(obj.getString("poster_url"));
                                movie.setRating(obj.getString("writer"));
                                movie.setYear(obj.getString("runtime"));
                                videos.add(movie);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // In classic mode the recycled-view pool keeps zero views of type 0, so
                        // those rows always get newly created holders.
                        if (AppConfigReader.isClassicMode(recyclerView.getContext())) {
                            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            if (firstLoadDone == 0) {
                                firstLoadDone = 1;
                                // Runs only on the first such response: after layout it jumps to
                                // the last loaded item, then 500 ms later it smooth-scrolls back
                                // to position 0.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.scrollToPosition(videos.size() - 1);
                                    }
                                });
                                recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 500);
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingMore = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // The empty-state layout is shown only when page 1 fails. Errors on later pages
                // keep the items already loaded and step the page back, so the next scroll asks
                // for it again.
                if (TvSeriesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    TvSeriesFragment.this.page--;
                }
            }
        });

        // Kept so onRefresh can cancel it. Only the most recent request is stored here.
        pageRequest = req;
        new VolleyManager(getContext()).addToRequestQueue(req);
    }

    private void setupViews(View rootView) {
        apiUrls = new ApiUrls();
        adView = rootView.findViewById(R.id.adView);
        progressBar = rootView.findViewById(R.id.item_progress_bar);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();
        swipeRefresh = rootView.findViewById(R.id.swipe_layout);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_lyt);
        noItemText = rootView.findViewById(R.id.tv_noitem);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // For a base of 3, a normal portrait screen gets 3 columns and a large landscape screen
        // gets (3+2)*1.5 = 7.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnsFor(3)));
        // Gets the same column count as the layout manager, so the 12 dp gaps line up with the
        // columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnsFor(3), ShareUtils.dpToPx(getActivity(), 12), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new MovieAdapter(getContext(), videos);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down. The
                // check runs on every scroll state change, and the page is incremented before the
                // request is sent.
                if (!recyclerView.canScrollVertically(1) && !loadingMore) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page++;
                    loadingMore = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadPage(apiUrls.getTvSeriesUrl(), page);
                }
            }
        });

        // Without a connection, the no-internet text is shown in the empty-state layout and
        // nothing is requested until the user pulls to refresh.
        NetworkChecker nc = new NetworkChecker(getContext());
        if (nc.isConnected()) {
            loadPage(apiUrls.getTvSeriesUrl(), page);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel the page in flight and reset the page, then clear and notify before
                // reloading so the old pages are not mixed with the new page 1.
                if (pageRequest != null) {
                    pageRequest.cancel();
                }
                page = 1;
                coordinatorLayout.setVisibility(View.GONE);
                videos.clear();
                // Removes the old child views at once, so old rows do not stay on screen while the
                // new page 1 loads.
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                NetworkChecker nc = new NetworkChecker(getContext());
                if (nc.isConnected()) {
                    loadPage(apiUrls.getTvSeriesUrl(), page);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // The refresh spinner is stopped here because no request will run to clear it.
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Check for premium status
        try {
            if (AppConfigReader.isSubscriptionActive(getContext())) {
                isPremium = true;
            }
        } catch (Exception ignored) {
            isPremium = false;
        }

        // Banner flag "1" shows the slider only to non-premium users and "2" shows it to everyone.
        // Any other value skips banner setup, leaving localAdsLayout and sliderPager unset.
        if ((AppConfigReader.getMyBannerMoviesEnabled(getContext()).equals("1") && !isPremium) || AppConfigReader.getMyBannerMoviesEnabled(getContext()).equals("2")) {
            try {
                localAdsLayout = rootView.findViewById(R.id.localads_layout);
                // In landscape the banner area is hidden and no banners are fetched.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    localAdsLayout.setVisibility(View.GONE);
                } else {
                    sliderPager = rootView.findViewById(R.id.c_viewPager);
                    localAdsLayout.setVisibility(View.VISIBLE);
                    loadLocalAds();
                }
            } catch (Exception e) {
                // Any exception during setup hides the banner area instead of letting the view
                // setup fail.
                localAdsLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fetches banner items for the "Tvseries" section and filters them by plan and item code
     * before showing them in sliderPager. A non-200 reply, an empty list, no matching item or an
     * exception hides localAdsLayout. A network failure leaves the area as it was.
     */
    private void loadLocalAds() {
        AdsService service = ApiClient.getClient().create(AdsService.class);

        // Needs setupViews to have set sliderPager and localAdsLayout first, because the response
        // handler uses both.
        Call<ArrayList<MediaItem>> call = service.fetchLocalAds(AppConfig.movieApiKey,"Tvseries");
        call.enqueue(new Callback<ArrayList<MediaItem>>() {
            @Override
            public void onFailure(Call<ArrayList<MediaItem >> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ArrayList<MediaItem>> call, retrofit2.Response<ArrayList<MediaItem>> response) {
                if (response.code() == 200) {
                    try {
                        ArrayList<MediaItem> listItems = new ArrayList<>();
                        listItems = response.body();

                        listItems = AppConfigReader.filterItemsByPlan(listItems);

                        // A null body makes size() throw, which the catch below turns into a
                        // hidden banner area.
                        if (listItems.size()>0) {
                            ArrayList<MediaItem> banner_list = new ArrayList<>();

                            for (int i = 0; i < listItems.size(); i++) {

                                // Item code "3" is for premium users only, "1" for non-premium
                                // only, and "2" for everyone. If nothing matches, the area is
                                // hidden.
                                if ((listItems.get(i).getDescription().equals("3") && isPremium) || (listItems.get(i).getDescription().equals("1") && !isPremium) || listItems.get(i).getDescription().equals("2")) {
                                    banner_list.add(listItems.get(i));
                                }
                            }

                            // The adapter is set even when no item matched, and the area is then
                            // hidden just after.
                            PagerAdapter sliderAdapter = new BannerSliderAdapter(banner_list);
                            sliderPager.setAdapter(sliderAdapter);
                            sliderAdapter.notifyDataSetChanged();
                            if (banner_list.isEmpty()) {
                                localAdsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            localAdsLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                        localAdsLayout.setVisibility(View.GONE);

                    }
                } else {
                    localAdsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_tvseries, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title every time the view is created.
        getActivity().setTitle(getResources().getString(R.string.tv_series));
        setupViews(view);
    }

    /**
     * Starts from baseCols and adjusts it by screen size: xlarge +3, large +2, normal unchanged,
     * small -1, undefined unchanged. Landscape then doubles a normal screen and multiplies every
     * other size by 1.5.
     */
    protected int columnsFor(int baseCols) {
        String screenSize = getScreenSize();
        int resultCols;
        switch (screenSize) {
            case "xlarge":
                resultCols = baseCols + 3;
                break;
            case "large":
                resultCols = baseCols + 2;
                break;
            case "normal":
                resultCols = baseCols; // don't add
                break;
            case "small":
                // A base of 1 stays 1, so a small screen still gets at least one column from that
                // base. A base of 3 gives 2.
                resultCols = baseCols != 1 ? baseCols - 1 : baseCols;
                break;
            default:
                resultCols = baseCols;
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(screenSize.equals("normal")) {
                resultCols *= 2;
            } else {
                // The int cast truncates: 5 * 1.5 = 7.5 becomes 7, and 2 * 1.5 = 3.
                resultCols =  (int) (resultCols * 1.5);
            }
        }

        return resultCols;
    }

    /**
     * Reads only the size bits of screenLayout. Any size outside the four known ones returns
     * "undefined", which columnsFor treats like "normal".
     */
    protected String getScreenSize() {
        int screenLayout = getResources().getConfiguration().screenLayout;
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }
}
