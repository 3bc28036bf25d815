/*
 * Binds each MediaItem in a card slider to a title and an image loaded by Picasso, and turns a tap
 * on the card into navigation chosen by the item's type. The type is compared without regard to
 * case. "intent" starts an app activity named by the target, "genre" opens Ite_mMovieActivity, and
 * "share" calls ShareUtils. "tvserie" and "movie" open MoviePage or MoviePage2 depending on
 * AppConfig.themeId, and any other type is opened as a URL. Activities are started from the
 * application context held by MyAppClass rather than from an Activity, which is why the intents
 * built here add FLAG_ACTIVITY_NEW_TASK.
 */
package com.fentatix.animeon.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.MoviePage2;
import com.fentatix.animeon.R;
import com.fentatix.animeon.models.MediaItem;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.ShareUtils;
import com.github.islamkhsh.CardSliderAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerSliderAdapter extends CardSliderAdapter<MediaItem> {
    public BannerSliderAdapter(ArrayList<MediaItem> list) {
        super(list);
    }

    @Override
    public void bindView(int position, View view, MediaItem item) {
        // A null item binds nothing, so a reused card keeps whatever text, image and click
        // listener it showed before.
        if (item != null) {
            ((TextView) view.findViewById(R.id.textView)).setText(item.getName());
            RoundedImageView roundedImageView = view.findViewById(R.id.imageview);
            Picasso.get().load(item.getImageName()).into(roundedImageView);
            // The listener is replaced on every bind, so it always captures the item currently
            // shown at this position.
            view.findViewById(R.id.lyt_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (item.getType().equalsIgnoreCase("intent")) {
                        // The target names an activity class inside the app package
                        String className = "com.fentatix.animeon." + item.getTarget();
                        // If no class with that name exists, the exception is swallowed and the
                        // tap does nothing.
                        try {
                            Class<?> cls = Class.forName(className);
                            Intent activityIntent = new Intent(MyAppClass.getAppContext(), cls);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyAppClass.getAppContext().startActivity(activityIntent);
                        } catch (ClassNotFoundException ignored) {
                        }
                    } else if (item.getType().equalsIgnoreCase("genre")) {
                        intent = new Intent(MyAppClass.getAppContext(), Ite_mMovieActivity.class);
                        // The item's slug is sent as "id" and its target as "title", so for genre
                        // banners the target holds display text, not a class name or URL.
                        intent.putExtra("id", item.getSlug());
                        intent.putExtra("title", item.getTarget());
                        intent.putExtra("type", "genre");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyAppClass.getAppContext().startActivity(intent);
                    } else if (item.getType().equalsIgnoreCase("share")) {
                        ShareUtils.share(MyAppClass.getAppContext(), "");
                    } else {
                        if (item.getType().equalsIgnoreCase("tvserie")) {
                            // When themeId is "1", any recorded MoviePage is finished and
                            // MoviePage2 is opened; otherwise the roles swap. The catch also
                            // covers the case where no page has been recorded and currentActivity
                            // is null.
                            if (AppConfig.themeId.equals("1")) {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception ignored) {
                                }
                                intent = new Intent(MyAppClass.getAppContext(), MoviePage2.class);
                            } else {
                                try {
                                    MoviePage2.currentActivity.finish();
                                } catch (Exception ignored) {
                                }
                                intent = new Intent(MyAppClass.getAppContext(), MoviePage.class);
                            }
                            // The banner type "tvserie" is sent on as the extra value "tvseries".
                            intent.putExtra("vType", "tvseries");
                            intent.putExtra("id", item.getSlug());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyAppClass.getAppContext().startActivity(intent);
                        } else {
                            // This branch matches the tvserie branch step for step, except that
                            // vType is "movie".
                            if (item.getType().equalsIgnoreCase("movie")) {
                                if (AppConfig.themeId.equals("1")) {
                                    try {
                                        MoviePage.currentActivity.finish();
                                    } catch (Exception ignored) {
                                    }
                                    intent = new Intent(MyAppClass.getAppContext(), MoviePage2.class);
                                } else {
                                    try {
                                        MoviePage2.currentActivity.finish();
                                    } catch (Exception ignored) {
                                    }
                                    intent = new Intent(MyAppClass.getAppContext(), MoviePage.class);
                                }
                                intent.putExtra("vType", "movie");
                                intent.putExtra("id", item.getSlug());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyAppClass.getAppContext().startActivity(intent);
                            } else {
                                // Every type not matched above, including unknown ones, falls
                                // through to here and is treated as a URL.
                                String target = item.getTarget();
                                if (item.getType().equalsIgnoreCase("urlmovie")) {
                                    // The cache key is appended directly to the target string with
                                    // no separator added, so the target must already end where the
                                    // key should begin.
                                    target = target + AppConfig.cacheKey;
                                }
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The view intent is first restricted to a single browser package.
                                browserIntent.setPackage("com.android.chrome");
                                try {
                                    MyAppClass.getAppContext().startActivity(browserIntent);
                                } catch (ActivityNotFoundException ignored) {
                                    // Chrome is missing, let the user pick a browser
                                    browserIntent.setPackage(null);
                                    // Clearing the package lets the chooser list every app that
                                    // can handle the URL.
                                    MyAppClass.getAppContext().startActivity(Intent.createChooser(browserIntent, "Select Browser"));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemContentLayout(int position) {
        return R.layout.loc_alads_item;
    }
}
