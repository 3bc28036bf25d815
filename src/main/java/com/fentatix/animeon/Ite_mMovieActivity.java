/*
 * Builds a paged list URL from the intent extras, then fetches pages with Volley into a
 * three-column grid. items is shared with MovieAdapter, so each change to it is followed by
 * notifyDataSetChanged. pageNumber and isLoading hold the paging state: the scroll listener raises
 * the page and calls loadPage only while no request is out, and a swipe refresh resets to page 1
 * with an empty list. Both Volley callbacks clear isLoading.
 */
package com.fentatix.animeon;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.fentatix.animeon.adapters.MovieAdapter;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.GridSpacingItemDecoration;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of a genre, country, actor or director, or a user's favourites ("type" extra:
 * genre, country, actor, director, fav; "id" the item's id; "title" the screen title), in a
 * grid that loads the next page when scrolled to its end.
 */
public class Ite_mMovieActivity extends AppCompatActivity {

    private List<Genre> items = new ArrayList<>();
    private MovieAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;
    private String listUrl;
    /**
     * Pages count from 1; the first loadPage in onCreate fetches page 1.
     */
    private int pageNumber = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ite_m_movie);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The URL ends at "&&page=" so loadPage only appends the number: type "actor" with id "7"
        // gives the actor URL + "&&id=7&&page=", and page 2 is then fetched from ...&&page=2.
        listUrl = typeUrl(getIntent().getStringExtra("type")) + "&&id=" + getIntent().getStringExtra("id") + "&&page=";

        progressBar = findViewById(R.id.scr_progress);
        emptyText = findViewById(R.id.scr_empty_text);
        swipeLayout = findViewById(R.id.scr_swipe);
        RecyclerView recyclerView = findViewById(R.id.scr_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ShareUtils.dpToPx(this, 12), true));
        adapter = new MovieAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the grid's bottom; the isLoading check
                // keeps a second scroll stop from asking for another page while a request is still
                // out.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    pageNumber++;
                    loadPage();
                }
            }
        });
        swipeLayout.setOnRefreshListener(() -> {
            // The list is emptied and the adapter told before loading, so page 1 doesn't land
            // after the old pages.
            pageNumber = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadPage();
        });
        loadPage();
    }

    /**
     * Any type other than country, actor, director or fav, "genre" included, gives the genre URL.
     * The "type" extra must be present, since a switch on a null String throws
     * NullPointerException.
     */
    private String typeUrl(String type) {
        ApiUrls apiUrls = new ApiUrls();
        switch (type) {
            case "country":
                return apiUrls.getCountryMoviesUrl();
            case "actor":
                return apiUrls.getActorMoviesUrl();
            case "director":
                return apiUrls.getDirectorMoviesUrl();
            case "fav":
                return apiUrls.getFavoriteUrl();
            default:
                return apiUrls.getGenreMoviesUrl();
        }
    }

    /**
     * Appends page pageNumber to the grid; the empty text shows when the grid stays empty.
     */
    private void loadPage() {
        emptyText.setVisibility(View.GONE);
        // Offline, no request goes out and isLoading stays false; the no-internet text only
        // replaces an empty grid, so pages already shown stay on screen.
        if (!new NetworkChecker(this).isConnected()) {
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            if (items.isEmpty()) {
                emptyText.setText(R.string.scr_no_internet);
                emptyText.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Set before the request is queued, so the scroll listener skips while it is pending.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, listUrl + pageNumber, null, response -> {
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            // An object missing one of these keys throws JSONException and is skipped, while the
            // rest of the page is still added.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject obj = response.getJSONObject(i);
                    Genre genre = new Genre();
                    genre.setSlug(obj.getString("thumbnail_url"));
                    genre.setName(obj.getString("title"));
                    // is_tvseries "1" gives "tvseries", anything else "movie"; the other values go
                    // into whichever Genre field each line names, not the one matching the key.
                    genre.setDescription(obj.getString("is_tvseries").equals("1") ? "tvseries" : "movie");
                    genre.setCoverUrl(obj.getString("release"));
                    genre.setCategory(obj.getString("imdb_rating"));
                    genre.setGenreId(obj.getString("videos_id"));
                    genre.setSummary(obj.getString("poster_url"));
                    genre.setRating(obj.getString("writer"));
                    genre.setYear(obj.getString("runtime"));
                    items.add(genre);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
            // The empty text shows only when no page has produced an item; an empty later page
            // leaves the grid as it is.
            if (items.isEmpty()) {
                emptyText.setText(R.string.scr_no_items);
                emptyText.setVisibility(View.VISIBLE);
            }
        }, error -> {
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            if (items.isEmpty()) {
                emptyText.setText(R.string.scr_no_items);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
        // Each call builds a new request queue for its one request.
        Volley.newRequestQueue(this).add(request);
    }
}
