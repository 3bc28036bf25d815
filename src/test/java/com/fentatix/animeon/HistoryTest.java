/*
 * Tests for the watch history: rows are saved through ContentHistoryStore into the Room database
 * "Content_DB", the history screen opens from the drawer or the toolbar, its cards are checked,
 * and a tap starts MoviePage, or LoginActivity when login is mandatory. Delete-all empties the
 * table and reopens the screen empty. AppConfig.category is static state shared across screens;
 * tests set it before a tap to show the tap restores the category stored with the title.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.fentatix.animeon.room.ContentHistoryDB;
import com.fentatix.animeon.room.ContentHistoryStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {

    private static int storedRows() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens its own Room instance on the app's database file on each call, allowing
        // main-thread queries since tests run there, and closes it so repeated polling leaves no
        // open connection.
        ContentHistoryDB db = Room.databaseBuilder(app, ContentHistoryDB.class, "Content_DB").allowMainThreadQueries().build();
        int n = db.getContentHistoryDao().getAll().size();
        db.close();
        return n;
    }

    /** Stores two titles as the title page does once their details arrive (category, then save). */
    private static void watchTwoTitles() {
        Context app = RuntimeEnvironment.getApplication();
        // The category argument reads AppConfig.category, so the movie is stored under "movie" and
        // the series under "animation"; later taps must bring back these values.
        AppConfig.category = "movie";
        new ContentHistoryStore(app).save("12", "The Salt Road", "Two drivers cross the desert.", "movie",
                "http://backend.example/img/poster/12.png", "2023", AppConfig.category, "HD");
        AppConfig.category = "animation";
        new ContentHistoryStore(app).save("104", "Moon Rabbits", "Rabbits on the moon.", "tvseries",
                "http://backend.example/img/poster/104.png", "2021", AppConfig.category, "HD");
        // Saving may finish off the main thread, so this polls the table until both rows exist.
        waitUntil("two history rows", () -> storedRows() == 2);
    }

    private static Con_tentHistory openHistoryFromDrawer() {
        MainActivity main = startMain();
        clickDrawer(main, "history");
        Con_tentHistory history = launch(nextStarted());
        // Opening history from the drawer finishes the main screen.
        assertTrue(main.isFinishing());
        return history;
    }

    private static RecyclerView rows(Con_tentHistory history, int count) {
        RecyclerView list = history.findViewById(R.id.content_history_rv);
        // Cards appear asynchronously; this polls until the list shows exactly this many.
        waitUntil(count + " history cards", () -> list.getChildCount() == count);
        return list;
    }

    /**
     * Cards are found by title because their order is never asserted; a missing title fails the
     * test through the AssertionError.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.name)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerHistoryListsWatchedTitlesAndTapOpensTheTitlePage() {
        watchTwoTitles();
        Con_tentHistory history = openHistoryFromDrawer();
        RecyclerView list = rows(history, 2);
        // coordinator_lyt is the empty notice: hidden while cards exist, shown once the table is
        // empty.
        assertEquals(View.GONE, history.findViewById(R.id.coordinator_lyt).getVisibility());

        View movie = row(list, "The Salt Road");
        assertSame(history, movie.getContext());
        // A type of "movie" and a type of "tvseries" are shown as two different labels.
        assertEquals("فیلم", text(movie, R.id.type_tv));
        assertEquals("HD", text(movie, R.id.quality_tv));
        assertEquals("2023", text(movie, R.id.release_date_tv));
        assertEquals(View.GONE, movie.findViewById(R.id.description).getVisibility());
        assertEquals("سریال", text(row(list, "Moon Rabbits"), R.id.type_tv));

        // "movie" is set first so that the "animation" seen after the tap can only come from the
        // stored row.
        AppConfig.category = "movie";
        row(list, "Moon Rabbits").performClick();
        Intent page = nextStarted();
        assertEquals(MoviePage.class.getName(), page.getComponent().getClassName());
        assertEquals("104", page.getStringExtra("id"));
        assertEquals("tvseries", page.getStringExtra("vType"));
        assertEquals("http://backend.example/img/poster/104.png", page.getStringExtra("posterUrl"));
        assertEquals("animation", AppConfig.category);
    }

    @Test
    public void loginMandatorySendsALoggedOutTapToLoginAndALoggedInTapToTheTitle() {
        watchTwoTitles();
        MainActivity main = startMain();
        // the splash stores the config's login_mandatory under this key
        main.getSharedPreferences("appConfig", 0).edit().putBoolean("loginMandatory", true).commit();
        // Here history is reached from the toolbar item rather than the drawer.
        shadowOf(main).clickMenuItem(R.id.action_history);
        Con_tentHistory history = launch(nextStarted());
        RecyclerView list = rows(history, 2);

        AppConfig.category = "animation";
        // While logged out the tap goes to login and leaves the category untouched.
        row(list, "The Salt Road").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("animation", AppConfig.category);

        // the flag that a successful login writes
        history.getSharedPreferences("login_status", 0).edit().putBoolean("login_status", true).commit();
        // Once logged in, the same card opens its title and restores its stored category "movie".
        row(list, "The Salt Road").performClick();
        Intent page = nextStarted();
        assertEquals(MoviePage.class.getName(), page.getComponent().getClassName());
        assertEquals("12", page.getStringExtra("id"));
        assertEquals("movie", AppConfig.category);
    }

    @Test
    public void deleteAllEmptiesTheTableAndTheScreenShowsItEmpty() {
        watchTwoTitles();
        Con_tentHistory history = openHistoryFromDrawer();
        rows(history, 2);

        // Delete-all restarts the history screen with a new intent, shows a toast and finishes
        // this one; the table is already empty when the click returns.
        history.findViewById(R.id.delete_bt).performClick();
        Intent again = nextStarted();
        assertEquals("لیست بازدیدشده ها با موفقیت پاک شد", ShadowToast.getTextOfLatestToast());
        assertTrue(history.isFinishing());
        assertEquals(0, storedRows());

        // The captured restart intent is launched to see the emptied screen: notice shown and
        // adapter at zero items.
        Con_tentHistory emptied = launch(again);
        waitUntil("the empty notice", () -> emptied.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) emptied.findViewById(R.id.content_history_rv)).getAdapter().getItemCount());
    }
}
