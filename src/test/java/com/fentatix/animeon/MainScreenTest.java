/*
 * Tests MainActivity's drawer, toolbar, first-run terms dialog and logo. Package-level static
 * helpers do the shared work: openMain starts the screen and accepts the terms, clickNav clicks a
 * drawer row and waits until the current page's loading views are gone, page reads the fragment in
 * fragment_container, and started names the next started activity. MainActivity.currentPage is
 * static state, checked after each page switch.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.fragments.LiveTvFragment;
import com.fentatix.animeon.fragments.MovieListFragment;
import com.fentatix.animeon.fragments.SearchFragment;
import com.fentatix.animeon.fragments.TvSeriesFragment;
import com.fentatix.animeon.tvseries.country.AccountFragment;
import com.fentatix.animeon.tvseries.country.CountryFragment;
import com.fentatix.animeon.tvseries.country.GenreFragment;
import com.fentatix.animeon.tvseries.country.HomeFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    /** The main screen as the gate's right answer opens it, with the first-run terms accepted. */
    static MainActivity openMain() {
        MainActivity main = startMain();
        acceptTerms();
        return main;
    }

    static void acceptTerms() {
        // The latest dialog may be null, closed, or some other dialog without bt_accept; only a
        // showing terms dialog is accepted, so a second call does nothing.
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing() && terms.findViewById(R.id.bt_accept) != null) {
            terms.findViewById(R.id.bt_accept).performClick();
        }
    }

    /** Signs up through the drawer's "register" item; the app then opens a fresh main screen, logged in. */
    static MainActivity registerFromDrawer(MainActivity main, String email) {
        clickNav(main, "register");
        // The drawer's "register" item opens the sign-up screen.
        Sig_nUpActivity signUp = launch(nextStarted());
        ((EditText) signUp.findViewById(R.id.name)).setText("Sara");
        ((EditText) signUp.findViewById(R.id.email)).setText(email);
        ((EditText) signUp.findViewById(R.id.password)).setText("secret1");
        signUp.findViewById(R.id.signup).performClick();
        // A successful sign-up starts a new main screen; if it shows the terms again they are
        // accepted, otherwise acceptTerms does nothing.
        MainActivity loggedIn = launch(nextStarted());
        acceptTerms();
        return loggedIn;
    }

    /** Clicks the drawer row and waits for the page that it shows to load. */
    static void clickNav(MainActivity main, String keyword) {
        clickDrawer(main, keyword);
        // Items that start another activity leave the page idle, so the wait ends at once for
        // them.
        waitUntil("the page to load", () -> loaded(main));
    }

    /** A page is loaded once its shimmer or progress is gone. */
    static boolean loaded(MainActivity main) {
        // With no fragment yet, or a fragment without a view, nothing counts as busy and the page
        // is taken as loaded.
        View v = page(main) == null ? null : page(main).getView();
        for (int id : new int[]{R.id.shimmer_view_container, R.id.scr_progress}) {
            View busy = v == null ? null : v.findViewById(id);
            if (busy != null && busy.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static List<String> images(MainActivity main) {
        // The drawer's image list depends on the "status" flag in "user": nav_item_image when
        // logged in, nav_item_image_2 otherwise; its indexes match the drawer's adapter positions.
        boolean loggedIn = main.getSharedPreferences("user", 0).getBoolean("status", false);
        return Arrays.asList(main.getResources().getStringArray(loggedIn ? R.array.nav_item_image : R.array.nav_item_image_2));
    }

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An implicit intent has no component, so its action is returned instead, for example
        // ACTION_CHOOSER for share; null means nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void drawerItemsDoWhatTheirKeywordsSay() {
        MainActivity main = openMain();
        assertTrue(page(main) instanceof HomeFragment);
        RecyclerView nav = main.findViewById(R.id.nav_view).findViewById(R.id.recyclerView);
        // Logged out, the drawer has one row per name in nav_item_name_2 and no account ("ic_fav")
        // row.
        assertEquals(main.getResources().getStringArray(R.array.nav_item_name_2).length, nav.getAdapter().getItemCount());
        assertFalse(images(main).contains("ic_fav"));

        // Each entry is a keyword, the fragment it shows and the expected currentPage, for example
        // "movie" gives MovieListFragment and page 3.
        Object[][] pages = {{"movie", MovieListFragment.class, 3}, {"film", TvSeriesFragment.class, 4},
                {"genre", GenreFragment.class, 6}, {"country", CountryFragment.class, 7},
                {"news", LiveTvFragment.class, 5}, {"home", HomeFragment.class, 1}};
        for (Object[] p : pages) {
            clickNav(main, (String) p[0]);
            assertEquals(p[1], page(main).getClass());
            assertEquals(p[2], MainActivity.currentPage);
        }
        String[][] screens = {{"search", Sea_rchActivity.class.getName()}, {"login", LoginActivity.class.getName()},
                {"register", Sig_nUpActivity.class.getName()}, {"share", Intent.ACTION_CHOOSER}, {"support", "com.android.chrome.Main"}};
        for (String[] s : screens) {
            clickNav(main, s[0]);
            assertEquals(s[0], s[1], started());
            assertFalse(main.isFinishing());
        }
        // history, settings and contact leave the main screen for good
        for (String[] s : new String[][]{{"history", Con_tentHistory.class.getName()}, {"setting", Set_tingsActivity.class.getName()}, {"insta", Con_tactSocial.class.getName()}}) {
            // A new main screen for each item, because each of these finishes the one it was
            // clicked on.
            MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
            clickNav(fresh, s[0]);
            assertEquals(s[1], started());
            assertTrue(fresh.isFinishing());
        }
    }

    @Test
    public void loggedInDrawerHasTheAccountItemsAndMovesItsHighlight() {
        // Logged in by signing up, so the drawer switches to the logged-in lists.
        MainActivity main = registerFromDrawer(openMain(), "sara@example.com");
        RecyclerView nav = main.findViewById(R.id.nav_view).findViewById(R.id.recyclerView);
        assertEquals(images(main).size(), nav.getAdapter().getItemCount());
        assertFalse(images(main).contains("ic_login"));

        // one row at a time carries the accent: the last one clicked, also after its rows are recycled
        int accent = main.getResources().getColor(R.color.colorAccent);
        // At start the first row, home, carries the accent.
        assertEquals(accent, rowColor(nav, 0));
        clickNav(main, "genre");
        clickNav(main, "country");
        // Index in the image list equals the adapter position of the country row.
        int country = images(main).indexOf("ic_country");
        // Twenty scrolls down by 60 px (negative steps) and twenty back up, recycling rows both
        // ways; the always-true wait just lets queued main-thread work run before every visible
        // row is checked.
        for (int step = -20; step < 20; step++) {
            nav.scrollBy(0, step < 0 ? 60 : -60);
            waitUntil("the scroll", () -> true);
            for (int i = 0; i < nav.getChildCount(); i++) {
                int position = nav.getChildAdapterPosition(nav.getChildAt(i));
                assertEquals("row " + position, position == country, rowColor(nav, position) == accent);
            }
        }

        // "fav" shows the account page, "subscribe" starts Sub_scriptionActivity and "logout" asks
        // first in an AlertDialog.
        clickNav(main, "fav");
        assertTrue(page(main) instanceof AccountFragment);
        clickNav(main, "subscribe");
        assertEquals(Sub_scriptionActivity.class.getName(), started());
        clickNav(main, "logout");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    static int rowColor(RecyclerView nav, int position) {
        // Callers pass only positions on screen, since the holder lookup gives null for others.
        View row = nav.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selected_layout);
        // A background that is not a plain colour counts as 0, so it never equals the accent.
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : 0;
    }

    @Test
    public void toolbarActionsTermsAndBack() {
        MainActivity main = openMain();
        // accepted terms stay accepted on the next start
        assertFalse(main.getSharedPreferences("push", 0).getBoolean("firstTime", true));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.bt_accept) != null && ShadowDialog.getLatestDialog().isShowing());

        // the config enables the in-app search: a page, and back returns home
        shadowOf(again).clickMenuItem(R.id.action_search);
        waitUntil("search page", () -> page(again) instanceof SearchFragment);
        again.onBackPressed();
        waitUntil("home again", () -> page(again) instanceof HomeFragment);
        assertEquals(1, MainActivity.currentPage);

        // back closes an open drawer first, then asks before leaving home
        DrawerLayout drawer = again.findViewById(R.id.drawer_layout);
        // The toolbar's home button opens the drawer; the first back only closes it and keeps the
        // screen.
        shadowOf(again).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        again.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(again.isFinishing());
        // A second back, now on home, shows the exit dialog; its negative button keeps the screen
        // open.
        again.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(again.isFinishing());

        // Toolbar history, like the drawer item, finishes the main screen.
        shadowOf(again).clickMenuItem(R.id.action_history);
        assertEquals(Con_tentHistory.class.getName(), started());
        assertTrue(again.isFinishing());
    }

    @Test
    public void closingTheTermsLeavesAndAsksAgain() {
        MainActivity main = startMain();
        // Closing the terms finishes the screen; firstTime is still true, so the terms will be
        // asked again on the next start.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        assertTrue(main.isFinishing());
        assertTrue(main.getSharedPreferences("push", 0).getBoolean("firstTime", true));
    }

    @Test
    public void theLogoFollowsThePlan() {
        // Without an active plan the toolbar shows moviejavanlogo.
        assertEquals(R.drawable.moviejavanlogo, logo(openMain()));
        // the splash records an active plan in "appConfig"; the next main screen shows the plan's logo
        RuntimeEnvironment.getApplication().getSharedPreferences("appConfig", 0).edit().putBoolean("hasactiveplan", true).commit();
        assertEquals(R.drawable.moviejavanlogosp, logo(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    /** Runs the drawer's slide to its end (Robolectric draws nothing, so nothing else steps it). */
    static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one second of main-looper time, with computeScroll moving the
        // drawer one frame per step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    static int logo(MainActivity main) {
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getLogo());
        // The logo is identified by the resource id it was created from, since drawable objects
        // can't be compared directly.
        return shadowOf(toolbar.getLogo()).getCreatedFromResId();
    }
}
