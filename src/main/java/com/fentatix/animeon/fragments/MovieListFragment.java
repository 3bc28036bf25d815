/*
 * Shows a paged grid of movies fetched as JSON arrays through Volley and, in portrait and when the
 * ads mode allows it, a slider of local banner ads fetched through Retrofit. onViewCreated calls
 * initViews, which binds the views, sizes the grid from screen size and orientation, sends the
 * first page request or shows the no-internet state, and attaches scroll and pull-to-refresh
 * listeners. Each page reply appends items to movieList, the same list the adapter draws from. The
 * shared pageNumber and isLoading fields stop scrolling from sending a new page while one is
 * pending. Refresh cancels the pending request, resets to page 1 and clears the list before
 * loading again.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieListFragment extends Fragment {

    /**
     * The same list object is handed to MovieAdapter and never reassigned, so adding to it or
     * clearing it and then calling notifyDataSetChanged is what updates the grid.
     */
    private List<Genre> movieList = new ArrayList<>();

    private ApiUrls urlProvider;


    private boolean isLoading = false;
    // The page request last sent; a refresh cancels it so its reply never reaches the new list.
    private Request<JSONArray> pageRequest;
    CardSliderViewPager sliderPager;
    /**
     * One-based page number appended to the movies URL; scrolling raises it, a failed later page
     * lowers it again, and refresh sets it back to 1.
     */
    private int pageNumber = 1;
    private View localAdsLayout;

    private MovieAdapter movieAdapter;
    private RecyclerView recyclerView;

    private ProgressBar progressBar;
    private TextView noItemText;
    private RelativeLayout adViewLayout;
    private SwipeRefreshLayout swipeLayout;
    private CoordinatorLayout coordinatorLayout;
    private ShimmerFrameLayout shimmerView;
    /**
     * Read once from AppConfigReader in initViews; it decides both whether the ad slider is shown
     * and which ads the slider keeps.
     */
    private Boolean adFree = false;
    /**
     * Stays 0 until the first reply in classic mode runs the scroll jump, then stays 1; refresh
     * does not reset it, so the jump runs once per view.
     */
    private int gridDrawn = 0;

    public MovieListFragment() {
    }

    /**
     * The page number is joined to url with no separator, so url must already end where the number
     * belongs. The request is saved in pageRequest before it is queued, so refresh can cancel it.
     */
    private void loadMoviePage(String url, int page) {
        String finalUrl = url + page;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, finalUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray json) {
                // isLoading is cleared in both callbacks, so the scroll listener can ask for a
                // page again whether this one succeeded or failed (after a failure, the same one).
                isLoading = false;

                progressBar.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);


                // Each element is parsed on its own: getString throws on a missing key, and that
                // JSONException skips only that element while the rest are still added. An empty
                // array adds nothing but still hides the loaders.
                for (int i = 0; i < json.length(); i++)
                    try {
                        JSONObject obj = json.getJSONObject(i);

                        Genre genre = new Genre();
                        genre.setThumbnailUrl(obj.getString("thumbnail_url"));
                        genre.setTitle(obj.getString("title"));
                        // The type is fixed to "movie" here, not read from the reply.
                        genre.setType("movie");
                        genre.setRelease(obj.getString("release"));
                        genre.setVideoQuality(obj.getString("video_quality"));
                        genre.setImdbRating(obj.getString("imdb_rating"));
                        genre.setVideosId(obj.getString("videos_id"));
                        genre.setPosterUrl(obj.getString("poster_url"));
                        genre.setWriter(obj.getString("writer"));
                        genre.setRuntime(obj.getString("runtime"));
                        movieList.add(genre);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                // Called once after the whole page has been added, not once per item.
                movieAdapter.notifyDataSetChanged();
                if(AppConfigReader.isClassicMode(recyclerView.getContext())) {
                    // In classic mode, views of type 0 are not kept in the recycled pool, so they
                    // are built anew when needed.
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
                    // once: jump to the last item, then return to the top
                    if (gridDrawn == 0) {
                        gridDrawn = 1;
                        // Posted so the jump to the last item runs after the new items have been
                        // laid out; the smooth scroll back to position 0 follows 500 ms later.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(movieList.size() - 1);
                            }
                        });
                        recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 500L);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                isLoading = false;

                progressBar.setVisibility(View.GONE);
                // The empty-state layout is shown only when the first page fails; a failed later
                // page leaves the items already shown as they are, and the page number goes back so
                // the next scroll asks for that page again.
                if (pageNumber == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    pageNumber--;
                }

            }
        });
        pageRequest = request;
        new VolleyManager(getContext()).addToRequestQueue(request);
    }

    private void initViews(View view) {
        urlProvider = new ApiUrls();
        adViewLayout = view.findViewById(R.id.adView);
        progressBar = view.findViewById(R.id.item_progress_bar);
        shimmerView = view.findViewById(R.id.shimmer_view_container);
        shimmerView.startShimmer();
        swipeLayout = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        noItemText = view.findViewById(R.id.tv_noitem);
        recyclerView = view.findViewById(R.id.recyclerView);

        // columnCount(3) is computed twice and both calls must agree, or the spacing decoration
        // would not match the layout's columns; the 12 dp gap is converted to pixels, and true
        // adds the gap at the outer edges as well.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount(3)));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount(3), ShareUtils.dpToPx(getActivity(), 12), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        movieAdapter = new MovieAdapter(getContext(),movieList);
        recyclerView.setAdapter(movieAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the list cannot scroll further down and no request is pending.
                // pageNumber is raised before the request is sent, and lowered again if it fails.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    pageNumber++;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadMoviePage(urlProvider.getMoviesUrl(), pageNumber);
                }
            }
        });

        // Without a connection, no request is sent and the empty layout shows the no-internet
        // text; the scroll listener can still try later pages.
        if (new NetworkChecker(getContext()).isConnected()) {
            loadMoviePage(urlProvider.getMoviesUrl(), pageNumber);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                if (pageRequest != null) {
                    pageRequest.cancel();
                }
                pageNumber = 1;
                movieList.clear();
                // Clearing the list and notifying the adapter removes the old items at once,
                // before the page 1 reply arrives.
                recyclerView.removeAllViews();
                movieAdapter.notifyDataSetChanged();

                if (new NetworkChecker(getContext()).isConnected()) {
                    loadMoviePage(urlProvider.getMoviesUrl(), pageNumber);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));
                    shimmerView.stopShimmer();
                    shimmerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any exception from the ad-free check is treated as not ad-free.
        try {
            if(AppConfigReader.isAdFree(getContext())){
                adFree = true;
            }
        }catch (Exception e){
            adFree = false;
        }

        // && binds tighter than ||, so this reads as (mode "1" and not ad-free) or mode "2": mode
        // "2" shows the slider whatever adFree is, and any other mode shows none.
        if(AppConfigReader.getLocalAdsMode(getContext()).equals("1") && !adFree || AppConfigReader.getLocalAdsMode(getContext()).equals("2")){
            try {

                localAdsLayout = view.findViewById(R.id.localads_layout);
                // In landscape the slider is hidden and no ad request is sent, so sliderPager
                // stays unset.
                if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    localAdsLayout.setVisibility(View.GONE);
                }else {
                    sliderPager = view.findViewById(R.id.c_viewPager);
                    localAdsLayout.setVisibility(View.VISIBLE);
                    loadAds();
                }

            }catch (Exception e){
                // Any exception while binding the slider hides the ads layout.
                localAdsLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Requests the local ads for the "Movies" section. onFailure does nothing, so the ads layout
     * keeps whatever visibility initViews gave it.
     */
    private void loadAds() {
        ApiClient.getClient()
                .create(AdsService.class)
                .fetchLocalAds(AppConfig.movieApiKey, "Movies")
                .enqueue(new retrofit2.Callback<ArrayList<MediaItem>>() {
                    @Override
                    public void onFailure(retrofit2.Call<ArrayList<MediaItem>> call, Throwable t) {}

                    @Override
                    public void onResponse(retrofit2.Call<ArrayList<MediaItem>> call, retrofit2.Response<ArrayList<MediaItem>> response) {
                        // Only HTTP 200 goes on to filtering; any other status hides the ads
                        // layout.
                        if (response.code() == 200) {
                            try {
                                ArrayList<MediaItem> bannerItemList = AppConfigReader.toAdList(response.body());
                                if (bannerItemList.size() > 0) {
                                    ArrayList<MediaItem> filteredAds = new ArrayList<>();
                                    for (int i = 0; i < bannerItemList.size(); i++) {
                                        // Ads with description "2" are always kept, "1" only when
                                        // not ad-free, and "3" only when ad-free. For example,
                                        // with adFree true, ads described "1", "2" and "3" leave
                                        // "2" and "3".
                                        if ((bannerItemList.get(i).getDescription().equals("3") && adFree)
                                                || (bannerItemList.get(i).getDescription().equals("1") && !adFree)
                                                || (bannerItemList.get(i).getDescription().equals("2"))){
                                            filteredAds.add(bannerItemList.get(i));
                                        }
                                    }
                                    BannerSliderAdapter sliderAdapter = new BannerSliderAdapter(filteredAds);

                                    // The adapter is set even when nothing passed the filter; the
                                    // layout is then hidden just below.
                                    sliderPager.setAdapter(sliderAdapter);

                                    sliderAdapter.notifyDataSetChanged();
                                    if (filteredAds.isEmpty()) {
                                        localAdsLayout.setVisibility(View.GONE);
                                    }
                                } else
                                    localAdsLayout.setVisibility(View.GONE);

                            } catch (Exception e) {
                                // Any exception thrown while filtering or binding the ads hides
                                // the ads layout.
                                localAdsLayout.setVisibility(View.GONE);
                            }
                        } else
                            localAdsLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_movies, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's title before the views are bound.
        getActivity().setTitle(getResources().getString(R.string.movie));
        initViews(view);
    }


    //grid layout start
    protected int columnCount(int num) {
        // Adjusts the base count num by screen size bucket and then by orientation. With num 3 in
        // portrait: small gives 2, normal 3, large 5, xlarge 6, and an unknown bucket 3. A small
        // screen never drops num below 1.
        String screenSize = screenSizeName();
        switch(screenSize) {
            case "small":
                if(num != 1)
                    num = num - 1;
                break;
            case "normal":
                break;
            case "large":
                num = num + 2;
                break;
            case "xlarge":
                num = num + 3;
                break;
            default:
        }

        // In landscape, normal screens double the count and all others multiply it by 1.5 and
        // truncate: for example normal 3 becomes 6, large 5 becomes 7, and small 2 becomes 3.
        if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(screenSize.equals("normal"))
                num = num * 2;
            else
                num = (int) (num * 1.5);
        }

        return num;
    }

    protected String screenSizeName() {
        // The mask keeps only the size bits of screenLayout; any bucket not listed here gives
        // "undefined", which columnCount leaves unchanged before the orientation step.
        switch(this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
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
