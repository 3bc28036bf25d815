/*
 * Runs a live movie search: every change to the search box sends a request once the text has three
 * or more characters, and the results fill a grid whose column count depends on screen size and
 * orientation. Several requests may be in flight at once, so each response is applied only if its
 * query still equals the current text, and late replies for older text are dropped. Clearing the
 * box empties the grid at once. A button leaves for Sea_rchActivity and finishes the host
 * activity. The results list is created once and shared with the adapter, which is notified after
 * each change.
 */
package com.fentatix.animeon.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.Sea_rchActivity;
import com.fentatix.animeon.adapters.MovieGridAdapter;
import com.fentatix.animeon.models.Movie;
import com.fentatix.animeon.models.MobileSearchResult;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SearchService;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.GridSpacingItemDecoration;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.AppConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchFragment extends Fragment {
    private ProgressBar progressBar;
    private MovieGridAdapter resultsAdapter;
    private RecyclerView resultsList;
    private Button searchButton;
    private EditText searchInput;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private List<Movie> results;

    public SearchFragment() {
        this.results = new ArrayList();
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.item_progress_bar);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);

        searchInput = view.findViewById(R.id.search_text);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                searchButton.setVisibility(View.VISIBLE);
                if (charSequence.length() != 0) {
                    searchInput.setTextDirection(View.TEXT_DIRECTION_LTR);
                    // Below three characters nothing is sent and the previous results stay in the
                    // grid; each keystroke from the third on fires a new request, so typing
                    // "naruto" sends four.
                    if (charSequence.length() >= 3) {
                        searchMovies(charSequence.toString());
                    }
                } else {
                    searchInput.setTextDirection(View.TEXT_DIRECTION_RTL);
                    results.clear();
                    resultsAdapter.notifyDataSetChanged();
                }
            }
        });

        searchButton = view.findViewById(R.id.search_btn);
        // Only the exact string "0" changes the label; any other value keeps the text from the
        // layout.
        if (AppConfigReader.getAnimationEnabled(this.getContext()).equals("0")) {
            this.searchButton.setText("ورود به جستجوی پیشرفته");
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Sea_rchActivity.class);
                SearchFragment.this.startActivity(intent);
                getActivity().finish();
            }
        });

        resultsList = view.findViewById(R.id.recyclerView);
        // The layout manager and the spacing decoration both use gridColumns(3), so the gaps match
        // the column count; changing one without the other misaligns the spacing.
        resultsList.setLayoutManager(new GridLayoutManager(this.getContext(), this.gridColumns(3)));
        resultsList.addItemDecoration(new GridSpacingItemDecoration(this.gridColumns(3), ShareUtils.dpToPx(this.getActivity(), 12), true));
        resultsList.setHasFixedSize(true);
        resultsList.setNestedScrollingEnabled(false);

        resultsAdapter = new MovieGridAdapter(getContext(), results);
        resultsList.setAdapter(resultsAdapter);

        // Being offline at start shows the empty state but does not block typing, so requests may
        // still be sent and then fail.
        if (!new NetworkChecker(getContext()).isConnected()) {
            emptyText.setText(getResources().getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        try {
            AppConfigReader.isSubscriptionActive(getContext());
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_search, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getActivity().setTitle(getResources().getString(R.string.movie));
        initViews(view);
    }

    public void searchMovies(final String query) {
        SearchService service = ApiClient.getClient().create(SearchService.class);
        service.searchMobile(AppConfig.getMovieOrDefaultApiKey(), query).enqueue(new retrofit2.Callback<MobileSearchResult>() {
            @Override
            public void onResponse(retrofit2.Call<MobileSearchResult> call, Response<MobileSearchResult> response) {
                progressBar.setVisibility(View.GONE);
                // A non-200 response leaves the grid as it was and shows no empty state.
                if (response.code() == 200) {
                    // A reply that arrives after the box was cleared empties the grid; its query
                    // has at least three characters, so it cannot match the empty text below.
                    if (searchInput.getText().length() == 0) {
                        results.clear();
                        resultsAdapter.notifyDataSetChanged();
                    }
                    // Only show results that still match the current input
                    if (query.compareTo(searchInput.getText().toString()) == 0) {
                        MobileSearchResult result = response.body();
                        try {
                            results.clear();
                            results.addAll(result.getMovieList());
                            resultsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // the list was cleared above: the grid must show that too
                            resultsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MobileSearchResult> call, Throwable error) {
                progressBar.setVisibility(View.GONE);
                // On failure the empty state is shown with whatever text emptyText holds, while
                // any existing results stay in the grid.
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adjusts a base span by screen size and then by orientation. With span 3, small gives 2,
     * normal 3, large 5, xlarge 6 and an unknown size 3. In landscape, normal doubles to 6, while
     * the other sizes multiply by 1.5 and truncate, so large gives 7 and small gives 3. A span of
     * 1 on a small screen stays 1.
     */
    protected int gridColumns(int span) {
        String size = this.getScreenSize();
        if (size.equals("small")) {
            if (span != 1) {
                span--;
            }
        } else if (!size.equals("normal")) {
            if (size.equals("large")) {
                span += 2;
            } else if (size.equals("xlarge")) {
                span += 3;
            }
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (size.equals("normal")) {
                return span * 2;
            } else {
                return (int) (span * 1.5);
            }
        }
        return span;
    }

    protected String getScreenSize() {
        // Masking keeps only the size bits of screenLayout; any size outside the four cases
        // returns "undefined", which gridColumns leaves unadjusted in portrait.
        switch (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL: {
                return "small";
            }
            case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
                return "normal";
            }
            case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                return "large";
            }
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
                return "xlarge";
            }
        }
        return "undefined";
    }
}
