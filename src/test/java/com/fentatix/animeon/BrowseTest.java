/*
 * Robolectric tests of the browsing screens: the home rows and featured genres, the paged movie
 * and series grids with refresh, offline and failure states, the promotional banners, the genre,
 * country and live-TV lists, the account page, and title cards. Each test opens MainActivity
 * through MainScreenTest's helpers, moves between pages with clickNav, and checks both the texts
 * shown against the server's data and the intents collected with nextStarted. Failures are
 * produced by pointing the "appConfig" API_SERVER_URL preference at a host that cannot be reached,
 * or by removing the active network. Paging is checked against the server's request log.
 */
package com.fentatix.animeon;

import static com.fentatix.animeon.MainScreenTest.clickNav;
import static com.fentatix.animeon.MainScreenTest.loaded;
import static com.fentatix.animeon.MainScreenTest.openMain;
import static com.fentatix.animeon.MainScreenTest.page;
import static com.fentatix.animeon.MainScreenTest.registerFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.fentatix.animeon.adapters.HomeView2Adapter;
import com.fentatix.animeon.adapters.HomeViewAdapter;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.fragments.MovieListFragment;
import com.fentatix.animeon.tvseries.country.AccountFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class BrowseTest extends AppTest {

    /** The texts of the view with that id in each row that the list shows. */
    static List<String> texts(RecyclerView list, int id) {
        // Reads only the rows currently attached to the list, in screen order; rows scrolled off
        // or never laid out are missing, which is why some checks use the adapter's count instead.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static RecyclerView rowList(View home, int rowId) {
        // Every home row uses the same inner list id, so the row's own container is found first.
        return home.findViewById(rowId).findViewById(R.id.scr_row_list);
    }

    static void assertStarted(Class<?> cls, Intent intent) {
        // Compares the explicit component's class name with the expected class name as strings.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsEachSectionAsARowAndMoreOpensItsList() {
        MainActivity main = openMain();
        waitUntil("home", () -> loaded(main));
        View home = page(main).getView();
        assertEquals(Arrays.asList("City News 24", "Goal TV", "Toon Time"), texts(rowList(home, R.id.scr_row_channels), R.id.name));
        assertEquals("The Salt Road", texts(rowList(home, R.id.scr_row_movies), R.id.name).get(0));
        // The adapter holds 4 series even though texts only sees the cards laid out on screen.
        assertEquals(4, rowList(home, R.id.scr_row_series).getAdapter().getItemCount());
        assertEquals("Harbor Lights", texts(rowList(home, R.id.scr_row_series), R.id.name).get(0));
        assertEquals("Action", texts(rowList(home, R.id.scr_row_genres), R.id.genre_name_tv).get(0));
        assertEquals("Iran", texts(rowList(home, R.id.scr_row_countries), R.id.name).get(0));
        // The stars row is the one whose more button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.scr_row_stars).findViewById(R.id.scr_row_more).getVisibility());

        // the featured genres: Action in the plain cards, Comedy ("wide") in the other style
        RecyclerView genreRows = home.findViewById(R.id.scr_genre_rows);
        assertEquals(Arrays.asList("Action", "Comedy"), texts(genreRows, R.id.tv_name));
        assertTrue(((RecyclerView) genreRows.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter() instanceof HomeViewAdapter);
        RecyclerView comedy = genreRows.getChildAt(1).findViewById(R.id.recyclerView);
        assertTrue(comedy.getAdapter() instanceof HomeView2Adapter);
        assertEquals(Arrays.asList("Laugh Track", "Second Serve", "Tea House Stories"), texts(comedy, R.id.name));
        // Tapping the first Comedy card starts the title page with that title's id, "9".
        comedy.getChildAt(0).findViewById(R.id.lyt_parenttop).performClick();
        assertEquals("9", nextStarted().getStringExtra("id"));
        // More on a featured genre opens the genre's full list, identified by the genre id "3" and
        // type "genre".
        genreRows.getChildAt(1).findViewById(R.id.btn_more).performClick();
        Intent more = nextStarted();
        assertStarted(Ite_mMovieActivity.class, more);
        assertEquals("3", more.getStringExtra("id"));
        assertEquals("genre", more.getStringExtra("type"));

        // a star opens their titles; a channel the title page as live TV
        rowList(home, R.id.scr_row_stars).getChildAt(0).findViewById(R.id.item_layout).performClick();
        assertEquals("actor", nextStarted().getStringExtra("type"));
        rowList(home, R.id.scr_row_channels).getChildAt(1).findViewById(R.id.lyt_parent).performClick();
        Intent channel = nextStarted();
        assertEquals("tv", channel.getStringExtra("vType"));
        assertEquals("3", channel.getStringExtra("id"));

        // More on the movies row swaps in the movie grid fragment and sets
        // MainActivity.currentPage to 3, instead of starting an activity.
        home.findViewById(R.id.scr_row_movies).findViewById(R.id.scr_row_more).performClick();
        waitUntil("the movie list", () -> page(main) instanceof MovieListFragment);
        assertEquals(3, MainActivity.currentPage);
    }

    /** The featured "wide" genre's cards (Comedy), drawn by HomeView2Adapter. */
    static RecyclerView wideRow(MainActivity main) {
        // The second featured row is Comedy, the genre drawn in the wide style.
        waitUntil("home", () -> loaded(main));
        RecyclerView genreRows = page(main).getView().findViewById(R.id.scr_genre_rows);
        return genreRows.getChildAt(1).findViewById(R.id.recyclerView);
    }

    @Test
    public void aWideCardPreviewsOnLongPressAlsoWithoutANumericRating() {
        RecyclerView comedy = wideRow(openMain());
        // Reflection returns the adapter's own list, so changes to its elements show at the next
        // bind or press without notifying the adapter.
        List<Genre> titles = ReflectionHelpers.getField(comedy.getAdapter(), "movies");
        // The preview fills its rating field from the category, so "N/A" exercises the preview
        // with a rating that is not a number.
        titles.get(0).setCategory("N/A");
        ((ViewGroup) comedy.getChildAt(0).findViewById(R.id.lyt_parent)).getChildAt(0).performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("N/A", ((TextView) preview.findViewById(R.id.imdbrating)).getText().toString());
    }

    @Test
    public void aWideCardRecycledForATitleWithoutAPosterDropsTheOldPoster() {
        RecyclerView comedy = wideRow(openMain());
        HomeView2Adapter.HomeView2Holder first = (HomeView2Adapter.HomeView2Holder) comedy.findViewHolderForAdapterPosition(0);
        // Waiting until the first poster has loaded means a missing bitmap after the rebind can
        // only come from the rebind clearing it.
        waitUntil("the first poster", () -> first.poster.getDrawable() instanceof BitmapDrawable);
        List<Genre> titles = ReflectionHelpers.getField(comedy.getAdapter(), "movies");
        // An empty summary is what leaves the second title without a poster in this test.
        titles.get(1).setSummary("");
        ((HomeView2Adapter) comedy.getAdapter()).onBindViewHolder(first, 1);
        assertFalse(first.poster.getDrawable() instanceof BitmapDrawable);
    }

    /** Pulls the page's list down, as the user does to refresh it. */
    static void pull(View page) {
        // Reflection fetches the SwipeRefreshLayout's listener and calls it directly, running the
        // page's refresh without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(page.findViewById(R.id.swipe_layout), "mListener");
        refresh.onRefresh();
    }

    /** The config's API server becomes a host that the hosts file fails at once. */
    static void apiDown(Context context) {
        context.getSharedPreferences("appConfig", 0).edit().putString("API_SERVER_URL", "http://down.example/animebaz/api/").commit();
    }

    @Test
    public void theMovieGridPagesRefreshesAndShowsItsOfflineAndFailedStates() {
        MainActivity main = openMain();
        clickNav(main, "movie");
        View grid = page(main).getView();
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // The first page returns 6 movies; page 2 adds 2, giving 8, and page 3 is requested but
        // adds none.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("The Salt Road", texts(list, R.id.name).get(0));
        assertEquals("IMDB: 7.4", texts(list, R.id.quality_tv).get(0));

        // reaching the end asks for the next page; past the end nothing is added
        list.smoothScrollBy(0, 2000);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 8);
        list.smoothScrollBy(0, 2000);
        // Paging is confirmed through the server's request log, matched by path suffix.
        waitUntil("page 3", () -> server.requests().stream().anyMatch(r -> r.endsWith("movies?page=3")));
        // The hidden progress bar shows that the page 3 reply has been handled, so the count of 8
        // below is final.
        waitUntil("page 3 to settle", () -> grid.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        assertEquals(8, list.getAdapter().getItemCount());

        // pull to refresh starts over from page 1
        pull(grid);
        // The refresh replaces the loaded items with page 1, so the count falls from 8 back to 6.
        waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 6);

        // offline: the refresh shows the no-internet state
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app treats the device as offline before making any
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(grid);
        // Offline, the list is emptied and the no-internet text is shown in place of the grid.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(main.getString(R.string.no_internet), ((TextView) grid.findViewById(R.id.tv_noitem)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyState() {
        MainActivity main = openMain();
        // the config's API server is unreachable
        apiDown(main);
        clickNav(main, "movie");
        View grid = page(main).getView();
        // A failed first page gives the generic no-item text, unlike the offline case above.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(main.getString(R.string.no_item), ((TextView) grid.findViewById(R.id.tv_noitem)).getText().toString());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() {
        MainActivity main = openMain();
        SharedPreferences config = main.getSharedPreferences("appConfig", 0);
        // Saved so the reachable server can be put back after each simulated failure.
        String api = config.getString("API_SERVER_URL", null);
        // Each entry holds the nav key, the page 2 request suffix, and the item count expected
        // once page 2 is in: movies go from 6 to 8, while series stay at 4.
        for (String[] grid : new String[][]{{"movie", "movies?page=2", "8"}, {"film", "tvseries?page=2", "4"}}) {
            clickNav(main, grid[0]);
            View view = page(main).getView();
            RecyclerView list = view.findViewById(R.id.recyclerView);
            // page 2 fails while the API server is down, then is asked for again once it is back
            apiDown(main);
            list.smoothScrollBy(0, 2000);
            // Both the scroll and the failed request must finish before the server is restored, or
            // the retry could overlap the first attempt.
            waitUntil("the failed page", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && view.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
            config.edit().putString("API_SERVER_URL", api).commit();
            // Scrolling again must ask for page 2 a second time, rather than moving on to page 3
            // or giving up.
            list.smoothScrollBy(0, 2000);
            waitUntil(grid[1] + " again", () -> server.requests().stream().anyMatch(r -> r.endsWith(grid[1]))
                    && list.getAdapter().getItemCount() == Integer.parseInt(grid[2]));
        }
    }

    @Test
    public void gridPagesShareOneRequestQueue() {
        MainActivity main = openMain();
        clickNav(main, "movie");
        // Volley thread count after one grid page has created its queue.
        long before = dispatchers();
        for (String nav : new String[]{"film", "country", "movie"}) {
            clickNav(main, nav);
            pull(page(main).getView());
            // Each page is refreshed and reloaded, so any page that made its own request queue
            // would start new dispatcher threads and raise the count.
            waitUntil("the page again", () -> ((RecyclerView) page(main).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        }
        assertTrue(dispatchers() <= before);
    }

    /** Volley's network threads alive now. */
    static long dispatchers() {
        // Scans every live thread in the JVM and counts Volley's NetworkDispatcher threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void aFailedCountryListAfterLeavingThePageIsDropped() {
        MainActivity main = openMain();
        clickNav(main, "country");
        Fragment countries = page(main);
        View coordinator = countries.getView().findViewById(R.id.coordinator_lyt);
        apiDown(main);
        pull(countries.getView());
        // the page is left before the failure comes back
        main.getSupportFragmentManager().beginTransaction().remove(countries).commitNow();
        // The reply handler must run without throwing on the removed fragment; the test then waits
        // for the empty state to appear on the view it held.
        waitUntil("the failure", () -> coordinator.getVisibility() == View.VISIBLE);
    }

    static List<String> banners(View grid) {
        ViewPager slider = grid.findViewById(R.id.c_viewPager);
        List<String> names = new ArrayList<>();
        // An unset adapter gives an empty list.
        for (int i = 0; slider.getAdapter() != null && i < slider.getAdapter().getCount(); i++) {
            names.add(((TextView) banner(slider, i).findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    static View banner(ViewPager slider, int position) {
        // Jumps to the page without animation; waitUntil with an always-true condition just idles
        // the looper so the page gets laid out.
        slider.setCurrentItem(position, false);
        waitUntil("banner " + position, () -> true);
        for (int i = 0; i < slider.getChildCount(); i++) {
            // ViewPager's child order need not match page order, so each child's layout params are
            // read by reflection for the page position they hold.
            if ((int) ReflectionHelpers.getField(slider.getChildAt(i).getLayoutParams(), "position") == position) {
                return slider.getChildAt(i);
            }
        }
        // Null when no attached child holds that page.
        return null;
    }

    @Test
    public void bannersFollowTheAudienceAndPlanAndTheirTapsRoute() {
        MainActivity main = openMain();
        clickNav(main, "movie");
        View grid = page(main).getView();
        waitUntil("banners", () -> ((ViewPager) grid.findViewById(R.id.c_viewPager)).getAdapter() != null);
        // unpaid: the "everyone" and the "not ad-free" banners of the Movies stage, not the subscribers' one
        assertEquals(Arrays.asList("Invite your friends", "Go premium"), banners(grid));
        // The second banner, "Go premium", routes to the subscription screen.
        banner(grid.findViewById(R.id.c_viewPager), 1).performClick();
        assertStarted(Sub_scriptionActivity.class, nextStarted());

        clickNav(main, "film");
        View series = page(main).getView();
        assertEquals(4, ((RecyclerView) series.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Harbor Lights", texts(series.findViewById(R.id.recyclerView), R.id.name).get(0));
        waitUntil("banners", () -> ((ViewPager) series.findViewById(R.id.c_viewPager)).getAdapter() != null);
        // The series grid shows 3 banners, and the third one opens series 4 as a title page.
        assertEquals(3, banners(series).size());
        banner(series.findViewById(R.id.c_viewPager), 2).performClick();
        Intent title = nextStarted();
        assertStarted(MoviePage.class, title);
        assertEquals("tvseries", title.getStringExtra("vType"));
        assertEquals("4", title.getStringExtra("id"));

        // a subscriber is ad-free: this config shows its banners to the others only
        registerFromDrawer(main, "paid@example.com");
        // The grant only takes effect once the app reads the user's plan again, which is why the
        // splash is run anew.
        server.grantPlan(server.userId("paid@example.com"), "Gold", "2099-01-01");
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        // The first activity started after the splash is the device check; the second is
        // MainActivity.
        launch(nextStarted()); // the device check
        MainActivity paid = launch(nextStarted());
        clickNav(paid, "movie");
        waitUntil("the list", () -> ((RecyclerView) page(paid).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 6);
        // With the paid plan, the banner layout is hidden once the list has loaded.
        assertEquals(View.GONE, page(paid).getView().findViewById(R.id.localads_layout).getVisibility());
    }

    @Test
    public void genresAndCountriesOpenTheirTitles() {
        MainActivity main = openMain();
        clickNav(main, "genre");
        RecyclerView genres = page(main).getView().findViewById(R.id.scr_list);
        // 6 genres are listed; the third row, at index 2, is Comedy.
        assertEquals(6, genres.getAdapter().getItemCount());
        genres.getChildAt(2).findViewById(R.id.item_layout).performClick();
        Intent comedy = nextStarted();
        assertEquals("genre", comedy.getStringExtra("type"));
        Ite_mMovieActivity list = launch(comedy);
        assertEquals("Comedy", list.getSupportActionBar().getTitle());
        RecyclerView titles = list.findViewById(R.id.scr_list);
        // Comedy has 3 titles, all on the first page.
        waitUntil("the genre's titles", () -> titles.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Laugh Track", "Second Serve", "Tea House Stories"), texts(titles, R.id.name));
        // scrolling past the end asks for page 2, which adds nothing
        titles.smoothScrollBy(0, 2000);
        waitUntil("page 2", () -> server.requests().stream().anyMatch(r -> r.contains("content_by_genre") && r.endsWith("page=2")));
        waitUntil("page 2 to settle", () -> list.findViewById(R.id.scr_progress).getVisibility() == View.GONE);
        assertEquals(3, titles.getAdapter().getItemCount());

        clickNav(main, "country");
        RecyclerView countries = page(main).getView().findViewById(R.id.recyclerView);
        // Countries keep the server's order; the third row, Japan, has one title.
        assertEquals(Arrays.asList("Iran", "USA", "Japan", "France", "Korea"), texts(countries, R.id.name));
        countries.getChildAt(2).findViewById(R.id.lyt_parent).performClick();
        Ite_mMovieActivity japan = launch(nextStarted());
        RecyclerView japanese = japan.findViewById(R.id.scr_list);
        waitUntil("the country's titles", () -> japanese.getAdapter().getItemCount() == 1);
        assertEquals("Neon Ferry", texts(japanese, R.id.name).get(0));
    }

    @Test
    public void liveTvGroupsChannelsByCategoryAndOpensOneAsLiveTv() {
        MainActivity main = openMain();
        clickNav(main, "news");
        RecyclerView categories = page(main).getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("News", "Sports", "Kids"), texts(categories, R.id.tv_name));
        // The second category row, Sports, holds its own horizontal list of channels.
        RecyclerView sports = categories.getChildAt(1).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Goal TV", "Court Side"), texts(sports, R.id.scr_item_name));
        // The second sports channel has id "4" and opens as live TV.
        sports.getChildAt(1).performClick();
        Intent channel = nextStarted();
        assertStarted(MoviePage.class, channel);
        assertEquals("tv", channel.getStringExtra("vType"));
        assertEquals("4", channel.getStringExtra("id"));
    }

    @Test
    public void theAccountPageShowsTheUserTheirFavouritesAboutAndTerms() {
        MainActivity main = registerFromDrawer(openMain(), "fav@example.com");
        clickNav(main, "fav");
        View account = page(main).getView();
        assertTrue(page(main) instanceof AccountFragment);
        assertEquals("Sara", ((TextView) account.findViewById(R.id.scr_user_name)).getText().toString());
        assertEquals("fav@example.com", ((TextView) account.findViewById(R.id.scr_user_email)).getText().toString());
        // A signed-in user sees no login button.
        assertEquals(View.GONE, account.findViewById(R.id.scr_login_btn).getVisibility());

        account.findViewById(R.id.scr_favorites_btn).performClick();
        Intent favourites = nextStarted();
        assertEquals("fav", favourites.getStringExtra("type"));
        // The favourites list is requested by the user's server id.
        assertEquals(server.userId("fav@example.com"), favourites.getStringExtra("id"));
        Ite_mMovieActivity list = launch(favourites);
        // A newly registered user has no favourites, so the empty text shows.
        waitUntil("the empty list", () -> list.findViewById(R.id.scr_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.scr_no_items), ((TextView) list.findViewById(R.id.scr_empty_text)).getText().toString());

        account.findViewById(R.id.scr_about_btn).performClick();
        assertStarted(Abo_utUs.class, nextStarted());
        account.findViewById(R.id.scr_terms_btn).performClick();
        assertStarted(Ter_msActivity.class, nextStarted());
    }

    @Test
    public void aTitleCardOpensTheTitlePageAndPreviewsOnLongPress() {
        MainActivity main = openMain();
        clickNav(main, "movie");
        RecyclerView list = page(main).getView().findViewById(R.id.recyclerView);
        // the ripple layout hands its clicks to its child
        View card = ((ViewGroup) list.getChildAt(2).findViewById(R.id.lyt_parent)).getChildAt(0);

        // AppConfig.themeId is static, so the original is put back in finally to keep other tests
        // unaffected.
        String theme = AppConfig.themeId;
        try {
            // An empty theme starts the plain MoviePage.
            AppConfig.themeId = "";
            card.performClick();
            Intent plain = nextStarted();
            assertStarted(MoviePage.class, plain);
            assertEquals("movie", plain.getStringExtra("vType"));
            assertEquals("10", plain.getStringExtra("id"));
            // Thumb and poster URLs are built from the title id, 10 here.
            assertTrue(plain.getStringExtra("thumbUrl").endsWith("/img/thumb/10.png"));
            assertTrue(plain.getStringExtra("posterUrl").endsWith("/img/poster/10.png"));

            // theme "1" names MoviePage2, an alias of the same page
            AppConfig.themeId = "1";
            card.performClick();
            Intent themed = nextStarted();
            assertStarted(MoviePage2.class, themed);
            // Building MoviePage with the themed intent shows that MoviePage2.currentActivity is
            // set to the MoviePage instance.
            MoviePage page = Robolectric.buildActivity(MoviePage.class, themed).setup().get();
            assertEquals(page, MoviePage2.currentActivity);
        } finally {
            AppConfig.themeId = theme;
        }

        // The long press comes after finally, so it runs with the original theme restored.
        card.performLongClick();
        android.app.Dialog preview = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("8.1", ((TextView) preview.findViewById(R.id.imdbrating)).getText().toString());
        assertEquals("131 min", ((TextView) preview.findViewById(R.id.runtime)).getText().toString());
        assertEquals("2021", ((TextView) preview.findViewById(R.id.releaseyear)).getText().toString());
        // Share wraps a text intent carrying the title's name in a chooser intent.
        preview.findViewById(R.id.imageshare).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Orbit of Nine", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The preview's show button opens the same title, id "10".
        preview.findViewById(R.id.imageshow).performClick();
        assertEquals("10", nextStarted().getStringExtra("id"));
    }
}
