/*
 * Fills a grid of movie cards with poster, title, IMDB rating and release date, and turns taps
 * into a move to a movie detail screen. A tap opens the detail screen at once. A long press builds
 * a pop-up with a rating gauge, the poster and three icon buttons: imageshow and imagefav run the
 * same navigation as a tap, and imageshare shares the title. The global AppConfig.themeId chooses
 * which of two detail activities opens and which open one is finished first. Cards are animated
 * through ViewAnimations once per forward position, and the scroll listener added in
 * onAttachedToRecyclerView stops the position-based first-load delay.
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
import com.fentatix.animeon.models.Movie;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.MovieViewHolder> {
    private List<Movie> movies = new ArrayList<>();
    private Context context;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate, and any position
     * at or below it binds without animation, so scrolling back up does not replay it.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Stays true until the first scroll-state change. While true, animateItem hands the position
     * to ViewAnimations; after that it hands -1.
     */
    private boolean animateOnFirstLoad = true;
    /**
     * Style number passed to ViewAnimations.animateByStyle for every card.
     */
    private int animationMode = 2;

    public class MovieViewHolder extends RecyclerView.ViewHolder {


        public ImageView poster;
        public TextView title;
        public MaterialRippleLayout container;
        public TextView qualityText, releaseDateText;

        public MovieViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.name);
            // A TextView set to marquee ellipsizing scrolls only while selected, so this lets a
            // long title run without the card needing focus.
            title.setSelected(true);
            container = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            qualityText = (TextView) itemView.findViewById(R.id.quality_tv);
            releaseDateText = (TextView) itemView.findViewById(R.id.release_date_tv);
        }
    }

    /**
     * The most recent long-press dialog. Each long press replaces it with a new Dialog, so only
     * the latest one is held here.
     */
    Dialog dialog;

    public MovieGridAdapter(Context context, List<Movie> mList) {
        this.movies = mList;
        this.context = context;
    }

    /**
     * A card animates only the first time its position is reached going forward. With
     * lastAnimatedPosition at 4, binding 5 animates and raises it to 5, while rebinding 3 after
     * scrolling back does nothing.
     */
    private void animateItem(View view, int adapterPosition) {
        if (adapterPosition > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateOnFirstLoad ? adapterPosition : -1, animationMode);
            this.lastAnimatedPosition = adapterPosition;
        }
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ite_m_grid_image_albums, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Once the list is scrolled, items are no longer animated with a position-based delay
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {
        final Movie movie = movies.get(position);
        // The label is built by string concatenation, so a null rating shows as "IMDB: null".
        holder.qualityText.setText("IMDB: " + movie.getImdbRating());
        holder.releaseDateText.setText(movie.getReleaseDate());
        holder.title.setText(movie.getTitle());
        // Loading into the same ImageView replaces any earlier Picasso request for it, so a
        // recycled card shows poster_placeholder and then this movie's thumbnail, not the previous
        // movie's image.
        RequestCreator requestCreator = Picasso.get().load(movie.getThumbnailUrl());
        requestCreator.placeholder(R.drawable.poster_placeholder);
        requestCreator.into(holder.poster);
        // Any exception while building the dialog is swallowed and no dialog appears. The press is
        // still consumed.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // A fresh Dialog is built from the adapter's context on every long press. If
                    // inflating, a lookup or show() throws, the outer catch drops the dialog.
                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dia_log_flashshow);

                    // The gauge runs from 0 to 100 and starts at 270 degrees. The pointer start,
                    // pointer end and dividers all use colorIMDB.
                    CustomGauge gauge = (CustomGauge) dialog.findViewById(R.id.gauge2);
                    gauge.setStartValue(0);
                    gauge.setEndValue(100);
                    gauge.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setStartAngle(270);
                    // The gauge takes an int, so it counts tenths of the 0..10 rating: "7.8"
                    // becomes 78. A null or non-numeric rating leaves it empty; the dialog still
                    // shows.
                    try {
                        gauge.setValue((int) Math.round(Double.parseDouble(movie.getImdbRating()) * 10));
                    } catch (NullPointerException | NumberFormatException e) {
                    }

                    TextView movie_name_dialog = (TextView) dialog.findViewById(R.id.movie_name_dialog);
                    TextView imdbrating = (TextView) dialog.findViewById(R.id.imdbrating);
                    TextView runtime = (TextView) dialog.findViewById(R.id.runtime);
                    TextView releaseyear = (TextView) dialog.findViewById(R.id.releaseyear);
                    ImageView imageviewposter = (ImageView) dialog.findViewById(R.id.imageviewposter);
                    ImageView imagefav = (ImageView) dialog.findViewById(R.id.imagefav);
                    ImageView imageshare = (ImageView) dialog.findViewById(R.id.imageshare);
                    ImageView imageshow = (ImageView) dialog.findViewById(R.id.imageshow);

                    // Shares only the movie title through ShareUtils. No id or link is passed.
                    imageshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.share(context, movie.getTitle());
                        }
                    });

                    // Same steps as the tap on the card: session check, theme-based choice of
                    // detail page, then the id, thumbUrl and posterUrl extras.
                    imageshow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A false result ends the tap with nothing shown. An exception
                                // from the check is ignored, and navigation goes ahead.
                                if (!AppConfigReader.isSessionActive(context)) {
                                    return;
                                }
                            } catch (Exception ex) {
                            }
                            Intent intent;
                            // Theme "1" finishes the open MoviePage and starts MoviePage2; any
                            // other theme does the reverse. currentActivity is a static field of
                            // each page, and the try ignores the case where it is null or finish
                            // fails.
                            if (AppConfig.themeId.equals("1")) {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception ex) {
                                }
                                intent = new Intent(context, MoviePage2.class);
                                // Any value other than "1", such as "0", is sent as vType "movie";
                                // only "1" gives "tvseries".
                                if (!movie.getIsTvseries().equals("1")) {
                                    intent.putExtra("vType", "movie");
                                } else {
                                    intent.putExtra("vType", "tvseries");
                                }
                            } else {
                                try {
                                    MoviePage2.currentActivity.finish();
                                } catch (Exception ex) {
                                }
                                intent = new Intent(context, MoviePage.class);
                                if (!movie.getIsTvseries().equals("1")) {
                                    intent.putExtra("vType", "movie");
                                } else {
                                    intent.putExtra("vType", "tvseries");
                                }
                            }
                            // The detail page receives the movie id and both image URLs, so it can
                            // show the images before loading the rest.
                            intent.putExtra("id", movie.getId());
                            intent.putExtra("thumbUrl", movie.getThumbnailUrl());
                            intent.putExtra("posterUrl", movie.getPosterUrl());
                            context.startActivity(intent);
                        }
                    });

                    // The imagefav button runs exactly the same navigation as imageshow and as a
                    // tap on the card.
                    imagefav.setOnClickListener(new View.OnClickListener() {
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
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception ex) {
                                }
                                intent = new Intent(context, MoviePage2.class);
                                if (!movie.getIsTvseries().equals("1")) {
                                    intent.putExtra("vType", "movie");
                                } else {
                                    intent.putExtra("vType", "tvseries");
                                }
                            } else {
                                try {
                                    MoviePage2.currentActivity.finish();
                                } catch (Exception ex) {
                                }
                                intent = new Intent(context, MoviePage.class);
                                if (!movie.getIsTvseries().equals("1")) {
                                    intent.putExtra("vType", "movie");
                                } else {
                                    intent.putExtra("vType", "tvseries");
                                }
                            }
                            intent.putExtra("id", movie.getId());
                            intent.putExtra("thumbUrl", movie.getThumbnailUrl());
                            intent.putExtra("posterUrl", movie.getPosterUrl());
                            context.startActivity(intent);
                        }
                    });

                    imdbrating.setText(movie.getImdbRating());
                    runtime.setText(movie.getRuntime());
                    releaseyear.setText(movie.getReleaseDate());
                    // getIdentifier gets a full "package:type/name" string here, so its type and
                    // package arguments are left null.
                    imagefav.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_download", null, null));
                    imageshow.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_eye", null, null));
                    imageshare.setImageResource(context.getResources().getIdentifier("com.fentatix.animeon:drawable/nav_share", null, null));

                    // The large poster URL is used here, unlike the thumbnail on the card, and no
                    // placeholder is set.
                    Picasso.get().load(movie.getPosterUrl()).into(imageviewposter);

                    try {
                        // Only the text before the first comma is used. A literal "null" there, or
                        // an exception such as a null display name, falls back to the title, so
                        // "null,x" shows the title.
                        String[] display_name = movie.getDisplayName().split(",");
                        movie_name_dialog.setText(display_name[0].equals("null") ? movie.getTitle() : display_name[0]);
                    } catch (Exception e) {
                        movie_name_dialog.setText(movie.getTitle());
                    }

                    // The dialog appears only after every view is filled. An exception anywhere
                    // above skips this line.
                    dialog.show();

                } catch (Exception e) {

                }
                // Returning true consumes the long press, so the card's click listener does not
                // also fire for the same touch.
                return true;
            }
        });

        // A plain tap skips the dialog and goes straight to the detail page by the same theme and
        // session rules as the dialog buttons.
        holder.container.setOnClickListener(new View.OnClickListener() {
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
                    try {
                        MoviePage.currentActivity.finish();
                    } catch (Exception ex) {
                    }
                    intent = new Intent(context, MoviePage2.class);
                    if (!movie.getIsTvseries().equals("1")) {
                        intent.putExtra("vType", "movie");
                    } else {
                        intent.putExtra("vType", "tvseries");
                    }
                } else {
                    try {
                        MoviePage2.currentActivity.finish();
                    } catch (Exception ex) {
                    }
                    intent = new Intent(context, MoviePage.class);
                    if (!movie.getIsTvseries().equals("1")) {
                        intent.putExtra("vType", "movie");
                    } else {
                        intent.putExtra("vType", "tvseries");
                    }
                }
                intent.putExtra("id", movie.getId());
                intent.putExtra("thumbUrl", movie.getThumbnailUrl());
                intent.putExtra("posterUrl", movie.getPosterUrl());
                context.startActivity(intent);
            }
        });
        // Called on every bind; animateItem itself decides whether this position still needs
        // animating.
        animateItem(holder.itemView, position);
    }

}
