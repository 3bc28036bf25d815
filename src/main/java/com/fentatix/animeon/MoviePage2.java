/*
 * Shows one title: onCreate fetches its details, showDetails fills the text, the history store and
 * the list sections, and playTitle starts playback, on the cast device when a session is connected
 * and otherwise through a lazily built ExoPlayer. Playback state lives in instance fields:
 * currentUrl, currentSeasonId and currentTitle (set from the details or by setStreamUrl), the
 * episode list that play matches against, and the player with its track selector. play saves the
 * previous media's position before switching, and onPause saves again, so PlayerHistoryStore or
 * TvserieHistoryStore keeps where viewing stopped.
 */
package com.fentatix.animeon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fentatix.animeon.adapters.CastCrewAdapter;
import com.fentatix.animeon.adapters.CommentAdapter;
import com.fentatix.animeon.adapters.DownloadAdapter;
import com.fentatix.animeon.adapters.MovieCardAdapter;
import com.fentatix.animeon.adapters.ProgramAdapter;
import com.fentatix.animeon.adapters.SeasonAdapter;
import com.fentatix.animeon.adapters.ServerAdapter2;
import com.fentatix.animeon.adapters.SmartTvLinkAdapter;
import com.fentatix.animeon.content.Episode;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.content.Metadata;
import com.fentatix.animeon.content.Program;
import com.fentatix.animeon.content.Session;
import com.fentatix.animeon.fragments.TrackSelectionDialogFragment;
import com.fentatix.animeon.models.CastItem;
import com.fentatix.animeon.room.ContentHistoryStore;
import com.fentatix.animeon.room.PlayerHistoryDB;
import com.fentatix.animeon.room.PlayerHistoryStore;
import com.fentatix.animeon.room.TvserieHistoryStore;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppState;
import com.fentatix.animeon.utils.VolleyManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The title page under its MoviePage2 names; MoviePage extends it with the MoviePage names. The
 * manifest starts MoviePage for both names (".MoviePage2" is an activity-alias of ".MoviePage"), so
 * the running page passes both casts. Extras: "vType" (movie, tvseries, tv), "id", "thumbUrl",
 * "posterUrl". The play methods are also called on a fresh, unattached instance with the running
 * page as the context, so they act on that context.
 */
public class MoviePage2 extends AppCompatActivity {

    /**
     * Handed to MovieCardAdapter for the related-titles section.
     */
    public static final String TAG = "MoviePage";
    /**
     * Static, set in onCreate to the most recently created page and not cleared in onDestroy.
     */
    public static Activity currentActivity;
    public static FirebaseAnalytics analytics;

    private String vType;
    private String id;
    private String currentUrl;
    /**
     * Only setStreamUrl sets it; play compares it with each episode's season name to find the
     * playing episode.
     */
    private String currentSeasonId;
    private String currentTitle;
    private String currentType;
    /**
     * The episode play found for the current media, or null for a movie, live TV or an unmatched
     * URL; savePosition uses it to key episode history.
     */
    private Episode playingEpisode;
    /**
     * Read once in onCreate and null when no session existed then; isCastMode and castMedia both
     * rely on this value.
     */
    private CastSession castSession;
    /**
     * Null until the first play, which builds it together with trackSelector; onDestroy releases
     * it.
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private PlayerView playerView;
    private ImageView posterView;
    private ProgressBar progressBar;
    private Button playButton;
    private Button audioTrackButton;
    // Every episode of the title, to find the one that plays.
    private final List<Episode> episodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_page);
        currentActivity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();

        vType = getIntent().getStringExtra("vType");
        id = getIntent().getStringExtra("id");
        playerView = findViewById(R.id.title_page_player);
        posterView = findViewById(R.id.title_page_poster);
        progressBar = findViewById(R.id.title_page_progress);
        playButton = findViewById(R.id.title_page_play);
        audioTrackButton = findViewById(R.id.title_page_audio_track);
        // The poster extra wins; the thumbnail is tried only when the poster is missing or empty.
        if (!loadImage(getIntent().getStringExtra("posterUrl"))) {
            loadImage(getIntent().getStringExtra("thumbUrl"));
        }
        playButton.setOnClickListener(v -> playTitle());
        audioTrackButton.setOnClickListener(v -> {
            // trackSelector and player exist only after play, which is also what makes this button
            // visible; mapped track info is null until the media's tracks are known, and then the
            // tap does nothing. Playback pauses while the dialog is open and resumes when it is
            // dismissed.
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                player.pause();
                TrackSelectionDialogFragment.newInstance(trackSelector, dialog -> player.play())
                        .show(getSupportFragmentManager(), null);
            }
        });

        // For example, vType "tv" and id "12" append "&&type=tv&&id=12" to the details URL.
        String url = new ApiUrls().getSingleDetailsUrl() + "&&type=" + vType + "&&id=" + id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            progressBar.setVisibility(View.GONE);
            showDetails(response);
        }, error -> {
            // On failure the page keeps only the extras' image and no details.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.title_page_load_error, Toast.LENGTH_SHORT).show();
        });
        new VolleyManager(this).addToRequestQueue(request);
    }

    /**
     * Loads the image when there is one (Picasso rejects an empty path); the server's poster
     * replaces the extras' image once the details arrive.
     */
    private boolean loadImage(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Picasso.get().load(url).into(posterView);
        return true;
    }

