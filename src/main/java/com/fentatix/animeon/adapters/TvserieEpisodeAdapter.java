/*
 * Shows the episodes of one season as RecyclerView rows and routes taps on them to playback,
 * download and smart-TV actions. The constructor filters and rewrites the incoming episodes.
 * bindEpisode fills each row, reads that episode's history entry from a Room database to show a
 * watched badge, and attaches four click listeners. Play taps look up the saved timestamp: with a
 * value of 1 or more they open showResumeDialog, otherwise they start playback on the hosting
 * activity chosen by AppConfig.themeId and move the playing highlight through selectedHolder.
 * Download taps pass config, login and subscription gates before handing the stream URI to an
 * external downloader, and the static history fields are shared by every instance.
 */
package com.fentatix.animeon.adapters;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.LoginActivity;
import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.MoviePage2;
import com.fentatix.animeon.Pur_chasePlanActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Cache;
import com.fentatix.animeon.content.Episode;
import com.fentatix.animeon.room.TvserieHistoryDB;
import com.fentatix.animeon.room.TvserieHistoryStore;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.session.SessionManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and casts it. The
 * context must be a MoviePage when AppConfig.themeId is "1" and a MoviePage2 otherwise, because
 * every play path casts it to one of those two activities.
 */
public class TvserieEpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Holds the last history entry read by any bind or tap of any instance. Because it is static,
     * a later bind overwrites what an earlier tap read, so each listener hands it to
     * showResumeDialog right after its own lookup.
     */
    private static Cache resumePoint = new Cache();
    /**
     * Static, so only the most recently built resume dialog is reachable, and its button listeners
     * dismiss through this field.
     */
    private static Dialog resumeDialog;
    /**
     * Opened and closed around each single lookup rather than kept open between binds.
     */
    private static TvserieHistoryDB historyDb;
    /**
     * One-element holder of the row currently shown as playing. resetItemState clears this row
     * before another row takes the highlight, and null means no row has been highlighted yet.
     */
    final EpisodeViewHolder[] selectedHolder = {null};
    private Context context;
    private int mode; // 0 autoplays the episode at anchorPosition when it is bound
    private List<Episode> episodes = new ArrayList<>();
    /**
     * The row that mode 0 autoplays. bindEpisode pushes it past the end of the list once the
     * autoplay has run.
     */
    int anchorPosition = 0;
    /**
     * Reset by each play tap and set only when the stored timestamp is 1 or more. It decides
     * between the resume dialog and direct playback.
     */
    Boolean hasResumePoint = false;
    /**
     * Refreshed from the session at the start of the handlers that gate on login. A null user id
     * is treated as not logged in.
     */
    private SessionManager account;
    private String userToken;
    /**
     * Looked up again from the resume dialog each time showResumeDialog builds a new one.
     */
    private TextView resumeTitleView;
    private TextView startOverView;
    private TextView resumeView;
    /**
     * Writes history entries. It is recreated before each save in the click paths.
     */
    private static TvserieHistoryStore playbackStore;

    /**
     * The Episode objects kept here are the same ones in the caller's list, so the setReleaseDate
     * and setTitle calls below change them there too. Example: kept A (url "0", date p1), B (url
     * "1", date p2) and C# (date p3) end as A and B with date p2, and C without '#' keeping date
     * p3.
     */
    public TvserieEpisodeAdapter(Context context, List<Episode> episodes, String seasonNumber, int mode) {
        this.context = context;
        String selectedEpisodeReleaseDate = "";
        ArrayList<Episode> filteredEpisodes = new ArrayList<Episode>();
        // Keeps only the episodes whose getEpisodeNumber equals seasonNumber. Among them it
        // remembers the release date of the last one whose stream URL is "1".
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getEpisodeNumber().equals(seasonNumber)) {
                // When several kept episodes carry "1", the later one overwrites the earlier date.
                if (episodes.get(i).getStreamUrl().equals("1")) {
                    selectedEpisodeReleaseDate = episodes.get(i).getReleaseDate();
                }
                filteredEpisodes.add(episodes.get(i));
            }
        }
        for( int i = 0; i < filteredEpisodes.size(); i++){
            // When the first loop chose no date, the first kept episode supplies it on the first
            // pass. Every later pass then reuses that value.
            if (selectedEpisodeReleaseDate == ""){
                selectedEpisodeReleaseDate = filteredEpisodes.get(i).getReleaseDate();
            }try {
                if (!filteredEpisodes.get(i).getTitle().contains("#")) {
                    filteredEpisodes.get(i).setReleaseDate(selectedEpisodeReleaseDate);

                } else {
                    // A '#' in the title keeps the episode's own release date, and the mark itself
                    // is removed from the shown title.
                    filteredEpisodes.get(i).setTitle(filteredEpisodes.get(i).getTitle().replace("#", ""));

                }
            }catch (Exception e){

            }
        }
        // The adapter keeps only its own filtered copy; the caller's list stays as it was.
        this.episodes = filteredEpisodes;
        this.mode = mode;
        this.context = context;
        // playbackStore is static, so constructing any adapter replaces the store that every
        // instance uses.
        playbackStore = new TvserieHistoryStore( context);
    }

    /**
     * Opens the store listing for appPackageName. It lists the activities that can handle a
     * market: URI, and if one belongs to the store package tested in the loop, it targets that
     * activity directly so no chooser appears. When none matches, it opens the https listing with
     * a plain ACTION_VIEW for whatever app handles it. The method is static and needs only the
     * context passed in.
     */
    public static void openPlayStore(Context context, String appPackageName)
    {

        Intent anIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName));
        PackageManager pm = context.getPackageManager();
        boolean foundGooglePlay = false;
        // With flags 0 every matching activity is returned. The loop stops at the first one from
        // the store package.
        for (ResolveInfo resInfo : pm.queryIntentActivities(anIntent, 0))
        {
            if (resInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
            {
                ActivityInfo actInfo = resInfo.activityInfo;
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context too, and
                // the other two flags reuse the store's existing task instead of stacking on top
                // of it.
                anIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                anIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                anIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                anIntent.setComponent(name);

                context.startActivity(anIntent);
                foundGooglePlay = true;
                break;

            }
        }
        if (!foundGooglePlay) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asks whether to continue a partly watched episode. The dialog fills the screen with a
     * transparent background and cannot be cancelled by touch or the cancel flag, so one of its
     * actions has to close it. Start over and the back key both save -1 for the episode's history
     * key and pass 0 as the position. Resume passes resumePoint.getTimestamp() in that same slot.
     * In each path an active cast session sends the media to the cast popup anchored at holder
     * instead of playing locally.
     */
    private void showResumeDialog(Episode find , MaterialRippleLayout holder, Cache resumePoint) {
        resumeDialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        resumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resumeDialog.setCancelable(false);
        resumeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resumeDialog.setCanceledOnTouchOutside(false);
        // The window attributes are read, given centre gravity and written back. The setLayout
        // call before this makes the window match its parent in both directions.
        Window window = resumeDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        resumeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        resumeDialog.setContentView(R.layout.dia_log_resume);
        resumeDialog.show();
        resumeTitleView = resumeDialog.findViewById(R.id.movie_name_dialog);
        startOverView = resumeDialog.findViewById(R.id.start_over);
        resumeView = resumeDialog.findViewById(R.id.resume);
        // '*' marks premium episodes in the tap handlers, so it is stripped only from the
        // displayed title.
        resumeTitleView.setText("قسمت : " + find.getTitle().replace("*", ""));
        startOverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The history key is the thumbnail value plus "movie" or "animation" from
                    // AppConfig.category. These are the same keys bindEpisode and the play taps
                    // read.
                    playbackStore = new TvserieHistoryStore(context);
                    if (AppConfig.category.equals("movie")){
                        playbackStore.save(find.getThumbnail() + "movie", -1,find.getSubtitleUrl(), find.getEpisodeNumber());}
                    else {
                        playbackStore.save(find.getThumbnail() + "animation", -1,find.getSubtitleUrl(), find.getEpisodeNumber());
                    }
                    // AppConfig.adSlotId and bannerId are app-wide statics set to this episode.
                    // The surrounding try keeps a failing save from blocking the playback that
                    // follows it.
                    AppConfig.adSlotId = find.getThumbnail();
                    AppConfig.bannerId = find.getEpisodeNumber();
                } catch (Exception e) {

                }
                // themeId "1" means the context is a MoviePage and any other value a MoviePage2. A
                // context of the other type makes the cast throw ClassCastException.
                if (AppConfig.themeId.equals("1")) {
                    ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                    if (!((MoviePage) context).isCastSessionActive()) {
                        // Passes 0 where the resume action passes the saved timestamp, so the
                        // stored position is not used.
                        new MoviePage().playByTypeAtPosition(find.getSeason(), find.getSynopsis(), context, 0);
                    } else {

                        ((MoviePage) context).showQueuePopup2(context,holder,((MoviePage) context).buildCastMediaInfo());
                    }

                }else {
                    ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                    if (!((MoviePage2) context).isCastMode()) {
                        new MoviePage2().playByTypeAt(find.getSeason(), find.getSynopsis(), context, 0);
                    } else {

                        ((MoviePage2) context).castMedia(context,holder,((MoviePage2) context).buildMediaInfo());
                    }
                }
                // Dismissed only after playback or casting has been handed off.
                resumeDialog.dismiss();
            }
        });
        // Unlike start over, this path writes no history entry. The stored timestamp stays in
        // place and is passed as the position.
        resumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Only the AppConfig fields are updated here, and a failure in them does not
                    // stop playback.
                    AppConfig.adSlotId = find.getThumbnail();
                    AppConfig.bannerId = find.getEpisodeNumber();
                } catch (Exception e) {

                }
                if (AppConfig.themeId.equals("1")) {
                    ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                    if (!((MoviePage) context).isCastSessionActive()) {
                        new MoviePage().playByTypeAtPosition(find.getSeason(), find.getSynopsis(), context, resumePoint.getTimestamp());
                    } else {

                        ((MoviePage) context).showQueuePopup2(context,holder,((MoviePage) context).buildCastMediaInfo());
                    }

                }else{
                    ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                    if (!((MoviePage2) context).isCastMode()) {
                        new MoviePage2().playByTypeAt(find.getSeason(), find.getSynopsis(), context, resumePoint.getTimestamp());
                    } else {

                        ((MoviePage2) context).castMedia(context,holder,((MoviePage2) context).buildMediaInfo());
                    }
                }
                resumeDialog.dismiss();
            }
        });
        // Back behaves like start over, since the dialog cannot be cancelled. The listener returns
        // true for every key, so no key event reaches the dialog's own handling, and keys other
        // than back do nothing.
        resumeDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {

                        playbackStore = new TvserieHistoryStore(context);
                        if (AppConfig.category.equals("movie")){
                            playbackStore.save(find.getThumbnail() + "movie", -1,find.getSubtitleUrl(), find.getEpisodeNumber());}
                        else {
                            playbackStore.save(find.getThumbnail() + "animation", -1,find.getSubtitleUrl(), find.getEpisodeNumber());
                        }
                        AppConfig.adSlotId = find.getThumbnail();
                        AppConfig.bannerId = find.getEpisodeNumber();
                    } catch (Exception e) {

                    }
                    if (AppConfig.themeId.equals("1")) {

                        ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                        if (!((MoviePage) context).isCastSessionActive()) {
                            new MoviePage().playByTypeAtPosition(find.getSeason(), find.getSynopsis(), context, 0);
                        } else {

                            ((MoviePage) context).showQueuePopup2(context,holder,((MoviePage) context).buildCastMediaInfo());
                        }
                    } else {
                        ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                        if (!((MoviePage2) context).isCastMode()) {
                            new MoviePage2().playByTypeAt(find.getSeason(), find.getSynopsis(), context, 0);
                        } else {

                            ((MoviePage2) context).castMedia(context,holder,((MoviePage2) context).buildMediaInfo());
                        }
                    }
                    resumeDialog.dismiss();
                }
                return true;
            }
        });

    }

    /**
     * Removes the playing highlight from a holder by greying the title and hiding the status
     * label. A null holder, as before any row has been selected, is skipped.
     */
    private void resetItemState(TvserieEpisodeAdapter.EpisodeViewHolder previousHolder, int previousPos) {

        if (previousHolder != null) {
            previousHolder.titleText.setTextColor(context.getResources().getColor(R.color.grey_20));
            previousHolder.statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the filtered episodes rather than the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself. All rows use this
     * single layout and view type.
     */
    @Override
    public TvserieEpisodeAdapter.EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_director_name, parent, false);
        return new TvserieEpisodeAdapter.EpisodeViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only EpisodeViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindEpisode((TvserieEpisodeAdapter.EpisodeViewHolder) viewHolder, position);
    }

    /**
     * Bind episode data with view holder.
     */
    public void bindEpisode(final TvserieEpisodeAdapter.EpisodeViewHolder holder, int pos) {
        // Runs on every bind, including rebinds of recycled holders. Each listener below is
        // replaced on every bind and captures this row's episode and position.
        final Episode find = episodes.get(pos);
        // The '*' premium mark is stripped from the shown text, but the tap handlers test the
        // unstripped title.
        holder.titleText.setText("قسمت : " + find.getTitle().replace("*", ""));
        // Hidden first so a recycled holder does not keep another row's "watched" badge, nor its
        // "playing" highlight.
        holder.watchedBadge.setVisibility(View.GONE);
        resetItemState(holder, pos);
        try {
            // The category suffix added below keeps the movie and animation entries for the same
            // thumbnail value apart.
            String key = find.getThumbnail();
            // The database is opened on every bind under the same name the click handlers use, so
            // all of them read the same history table, and closed once the row is read.
            historyDb = Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB")
                    .allowMainThreadQueries()
                    .build();
            if (AppConfig.category.equals("movie")) {
                resumePoint = historyDb.getTvserieHistoryDao().getById((key + "movie"));
            } else {
                resumePoint = historyDb.getTvserieHistoryDao().getById((key + "animation"));
            }
            historyDb.close();
            // A missing row makes resumePoint null, and getKey then throws into the ignored catch.
            if (resumePoint.getKey().length() > 0){
                holder.watchedBadge.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException ignored) {

        }
        // The poster URL comes from getReleaseDate, which the constructor may have replaced with
        // the shared value. The placeholder shows until Picasso has loaded the image.
        RequestCreator request = Picasso.get().load(find.getReleaseDate());request.placeholder(R.drawable.poster_placeholder); request.into(holder.posterView);
        // Any mode other than 0 skips autoplay. Once it has run, the anchor becomes three times
        // the episode count, for example 36 with 12 episodes, which no position from 0 to 11 can
        // equal.
        if (mode == 0) {
            // anchorPosition starts at 0, so in mode 0 the first episode plays as soon as it is
            // bound, unless it is premium ("*") and the user has no plan. The anchor is
            // package-visible, so it can be set before binding to autoplay another row.
            if (pos == anchorPosition && (!find.getTitle().contains("*") || AppConfigReader.isSubscribed(context))) {
                // Autoplay clears the earlier highlight, points the activity at this episode,
                // starts playback and highlights this row. Unlike a tap, it neither checks for a
                // cast session nor looks for a resume point.
                if (AppConfig.themeId.equals("1")) {
                    resetItemState(selectedHolder[0],pos);
                    ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());

                    new MoviePage().playByType(find.getSeason(), find.getSynopsis(), context);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusText.setText("در حال پخش");
                    holder.statusText.setVisibility(View.VISIBLE);
                    selectedHolder[0] = holder;
                }else{
                    resetItemState(selectedHolder[0],pos);
                    ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                    new MoviePage2().playByType(find.getSeason(), find.getSynopsis(), context);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusText.setText("در حال پخش");
                    holder.statusText.setVisibility(View.VISIBLE);
                    selectedHolder[0] = holder;
                }
                // move the anchor out of range so the autoplay runs only once
                anchorPosition = episodes.size() + episodes.size() + episodes.size();
            }
        }

        // Three routes lead to the same download steps. The first is the download access config
        // reading "0". The second is the download flag reading "1" with the configured download
        // level at or above AppConfig.viewMode. Otherwise a logged-in subscriber may download, a
        // user with no id is sent to LoginActivity, and a logged-in user without a subscription is
        // sent to Pur_chasePlanActivity.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read on every tap but consulted only in the last branch.
                account = new SessionManager( context);
                userToken = account.getUserDetails().getUserId();

                if( AppConfigReader.getDownloadAccess( context).equals("0")){
                    // Logs the download through the static MoviePage.analytics. The event carries
                    // the cache key with spaces turned into dashes, the synopsis and the episode
                    // number.
                    Bundle Download_movies = new Bundle();
                    Download_movies.putString("EpisodeName", AppConfig.cacheKey.replace(" ","-"));
                    Download_movies.putString("ServerType", find.getSynopsis());
                    Download_movies.putString("Season", find.getEpisodeNumber());
                    MoviePage.analytics.logEvent("Download_Tvseries", Download_movies);

                    // The value of getSeason is parsed as the download URI here, and the play and
                    // smart-TV paths use it as their URL as well.
                    String downloadUrl = find.getSeason();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(downloadUrl));
                    try {
                        String plugNamePrefix = "AnimeON";
                        String plugNamePostfix = "AnimeON";
                        intent.putExtra("app", plugNamePostfix);
                        intent.putExtra("type", "tvseries");
                        String[] segments = downloadUrl.split("/+");
                        String lastSegment = segments[segments.length-1];
                        // Each '#'-separated token from the config that occurs in the file name is
                        // replaced by the app prefix. Empty tokens are skipped, as replacing ""
                        // would put the prefix between every character.
                        String[] tokens = AppConfigReader.getFilenameTokens( context).split("#");
                        // Example: the config "#Ep" splits into "" and "Ep". The empty token is
                        // skipped, and "Ep01.mkv" becomes "AnimeON01.mkv".
                        for(int i=0; i< tokens.length; i++){

                            if (!tokens[i].isEmpty()) {
                                lastSegment = lastSegment.replace(tokens[i],plugNamePrefix);
                            }
                        }
                        // When no token matched, the prefix is inserted before a .mp4 or .mkv
                        // extension, so "Ep01.mkv" becomes "Ep01AnimeON.mkv". Names with other
                        // extensions keep their original form.
                        if ( !lastSegment.contains(plugNamePrefix)) {
                            lastSegment = lastSegment.replace(".mp4", plugNamePrefix + ".mp4").replace(".mkv", plugNamePrefix + ".mkv");
                        }
                        // An exception anywhere in this try leaves the later extras unset, but the
                        // intent is still launched below.
                        intent.putExtra("filename", lastSegment);
                    }catch (Exception ignored){

                    }
                    // Downloader type "mj" targets one downloader package directly when it is
                    // installed. Without it, a chooser lets the user pick any app that handles the
                    // URI.
                    if( AppConfigReader.getDownloaderType( context).equals("mj")) {
                        if( !isPackageInstalled("com.real1.mjdownloader")) {
                            // Clearing the package lets the chooser list every app that matches
                            // the intent.
                            intent.setPackage(null);
                            context.startActivity(intent.createChooser(intent, "Select Downloader"));
                        }else{
                            intent.setPackage("com.real1.mjdownloader");
                            context.startActivity(intent);
                        }
                    }else{
                        // Any other downloader type targets a second package. When that package is
                        // missing, a non-cancelable dialog offers either its store listing or a
                        // chooser of other apps.
                        if ( !isPackageInstalled("com.dv.adm")){
                            AlertDialog.Builder builder1 = new AlertDialog.Builder( context);
                            builder1.setTitle("دانلود پرسرعت");
                            builder1.setIcon(R.drawable.logowhitewithtext);
                            builder1.setInverseBackgroundForced(true);
                            builder1.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            builder1.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    openPlayStore( context, "com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            builder1.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // intent is never reassigned, so this callback can capture it,
                                    // clear its package and reuse it for the chooser.
                                    intent.setPackage(null);
                                    context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                    dialog.dismiss();
                                }
                            });
                            builder1.setCancelable(false);
                            final AlertDialog dialog = builder1.create();
                            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {

                                    try {
                                        // The dialog's buttons
                                        // and text lay out right to left.
                                        Objects.requireNonNull( dialog.getWindow()).getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                            // The font is applied after show(), once the dialog's message view has
                            // been created. A failure only prints a stack trace and leaves the
                            // default font in place.
                            Typeface customFont = null;
                            try {
                                customFont = ResourcesCompat.getFont( context, R.font.bkoodak_regular);
                                ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(customFont);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        }
                    }
                }
                else  if (AppConfigReader.getDownloadFlag(context).equals("1")&&Integer.parseInt(AppConfigReader.getDownloadLevel(context))>=AppConfig.viewMode) {
                    Bundle Download_movies = new Bundle();
                    Download_movies.putString("EpisodeName", AppConfig.cacheKey.replace(" ","-"));
                    Download_movies.putString("ServerType", find.getSynopsis());
                    Download_movies.putString("Season", find.getEpisodeNumber());
                    MoviePage.analytics.logEvent("Download_Tvseries", Download_movies);

                    String downloadUrl = find.getSeason();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(downloadUrl));
                    try {
                        String plugNamePrefix = "AnimeON";
                        String plugNamePostfix = "AnimeON";
                        intent.putExtra("app", plugNamePostfix);
                        intent.putExtra("type", "tvseries");
                        String[] segments = downloadUrl.split("/+");
                        String lastSegment = segments[segments.length-1];
                        String[] tokens = AppConfigReader.getFilenameTokens( context).split("#");
                        for(int i=0; i< tokens.length; i++){

                            if (!tokens[i].isEmpty()) {
                                lastSegment = lastSegment.replace(tokens[i],plugNamePrefix);
                            }
                        }
                        if ( !lastSegment.contains(plugNamePrefix)) {
                            lastSegment = lastSegment.replace(".mp4", plugNamePrefix + ".mp4").replace(".mkv", plugNamePrefix + ".mkv");
                        }
                        intent.putExtra("filename", lastSegment);
                    }catch (Exception ignored){

                    }
                    if( AppConfigReader.getDownloaderType( context).equals("mj")) {
                        if( !isPackageInstalled("com.real1.mjdownloader")){
                            intent.setPackage(null);
                            context.startActivity(intent.createChooser(intent, "Select Downloader"));
                        }else{
                            intent.setPackage("com.real1.mjdownloader");
                            context.startActivity(intent);
                        }
                    }else{
                        if ( !isPackageInstalled("com.dv.adm")){
                            AlertDialog.Builder builder1 = new AlertDialog.Builder( context);
                            builder1.setTitle("دانلود پرسرعت");
                            builder1.setIcon(R.drawable.logowhitewithtext);
                            builder1.setInverseBackgroundForced(true);
                            builder1.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            builder1.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    openPlayStore( context, "com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            builder1.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    intent.setPackage(null);
                                    context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                    dialog.dismiss();
                                }
                            });
                            builder1.setCancelable(false);
                            final AlertDialog dialog = builder1.create();
                            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {

                                    try {
                                        Objects.requireNonNull( dialog.getWindow()).getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                            Typeface customFont = null;
                            try {
                                customFont = ResourcesCompat.getFont( context, R.font.bkoodak_regular);
                                ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(customFont);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        }
                    }
                }else {
                    // Only this branch requires a login, using the user id read at the start of
                    // the tap.
                    if (userToken == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else if( AppConfigReader.isSubscribed( context)){
                        Bundle Download_movies = new Bundle();
                        Download_movies.putString("EpisodeName", AppConfig.cacheKey.replace(" ","-"));
                        Download_movies.putString("ServerType", find.getSynopsis());
                        Download_movies.putString("Season", find.getEpisodeNumber());
                        MoviePage.analytics.logEvent("Download_Tvseries", Download_movies);

                        String downloadUrl = find.getSeason();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadUrl));
                        try {
                            String plugNamePrefix = "AnimeON";
                            String plugNamePostfix = "AnimeON";
                            intent.putExtra("app", plugNamePostfix);
                            intent.putExtra("type", "tvseries");
                            String[] segments = downloadUrl.split("/+");
                            String lastSegment = segments[segments.length-1];
                            String[] tokens = AppConfigReader.getFilenameTokens( context).split("#");
                            for(int i=0; i< tokens.length; i++){

                                if (!tokens[i].isEmpty()) {
                                    lastSegment = lastSegment.replace(tokens[i],plugNamePrefix);
                                }
                            }
                            if ( !lastSegment.contains(plugNamePrefix)) {
                                lastSegment = lastSegment.replace(".mp4", plugNamePrefix + ".mp4").replace(".mkv", plugNamePrefix + ".mkv");
                            }
                            intent.putExtra("filename", lastSegment);
                        }catch (Exception ignored){

                        }
                        if( AppConfigReader.getDownloaderType( context).equals("mj")) {
                            if( !isPackageInstalled("com.real1.mjdownloader")) {
                                intent.setPackage(null);
                                context.startActivity(intent.createChooser(intent, "Select Downloader"));
                            } else{
                                intent.setPackage("com.real1.mjdownloader");
                                context.startActivity(intent);
                            }

                        }else{
                            if ( !isPackageInstalled("com.dv.adm")){
                                AlertDialog.Builder builder1 = new AlertDialog.Builder( context);
                                builder1.setTitle("دانلود پرسرعت");
                                builder1.setIcon(R.drawable.logowhitewithtext);
                                builder1.setInverseBackgroundForced(true);
                                builder1.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                builder1.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        openPlayStore( context, "com.dv.adm");
                                        dialog.dismiss();
                                    }
                                });
                                builder1.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        intent.setPackage(null);
                                        context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                        dialog.dismiss();
                                    }
                                });
                                builder1.setCancelable(false);
                                final AlertDialog dialog = builder1.create();
                                dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {

                                        try {
                                            Objects.requireNonNull( dialog.getWindow()).getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialog.show();

                                Typeface customFont = null;
                                try {
                                    customFont = ResourcesCompat.getFont( context, R.font.bkoodak_regular);
                                    ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(customFont);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                intent.setPackage("com.dv.adm");
                                context.startActivity(intent);
                            }
                        }
                    } else
                        context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                }
            }
        });
        // Follows the same flow as tapping the row itself. It looks up history, gates premium
        // episodes, then resumes, plays or casts, and moves the highlight to this row.
        holder.showButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Reset on each tap so a value left by another row's lookup does not carry over,
                // since the field is shared by all rows.
                hasResumePoint = false;
                try {
                    String key = find.getThumbnail();
                    historyDb = Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB")
                            .allowMainThreadQueries()
                            .build();
                    if (AppConfig.category.equals("movie")) {
                        resumePoint = historyDb.getTvserieHistoryDao().getById((key + "movie"));
                    } else {
                        resumePoint = historyDb.getTvserieHistoryDao().getById((key + "animation"));
                    }
                    historyDb.close();
                    // A timestamp of 0 or below does not count as a resume point, so the episode
                    // plays from the start without the dialog.
                    if (resumePoint.getTimestamp() >= 1) {
                        hasResumePoint = true;
                    }
                } catch (NullPointerException e) {
                    try {

                        playbackStore = new TvserieHistoryStore(context);
                        if (AppConfig.category.equals("movie")){
                            playbackStore.save(find.getThumbnail() + "movie", -1,find.getSubtitleUrl(), find.getEpisodeNumber());}
                        else {
                            playbackStore.save(find.getThumbnail() + "animation", -1,find.getSubtitleUrl(), find.getEpisodeNumber());
                        }
                        AppConfig.adSlotId = find.getThumbnail();
                        AppConfig.bannerId = find.getEpisodeNumber();
                    } catch (Exception k) {

                    }
                }
                // episodes marked with '*' need a logged-in subscriber
                if (find.getTitle().contains("*")) {
                    // The session is read fresh on each tap. A null user id sends the user to log
                    // in and nothing plays.
                    account = new SessionManager( context);
                    userToken = account.getUserDetails().getUserId();

                    if (userToken == null) {
                        context.startActivity(new Intent( context, LoginActivity.class));
                    } else {
                        if (AppConfigReader.isSubscribed( context)) {

                            // With a resume point the dialog chooses the position and starts
                            // playback. The highlight below still moves to this row right away.
                            if (hasResumePoint) {
                                showResumeDialog(find,holder.rippleLayout,resumePoint);
                            } else {

                                if (AppConfig.themeId.equals("1")) {
                                    ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                                    if (!((MoviePage) context).isCastSessionActive()) {
                                        new MoviePage().playByType(find.getSeason(), find.getSynopsis(), context);
                                    } else {

                                        ((MoviePage) context).showQueuePopup2(context,holder.rippleLayout,((MoviePage) context).buildCastMediaInfo());
                                    }

                                }else {
                                    ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                                    if (!((MoviePage2) context).isCastMode()) {
                                        new MoviePage2().playByType(find.getSeason(), find.getSynopsis(), context);
                                    } else {

                                        ((MoviePage2) context).castMedia(context,holder.rippleLayout,((MoviePage2) context).buildMediaInfo());
                                    }
                                }
                                // These AppConfig fields are set here only on the direct-play
                                // path, because the dialog sets them itself.
                                AppConfig.adSlotId = find.getThumbnail();
                                AppConfig.bannerId = find.getEpisodeNumber();
                            }
                            // Clears the previous highlight before this holder becomes the
                            // selected one. If it is the same holder, it is simply highlighted
                            // again.
                            resetItemState(selectedHolder[0],pos);
                            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            holder.statusText.setText("در حال پخش");
                            holder.statusText.setVisibility(View.VISIBLE);
                            selectedHolder[0] = holder;
                        }else{

                            // A logged-in user without a subscription gets an upgrade dialog.
                            // Accepting opens the plan screen and finishes the hosting activity
                            // chosen by themeId, while declining only closes the dialog.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder( context);
                            builder1.setTitle("ارتقا به نسخه ویژه");
                            builder1.setIcon(R.drawable.logowhitewithtext);
                            builder1.setInverseBackgroundForced(true);
                            builder1.setMessage(AppConfigReader.getUpgradeMessage( context, "tvseries"));
                            builder1.setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                                    if (AppConfig.themeId.equals("1")) {
                                        ((MoviePage) context).finish();
                                    }else{
                                        ((MoviePage2) context).finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder1.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                            builder1.setCancelable(false);
                            final AlertDialog dialog = builder1.create();
                            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {

                                    try {
                                        Objects.requireNonNull( dialog.getWindow()).getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                            Typeface customFont = null;
                            try {
                                customFont = ResourcesCompat.getFont( context, R.font.bkoodak_regular);
                                ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(customFont);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Episodes without the '*' mark need neither a login nor a subscription.
                    if (hasResumePoint) {
                        showResumeDialog(find, holder.rippleLayout, resumePoint);
                    } else {

                        if (AppConfig.themeId.equals("1")) {
                            ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                            if (!((MoviePage) context).isCastSessionActive()) {
                                new MoviePage().playByType(find.getSeason(), find.getSynopsis(), context);
                            } else {

                                ((MoviePage) context).showQueuePopup2(context,holder.rippleLayout,((MoviePage) context).buildCastMediaInfo());
                            }

                        }else {
                            ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                            if (!((MoviePage2) context).isCastMode()) {
                                new MoviePage2().playByType(find.getSeason(), find.getSynopsis(), context);
                            } else {

                                ((MoviePage2) context).castMedia(context,holder.rippleLayout,((MoviePage2) context).buildMediaInfo());
                            }
                        }
                        AppConfig.adSlotId = find.getThumbnail();
                        AppConfig.bannerId = find.getEpisodeNumber();
                    }
                    resetItemState(selectedHolder[0],pos);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusText.setText("در حال پخش");
                    holder.statusText.setVisibility(View.VISIBLE);
                    selectedHolder[0] = holder;
                }
            }
        });
        // Tapping the row runs a body identical to showButton's listener, so a change to one has
        // to be made in the other as well.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hasResumePoint = false;
                try {
                    String key = find.getThumbnail();
                    historyDb = Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB")
                            .allowMainThreadQueries()
                            .build();
                    if (AppConfig.category.equals("movie")) {
                        resumePoint = historyDb.getTvserieHistoryDao().getById((key + "movie"));
                    } else {
                        resumePoint = historyDb.getTvserieHistoryDao().getById((key + "animation"));
                    }
                    historyDb.close();
                    if (resumePoint.getTimestamp() >= 1) {
                        hasResumePoint = true;
                    }
                } catch (NullPointerException e) {
                    try {

                        playbackStore = new TvserieHistoryStore(context);
                        if (AppConfig.category.equals("movie")){
                            playbackStore.save(find.getThumbnail() + "movie", -1,find.getSubtitleUrl(), find.getEpisodeNumber());}
                        else {
                            playbackStore.save(find.getThumbnail() + "animation", -1,find.getSubtitleUrl(), find.getEpisodeNumber());
                        }
                        AppConfig.adSlotId = find.getThumbnail();
                        AppConfig.bannerId = find.getEpisodeNumber();
                    } catch (Exception k) {

                    }
                }
                // episodes marked with '*' need a logged-in subscriber
                if (find.getTitle().contains("*")) {
                    account = new SessionManager( context);
                    userToken = account.getUserDetails().getUserId();

                    if (userToken == null) {
                        context.startActivity(new Intent( context, LoginActivity.class));
                    } else {
                        if (AppConfigReader.isSubscribed( context)) {
                            // holder.rippleLayout is passed as the anchor view for the cast popup,
                            // as in every play path here.
                            if (hasResumePoint) {
                                showResumeDialog(find,holder.rippleLayout,resumePoint);
                            } else {

                                if (AppConfig.themeId.equals("1")) {
                                    ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                                    if (!((MoviePage) context).isCastSessionActive()) {
                                        new MoviePage().playByType(find.getSeason(), find.getSynopsis(), context);
                                    } else {

                                        ((MoviePage) context).showQueuePopup2(context,holder.rippleLayout,((MoviePage) context).buildCastMediaInfo());
                                    }

                                }else {
                                    ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                                    if (!((MoviePage2) context).isCastMode()) {
                                        new MoviePage2().playByType(find.getSeason(), find.getSynopsis(), context);
                                    } else {

                                        ((MoviePage2) context).castMedia(context,holder.rippleLayout,((MoviePage2) context).buildMediaInfo());
                                    }
                                }
                                AppConfig.adSlotId = find.getThumbnail();
                                AppConfig.bannerId = find.getEpisodeNumber();
                            }
                            resetItemState(selectedHolder[0],pos);
                            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            holder.statusText.setText("در حال پخش");
                            holder.statusText.setVisibility(View.VISIBLE);
                            selectedHolder[0] = holder;
                        }else{

                            AlertDialog.Builder builder1 = new AlertDialog.Builder( context);
                            builder1.setTitle("ارتقا به نسخه ویژه");
                            builder1.setIcon(R.drawable.logowhitewithtext);
                            builder1.setInverseBackgroundForced(true);
                            builder1.setMessage(AppConfigReader.getUpgradeMessage( context, "tvseries"));
                            builder1.setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                                    if (AppConfig.themeId.equals("1")) {
                                        ((MoviePage) context).finish();
                                    }else{
                                        ((MoviePage2) context).finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder1.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                            builder1.setCancelable(false);
                            final AlertDialog dialog = builder1.create();
                            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {

                                    try {
                                        Objects.requireNonNull( dialog.getWindow()).getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                            Typeface customFont = null;
                            try {
                                customFont = ResourcesCompat.getFont( context, R.font.bkoodak_regular);
                                ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(customFont);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (hasResumePoint) {
                        showResumeDialog(find,holder.rippleLayout,resumePoint);
                    } else {

                        if (AppConfig.themeId.equals("1")) {
                            ((MoviePage) context).setCurrentUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                            if (!((MoviePage) context).isCastSessionActive()) {
                                new MoviePage().playByType(find.getSeason(), find.getSynopsis(), context);
                            } else {

                                ((MoviePage) context).showQueuePopup2(context,holder.rippleLayout,((MoviePage) context).buildCastMediaInfo());
                            }

                        }else {
                            ((MoviePage2) context).setStreamUrl(find.getSeason(), find.getEpisodeNumber(),find.getTitle());
                            if (!((MoviePage2) context).isCastMode()) {
                                new MoviePage2().playByType(find.getSeason(), find.getSynopsis(), context);
                            } else {

                                ((MoviePage2) context).castMedia(context,holder.rippleLayout,((MoviePage2) context).buildMediaInfo());
                            }
                        }
                        AppConfig.adSlotId = find.getThumbnail();
                        AppConfig.bannerId = find.getEpisodeNumber();
                    }
                    resetItemState(selectedHolder[0],pos);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusText.setText("در حال پخش");
                    holder.statusText.setVisibility(View.VISIBLE);
                    selectedHolder[0] = holder;
                }
            }
        });
        // Opens the episode on a smart TV. If the feature flag reads off, the tap does nothing,
        // while an exception thrown while reading the flag is ignored and the tap continues.
        // Unless smart-TV use is free, a login and a subscription are required first.
        holder.smartTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account = new SessionManager( context);
                userToken = account.getUserDetails().getUserId();
                try {
                    if (!AppConfigReader.isSmartTvEnabled( context)) {
                        return;
                    }
                } catch (Exception ignored) {
                }
                if (!AppConfigReader.isSmartTvFree(context)) {
                    if (userToken == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else if (AppConfigReader.isSubscribed( context)) {
                        // The stream URL gets a fixed query suffix and is sent to one companion
                        // app package when that package is installed.
                        String url = find.getSeason() + "?bebin2tv";
                        Intent intent1;
                        try {
                            if (isPackageInstalled("com.real1.bebin2tv")) {
                                intent1 = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                intent1.setPackage("com.real1.bebin2tv");
                                context.startActivity(intent1);
                            } else {
                                // Without that app, the first '#'-separated smart-TV URL from the
                                // config is opened instead. If reading or splitting it throws,
                                // AppConfig.adUnitId is used.
                                String url2;
                                try {
                                    url2 = AppConfigReader.getSmartTvUrls(context).split("#")[0];
                                } catch (Exception e) {
                                    url2 = AppConfig.adUnitId;
                                }
                                // first, try Chrome
                                Intent chrome = new Intent(Intent.ACTION_MAIN);
                                // unflattenFromString splits the package and the class at '/'.
                                // Starting an absent component throws ActivityNotFoundException,
                                // which the inner catch turns into a plain ACTION_VIEW.
                                chrome.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                chrome.addCategory(Intent.CATEGORY_LAUNCHER);
                                chrome.setData(Uri.parse(url2));
                                try {
                                    context.startActivity(chrome);
                                } catch (ActivityNotFoundException ex) {
                                    // if Chrome is not installed, open any default browser
                                    intent1 = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url2));
                                    context.startActivity(intent1);
                                }
                            }
                        } catch (Exception e) {
                            // Any other failure, including no app able to view the fallback URL,
                            // ends in an error dialog instead of a crash.
                            new MessageDialog(context).showError(context.getString(R.string.error_toast));
                        }
                    } else {
                        context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                    }
                } else {

                    // Free smart-TV access follows the same steps without the login and
                    // subscription checks.
                    String url = find.getSeason() + "?bebin2tv";
                    Intent intent1;
                    try {
                        if (isPackageInstalled("com.real1.bebin2tv")) {
                            intent1 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent1.setPackage("com.real1.bebin2tv");
                            context.startActivity(intent1);
                        } else {
                            String url2;
                            try {
                                url2 = AppConfigReader.getSmartTvUrls(context).split("#")[0];
                            } catch (Exception e) {
                                url2 = AppConfig.adUnitId;
                            }
                            // first, try Chrome
                            Intent chrome = new Intent(Intent.ACTION_MAIN);
                            chrome.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                            chrome.addCategory(Intent.CATEGORY_LAUNCHER);
                            chrome.setData(Uri.parse(url2));
                            try {
                                context.startActivity(chrome);
                            } catch (ActivityNotFoundException ex) {
                                // if Chrome is not installed, open any default browser
                                intent1 = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url2));
                                context.startActivity(intent1);
                            }
                        }
                    } catch (Exception e) {
                        new MessageDialog(context).showError(context.getString(R.string.error_toast));
                    }
                }

            }
        });

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which becomes
     * false. GET_META_DATA only adds metadata to a result that is discarded.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Its views are
     * found once per holder and reused on every bind.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView statusText;
        public MaterialRippleLayout rippleLayout;
        public ImageView posterView;
        public ImageView watchedBadge;
        public Button downloadButton;
        public Button showButton;
        public Button smartTvButton;

        public EpisodeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.name);
            // The selected state lets the title scroll when the layout sets a marquee ellipsize.
            titleText.setSelected(true);
            statusText = view.findViewById(R.id.play_status_tv);
            rippleLayout = view.findViewById(R.id.lyt_parent);
            posterView = view.findViewById(R.id.image);
            // bindEpisode shows this badge when a history entry exists for the episode and hides
            // it otherwise.
            watchedBadge = view.findViewById(R.id.viewtvserie);
            downloadButton = view.findViewById(R.id.btndownload);
            showButton = view.findViewById(R.id.btnshow);
            smartTvButton = view.findViewById(R.id.btnsmarttv);
        }
    }
}
