/*
 * Binds a list of Genre records into home-screen rows, each showing a name, a poster, a rating
 * label and a second text line, and turns taps and long presses into navigation. onBindViewHolder
 * fills a row and attaches fresh listeners that capture that row's Genre. A tap on either of two
 * row areas, or on the play or download icon of the long-press dialog, runs the same gated launch
 * of one of two movie pages, chosen by AppConfig.themeId. A long press builds a detail dialog with
 * a rating gauge, poster, title and share button. Entry animation uses shared state: binding
 * updates lastPosition, and a scroll listener added on attach clears animateEnabled.
 */
package com.fentatix.animeon.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.MoviePage2;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * In this adapter a Genre carries a movie: summary is the poster URL, category the rating text,
 * coverUrl the release-date text, year the runtime text, and the part of rating before its first
 * comma the dialog title.
 */
public class HomeView2Adapter extends RecyclerView.Adapter<HomeView2Adapter.HomeView2Holder> {

    /**
     * Replaced by the constructor's list, which is kept by reference and not copied; binding and
     * getItemCount read it directly, so it must not be null, and changes to it reach the screen
     * only after the adapter is notified.
     */
    private List<Genre> movies = new ArrayList<>();

    /**
     * Highest position that has already played its entry animation; starting at -1 lets position 0
     * animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Cleared by the scroll listener on the first scroll-state change and never set back to true,
     * so every row bound after that passes -1 instead of its position to the animation.
     */
    private boolean animateEnabled = true;
    /**
     * Style number handed unchanged to ViewAnimations.animateByStyle.
     */
    private int animationType = 2;

    /**
     * Constructor's context, used to build the long-press dialog, read colors and drawables,
     * share, and start the movie pages.
     */
    private Context context;
    /**
     * Holds only the most recent long-press dialog; each long press replaces it with a newly built
     * one.
     */
    Dialog dialog;
    /**
     * Looks up the row's views once per inflated layout, so binding a recycled row needs no view
     * searches.
     */
    public class HomeView2Holder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView name, quality, releaseDate;
        public LinearLayout topLayout;
        public MaterialRippleLayout rippleLayout;

