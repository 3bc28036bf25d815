/*
 * Lists the download options for one title. Each option is a Genre item whose name, type, release
 * date and image URL hold the title, quality label, size in MB and download link. onBindViewHolder
 * fills a row and sets a click listener that runs a fixed chain of checks: session, download
 * switch, then either the free path or the paid checks (launch-count bypass, login, subscription).
 * Every path that gets through ends in the same hand-off. It logs an analytics event, builds an
 * ACTION_VIEW intent for the link with app, type and file-name extras, and routes it by the
 * configured downloader type, with isAppInstalled choosing between a direct launch, a chooser or
 * an install prompt that calls openPlayStore.
 */
package com.fentatix.animeon.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.LoginActivity;
import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.Pur_chasePlanActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row shares the same click flow. Only the Genre bound to that row differs, and the listener
 * captures it as final p.
 */
public class DownloadAdapter  extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>{

    private Context context;
    /**
     * The constructor overwrites this empty list with the caller's own list object, so changes the
     * caller makes to that list show here after a notify call.
     */
    private List<Genre> items = new ArrayList<>();
    /**
     * Both fields are set again on every click of any row, so they always hold the values read at
     * the latest tap.
     */
    private SessionManager session;
    /**
     * This holds the user id taken from the session, not a token value. It is only tested for
     * null, which sends the user to log in.
     */
    private String authToken;

