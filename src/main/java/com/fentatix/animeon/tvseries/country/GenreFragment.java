/*
 * Loads the genre list over Volley and shows it in a two-column grid. The adapter was given the
 * fragment's one genres list at creation, and every load clears and refills that same list before
 * notifying the adapter. Both the first view creation and swipe-to-refresh run loadGenres, which
 * also drives the progress bar, the refresh spinner and the empty message.
 */
package com.fentatix.animeon.tvseries.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.fentatix.animeon.R;
import com.fentatix.animeon.adapters.GenreAdapter;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.GridSpacingItemDecoration;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * All genres as tiles; a tile opens the genre's titles.
 */
public class GenreFragment extends Fragment {

    /**
     * Shared with GenreAdapter by reference; replacing this field with a new list would leave the
     * adapter showing the old one.
     */
    private List<Genre> genres = new ArrayList<>();
    private GenreAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_list_body, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.scr_genre);
        progressBar = view.findViewById(R.id.scr_progress);
        emptyText = view.findViewById(R.id.scr_empty_text);
        swipeLayout = view.findViewById(R.id.scr_swipe);
        RecyclerView recyclerView = view.findViewById(R.id.scr_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ShareUtils.dpToPx(getActivity(), 10), true));
        adapter = new GenreAdapter(getContext(), genres, "genre");
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this::loadGenres);
        loadGenres();
    }

    private void loadGenres() {
        emptyText.setVisibility(View.GONE);
        // Offline, both spinners stop and the message shows without a request being sent; genres
        // already in the list stay shown.
        if (!new NetworkChecker(getContext()).isConnected()) {
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            emptyText.setText(R.string.scr_no_internet);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, new ApiUrls().getGenresUrl(), null, response -> {
            // A reply can arrive after the fragment has left its activity; returning early avoids
            // touching views and resources then.
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            // Cleared only on success, so a failed refresh leaves the last loaded genres in place.
            genres.clear();
            for (int i = 0; i < response.length(); i++) {
                // Each entry is parsed in its own try block. If one object lacks, say,
                // "image_url", getString throws and only that genre is skipped, so a reply of five
                // entries with one bad entry gives four tiles.
                try {
                    JSONObject obj = response.getJSONObject(i);
                    Genre genre = new Genre();
                    genre.setGenreId(obj.getString("genre_id"));
                    genre.setName(obj.getString("name"));
                    // GenreAdapter shows getSlug as the tile's icon.
                    genre.setSlug(obj.getString("image_url"));
                    genres.add(genre);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
            // An empty array, or one where every entry failed to parse, ends here with the
            // no-items text.
            if (genres.isEmpty()) {
                emptyText.setText(R.string.scr_no_items);
                emptyText.setVisibility(View.VISIBLE);
            }
        }, error -> {
            if (!isAdded()) {
                return;
            }
            // A network error, an error status or a body that is not a JSON array all land here
            // and show the same no-items text.
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            emptyText.setText(R.string.scr_no_items);
            emptyText.setVisibility(View.VISIBLE);
        });
        new VolleyManager(getContext()).addToRequestQueue(request);
    }
}
