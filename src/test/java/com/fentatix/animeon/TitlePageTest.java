/*
 * Tests the title page for movies, series and live channels. It covers the details and their
 * lists, playback with kept positions, seasons and episodes, premium gating, downloads, smart-TV
 * links, comments and history. Helpers open a page as a user would: they launch a genre list, tap
 * the title's card, then build the resolved activity. The ActivityController is kept in a field so
 * a test can pause it and make the page store its position. row scrolls a list position by
 * position until the text appears. rebind re-binds a row the way recycling does. Kept positions
 * are read back from the Room databases the page writes.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fentatix.animeon.content.Cache;
import com.fentatix.animeon.content.Session;
import com.fentatix.animeon.fragments.TrackSelectionDialogFragment;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SignupService;
import com.fentatix.animeon.room.PlayerHistoryDB;
import com.fentatix.animeon.room.TvserieHistoryDB;
import com.fentatix.animeon.utils.AppState;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TitlePageTest extends AppTest {
    /**
     * PLAYING is the status text an episode row shows while its episode is the one playing.
     */
    static final String EMAIL = "tara@example.com", PASS = "secret9", PLAYING = "در حال پخش";
    /**
     * Set by page(), so it always refers to the last page built; tests pause it to make that page
     * store its playback position.
     */
    private ActivityController<MoviePage2> controller;

    /**
     * AppConfig and AppState hold static settings that other tests change (the search category
     * toggle, the guide loop here), so they are reset before each test.
     */
    @Before
    public void defaults() {
        AppConfig.themeId = "";
        AppConfig.category = "movie";
        AppState.programGuideEnabled = false;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Config values under the keys the splash stores them. */
    static void config(String... keyValues) {
        // Takes pairs: keys at even indices, each value after its key. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key. commit writes before the next click
        // reads the value.
        android.content.SharedPreferences.Editor e = app().getSharedPreferences("appConfig", 0).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            e.putString(keyValues[i], keyValues[i + 1]);
        }
        e.commit();
    }

    /** The app's start: the splash stores the stand-in's config and opens its next screen. */
    static void startApp() {
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        nextStarted();
    }

    /**
     * Registers the package with the shadow package manager, so the app's checks for an installed
     * app find it.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The row of a list whose name view shows the text. */
    static View row(RecyclerView rv, String text) {
        return row(rv, R.id.name, text);
    }

    static View row(RecyclerView rv, int nameId, String text) {
        // The array lets the lambda hand back the view it found.
        View[] found = new View[1];
        waitUntil("a row " + text, () -> {
            // Each step scrolls to one position and idles the looper so that row's holder is
            // bound, because findViewHolderForAdapterPosition gives null for rows not laid out.
            // The loop stops at the first match, and waitUntil repeats the whole scan until the
            // adapter and the row exist.
            for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount() && found[0] == null; p++) {
                rv.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
                TextView name = h == null ? null : h.itemView.findViewById(nameId);
                // contains rather than equals, so a label with a prefix, such as an episode name,
                // still matches its bare text.
                found[0] = name != null && name.getText().toString().contains(text) ? h.itemView : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A tap: a ripple layout hands its click listener to its child. */
    static void tap(View v) {
        (v instanceof MaterialRippleLayout ? ((MaterialRippleLayout) v).getChildView() : v).performClick();
    }

    /** Binds a row's holder to another position, as the list does when it recycles the row on a scroll. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView rv, View row, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).onBindViewHolder(rv.getChildViewHolder(row), position);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so views inside the page's included sections are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    static RecyclerView list(Activity a, int sectionId) {
        // Every section of the page holds a list with the same id, so the section's own id picks
        // out its list.
        return a.findViewById(sectionId).findViewById(R.id.title_page_section_list);
    }

    /** Builds the page an intent names (MoviePage2 is an alias of MoviePage) and waits for its details. */
    @SuppressWarnings("unchecked")
    MoviePage2 page(Intent intent) throws Exception {
        // The controller needs the real class, not the alias, so the manifest's targetActivity, or
        // else name, is loaded by name.
        ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Class<MoviePage2> cls = (Class<MoviePage2>) Class.forName(info.targetActivity != null ? info.targetActivity : info.name);
        controller = Robolectric.buildActivity(cls, intent).setup();
        // The page counts as loaded once the title view has text.
        waitUntil("the details", () -> text(controller.get(), R.id.title_page_name).length() > 0);
        return controller.get();
    }

    /** Taps the title's card in its genre's list, as a genre chip opens it, and opens the page. */
    MoviePage2 open(String genreId, String title) throws Exception {
        // The genre list takes id, title and type=genre as extras; tapping the card's lyt_parent
        // starts the page intent, which page resolves.
        Ite_mMovieActivity genre = launch(new Intent(app(), Ite_mMovieActivity.class)
                .putExtra("id", genreId).putExtra("title", "genre").putExtra("type", "genre"));
        tap(row(genre.findViewById(R.id.scr_list), title).findViewById(R.id.lyt_parent));
        return page(nextStarted());
    }

    static Player player(Activity page) {
        // Gives null when the page has not made a player, as for the locked series below.
        return ((PlayerView) page.findViewById(R.id.title_page_player)).getPlayer();
    }

    static String playing(Activity page) {
        // The media item's URI path, for example /media/main/movie-12.mp4.
        return player(page).getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    /** Waits until the player has read the stream's tracks (its clock is the looper's). */
    static void loaded(Activity page) {
        // Each poll moves the looper on by 10 ms so the player's loading advances; polling ends
        // once track groups are known.
        waitUntil("the stream's tracks", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return player(page).getCurrentTrackGroups().length > 0;
        });
    }

    /** The user pauses the player and drags it to 1.5 s. */
    static void seek(Activity page) {
        // Paused before the seek, so the position stays at exactly 1500 ms for the checks on the
        // stored value.
        player(page).pause();
        player(page).seekTo(1500);
    }

    static long moviePosition(String id) {
        // Opens the database the page writes, by its file name, reads one row and closes it.
        // Long.MIN_VALUE means no row, which cannot be confused with any stored position.
        PlayerHistoryDB db = Room.databaseBuilder(app(), PlayerHistoryDB.class, "Player_DB").allowMainThreadQueries().build();
        Session s = db.getPlayerHistoryDao().getById(id);
        db.close();
        return s == null ? Long.MIN_VALUE : s.getMediaPosition();
    }

    static long episodeMarker(String key) {
        // The same for episodes. The key is the page's own key, such as 40102movie in the tests
        // below; -1 marks an episode played without a kept position.
        TvserieHistoryDB db = Room.databaseBuilder(app(), TvserieHistoryDB.class, "Player_tvserie_DB").allowMainThreadQueries().build();
        Cache c = db.getTvserieHistoryDao().getById(key);
        db.close();
        return c == null ? Long.MIN_VALUE : c.getTimestamp();
    }

    /** Logs in on the login screen the app opened; the account is made by the app's sign-up call. */
    static void login(Intent loginScreen, boolean paid) throws Exception {
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        // The account is created through the app's own backup client and signup service, so it
        // exists on the server before the form is filled.
        ApiClient.getBackupClient().create(SignupService.class).signup(AppConfig.movieApiKey, EMAIL, PASS, "Tara", "").execute();
        if (paid) {
            // paid grants a plan that runs far into the future, so the subscription stays active
            // throughout the test.
            server.grantPlan(server.userId(EMAIL), "Vip 1 month", "2099-12-31");
        }
        LoginActivity login = launch(loginScreen);
        ((EditText) login.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText(PASS);
        login.findViewById(R.id.signin).performClick();
        // The screen started after signing in is discarded; the tests go back to the page they
        // were on.
        nextStarted();
    }

    static View season(Activity page, String name) {
        // A season row holds its episodes in a nested recyclerView. Season 2's list starts GONE,
        // so tests click the season name before looking for its episodes.
        return row(list(page, R.id.title_page_seasons), name);
    }

    static View episode(Activity page, String season, String name) {
        return row(season(page, season).findViewById(R.id.recyclerView), name);
    }

    static Dialog dialog() {
        // The latest dialog shown, or null when none has been, which is how the tests check that
        // no prompt appeared.
        return ShadowDialog.getLatestDialog();
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Asserts that the intent is a chooser and returns the intent it offers.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void detailsShowTheTitleAndItsChipsCastAndRelatedTitlesOpenTheirLists() throws Exception {
        MoviePage2 page = open("1", "The Salt Road");
        assertEquals("The Salt Road", text(page, R.id.title_page_name));
        // The info line joins the year, the length and the quality with two spaces each.
        assertEquals("2023  118 min  HD", text(page, R.id.title_page_info));
        assertEquals("Two drivers cross the desert with a cargo nobody may open.", text(page, R.id.title_page_description));
        // A movie has no seasons and no programme guide.
        assertEquals(View.GONE, page.findViewById(R.id.title_page_seasons).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.title_page_programs).getVisibility());
        row(list(page, R.id.title_page_genres), "Adventure").performClick();
        Intent next = nextStarted();
        assertEquals(Ite_mMovieActivity.class.getName(), next.getComponent().getClassName());
        // A genre chip opens the list with the genre's id, type genre and the genre's name as the
        // title.
        assertEquals("5 genre Adventure", next.getStringExtra("id") + " " + next.getStringExtra("type") + " " + next.getStringExtra("title"));
        row(list(page, R.id.title_page_countries), "Iran").performClick();
        next = nextStarted();
        assertEquals("1 country", next.getStringExtra("id") + " " + next.getStringExtra("type"));
        row(list(page, R.id.title_page_cast), R.id.crew_name_tv, "Dariush Amini").performClick();
        next = nextStarted();
        // A cast member opens a director list; launching it and finding a title there shows that
        // the list loads.
        assertEquals("10 director", next.getStringExtra("id") + " " + next.getStringExtra("type"));
        row(((Activity) launch(next)).findViewById(R.id.scr_list), "Winter Garden");
        // a related title (sharing a genre) opens its own page
        tap(row(list(page, R.id.title_page_related), "Seoul Nights").findViewById(R.id.lyt_parent));
        next = nextStarted();
        assertEquals("tvseries 1", next.getStringExtra("vType") + " " + next.getStringExtra("id"));
        assertEquals("Seoul Nights", text(page(next), R.id.title_page_name));
    }

    @Test
    public void liveTvShowsItsProgrammeGuideOnlyWhereTheConfigEnablesIt() throws Exception {
        // Runs once with the guide on and once with it off. Each run opens the channel through the
        // opened-notification handler, with the payload's additionalData giving id and vType.
        for (boolean enabled : new boolean[]{true, false}) {
            AppState.programGuideEnabled = enabled;
            // a push about the channel opens its page
            OSNotificationOpenResult push = new OSNotificationOpenResult();
            push.notification = new OSNotification();
            push.notification.payload = new OSNotificationPayload();
            push.notification.payload.additionalData = new JSONObject().put("id", "1").put("vType", "tv");
            OneSignal.handleNotificationOpen(push);
            MoviePage2 page = page(nextStarted());
            assertEquals("City News 24", text(page, R.id.title_page_name));
            View guide = page.findViewById(R.id.title_page_programs);
            assertEquals(enabled ? View.VISIBLE : View.GONE, guide.getVisibility());
            if (enabled) {
                // The programme row is found by its name in program_type_tv, and its time view
                // shows 12:00.
                assertEquals("12:00", text(row(list(page, R.id.title_page_programs), R.id.program_type_tv, "Market Watch"), R.id.program_time_tv));
            }
        }
    }

    @Test
    public void aMoviePlaysItsStreamAndOffersItsKeptPositionAgain() throws Exception {
        MoviePage2 page = open("1", "The Salt Road");
        page.findViewById(R.id.title_page_play).performClick();
        // No kept position yet, so play starts at 0 without the resume dialog.
        assertNull(dialog());
        assertEquals("/media/main/movie-12.mp4", playing(page));
        assertEquals(0, player(page).getCurrentPosition());
        loaded(page);
        page.findViewById(R.id.title_page_audio_track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TrackSelectionDialogFragment));
        seek(page);
        // Pausing the controller runs onPause, where the page stores the position; the row for
        // movie id 12 then holds 1500.
        controller.pause();
        waitUntil("the kept position", () -> moviePosition("12") == 1500);

        page = open("1", "The Salt Road");
        page.findViewById(R.id.title_page_play).performClick();
        // With a kept position, play asks first: resume continues at 1500, and start over restarts
        // the same stream at 0.
        dialog().findViewById(R.id.resume).performClick();
        assertEquals(1500, player(page).getCurrentPosition());

        page = open("1", "The Salt Road");
        page.findViewById(R.id.title_page_play).performClick();
        dialog().findViewById(R.id.start_over).performClick();
        assertEquals("/media/main/movie-12.mp4", playing(page));
        assertEquals(0, player(page).getCurrentPosition());
    }

    @Test
    public void seasonsExpandAndCollapseAndTheFirstEpisodePlaysUnderEitherPageName() throws Exception {
        // An empty themeId and "1" both resolve to a MoviePage. On opening, the series plays its
        // first episode and that row shows the playing status.
        for (String theme : new String[]{"", "1"}) {
            AppConfig.themeId = theme;
            MoviePage2 page = open("2", "Harbor Lights");
            assertTrue(page instanceof MoviePage);
            assertEquals("/media/main/series-4-s1-e1.mp4", playing(page));
            assertEquals(PLAYING, text(episode(page, "Season 1", "Episode 1"), R.id.play_status_tv));
            View second = season(page, "Season 2").findViewById(R.id.recyclerView);
            assertEquals(View.GONE, second.getVisibility());
            // Each tap on the season name toggles its episode list between GONE and VISIBLE.
            season(page, "Season 2").findViewById(R.id.name).performClick();
            assertEquals(View.VISIBLE, second.getVisibility());
            season(page, "Season 2").findViewById(R.id.name).performClick();
            assertEquals(View.GONE, second.getVisibility());
            tap(episode(page, "Season 1", "Episode 3"));
            assertEquals("/media/main/series-4-s1-e3.mp4", playing(page));
        }
    }

    @Test
    public void aRecycledSeasonRowShowsItsOwnSeasonExpandedOrCollapsed() throws Exception {
        MoviePage2 page = open("2", "Harbor Lights");
        View row = season(page, "Season 2");
        // Binding Season 2's row to position 0 (Season 1, expanded) shows its list; binding it
        // back to 1 hides the list and shows the plus icon. The bind sets both states each time
        // rather than keeping the last ones.
        rebind(list(page, R.id.title_page_seasons), row, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.recyclerView).getVisibility());
        rebind(list(page, R.id.title_page_seasons), row, 1);
        assertEquals(View.GONE, row.findViewById(R.id.recyclerView).getVisibility());
        Drawable icon = ((TextView) row.findViewById(R.id.name)).getCompoundDrawables()[0];
        assertEquals(R.drawable.plus, shadowOf(icon).getCreatedFromResId());
    }

    @Test
    public void aRecycledEpisodeRowDropsThePlayingHighlight() throws Exception {
        MoviePage2 page = open("2", "Harbor Lights");
        View row = episode(page, "Season 1", "Episode 1");
        assertEquals(PLAYING, text(row, R.id.play_status_tv));
        // Rebinding Episode 1's row to position 1 must show Episode 2's label, hide the playing
        // status and restore the grey_20 text color.
        rebind(season(page, "Season 1").findViewById(R.id.recyclerView), row, 1);
        assertEquals("قسمت : Episode 2", text(row, R.id.name));
        assertEquals(View.GONE, row.findViewById(R.id.play_status_tv).getVisibility());
        assertEquals(page.getColor(R.color.grey_20), ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void anEpisodeOffersItsMarkerAgainWithResumeStartOverAndBack() throws Exception {
        MoviePage2 page = open("2", "Harbor Lights");
        View row = episode(page, "Season 1", "Episode 2");
        // viewtvserie shows only when the episode has a marker.
        assertEquals(View.GONE, row.findViewById(R.id.viewtvserie).getVisibility());
        row.findViewById(R.id.btnshow).performClick();
        assertNull(dialog());
        assertEquals("/media/main/series-4-s1-e2.mp4", playing(page));
        // The first play stores -1; pausing after the seek stores 1500.
        waitUntil("the first play's marker", () -> episodeMarker("40102movie") == -1);
        seek(page);
        controller.pause();
        waitUntil("the episode's marker", () -> episodeMarker("40102movie") == 1500);

        String[] choices = {"resume", "start over", "back"};
        // Resume runs first, while the marker is still 1500. Start over and back both play from 0
        // and reset the marker to -1, so the marker is put back before the next round.
        for (String choice : choices) {
            page = open("2", "Harbor Lights");
            row = episode(page, "Season 1", "Episode 2");
            assertEquals(View.VISIBLE, row.findViewById(R.id.viewtvserie).getVisibility());
            tap(row);
            Dialog d = dialog();
            assertEquals("قسمت : Episode 2", text(d.getWindow().getDecorView(), R.id.movie_name_dialog));
            if (choice.equals("resume")) {
                d.findViewById(R.id.resume).performClick();
            } else if (choice.equals("start over")) {
                d.findViewById(R.id.start_over).performClick();
            } else {
                d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertEquals("/media/main/series-4-s1-e2.mp4", playing(page));
            assertEquals(choice.equals("resume") ? 1500 : 0, player(page).getCurrentPosition());
            if (!choice.equals("resume")) {
                waitUntil("the marker cleared", () -> episodeMarker("40102movie") == -1);
                // put the marker back for the next choice
                seek(page);
                controller.pause();
                waitUntil("the episode's marker", () -> episodeMarker("40102movie") == 1500);
            }
        }
    }

    @Test
    public void aPremiumEpisodeNeedsALoginThenAPlanElseTheUpgradeLeadsToThePlans() throws Exception {
        // PaymentPageText becomes the upgrade dialog's message.
        config("PaymentPageText", "Choose a plan to watch premium titles and download.");
        MoviePage2 page = open("2", "Harbor Lights");
        season(page, "Season 2").findViewById(R.id.name).performClick();
        tap(episode(page, "Season 2", "Episode 1"));
        // Without a login, the premium episode opens LoginActivity.
        login(nextStarted(), false);
        // After a free login, the same tap shows the upgrade dialog; its positive button opens the
        // plans and finishes the page, while season 1 episode 1 keeps playing.
        tap(episode(page, "Season 2", "Episode 1"));
        AlertDialog upgrade = (AlertDialog) dialog();
        assertEquals("Choose a plan to watch premium titles and download.", text(upgrade.getWindow().getDecorView(), android.R.id.message));
        upgrade.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals("/media/main/series-4-s1-e1.mp4", playing(page));
        // This series' first episode is premium, so nothing plays: no player and no playing
        // status.
        MoviePage2 locked = open("4", "Circuit Breakers");
        assertNotEquals(View.VISIBLE, episode(locked, "Season 1", "Episode 1").findViewById(R.id.play_status_tv).getVisibility());
        assertNull(player(locked));
    }

    @Test
    public void aSubscriberPlaysAPremiumEpisode() throws Exception {
        MoviePage2 page = open("2", "Harbor Lights");
        season(page, "Season 2").findViewById(R.id.name).performClick();
        tap(episode(page, "Season 2", "Episode 2"));
        // With a plan, the same tap after login plays the premium episode.
        login(nextStarted(), true);
        tap(episode(page, "Season 2", "Episode 2"));
        assertEquals("/media/main/series-4-s2-e2.mp4", playing(page));
    }

    @Test
    public void aFreeDownloadGoesToTheDownloaderTheChooserOrTheInstallOffer() throws Exception {
        // startApp lets the splash store the config first; DownloadMoviePaid 0 then makes movie
        // downloads free.
        startApp();
        config("DownloadMoviePaid", "0");
        MoviePage2 page = open("1", "The Salt Road");
        View link = row(list(page, R.id.title_page_downloads), "1080p");
        // The size is shown in whole MB.
        assertEquals("1434MB", text(link, R.id.size_tv));
        // no downloader installed: the offer to install one, or the chooser
        link.performClick();
        AlertDialog offer = (AlertDialog) dialog();
        offer.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Intent view = chosen(nextStarted());
        assertEquals("http://backend.example/media/main/movie-12-1080.mp4", view.getDataString());
        // The file name is the URL's base name with AnimeON before the extension:
        // movie-12-1080.mp4 becomes movie-12-1080AnimeON.mp4.
        assertEquals("movie-12-1080AnimeON.mp4", view.getStringExtra("filename"));
        link.performClick();
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page for the downloader.
        assertEquals("https://play.google.com/store/apps/details?id=com.dv.adm", nextStarted().getDataString());
        install("com.dv.adm");
        link.performClick();
        // Once the downloader is installed, the intent is aimed at its package directly.
        assertEquals("com.dv.adm", nextStarted().getPackage());
        // MxEnabled set to mj switches to another downloader; until that package is installed the
        // chooser comes back, even though the first one is there.
        config("MxEnabled", "mj");
        link.performClick();
        assertEquals("http://backend.example/media/main/movie-12-1080.mp4", chosen(nextStarted()).getDataString());
        install("com.real1.mjdownloader");
        link.performClick();
        assertEquals("com.real1.mjdownloader", nextStarted().getPackage());
    }

    @Test
    public void aPaidDownloadNeedsTheFlagOrALoginAndAPlan() throws Exception {
        install("com.dv.adm");
        MoviePage2 page = open("1", "The Salt Road");
        View link = row(list(page, R.id.title_page_downloads), "480p");
        // DownloadLaunchCountEnabled 1 with AdsPauseLaunchCount 3 lets this paid link download
        // with no login.
        config("DownloadLaunchCountEnabled", "1", "AdsPauseLaunchCount", "3");
        link.performClick();
        assertEquals("http://backend.example/media/main/movie-12-480.mp4", nextStarted().getDataString());
        // With the flag at 0, the link needs a login, and after a free login it leads to the
        // plans.
        config("DownloadLaunchCountEnabled", "0");
        link.performClick();
        login(nextStarted(), false);
        link.performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a traffic sniffer found at the start stops every download
        app().getSharedPreferences("appConfig", 0).edit().putBoolean("hr", true).commit();
        link.performClick();
        // Nothing is started.
        assertNull(shadowOf((android.app.Application) app()).getNextStartedActivity());
    }

    @Test
    public void aRecycledDownloadRowShowsItsOwnSize() throws Exception {
        // The Salt Road's 480p link is too small to show a size
        server.editCatalog(c -> c.getAsJsonArray("videos").get(0).getAsJsonObject().getAsJsonArray("download_links")
                .get(0).getAsJsonObject().addProperty("file_size", "2 MB"));
        MoviePage2 page = open("1", "The Salt Road");
        View row = row(list(page, R.id.title_page_downloads), "480p");
        // At 2 MB the size view is GONE; binding the row to position 1 must set the 1080p size and
        // make the view VISIBLE again.
        assertEquals(View.GONE, row.findViewById(R.id.size_tv).getVisibility());
        rebind(list(page, R.id.title_page_downloads), row, 1);
        assertEquals("1434MB", text(row, R.id.size_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.size_tv).getVisibility());
    }

    @Test
    public void anEmptyFileNameFilterLeavesTheDownloadNameWhole() throws Exception {
        install("com.dv.adm");
        // With this VideoLinkSites value the file name stays the same as in the free download
        // test.
        config("DownloadMoviePaid", "0", "VideoLinkSites", "filmsite.example##OtherSite");
        MoviePage2 page = open("1", "The Salt Road");
        row(list(page, R.id.title_page_downloads), "1080p").performClick();
        assertEquals("movie-12-1080AnimeON.mp4", nextStarted().getStringExtra("filename"));
    }

    @Test
    public void anEpisodeDownloadAndSmartTvButtonFollowTheSeriesSettings() throws Exception {
        startApp();
        install("com.dv.adm");
        MoviePage2 page = open("2", "Harbor Lights");
        View row = episode(page, "Season 1", "Episode 2");
        row.findViewById(R.id.btndownload).performClick();
        // Episodes follow DownloadTvseriesPaid: while it is paid, the download asks for a login;
        // at 0 the episode goes straight to the installed downloader.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        config("DownloadTvseriesPaid", "0");
        row.findViewById(R.id.btndownload).performClick();
        Intent download = nextStarted();
        assertEquals("com.dv.adm", download.getPackage());
        assertEquals("http://backend.example/media/main/series-4-s1-e2.mp4", download.getDataString());
        assertEquals("series-4-s1-e2AnimeON.mp4", download.getStringExtra("filename"));
        // smart TV: nothing while disabled; free: the smart-TV app, else the config's page in the browser
        row.findViewById(R.id.btnsmarttv).performClick();
        assertNull(shadowOf((android.app.Application) app()).getNextStartedActivity());
        // Once Bebin2tvEnabled is on, the configured link opens in the browser with its #x
        // fragment removed until the smart-TV app is installed.
        config("Bebin2tvEnabled", "1", "Bebin2tvCount", "1", "Bebin2tvLink", "http://backend.example/animebaz/support/#x");
        row.findViewById(R.id.btnsmarttv).performClick();
        assertEquals("http://backend.example/animebaz/support/", nextStarted().getDataString());
        install("com.real1.bebin2tv");
        row.findViewById(R.id.btnsmarttv).performClick();
        Intent tv = nextStarted();
        assertEquals("com.real1.bebin2tv", tv.getPackage());
        // With the app installed, the episode's stream URL is sent to it with a ?bebin2tv query
        // added.
        assertEquals("http://backend.example/media/main/series-4-s1-e2.mp4?bebin2tv", tv.getDataString());
    }

    @Test
    public void aSmartTvLinkNeedsALoginAndAPlanUnlessFree() throws Exception {
        install("com.real1.bebin2tv");
        MoviePage2 page = open("1", "The Salt Road");
        View link = row(list(page, R.id.title_page_smart_tv), "HD");
        // A smart-TV link asks for a login, then for a plan.
        link.performClick();
        login(nextStarted(), false);
        link.performClick();
        assertEquals(Pur_chasePlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Bebin2tvCount 1 makes the link free, so the same click opens the smart-TV app with the
        // stream URL.
        config("Bebin2tvCount", "1");
        link.performClick();
        Intent tv = nextStarted();
        assertEquals("com.real1.bebin2tv", tv.getPackage());
        assertEquals("http://backend.example/media/main/movie-12.mp4?bebin2tv", tv.getDataString());
    }

    @Test
    public void commentsOpenTheAuthorsFavouritesAndTheReplies() throws Exception {
        MoviePage2 page = open("1", "The Salt Road");
        View comment = row(list(page, R.id.title_page_comments), "Neda");
        assertEquals("The desert scenes are beautiful.", text(comment, R.id.comments));
        // Tapping the commenter's name opens their favourites list, with id m1 and type fav.
        comment.findViewById(R.id.name).performClick();
        Intent favourites = nextStarted();
        assertEquals("m1 fav", favourites.getStringExtra("id") + " " + favourites.getStringExtra("type"));
        Ite_mMovieActivity list = launch(favourites);
        row(list.findViewById(R.id.scr_list), "Harbor Lights");
        // The reply link opens Rep_lyActivity, which lists the replies to the comment.
        comment.findViewById(R.id.tv_replay).performClick();
        Rep_lyActivity replies = launch(nextStarted());
        assertEquals("Agreed, the night drive too.", text(row(replies.findViewById(R.id.scr_list), "Arash"), R.id.comments));
    }

    @Test
    public void anOpenedTitleIsListedInTheHistory() throws Exception {
        open("2", "Harbor Lights");
        // Opening the page is enough for the title to appear in the history list.
        Con_tentHistory history = launch(new Intent(app(), Con_tentHistory.class));
        row(history.findViewById(R.id.content_history_rv), "Harbor Lights");
    }
}