        public HomeView2Holder(View itemView) {
            super(itemView);
            this.poster = (ImageView) itemView.findViewById(R.id.image);
            this.name = (TextView) itemView.findViewById(R.id.name);
            // Selected once per inflated view, so the state survives rebinds; a TextView set to
            // marquee ellipsizing scrolls only while selected.
            this.name.setSelected(true);
            // This ripple wrapper and topLayout both get the same tap handler; only the ripple
            // wrapper gets the long-press dialog.
            this.rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            this.topLayout = (LinearLayout) itemView.findViewById(R.id.lyt_parenttop);
            this.quality = (TextView) itemView.findViewById(R.id.quality_tv);
            this.releaseDate = (TextView) itemView.findViewById(R.id.release_date_tv);
        }
    }

    /**
     * The caller keeps ownership of items; see the movies field for what that requires.
     */
    public HomeView2Adapter(Context context, List<Genre> items) {
        this.movies = items;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeView2Adapter.HomeView2Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent's
        // context carries its theme to the inflated views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_home_view2, parent, false);
        return new HomeView2Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeView2Adapter.HomeView2Holder holder, int position) {
        // Final so each listener below captures this row's item; listeners are replaced on every
        // bind, so a recycled view never opens the item it showed before.
        final Genre movieList = movies.get(position);
        holder.name.setText(movieList.getName());

        // Picasso runs only for a non-empty summary (poster) URL; otherwise the poster view drops
        // a recycled row's image and pending load and shows the placeholder.
        if (!movieList.getSummary().isEmpty()) {
            Picasso.get()
                    .load(movieList.getSummary())
                    .placeholder(R.drawable.poster_placeholder)
                    .into(holder.poster);
        } else {
            Picasso.get().cancelRequest(holder.poster);
            holder.poster.setImageResource(R.drawable.poster_placeholder);
        }

        // The rating text is appended after a fixed label; Java concatenation turns a null
        // category into the text null.
        holder.quality.setText("IMDB: "+movieList.getCategory());
        // The coverUrl text fills the release-date view.
        holder.releaseDate.setText(movieList.getCoverUrl());

        // Everything in the dialog setup runs inside one try, so any exception there leaves the
        // dialog unshown, and the press is still reported as handled.
        holder.rippleLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dia_log_flashshow);
                    // The gauge is set up as a 0 to 100 scale starting at 270 degrees, with one
                    // resource color for the start point, end point and dividers.
                    CustomGauge gauge = (CustomGauge) dialog.findViewById(R.id.gauge2);

                gauge.setStartValue(0);
                gauge.setEndValue(100);
                gauge.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                gauge.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                gauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                gauge.setStartAngle(270);
                String imdb=movieList.getCategory();
                // A null or non-numeric rating text, such as "N/A", leaves the gauge empty; the
                // dialog still shows, with the text as it is.
                double doub = 0;
                try {
                    doub = Double.parseDouble(imdb);
                } catch (NullPointerException | NumberFormatException e) {
                }
                // The gauge counts tenths of the 0..10 rating, so "7.8" shows as 78 of 100.
                gauge.setValue((int) Math.round(doub * 10));

                    // These views are searched in the dialog's own layout, not in the row.
                    final TextView title = (TextView)dialog.findViewById(R.id.movie_name_dialog);
                    final TextView imdbrating = (TextView) dialog.findViewById(R.id.imdbrating);
                    TextView runtime = (TextView) dialog.findViewById(R.id.runtime);
                    TextView releaseyear = (TextView) dialog.findViewById(R.id.releaseyear);
                    ImageView imageviewposter = (ImageView) dialog.findViewById(R.id.imageviewposter);
                    ImageView fav = (ImageView) dialog.findViewById(R.id.imagefav);
                    ImageView share = (ImageView) dialog.findViewById(R.id.imageshare);
                    ImageView play = (ImageView) dialog.findViewById(R.id.imageshow);

                // Share sends only the item's name.
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(context, movieList.getName());
                    }
                });
                // The play icon runs exactly the same gated launch as a tap on the row.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A false result or any exception from either check ends the tap quietly,
                        // with no page opened and no message shown.
                        try {if (!AppConfigReader.isSessionActive(context)) return;} catch (Exception e) {return;}
                        try {if (!AppConfigReader.isDownloadEnabled(context)) return;} catch (Exception e) {return;}
                        // Theme "1" finishes the activity held in MoviePage.currentActivity and
                        // opens MoviePage2; any other theme does the reverse. A failed finish,
                        // such as no current activity, is ignored and the launch still happens.
                        if (AppConfig.themeId.equals("1")) {
                            try {
                                MoviePage.currentActivity.finish();} catch (Exception e) {}
                            Intent movieIntent = new Intent(context, MoviePage2.class);
                            // Extras map vType to description, id to genreId, thumbUrl to slug and
                            // posterUrl to summary; the movie pages must read these same keys.
                            movieIntent.putExtra("vType", movieList.getDescription());
                            movieIntent.putExtra("id", movieList.getGenreId());
                            movieIntent.putExtra("thumbUrl", movieList.getSlug());
                            movieIntent.putExtra("posterUrl", movieList.getSummary());
                            context.startActivity(movieIntent);
                        } else {
                            try {
                                MoviePage2.currentActivity.finish();} catch (Exception e) {}
                            Intent movieIntent = new Intent(context, MoviePage.class);
                            movieIntent.putExtra("vType", movieList.getDescription());
                            movieIntent.putExtra("id", movieList.getGenreId());
                            movieIntent.putExtra("thumbUrl", movieList.getSlug());
                            movieIntent.putExtra("posterUrl", movieList.getSummary());
                            context.startActivity(movieIntent);
                        }
                    }
                });
                // The download icon opens the movie page exactly as the play icon does.
                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {if (!AppConfigReader.isSessionActive(context)) return;} catch (Exception e) {return;}
                        try {if (!AppConfigReader.isDownloadEnabled(context)) return;} catch (Exception e) {return;}
                        if (AppConfig.themeId.equals("1")) {
                            try {
                                MoviePage.currentActivity.finish();} catch (Exception e) {}
                            Intent movieIntent = new Intent(context, MoviePage2.class);
                            movieIntent.putExtra("vType", movieList.getDescription());
                            movieIntent.putExtra("id", movieList.getGenreId());
                            movieIntent.putExtra("thumbUrl", movieList.getSlug());
                            movieIntent.putExtra("posterUrl", movieList.getSummary());
                            context.startActivity(movieIntent);
                        } else {
                            try {
                                MoviePage2.currentActivity.finish();} catch (Exception e) {}
                            Intent movieIntent = new Intent(context, MoviePage.class);
                            movieIntent.putExtra("vType", movieList.getDescription());
                            movieIntent.putExtra("id", movieList.getGenreId());
                            movieIntent.putExtra("thumbUrl", movieList.getSlug());
                            movieIntent.putExtra("posterUrl", movieList.getSummary());
                            context.startActivity(movieIntent);
                        }
                    }
                });
                    // Dialog text: category in the rating view, year in the runtime view, coverUrl
                    // in the release-year view.
                    imdbrating.setText(movieList.getCategory());
                    runtime.setText(movieList.getYear());
                    releaseyear.setText(movieList.getCoverUrl());

                // Icons are found by resource name at run time; getIdentifier returns 0 when no
                // drawable has that name.
                int my_imgd_resource = context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_download", null, null);
                fav.setImageResource(my_imgd_resource);
                my_imgd_resource = context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_eye", null, null);
                play.setImageResource(my_imgd_resource);
                my_imgd_resource = context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_share", null, null);
                share.setImageResource(my_imgd_resource);
                // The dialog poster uses the same summary URL as the row, without a placeholder.
                // Picasso throws on an empty path, and the outer catch absorbs it, so an item with
                // an empty summary gets no dialog.
                Picasso.get()
                        .load(movieList.getSummary())
                        .into(imageviewposter);
                    try {
                        // The title is the text before the first comma of rating, so "A,B" gives
                        // "A"; the literal text "null", or a null rating caught below, falls back
                        // to the name.
                        String titleParts[] = movieList.getRating().split(",");
                        if (titleParts[0].equals("null")) {
                            title.setText(movieList.getName());
                        } else {
                            title.setText(titleParts[0]);
                        }
                    } catch (Exception e) {
                        title.setText(movieList.getName());
                    }
                    // Shown only after every view is filled, so the dialog never appears half set
                    // up.
                    dialog.show();
                }catch (Exception e){}
                // Returning true consumes the long press, so the ripple's tap handler does not
                // also run for the same touch.
                return true;
            }
        });

        // A tap on the ripple wrapper opens the movie page through the same checks and theme
        // routing as the dialog icons.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {if (!AppConfigReader.isSessionActive(context)) return;} catch (Exception e) {return;}
                try {if (!AppConfigReader.isDownloadEnabled(context)) return;} catch (Exception e) {return;}
                if (AppConfig.themeId.equals("1")) {
                    try {
                        MoviePage.currentActivity.finish();} catch (Exception e) {}
                    Intent movieIntent = new Intent(context, MoviePage2.class);
                    movieIntent.putExtra("vType", movieList.getDescription());
                    movieIntent.putExtra("id", movieList.getGenreId());
                    movieIntent.putExtra("thumbUrl", movieList.getSlug());
                    movieIntent.putExtra("posterUrl", movieList.getSummary());
                    context.startActivity(movieIntent);
                } else {
                    try {
                        MoviePage2.currentActivity.finish();} catch (Exception e) {}
                    Intent movieIntent = new Intent(context, MoviePage.class);
                    movieIntent.putExtra("vType", movieList.getDescription());
                    movieIntent.putExtra("id", movieList.getGenreId());
                    movieIntent.putExtra("thumbUrl", movieList.getSlug());
                    movieIntent.putExtra("posterUrl", movieList.getSummary());
                    context.startActivity(movieIntent);
                }
            }
        });
        // The top area repeats the ripple wrapper's handler, so a tap on either part of the row
        // opens the same page.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {if (!AppConfigReader.isSessionActive(context)) return;} catch (Exception e) {return;}
                try {if (!AppConfigReader.isDownloadEnabled(context)) return;} catch (Exception e) {return;}
                if (AppConfig.themeId.equals("1")) {
                    try {
                        MoviePage.currentActivity.finish();} catch (Exception e) {}
                    Intent movieIntent = new Intent(context, MoviePage2.class);
                    movieIntent.putExtra("vType", movieList.getDescription());
                    movieIntent.putExtra("id", movieList.getGenreId());
                    movieIntent.putExtra("thumbUrl", movieList.getSlug());
                    movieIntent.putExtra("posterUrl", movieList.getSummary());
                    context.startActivity(movieIntent);
                } else {
                    try {
                        MoviePage2.currentActivity.finish();} catch (Exception e) {}
                    Intent movieIntent = new Intent(context, MoviePage.class);
                    movieIntent.putExtra("vType", movieList.getDescription());
                    movieIntent.putExtra("id", movieList.getGenreId());
                    movieIntent.putExtra("thumbUrl", movieList.getSlug());
                    movieIntent.putExtra("posterUrl", movieList.getSummary());
                    context.startActivity(movieIntent);
                }
            }
        });

        // here you can apply you animation style.
        animateItem(holder.itemView, position);
    }

    /**
     * Animates a row only when its position is beyond every position animated so far, and
     * lastPosition only grows. Binding 0, 1, 2 animates each; scrolling back and rebinding 1 plays
     * nothing.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            // After any scroll-state change this passes -1 in place of the position.
            ViewAnimations.animateByStyle(view, animateEnabled ? position : -1, animationType);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows any change made to the caller's
        // list.
        return movies.size();
    }

    /**
     * Adds a new scroll listener on every attach and never removes it; any state change, including
     * a return to idle, turns off position-based animation for this adapter's lifetime.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //Disable animation on scroll
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        super.onAttachedToRecyclerView(recyclerView);
    }
}
