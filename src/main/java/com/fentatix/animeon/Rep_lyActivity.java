/*
 * Fetches the replies to one comment from the server as a JSON array and lists them with
 * CommentAdapter, in the same rows that comments use. onCreate applies the saved theme and wires
 * the toolbar, list and pull-to-refresh, then calls loadReplies once; each later swipe calls it
 * again. The replies list is shared with the adapter, so loadReplies refills that same list in
 * place and then notifies the adapter. Both the success and the error callbacks settle the
 * progress bar, the refresh spinner and the empty text.
 */
package com.fentatix.animeon;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.fentatix.animeon.adapters.CommentAdapter;
import com.fentatix.animeon.content.Metadata;
import com.fentatix.animeon.utils.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to one comment ("id" extra, the comment id), shown as comments are.
 */
public class Rep_lyActivity extends AppCompatActivity {

    private List<Metadata> replies = new ArrayList<>();
    private CommentAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;
    private String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; if the "dark" flag in "push" is missing, the light theme is used.
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rep_ly);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scr_replies_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Read once here, so every refresh asks for the same comment.
        commentId = getIntent().getStringExtra("id");
        progressBar = findViewById(R.id.scr_progress);
        emptyText = findViewById(R.id.scr_empty_text);
        swipeLayout = findViewById(R.id.scr_swipe);
        RecyclerView recyclerView = findViewById(R.id.scr_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list reference, which is why loadReplies clears and refills it
        // instead of assigning a new list.
        adapter = new CommentAdapter(this, replies);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this::loadReplies);
        loadReplies();
    }

    private void loadReplies() {
        // Hidden while the request runs so an earlier "empty" message doesn't stay up during a
        // refresh; the callbacks decide it again.
        emptyText.setVisibility(View.GONE);
        String url = new ApiUrls().getRepliesUrl() + "&&id=" + commentId;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            // Cleared only when a response arrives, so after a failed request the previous replies
            // stay on screen.
            replies.clear();
            for (int i = 0; i < response.length(); i++) {
                try {
                    // If a row lacks any of the five keys, getString throws JSONException and that
                    // row is skipped while the rest still load.
                    JSONObject obj = response.getJSONObject(i);
                    // The fields CommentAdapter reads: name, text, avatar, author id, reply id.
                    Metadata reply = new Metadata();
                    reply.setFileName(obj.getString("user_name"));
                    reply.setTitle(obj.getString("comments"));
                    reply.setMimeType(obj.getString("user_img_url"));
                    reply.setThumbnail(obj.getString("user_id"));
                    reply.setDescription(obj.getString("replies_id"));
                    replies.add(reply);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One full refresh after the whole array is parsed, not one per row.
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            // The list is untouched on error, so the empty text shows only if no reply was ever
            // loaded.
            emptyText.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Volley runs both callbacks on the main thread, so they can change views directly.
        Volley.newRequestQueue(this).add(request);
    }
}