    private void showDetails(JSONObject details) {
        // optString gives "" for a missing key, so a title without "stream_url" hides the play
        // button below instead of leaving currentUrl null.
        currentTitle = details.optString("title");
        currentUrl = details.optString("stream_url");
        currentType = details.optString("stream_type");
        ((TextView) findViewById(R.id.title_page_name)).setText(currentTitle);
        ((TextView) findViewById(R.id.title_page_info)).setText(details.optString("release") + "  "
                + details.optString("runtime") + "  " + details.optString("video_quality"));
        ((TextView) findViewById(R.id.title_page_description)).setText(details.optString("description"));
        loadImage(details.optString("poster_url"));
        playButton.setVisibility(currentUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // Every successful load records the title in the content history, together with
        // AppConfig.category.
        new ContentHistoryStore(this).save(id, currentTitle, details.optString("description"), vType,
                details.optString("poster_url"), details.optString("release"), AppConfig.category,
                details.optString("video_quality"));

        List<Genre> genres = new ArrayList<>();
        List<Genre> countries = new ArrayList<>();
        List<Genre> related = new ArrayList<>();
        List<Genre> downloads = new ArrayList<>();
        List<Genre> smartTvLinks = new ArrayList<>();
        List<Genre> seasons = new ArrayList<>();
        List<Metadata> comments = new ArrayList<>();
        List<Program> programs = new ArrayList<>();
        // Each section is read with items(), so a missing array simply leaves its list empty and
        // the section hidden.
        for (JSONObject o : items(details, "genre")) {
            genres.add(genre(o.optString("genre_id"), o.optString("name")));
        }
        for (JSONObject o : items(details, "country")) {
            countries.add(genre(o.optString("country_id"), o.optString("name")));
        }
        for (JSONObject o : items(details, "related")) {
            Genre g = genre(o.optString("videos_id"), o.optString("title"));
            g.setSlug(o.optString("thumbnail_url"));
            g.setDescription(o.optString("type"));
            related.add(g);
        }
        for (JSONObject o : items(details, "download_links")) {
            Genre g = genre(o.optString("download_link_id"), o.optString("label"));
            g.setType(o.optString("resolution"));
            g.setReleaseDate(o.optString("file_size"));
            g.setImageUrl(o.optString("download_url"));
            downloads.add(g);
        }
        for (JSONObject o : items(details, "smart_tv_links")) {
            // Smart TV links have no id; the label and the link's url are all the adapter gets.
            Genre g = genre("", o.optString("label"));
            g.setImageUrl(o.optString("url"));
            smartTvLinks.add(g);
        }
        for (JSONObject s : items(details, "seasons")) {
            // A season's id is empty; its name is what episodes carry as their episode number and
            // what play compares with currentSeasonId.
            Genre season = genre("", s.optString("seasons_name"));
            List<Episode> seasonEpisodes = new ArrayList<>();
            for (JSONObject o : items(s, "episodes")) {
                // The episode's getters are named apart from what they hold (see
                // TvserieEpisodeAdapter): episode number = season name, season = media URL,
                // synopsis = file type, thumbnail = episode id, subtitle URL = title id, release
                // date = image URL, stream URL = "1" for the episode whose image the season shows.
                Episode e = new Episode();
                e.setTitle(o.optString("episodes_name"));
                e.setEpisodeNumber(season.getName());
                e.setSeason(o.optString("file_url"));
                e.setSynopsis(o.optString("file_type"));
                e.setThumbnail(o.optString("episodes_id"));
                // savePosition hands this title id to TvserieHistoryStore along with the season
                // name.
                e.setSubtitleUrl(id);
                e.setReleaseDate(o.optString("image_url"));
                e.setStreamUrl(o.optString("season_poster", "0"));
                seasonEpisodes.add(e);
            }
            // All seasons' episodes go into one list, so play can match an episode across seasons
            // by URL and season name.
            episodes.addAll(seasonEpisodes);
            season.setEpisodes(seasonEpisodes);
            seasons.add(season);
        }
        for (JSONObject o : items(details, "comments")) {
            // Comment fields as CommentAdapter reads them: file name = author name, thumbnail =
            // author id, title = text, MIME type = avatar URL, description = comment id.
            Metadata m = new Metadata();
            m.setDescription(o.optString("comments_id"));
            m.setThumbnail(o.optString("user_id"));
            m.setFileName(o.optString("user_name"));
            m.setMimeType(o.optString("user_img_url"));
            m.setTitle(o.optString("comments"));
            comments.add(m);
        }
        // The programme guide shows only for live TV and when the config enables it.
        if ("tv".equals(vType) && AppState.programGuideEnabled) {
            for (JSONObject o : items(details, "program_guide")) {
                Program p = new Program();
                p.setType(o.optString("title"));
                p.setTime(o.optString("time"));
                programs.add(p);
            }
        }
        // optString returns the JSON text of the cast array, which Gson maps onto CastItem; a
        // missing "cast" parses "[]" into an empty list.
        List<CastItem> cast = Arrays.asList(new Gson().fromJson(details.optString("cast", "[]"), CastItem[].class));

        // Genres and countries show only when AppState enables them; every other section always
        // gets an adapter and hides when empty.
        if (AppState.showGenres) {
            showSection(R.id.title_page_genres, R.string.title_page_genres, genres, new ServerAdapter2(this, genres, "genre"), true);
        }
        if (AppState.showCountries) {
            showSection(R.id.title_page_countries, R.string.title_page_countries, countries, new ServerAdapter2(this, countries, "country"), true);
        }
        showSection(R.id.title_page_programs, R.string.title_page_programs, programs, new ProgramAdapter(programs, this), false);
        showSection(R.id.title_page_seasons, R.string.title_page_seasons, seasons, new SeasonAdapter(this, seasons, true), false);
        showSection(R.id.title_page_downloads, R.string.title_page_downloads, downloads, new DownloadAdapter(this, downloads), false);
        showSection(R.id.title_page_smart_tv, R.string.title_page_smart_tv, smartTvLinks, new SmartTvLinkAdapter(this, smartTvLinks), false);
        showSection(R.id.title_page_cast, R.string.title_page_cast, cast, new CastCrewAdapter(this, cast), true);
        showSection(R.id.title_page_related, R.string.title_page_related, related, new MovieCardAdapter(this, related, TAG), true);
        showSection(R.id.title_page_comments, R.string.title_page_comments, comments, new CommentAdapter(this, comments), false);
    }

    /**
     * Returns the objects of the array under key, in order; a key that is missing or not an array
     * gives an empty list.
     */
    private static List<JSONObject> items(JSONObject parent, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = parent.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static Genre genre(String id, String name) {
        Genre g = new Genre();
        g.setGenreId(id);
        g.setName(name);
        return g;
    }

    private void showSection(int sectionId, int labelId, List<?> items, RecyclerView.Adapter<?> adapter, boolean horizontal) {
        View section = findViewById(sectionId);
        // Empty sections are hidden, but their label and adapter are still set.
        section.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) section.findViewById(R.id.title_page_section_label)).setText(labelId);
        RecyclerView list = section.findViewById(R.id.title_page_section_list);
        list.setLayoutManager(new LinearLayoutManager(this, horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
    }

    /**
     * The play button: a movie with a stored position of 1 ms or more offers resume or start over;
     * anything else plays from the start.
     */
    private void playTitle() {
        // With a connected cast session the title is offered to the device instead, without any
        // resume check.
        if (isCastMode()) {
            castMedia(this, playButton, buildMediaInfo());
            return;
        }
        Session stored = null;
        if ("movie".equals(vType)) {
            // A short-lived database on the main thread, closed right after the one read; only
            // movies are looked up, so series and live TV start at 0.
            PlayerHistoryDB db = Room.databaseBuilder(this, PlayerHistoryDB.class, "Player_DB").allowMainThreadQueries().build();
            stored = db.getPlayerHistoryDao().getById(id);
            db.close();
        }
        // A stored position of 0 counts as nothing to resume, so the dialog is skipped; a stored
        // 90000 would offer resuming at 90 s.
        if (stored == null || stored.getMediaPosition() < 1) {
            playByType(currentUrl, currentType, this);
            return;
        }
        final long position = stored.getMediaPosition();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_log_resume);
        ((TextView) dialog.findViewById(R.id.movie_name_dialog)).setText(currentTitle);
        dialog.findViewById(R.id.resume).setOnClickListener(v -> {
            dialog.dismiss();
            playByTypeAt(currentUrl, currentType, this, position);
        });
        dialog.findViewById(R.id.start_over).setOnClickListener(v -> {
            dialog.dismiss();
            playByType(currentUrl, currentType, this);
        });
        dialog.show();
    }

    /**
     * Changes only the URL, season name and title; currentType and the player stay as they are
     * until the next play.
     */
    public void setStreamUrl(String url, String seasonId, String title) {
        currentUrl = url;
        currentSeasonId = seasonId;
        currentTitle = title;
    }

    public boolean isCastMode() {
        return castSession != null && castSession.isConnected();
    }

    public void playByType(String url, String type, Context context) {
        playByTypeAt(url, type, context, 0);
    }

    /**
     * The work runs on the context, not on this instance: the context must be a MoviePage2 or the
     * cast throws ClassCastException, and a fresh unattached MoviePage2 works as long as the
     * running page is passed.
     */
    public void playByTypeAt(String url, String type, Context context, long position) {
        ((MoviePage2) context).play(url, type, position);
    }

    private void play(String url, String type, long position) {
        // Saving before anything changes stores the position of the media that was playing, under
        // its own episode, before playingEpisode is replaced.
        savePosition();
        if (player == null) {
            trackSelector = new DefaultTrackSelector(this);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            playerView.setPlayer(player);
        }
        currentType = type;
        // Reset first so a URL with no episode leaves it null; when several match, the last one
        // wins. An episode matches only when its media URL equals url and its season name equals
        // currentSeasonId.
        playingEpisode = null;
        for (Episode e : episodes) {
            if (e.getSeason().equals(url) && e.getEpisodeNumber().equals(currentSeasonId)) {
                playingEpisode = e;
            }
        }
        posterView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        audioTrackButton.setVisibility(View.VISIBLE);
        // The position is in milliseconds; 0 starts from the beginning.
        player.setMediaItem(MediaItem.fromUri(url), position);
        player.prepare();
        player.play();
    }

    /**
     * Keeps where the playing media stopped: a movie's under its id, an episode's under the key
     * TvserieEpisodeAdapter reads (episode id + "movie" or "animation"). Live TV keeps nothing.
     */
    private void savePosition() {
        if (player == null) {
            return;
        }
        // getCurrentPosition is in milliseconds, the same unit play receives.
        long position = player.getCurrentPosition();
        if ("movie".equals(vType)) {
            new PlayerHistoryStore(this).updatePosition(id, position);
        } else if (playingEpisode != null) {
            // The key is the episode id plus the suffix: episode "55" under category "movie" gives
            // "55movie", under any other category "55animation".
            String suffix = AppConfig.category.equals("movie") ? "movie" : "animation";
            new TvserieHistoryStore(this).save(playingEpisode.getThumbnail() + suffix, position,
                    playingEpisode.getSubtitleUrl(), playingEpisode.getEpisodeNumber());
        }
    }

    /**
     * Offers the media to the cast session: play it now or add it to the device's queue.
     */
    public void castMedia(Context context, View anchor, MediaInfo mediaInfo) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenu().add(0, 0, 0, R.string.title_page_cast_play_now);
        popup.getMenu().add(0, 1, 1, R.string.title_page_cast_add_to_queue);
        popup.setOnMenuItemClickListener(item -> {
            // Item 0 replaces what the device plays; item 1 appends to its queue without
            // interrupting it.
            if (item.getItemId() == 0) {
                castSession.getRemoteMediaClient().load(mediaInfo);
            } else {
                castSession.getRemoteMediaClient().queueAppendItem(new MediaQueueItem.Builder(mediaInfo).build(), null);
            }
            return true;
        });
        popup.show();
    }

    public MediaInfo buildMediaInfo() {
        // The content id is currentUrl; live TV is sent as a live stream, everything else as
        // buffered.
        return new MediaInfo.Builder(currentUrl)
                .setStreamType("tv".equals(vType) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .build();
    }

    @Override
    protected void onPause() {
        // The position is saved before pausing, so leaving the page keeps where viewing stopped.
        savePosition();
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player; no save is needed here, as onPause runs before the activity
        // is destroyed.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
