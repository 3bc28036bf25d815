/*
 * Shows Genre records as poster tiles in a grid RecyclerView and routes taps to a detail page. A
 * tap opens MoviePage2 when AppConfig.themeId is "1" and MoviePage otherwise, first finishing the
 * other page's held activity, and passes the item's description, id, slug and summary as extras. A
 * long press builds a preview dialog with a rating gauge, poster and share, view and download
 * buttons; the view and download buttons run the same navigation as a plain tap. Entry animation
 * plays once per position, with the stagger switched off after the first scroll state change.
 */
package com.fentatix.animeon.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private List<Genre> items = new ArrayList<>();
    /**
     * Used to inflate the dialog, resolve colours and drawables, and start every activity, so it
     * must be able to host a dialog.
     */
    private Context context;
    private int lastAnimatedPosition = -1;
    private boolean animateOnScroll = true;
    private int animationType = 2;
    /**
     * Holds the most recent preview dialog; each long press builds a new one and replaces this
     * reference, and nothing here dismisses it.
     */
    Dialog dialog;
    public MovieAdapter(Context context, List<Genre> items) {
        this.items = items;
        this.context = context;
    }

    private void animateItem(View viewToAnimate, int position) {
        // With 5 already animated, a rebind of position 3 is skipped and position 6 animates; only
        // positions beyond the highest seen so far animate.
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(viewToAnimate, animateOnScroll ? position : -1, animationType);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    animateOnScroll = false;
                    super.onScrollStateChanged(rv, newState);
                }
            });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // item is final because the long-press, dialog button and click listeners below all
        // capture it.
        final Genre item = items.get(position);

        // The category field is the rating text, e.g. "IMDB: 7.8"; the same value drives the gauge
        // and the dialog's rating label.
        holder.qualityView.setText("IMDB: " + item.getCategory());
        holder.releaseDateView.setText(item.getCoverUrl());
        holder.titleView.setText(item.getName());
        // The slug field is the poster URL; the placeholder shows until Picasso's load finishes.
        RequestCreator requestCreator = Picasso.get().load(item.getSlug());
        requestCreator.placeholder(R.drawable.poster_placeholder);
        requestCreator.into(holder.poster);
        holder.rippleLayout.setOnLongClickListener(
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View p1) {
                    // Any exception while building the dialog, such as a missing view id, is
                    // swallowed, no dialog appears, and the long press is still consumed.
                    try {
                        dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dia_log_flashshow);
                        CustomGauge gauge = (CustomGauge) dialog.findViewById(R.id.gauge2);
                        // The gauge counts tenths of the 0..10 rating, starts at 270 degrees and
                        // takes all its colours from colorIMDB.
                        gauge.setStartValue(0);
                        gauge.setEndValue(100);
                        gauge.setPointStartColor((ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null)));
                        gauge.setPointEndColor((ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null)));
                        gauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                        gauge.setStartAngle(270);
                        // "7.8" puts the gauge at 78. A null or non-numeric rating, such as
                        // "N/A", leaves it empty; the dialog still shows.
                        try {
                            gauge.setValue((int) Math.round(Double.parseDouble(item.getCategory()) * 10));
                        } catch (NullPointerException | NumberFormatException e) {
                        }
                        // These views belong to the dialog's layout, so they are looked up on the
                        // dialog, not the item view.
                        final TextView moviename = (TextView) dialog.findViewById(R.id.movie_name_dialog);
                        TextView movieimdbrating = (TextView) dialog.findViewById(R.id.imdbrating);
                        TextView movieruntime = (TextView) dialog.findViewById(R.id.runtime);
                        TextView moviereleaseyear = (TextView) dialog.findViewById(R.id.releaseyear);
                        final ImageView movieposter =(ImageView) dialog.findViewById(R.id.imageviewposter);
                        final ImageView favbtn = (ImageView) dialog.findViewById(R.id.imagefav);
                        final ImageView show = (ImageView) dialog.findViewById(R.id.imageshow);
                        final ImageView btnshare = (ImageView) dialog.findViewById(R.id.imageshare);
                        // Sharing passes only the item's name.
                        btnshare.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                
                                ShareUtils.share(context, item.getName());

                            }

                        });
                    // The view button repeats the tile's tap navigation, including the session
                    // check and theme choice.
                    show.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    // If the session check returns false the tap does nothing; if
                                    // the check throws, the exception is swallowed and navigation
                                    // goes ahead.
                                    if (!AppConfigReader.isSessionActive(context)) {
                                        return;
                                    }
                                } catch (Exception ex) {
                                }

                                Intent intent;
                                if (AppConfig.themeId.equals("1")) {

                                    try
                                    {
                                        // currentActivity may be null or already finished; the
                                        // catch lets the new page open anyway.
                                        MoviePage.currentActivity.finish();
                                    }
                                    catch (Exception ex)
                                    {

                                    }

                                    intent = new Intent(context, MoviePage2.class);
                                } else {

                                    try
                                    {
                                        MoviePage2.currentActivity.finish();
                                    }
                                    catch (Exception ex)
                                    {

                                    }

                                    intent = new Intent(context, MoviePage.class);
                                }

                                // These four extras are the detail page's input: vType from
                                // description, id from the genre id, and the two URLs from slug
                                // and summary.
                                intent.putExtra("vType", item.getDescription());
                                intent.putExtra("id", item.getGenreId());
                                intent.putExtra("thumbUrl", item.getSlug());
                                intent.putExtra("posterUrl", item.getSummary());
                                context.startActivity(intent);
                            }

                        });


                    // The download button also opens the detail page; no download is started in
                    // this code.
                    favbtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    if (!AppConfigReader.isSessionActive(context)) {
                                        return;
                                    }
                                } catch (Exception ex) {
                                }

                                Intent intent;
                                if (AppConfig.themeId.equals("1")) {

                                    try
                                    {
                                        MoviePage.currentActivity.finish();
                                    }
                                    catch (Exception ex)
                                    {

                                    }

                                    intent = new Intent(context, MoviePage2.class);
                                } else {

                                    try
                                    {
                                        MoviePage2.currentActivity.finish();
                                    }
                                    catch (Exception ex)
                                    {

                                    }

                                    intent = new Intent(context, MoviePage.class);
                                }

                                intent.putExtra("vType", item.getDescription());
                                intent.putExtra("id", item.getGenreId());
                                intent.putExtra("thumbUrl", item.getSlug());
                                intent.putExtra("posterUrl", item.getSummary());
                                context.startActivity(intent);
                            }

                        });
                        movieimdbrating.setText(item.getCategory());
                        // The year field fills the runtime view and the cover URL the release-year
                        // view, the same field the grid tile shows as its date.
                        movieruntime.setText(item.getYear());
                        moviereleaseyear.setText(item.getCoverUrl());

                        // Icons are resolved by name at runtime; getIdentifier returns 0 when a
                        // name is not found.
                        favbtn.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_download", null, null));
                        show.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_eye", null, null));
                        btnshare.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_share", null, null));


                        // The dialog poster uses the summary field, the same URL passed as
                        // posterUrl, rather than the slug used on the tile.
                        Picasso.get().load(item.getSummary()).into(movieposter);
                        try {
                            // The first comma-separated entry of the rating field becomes the
                            // title, so "Dune,2021" shows "Dune"; a literal "null" entry, a null
                            // rating or any other exception falls back to the name.
                            String[] strings = item.getRating().split(",");
                            moviename.setText(strings[0].equals("null") ? item.getName() : strings[0]);

                        } catch (Exception e) {
                            moviename.setText(item.getName());
                        }
                        dialog.show();
                    } catch (Exception e) {
                    }

                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if (!AppConfigReader.isSessionActive(context)) {
                            return;
                        }
                    } catch (Exception ex) {
                    }
                    Intent intent;
                    // Theme "1" closes the held MoviePage and opens MoviePage2, any other value
                    // does the reverse, so the page being opened never finishes itself.
                    if (AppConfig.themeId.equals("1")) {

                        try {
                            MoviePage.currentActivity.finish();
                        } catch (Exception ex) {

                        }

                        intent = new Intent(context, MoviePage2.class);
                    } else {

                        try {
                            MoviePage2.currentActivity.finish();
                        } catch (Exception ex) {

                        }

                        intent = new Intent(context, MoviePage.class);

                    }

                    intent.putExtra("vType", item.getDescription());
                    intent.putExtra("id", item.getGenreId());
                    intent.putExtra("thumbUrl", item.getSlug());
                    intent.putExtra("posterUrl", item.getSummary());
                    context.startActivity(intent);

                }
            });
        // Runs on every bind, but animateItem acts only on positions not yet animated.
        animateItem(holder.itemView, position);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ite_m_grid_image_albums, parent, false);
        return new MovieViewHolder(v);
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView titleView;
        public MaterialRippleLayout rippleLayout;
        public TextView qualityView;
        public TextView releaseDateView;

        public MovieViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.name);
            // Selection lets a marquee-ellipsized title scroll when the layout enables that.
            titleView.setSelected(true);
            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            qualityView = (TextView) itemView.findViewById(R.id.quality_tv);
            releaseDateView = (TextView) itemView.findViewById(R.id.release_date_tv);
        }
    }
}