    public DownloadAdapter(Context context, List<Genre> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, final int position) {
        final Genre p = items.get(position);
        holder.titleText.setText(p.getName());
        // The quality label is the type string with every occurrence of one fixed word removed.
        // Spaces and any other text are left as they are.
        holder.qualityText.setText(p.getType().replace("دانلود", ""));
        // The size shows only when it parses as an integer above 2. For example, "700" shows as
        // "700MB", while "2", "1.5" or a null date hides the view. A recycled holder may come
        // hidden, so a valid size shows the view again.
        try {
            if (Integer.parseInt(p.getReleaseDate().toString()) > 2) {
                holder.sizeText.setText(p.getReleaseDate() + "MB");
                holder.sizeText.setVisibility(View.VISIBLE);
            } else {
                holder.sizeText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.sizeText.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and replaces the one from the holder's previous item,
        // so a recycled row acts on its current item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is read at tap time, not at bind time, so a login or logout after
                // the list is shown takes effect on the next tap.
                session = new SessionManager(context);
                authToken = session.getUser().getUserId();

                // A check that throws is treated as passed. Only a normal false result stops the
                // click.
                try {
                    if (!AppConfigReader.isSessionActive(context)) {
                        return;
                    }
                } catch (Exception e) {
                }
                try {
                    // When downloads are switched off in the config, the tap ends with no message
                    // to the user.
                    if (!AppConfigReader.isDownloadEnabled(context)) {
                        return;
                    }


                } catch (Exception e) {
                }
                String path = "";
                // Only the exact value "0" makes downloads free for everyone. Any other value,
                // such as "1" or "", goes to the paid checks in the else branch.
                if (AppConfigReader.getDownloadMoviePaid(context).equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MovieName", p.getName());
                    bundle.putString("FileSize", p.getReleaseDate());
                    bundle.putString("Id", p.getGenreId());
                    // Logs the name, the raw size text and the id under the event name
                    // Download_Movie, through the static analytics object held by MoviePage.
                    MoviePage.analytics.logEvent("Download_Movie", bundle);
                    // The item's image URL field is what serves as the download link.
                    path = p.getImageUrl();

                    // The link is the intent's data, so a chooser lists every app that handles
                    // that URL.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(path));
                    // If building the file name throws, only the filename extra is lost. The app
                    // and type extras are already set, and the intent is still sent.
                    try {
                        i.putExtra("app", "AnimeON");
                        i.putExtra("type", "movie");
                        String fileName = path.split("/+")[path.split("/+").length - 1];
                        String filterD = AppConfigReader.getFileNameFilters(context);
                        // The filters are '#'-separated, and every occurrence of each one is
                        // replaced by the app tag. An empty filter (an empty setting or "a##b")
                        // is skipped, as replacing "" would put the tag between every character.
                        String[] filter = filterD.split("#");
                        for (int x = 0; x < filter.length; x++) {
                            if (!filter[x].isEmpty()) {
                                fileName = fileName.replace(filter[x], "AnimeON");
                            }
                        }
                        // The tag is added only when no filter matched. For example, "Ep01.mp4"
                        // becomes "Ep01AnimeON.mp4". A name with neither extension keeps no tag.
                        if (!fileName.contains("AnimeON")) {
                            fileName = fileName.replace(".mp4", "AnimeON.mp4");
                            fileName = fileName.replace(".mkv", "AnimeON.mkv");
                        }
                        i.putExtra("filename", fileName);

                    } catch (Exception e) {
                    }


                    // Only the exact type "mj" uses the com.real1.mjdownloader route. Every other
                    // value takes the com.dv.adm route.
                    if (AppConfigReader.getDownloaderType(context).equals("mj")) {
                        if (isAppInstalled("com.real1.mjdownloader")) {
                            i.setPackage("com.real1.mjdownloader");
                            context.startActivity(i);
                        } else {
                            // Clearing the package lets the chooser list every matching app
                            // instead of targeting one.
                            i.setPackage(null);
                            context.startActivity(Intent.createChooser(i, "Select Downloader"));

                        }
                    } else {
                        // When com.dv.adm is missing, the download does not start right away. The
                        // dialog's two buttons decide what happens next.
                        if (!isAppInstalled("com.dv.adm")) {
                            AlertDialog.Builder downloadTag;
                            downloadTag = new AlertDialog.Builder(context);
                            downloadTag.setTitle("دانلود پرسرعت");
                            downloadTag.setIcon(R.drawable.logowhitewithtext);
                            downloadTag.setInverseBackgroundForced(true);
                            downloadTag.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            // This button only opens the store page for com.dv.adm. The download
                            // is not sent on this tap.
                            downloadTag.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    openPlayStore(context, "com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            final Intent finalI = i;
                            // This button sends the same prepared intent, package cleared, through
                            // a chooser.
                            downloadTag.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int arg1) {
                                    finalI.setPackage(null);
                                    context.startActivity(Intent.createChooser(finalI, "Select Downloader"));

                                    dialog.dismiss();
                                }
                            });
                            // Not cancelable, so back or an outside touch cannot close the dialog.
                            // The user must pick one of the two buttons.
                            downloadTag.setCancelable(false);

                            final AlertDialog dialog = downloadTag.create();

                            // The layout direction is set once the dialog is shown, when its
                            // window and decor view exist. Any failure here is only printed.
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            // The font is applied after show(), because the message view can be
                            // found only once the dialog has built its content. If the font or
                            // view is missing, the default font stays.
                            try {
                                Typeface tf = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                TextView textView = dialog.findViewById(android.R.id.message);
                                textView.setTypeface(tf);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // When com.dv.adm is installed, the intent goes straight to it with no
                            // dialog or chooser.
                            i.setPackage("com.dv.adm");
                            context.startActivity(i);
                        }
                    }


                } else {
                    // The launch-count bypass lets a paid download through with no login or
                    // subscription check. It needs the setting to be exactly "1" and the count to
                    // be at least AppConfig.viewMode. For example, count "5" with viewMode 3
                    // passes, and "2" does not. The count is parsed only when the setting is "1",
                    // because && stops at the first false.
                    if (AppConfigReader.getDownloadLaunchCountEnabled(context).equals("1") &&(Integer.parseInt(AppConfigReader.getAdsPauseLaunchCount(context)) >= AppConfig.viewMode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("MovieName", p.getName());
                        bundle.putString("FileSize", p.getReleaseDate());
                        bundle.putString("Id", p.getGenreId());
                        MoviePage.analytics.logEvent("Download_Movie", bundle);
                        // This and the steps below repeat the free path's hand-off unchanged. A
                        // change to one copy must be made in all three.
                        path = p.getImageUrl();

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(path));
                        try {
                            i.putExtra("app", "AnimeON");
                            i.putExtra("type", "movie");
                            String fileName = path.split("/+")[path.split("/+").length - 1];
                            String filterD = AppConfigReader.getFileNameFilters(context);
                            String[] filter = filterD.split("#");
                            for (int x = 0; x < filter.length; x++) {
                                if (!filter[x].isEmpty()) {
                                    fileName = fileName.replace(filter[x], "AnimeON");
                                }
                            }
                            if (!fileName.contains("AnimeON")) {
                                fileName = fileName.replace(".mp4", "AnimeON.mp4");
                                fileName = fileName.replace(".mkv", "AnimeON.mkv");
                            }
                            i.putExtra("filename", fileName);

                        } catch (Exception e) {
                        }


                        if (AppConfigReader.getDownloaderType(context).equals("mj")) {
                            if (isAppInstalled("com.real1.mjdownloader")) {
                                i.setPackage("com.real1.mjdownloader");
                                context.startActivity(i);
                            } else {
                                i.setPackage(null);
                                context.startActivity(Intent.createChooser(i, "Select Downloader"));

                            }
                        } else {
                            if (!isAppInstalled("com.dv.adm")) {
                                AlertDialog.Builder downloadTag;
                                downloadTag = new AlertDialog.Builder(context);
                                downloadTag.setTitle("دانلود پرسرعت");
                                downloadTag.setIcon(R.drawable.logowhitewithtext);
                                downloadTag.setInverseBackgroundForced(true);
                                downloadTag.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                downloadTag.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {
                                        openPlayStore(context, "com.dv.adm");
                                        dialog.dismiss();
                                    }
                                });
                                final Intent finalI = i;
                                downloadTag.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int arg1) {
                                        finalI.setPackage(null);
                                        context.startActivity(Intent.createChooser(finalI, "Select Downloader"));

                                        dialog.dismiss();
                                    }
                                });
                                downloadTag.setCancelable(false);

                                final AlertDialog dialog = downloadTag.create();

                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialogInterface) {
                                        try {
                                            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialog.show();
                                try {
                                    Typeface tf = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    textView.setTypeface(tf);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                i.setPackage("com.dv.adm");
                                context.startActivity(i);
                            }
                        }
                        // Returning here skips the login and subscription checks below.
                        return;
                    }
                    // A user with no id is sent to LoginActivity. The download does not resume
                    // after login, so the user must tap again.
                    if (authToken == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);

