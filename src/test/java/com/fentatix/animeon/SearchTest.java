/*
 * Exercises the app's search under Robolectric: the live search in the toolbar, the advanced
 * search form, and the results screen it opens. Every test runs against the shared server, whose
 * catalog and config the tests edit before opening a screen. Helpers open the form from the
 * drawer, submit a query and wait until the results screen hides its loading shimmer. Other
 * helpers read row texts and adapter counts, and filter the server's request log for search calls.
 * The tests take each started intent with nextStarted in the order the clicks produced them, so
 * every expected start must be consumed before the next one is checked.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentatix.animeon.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Uses AppTest's server, startMain, clickDrawer, launch, nextStarted and waitUntil, which are
 * called here unqualified and without imports.
 */
public class SearchTest extends AppTest {

    /** The drawer's search item opens the form. */
    private static Sea_rchActivity openForm() {
        // The intent the drawer click started is the one launched as the form, so nothing else may
        // start between the click and this call.
        clickDrawer(startMain(), "search");
        return launch(nextStarted());
    }

    /** Sets one value of the config that the server answers. */
    private static void config(String group, String key, String value) {
        // Changes the JSON catalog at config, then group, then key, so it only matters for screens
        // that fetch the config after the call; tests call it before opening anything.
        server.editCatalog(c -> c.getAsJsonObject("config").getAsJsonObject(group).addProperty(key, value));
    }

