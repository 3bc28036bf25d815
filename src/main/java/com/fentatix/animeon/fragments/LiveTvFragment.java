/*
 * Shows a list of live TV channels fetched from the server, with a shimmer placeholder while
 * loading, pull-to-refresh, and an empty-state layout for no connection or a failed request.
 * onCreateView stores the host as MainActivity, and initViews then needs it for the layout
 * manager, adapter and network check. initViews must therefore run only after onCreateView, as
 * onViewCreated ensures. The channels list is created once in the constructor and handed to the
 * adapter; every later load or refresh changes that same list and then notifies the adapter.
 * loadChannels is asynchronous and appends to the list, so the refresh handler has to clear the
 * list first.
 */
package com.fentatix.animeon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.MainActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.adapters.LiveTvCategoryAdapter;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.TvChannelService;
import com.fentatix.animeon.models.Channel;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class LiveTvFragment extends Fragment {

    private List<Channel> channels;
    private RecyclerView liveTvList;
    private LiveTvCategoryAdapter liveTvAdapter;
    private SwipeRefreshLayout swipeLayout;
    private ProgressBar progressBar;
    private TextView emptyText;
    private MainActivity hostActivity;
    private RelativeLayout adContainer;
    private CoordinatorLayout coordinatorLayout;
    private ShimmerFrameLayout shimmerContainer;

    public LiveTvFragment() {
        super();
        this.channels = new ArrayList<>();
    }

    private void initViews(View view) {
        adContainer = view.findViewById(R.id.adView);

        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        progressBar = view.findViewById(R.id.item_progress_bar);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);

        liveTvList = view.findViewById(R.id.recyclerView);
        liveTvList.setLayoutManager(new LinearLayoutManager(hostActivity));
        liveTvList.setHasFixedSize(true);
        liveTvList.setNestedScrollingEnabled(false);

        liveTvAdapter = new LiveTvCategoryAdapter(hostActivity, channels);
        liveTvList.setAdapter(liveTvAdapter);

        final NetworkChecker checker = new NetworkChecker(hostActivity);
        // When offline at start, no request is made, and the empty-state layout shows the
        // no-internet text instead of the shimmer.
        if (!checker.isConnected()) {
            emptyText.setText(getString(R.string.no_internet));
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        } else {
            loadChannels();
        }

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old rows and hides the empty state before reloading, since
                // loadChannels appends rather than replaces.
                coordinatorLayout.setVisibility(View.GONE);
                channels.clear();
                liveTvList.removeAllViews();
                liveTvAdapter.notifyDataSetChanged();
                if (new NetworkChecker(hostActivity).isConnected()) {
                    loadChannels();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    // The swipe spinner is stopped here because, in the offline case, no callback
                    // runs to stop it.
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadChannels() {
        TvChannelService service = ApiClient.getClient().create(TvChannelService.class);
        service.fetchTvChannels(AppConfig.getMovieOrDefaultApiKey()).enqueue(new retrofit2.Callback<List<Channel>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Channel>> call, retrofit2.Response<List<Channel>> response) {
                swipeLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // Only status 200 fills the list; any other status shows a dialog while the
                // empty-state layout stays hidden. A 200 with an empty list also leaves it hidden,
                // so the screen simply shows no rows.
                if (response.code() == 200) {
                    channels.addAll(response.body());
                    liveTvAdapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(hostActivity).show("Something went wrong...");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Channel>> call, Throwable error) {
                swipeLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // Unlike a non-200 response, a failed call shows the empty-state layout, with
                // whatever text emptyText already holds.
                coordinatorLayout.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fra_gment_livetv, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getActivity().setTitle(getResources().getString(R.string.live_tv));
        initViews(view);
    }
}