                        return;
                    } else {

                        // A logged-in user without an active subscription goes to the purchase
                        // screen, and nothing is downloaded on this tap.
                        if (!AppConfigReader.isSubscriptionActive(context)) {
                            Intent i;
                            i = new Intent(context, Pur_chasePlanActivity.class);
                            context.startActivity(i);
                            return;
                        } else {

                            // The third copy of the hand-off, reached only by a logged-in user
                            // with an active subscription.
                            Bundle bundle = new Bundle();
                            bundle.putString("MovieName", p.getName());
                            bundle.putString("FileSize", p.getReleaseDate());
                            bundle.putString("Id", p.getGenreId());
                            MoviePage.analytics.logEvent("Download_Movie", bundle);
                            path = p.getImageUrl();

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(path));
                            try {
                                i.putExtra("app", "AnimeON");
                                i.putExtra("type", "movie");
                                String fileName = path.split("/+")[path.split("/+").length - 1];
                                String filterD = AppConfigReader.getFileNameFilters(context);
                                String[] filter = filterD.split("#");
                                for (int x = 0; x < filter.length; x++) {
                                    if (!filter[x].isEmpty()) {
                                        fileName = fileName.replace(filter[x], "AnimeON");
                                    }
                                }
                                if (!fileName.contains("AnimeON")) {
                                    fileName = fileName.replace(".mp4", "AnimeON.mp4");
                                    fileName = fileName.replace(".mkv", "AnimeON.mkv");
                                }
                                i.putExtra("filename", fileName);

                            } catch (Exception e) {
                            }


                            if (AppConfigReader.getDownloaderType(context).equals("mj")) {
                                if (isAppInstalled("com.real1.mjdownloader")) {
                                    i.setPackage("com.real1.mjdownloader");
                                    context.startActivity(i);
                                } else {
                                    i.setPackage(null);
                                    context.startActivity(Intent.createChooser(i, "Select Downloader"));

                                }
                            } else {
                                if (!isAppInstalled("com.dv.adm")) {
                                    AlertDialog.Builder downloadTag;
                                    downloadTag = new AlertDialog.Builder(context);
                                    downloadTag.setTitle("دانلود پرسرعت");
                                    downloadTag.setIcon(R.drawable.logowhitewithtext);
                                    downloadTag.setInverseBackgroundForced(true);
                                    downloadTag.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                    downloadTag.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int arg1) {
                                            openPlayStore(context, "com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    });
                                    final Intent finalI = i;
                                    downloadTag.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int arg1) {
                                            finalI.setPackage(null);
                                            context.startActivity(Intent.createChooser(finalI, "Select Downloader"));

                                            dialog.dismiss();
                                        }
                                    });
                                    downloadTag.setCancelable(false);

                                    final AlertDialog dialog = downloadTag.create();

                                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialogInterface) {
                                            try {
                                                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    dialog.show();
                                    try {
                                        Typeface tf = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                        TextView textView = dialog.findViewById(android.R.id.message);
                                        textView.setTypeface(tf);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    i.setPackage("com.dv.adm");
                                    context.startActivity(i);
                                }
                            }


                        }
                    }
                }

            }


        });


    }


    /**
     * Reports whether the package can be looked up on this device. The package info itself is
     * discarded, and the lookup failing with NameNotFoundException is what means absent.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_out_download_item, parent, false);
        return new DownloadViewHolder(v);
    }

    /**
     * Opens the store page for a package. It prefers the com.android.vending app and otherwise
     * falls back to the Google Play web page in whatever app handles https links.
     */
    public static void openPlayStore(Context context, String appPackageName) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        boolean marketFound = false;
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                // Naming that exact component makes the intent explicit, so no other market
                // handler or chooser is involved.
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context and puts the
                // store in its own task. CLEAR_TOP and RESET_TASK_IF_NEEDED bring that task to the
                // store page instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                marketFound = true;
                // Stops after the first match, so the store activity is started only once.
                break;

            }
        }

        // This is reached when no activity from com.android.vending handles the market link,
        // either because the app is absent or because it declares no such activity.
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(webIntent);
        }
    }


    /**
     * Caches the row's views once per inflation so each bind can reach them without a lookup.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, qualityText, sizeText;
        public LinearLayout itemLayout;


        public DownloadViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.name);
            qualityText = itemView.findViewById(R.id.resolutaion_tv);
            sizeText = itemView.findViewById(R.id.size_tv);
            // Taps on this layout, not on the whole item view, start the download flow.
            itemLayout = itemView.findViewById(R.id.item_layout);

        }
    }
}