    /** Fills the form's query and submits it; the results screen starts and waits for its reply. */
    private static Sea_rchResultActivity search(Sea_rchActivity form, String query) {
        ((EditText) form.findViewById(R.id.scr_query)).setText(query);
        // The click only starts the results screen; the search request is sent once launch builds
        // that screen from the intent.
        form.findViewById(R.id.scr_search_btn).performClick();
        Sea_rchResultActivity results = launch(nextStarted());
        // A GONE shimmer means the reply has been handled, whether rows came back or the empty
        // state showed; the test with no match relies on this.
        waitUntil("the results", () -> results.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
        return results;
    }

    /** Builds the activity that the system would start: an activity-alias starts its target. */
    private static <T extends android.app.Activity> T open(Intent intent) throws PackageManager.NameNotFoundException {
        // The intent may name an activity-alias; its targetActivity is the real class, otherwise
        // name is the class itself.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        // The copied intent keeps every extra and swaps only the component, so the page still gets
        // the same id and vType.
        return launch(new Intent(intent).setComponent(new ComponentName(intent.getComponent().getPackageName(), target)));
    }

    /**
     * Reads only children that are attached (getChildCount), not every adapter item, so rows that
     * are not laid out are missing from the result.
     */
    private static List<String> names(RecyclerView row, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Unlike names, these are adapter item counts, so rows that are not laid out still count;
     * results come in argument order.
     */
    private static List<Integer> counts(RecyclerView... rows) {
        List<Integer> out = new ArrayList<>();
        for (RecyclerView row : rows) {
            out.add(row.getAdapter().getItemCount());
        }
        return out;
    }

    private static List<String> searches() {
        // Each logged entry is a request line that starts with the method and the path, which is
        // why other tests check it with startsWith("GET /...").
        return server.requests().stream().filter(r -> r.contains("/v100/search")).collect(Collectors.toList());
    }

    private static boolean shown(android.app.Activity a, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void liveSearchFromTheToolbarSearchesFromThreeLettersAndOpensTheTitle() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        waitUntil("the live search", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        EditText text = screen.findViewById(R.id.search_text);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);

        // Two letters are below the three-letter threshold: after the looper runs all posted work,
        // no mobile_search request may have been sent.
        text.setText("Ha");
        ShadowLooper.idleMainLooper();
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("mobile_search")));

        // The third letter triggers the live search; exactly one title matches, and clearing the
        // text empties the grid again.
        text.setText("Har");
        waitUntil("the grid", () -> grid.getChildCount() == 1);
        assertEquals(List.of("Harbor Lights"), names(grid, R.id.name));
        text.setText("");
        waitUntil("the grid to clear", () -> grid.getChildCount() == 0);

        text.setText("Har");
        waitUntil("the grid", () -> grid.getChildCount() == 1);
        // the card's ripple layout hands its clicks to its child
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // vType and id travel as string extras; the intent names an alias, which open resolves to
        // MoviePage.
        Intent page = nextStarted();
        assertEquals("tvseries", page.getStringExtra("vType"));
        assertEquals("4", page.getStringExtra("id"));
        assertTrue(open(page) instanceof MoviePage);

        // The fragment's search button hands over to the advanced form and finishes the main
        // screen behind it.
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals(Sea_rchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarOpensTheFormWhenLiveSearchIsOff() {
        // With mobile_search_enabled set to 0, the same menu item skips the fragment and starts
        // the form directly.
        config("app_settings", "mobile_search_enabled", "0");
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(Sea_rchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void advancedSearchSendsTheQueryAndFilters() {
        // Spinner position 1 is sent as type=movie and position 2 of the genres as genre_id=2; the
        // untouched country spinner sends country_id=0.
        Sea_rchActivity form = openForm();
        ((Spinner) form.findViewById(R.id.scr_type)).setSelection(1);
        ((EditText) form.findViewById(R.id.scr_year_from)).setText("2019");
        ((Spinner) form.findViewById(R.id.scr_genre)).setSelection(2);
        Sea_rchResultActivity results = search(form, "e");

        assertEquals(1, searches().size());
        String sent = searches().get(0);
        assertTrue(sent, sent.contains("q=e") && sent.contains("type=movie") && sent.contains("range_from=2019") && sent.contains("genre_id=2") && sent.contains("country_id=0"));
        RecyclerView movies = results.findViewById(R.id.movie_rv);
        // Only movies match this query and these filters, so the other sections and the
        // empty-state layout stay hidden.
        waitUntil("the movie row", () -> movies.getChildCount() == 2);
        assertEquals(List.of("Paper Lanterns", "Winter Garden"), names(movies, R.id.scr_item_name));
        assertFalse(shown(results, R.id.tv_series_layout));
        assertFalse(shown(results, R.id.tv_layout));
        assertFalse(shown(results, R.id.coordinator_lyt));
    }

    @Test
    public void resultRowsOpenTheirPages() throws Exception {
        Sea_rchResultActivity results = search(openForm(), "o");
        RecyclerView movies = results.findViewById(R.id.movie_rv), series = results.findViewById(R.id.tv_series_rv),
                tv = results.findViewById(R.id.tv_rv), actors = results.findViewById(R.id.actor_rv),
                directors = results.findViewById(R.id.director_rv);
        // Waits only on the movie, tv and director rows; the counts below read adapters, which
        // already hold every section's items.
        waitUntil("the rows", () -> movies.getChildCount() > 0 && tv.getChildCount() > 0 && directors.getChildCount() > 0);
        for (int id : new int[]{R.id.movie_layout, R.id.tv_series_layout, R.id.tv_layout, R.id.actor_layout, R.id.director_layout}) {
            assertTrue(shown(results, id));
        }
        // The order follows the counts arguments: 4 movies, 3 series, 4 channels, 5 actors and 3
        // directors.
        assertEquals(List.of(4, 3, 4, 5, 3), counts(movies, series, tv, actors, directors));
        assertEquals(List.of("World Report", "Goal TV"), names(tv, R.id.name).subList(0, 2));
        assertEquals(List.of("Kenji Mori", "Ray Colton"), names(directors, R.id.crew_name_tv).subList(0, 2));

        movies.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals("movie", page.getStringExtra("vType"));
        assertTrue(open(page) instanceof MoviePage);
        series.getChildAt(0).performClick();
        assertEquals("tvseries", nextStarted().getStringExtra("vType"));
        // A tv row takes clicks on its lyt_parent child, not on the row root.
        tv.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        page = nextStarted();
        assertEquals("tv", page.getStringExtra("vType"));
        assertEquals("2", page.getStringExtra("id"));

        // Director and actor rows both start a list screen; only the type extra tells them apart.
        // The actor's list is launched to see it fill with titles.
        directors.getChildAt(0).performClick();
        page = nextStarted();
        assertEquals("director", page.getStringExtra("type"));
        actors.getChildAt(0).performClick();
        page = nextStarted();
        assertEquals("actor", page.getStringExtra("type"));
        Ite_mMovieActivity titles = launch(page);
        RecyclerView list = titles.findViewById(R.id.scr_list);
        waitUntil("the actor's titles", () -> list.getChildCount() > 0);

        // Back from the results starts the form again rather than only finishing.
        results.onBackPressed();
        assertEquals(Sea_rchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchBannerShowsTheAdsMeantForTheUser() {
        Sea_rchResultActivity results = search(openForm(), "o");
        ViewPager pager = results.findViewById(R.id.c_viewPager);
        // The pager gets its adapter only after the ads reply arrives; two of the catalog's ads
        // are meant for this user.
        waitUntil("the banner", () -> pager.getAdapter() != null);
        assertTrue(shown(results, R.id.localads_layout));
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void noResultShowsTheEmptyState() {
        // A query that matches nothing shows coordinator_lyt, the empty state, and hides all five
        // sections.
        Sea_rchResultActivity results = search(openForm(), "zzz");
        assertTrue(shown(results, R.id.coordinator_lyt));
        for (int id : new int[]{R.id.movie_layout, R.id.tv_series_layout, R.id.tv_layout, R.id.actor_layout, R.id.director_layout}) {
            assertFalse(shown(results, id));
        }
    }

    @Test
    public void classicModeSearchesOnce() {
        Sea_rchActivity form = openForm();
        // ClassicMode is stored in the push prefs before submitting, so the results screen reads
        // it when it starts.
        form.getSharedPreferences("push", 0).edit().putBoolean("ClassicMode", true).apply();
        Sea_rchResultActivity results = search(form, "o");
        RecyclerView movies = results.findViewById(R.id.movie_rv), series = results.findViewById(R.id.tv_series_rv),
                tv = results.findViewById(R.id.tv_rv), actors = results.findViewById(R.id.actor_rv),
                directors = results.findViewById(R.id.director_rv);
        waitUntil("the rows", () -> movies.getChildCount() > 0);
        // One more second of looper time lets any delayed or repeated search fire; exactly one may
        // have been sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, searches().size());
        assertEquals(List.of(4, 3, 4, 5, 3), counts(movies, series, tv, actors, directors));
    }

    @Test
    public void categorySwitchSearchesTheOtherHostWithoutFilters() {
        Sea_rchActivity form = openForm();
        ((EditText) form.findViewById(R.id.scr_year_from)).setText("2000");
        Sea_rchResultActivity results = search(form, "Comet");
        assertTrue(shown(results, R.id.coordinator_lyt));
        assertTrue(searches().get(0).startsWith("GET /animebaz/"));

        View toggle = results.findViewById(R.id.searchanimation_btn);
        // The toggle flips the static AppConfig.category and hides itself while the second search,
        // with the same q, goes to the animation host.
        toggle.performClick();
        assertEquals("animation", AppConfig.category);
        assertFalse(shown(results, R.id.searchanimation_btn));
        RecyclerView movies = results.findViewById(R.id.movie_rv);
        waitUntil("the animation results", () -> movies.getChildCount() == 1);
        String sent = searches().get(1);
        assertTrue(sent, sent.startsWith("GET /kids2/") && sent.contains("q=Comet") && sent.contains("range_from=0"));
        assertEquals(List.of("Little Comet"), names(movies, R.id.scr_item_name));
        assertFalse(shown(results, R.id.coordinator_lyt));

        // After three seconds of looper time the toggle is shown again, and a second tap sets the
        // category back to movie; the field is static, so later tests see whatever value is left
        // here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shown(results, R.id.searchanimation_btn));
        toggle.performClick();
        assertEquals("movie", AppConfig.category);
    }

    @Test
    public void configOffHidesTheCategorySwitchAndTheBanner() {
        // With both ads_config flags at 0 there is no category toggle and no banner, and the
        // localads request for the Search stage is never made.
        config("ads_config", "animation_enabled", "0");
        config("ads_config", "my_banner_search_enabled", "0");
        Sea_rchResultActivity results = search(openForm(), "o");
        assertFalse(shown(results, R.id.searchanimation_btn));
        assertFalse(shown(results, R.id.localads_layout));
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("localads?stage=Search")));
    }
}
