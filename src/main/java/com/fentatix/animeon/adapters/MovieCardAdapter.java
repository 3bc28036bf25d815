/*
 * Shows a list of movie cards built from Genre items, with the image loaded from getSlug. A tap
 * first checks the login settings read by AppConfigReader and may open LoginActivity instead of
 * the movie. The movie always opens in MoviePage, carrying vType and id. When the list is hosted
 * by the detail page that matches the current theme, the tap also passes that page's cast session
 * state. Rows animate once on first appearance, with first-load mode ending at the first scroll.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.LoginActivity;
import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.MoviePage2;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieCardAdapter extends RecyclerView.Adapter<MovieCardAdapter.MovieCardViewHolder> {

    private List<Genre> movies = new ArrayList<>();

    private int lastAnimatedPosition = -1;
    private boolean animateOnFirstLoad = true;
    private int animationType = 2;

    private Context context;
    /**
     * A tag compared with MoviePage.TAG or MoviePage2.TAG. When it matches, the context is cast to
     * that page class, so callers passing that tag must pass that activity as the context.
     */
    private String sourceActivity;

    public MovieCardAdapter(Context context, List<Genre> videos, String activity) {
        this.movies = videos;
        this.context = context;
        sourceActivity = activity;
    }

    private void animateEntry(View view, int i) {
        if (i > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateOnFirstLoad ? i : -1, animationType);
            lastAnimatedPosition = i;
        }
    }

    /**
     * MoviePage is the target whatever themeId is; the theme only decides which page's cast state
     * is read. With themeId "1", the castSession extra is added only when opened from MoviePage.
     * With any other value, it is added only when opened from MoviePage2. In every other case the
     * extra is absent.
     */
    private void openMovie(Genre genre) {
        Intent fromAdapter = new Intent(context, MoviePage.class);
        fromAdapter.putExtra("vType", genre.getDescription());
        fromAdapter.putExtra("id", genre.getGenreId());
        // Logs the description and id run together with no separator, at error level.
        Log.e("FromAdapter", genre.getDescription() + genre.getGenreId());
        if (AppConfig.themeId.equals("1")) {
            if (sourceActivity.equals(MoviePage.TAG)) {
                boolean isCastMode = ((MoviePage) context).isCastSessionActive();
                fromAdapter.putExtra("castSession", isCastMode);
            }
        } else {
            if (sourceActivity.equals(MoviePage2.TAG)) {
                boolean isCastMode = ((MoviePage2) context).isCastMode();
                fromAdapter.putExtra("castSession", isCastMode);
            }
        }
        // setFlags replaces any flags set earlier. CLEAR_TOP closes any activities above an
        // existing instance of the target in the task, so opening a movie from inside a detail
        // page does not pile up pages.
        fromAdapter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(fromAdapter);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieCardViewHolder holder, final int position) {
        final Genre m = movies.get(position);
        holder.name.setText(m.getName());
        Picasso.get().load(m.getSlug()).into(holder.image);
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is required only when the login-mandatory setting is on. Otherwise
                // the movie opens directly, whether logged in or not.
                if (AppConfigReader.isLoginMandatory(context)) {
                    // When login is mandatory and the user is not logged in, the movie is not
                    // opened after login; the user must tap it again.
                    if (!AppConfigReader.isLoggedIn(context)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        openMovie(m);
                    }
                } else {
                    openMovie(m);
                }
            }
        });
        // Positions already animated are skipped, so scrolling back does not replay the animation.
        animateEntry(holder.itemView, position);
    }

    @NonNull
    @Override
    public MovieCardViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Uses the same card layout as the home live TV list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_live_tv_home, parent, false);
        return new MovieCardViewHolder(view);
    }

    public class MovieCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View layoutParent;

        public MovieCardViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            layoutParent = view.findViewById(R.id.lyt_parent);
        }
    }
}
