/*
 * Base class for the app's Robolectric tests. A BackendServer is started once per test class and
 * reset before every test, and the Picasso content provider is registered by hand. The helpers
 * build on each other: waitUntil pumps the main looper while polling a condition, and alertShown
 * and nextStarted wait through it. logIn writes the same session state a real login leaves, launch
 * turns a started intent into a resumed activity, and startMain chains these from the splash to
 * MainActivity. Tests that start the app need the server started and reset first, which the JUnit
 * annotations here guarantee.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import com.fentatix.animeon.models.User;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SignupService;
import com.fentatix.animeon.utils.session.SessionManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.BackendServer;

/** Base of the app's tests: the stand-in backend runs, and helpers wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a subclass; set once in startServer and read by tests for its
     * request log, user ids and plan grants.
     */
    protected static BackendServer server;

    static {
        // Static initializer, so this runs once when the class loads, before startServer and
        // before any test.
        AppHost.asOnDevice();
    }

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void resetServer() {
        // Runs before every test, so each one starts from the server's reset state rather than
        // whatever an earlier test in the class left behind.
        server.reset();
        // Android creates the manifest's providers as the app starts; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fentatix.animeon.com.squareup.picasso");
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads). What the
     * test's last action posted runs first, so the condition never reads the state from before it.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 20 seconds from the call; the loop checks it only between polls.
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives background network threads time to post their replies, so the
                // condition is polled roughly every 20 ms plus the idle time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs whatever the satisfying event posted, so
        // callers see the settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest dialog is a showing AlertDialog (not a progress dialog before it), and returns it. */
    protected static AlertDialog alertShown() {
        // Both checks are needed: a progress dialog can be the latest dialog while the request
        // runs, and a dismissed alert is still returned by getLatestDialog.
        waitUntil("an alert dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    protected static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // One-element array because the lambda can only capture effectively final locals;
        // getNextStartedActivity removes the intent it returns, so it must be kept the first time
        // it is non-null.
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Signs a user up through the app's sign-up call, then stores what LoginActivity's success path
     * stores (session user, prefs "login_status" and "user"). Returns the user id.
     */
    protected static String logIn(String name, String email) throws IOException {
        // Synchronous Retrofit call on the test thread with a fixed password; if the response is
        // not successful, body() is null and the getters below throw NullPointerException.
        User user = ApiClient.getBackupClient().create(SignupService.class)
                .signup(AppConfig.movieApiKey, email, "secret1", name, "").execute().body();
        Context app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        // Clearing first leaves only this user in the session, even if an earlier step of the test
        // saved another.
        session.clearUser();
        session.saveUser(user);
        // commit rather than apply, so the values are written before the test goes on to start
        // activities that read them.
        app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", user.getName())
                .putString("email", user.getEmail()).putString("id", user.getUserId()).putBoolean("status", true).commit();
        return user.getUserId();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        // Only explicit intents can be launched here; an implicit intent fails at this assertion.
        assertNotNull(intent.getComponent());
        try {
            // Unchecked: the caller's T must match the named class, or the caller gets a
            // ClassCastException where it uses the result.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from the splash through the config fetch and the quiz gate to MainActivity. */
    protected static MainActivity startMain() {
        // The splash activity itself is not kept; only the intent it starts matters, and
        // nextStarted collects it once the config fetch has finished.
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        // The first started activity is the quiz gate; typing the answer and pressing OK makes the
        // gate start MainActivity, which nextStarted picks up.
        activity_que_stion gate = launch(nextStarted());
        ((EditText) gate.findViewById(R.id.EditTxtAnswer)).setText("تهران");
        gate.findViewById(R.id.BtnOkAnswer).performClick();
        return launch(nextStarted());
    }

    /** Clicks the drawer row whose image name (nav_item_image arrays) contains the key. */
    protected static void clickDrawer(MainActivity main, String key) {
        // The drawer shows different row arrays for signed-in and signed-out users, chosen by the
        // "status" flag that logIn writes.
        boolean loggedIn = main.getSharedPreferences("user", 0).getBoolean("status", false);
        String[] images = main.getResources().getStringArray(loggedIn ? R.array.nav_item_image : R.array.nav_item_image_2);
        int row = 0;
        // The first row containing the key wins; a key in no row runs past the array's end and
        // throws ArrayIndexOutOfBoundsException.
        while (!images[row].contains(key)) {
            row++;
        }
        // Copied into an effectively final local so the lambda below can capture it.
        int position = row;
        RecyclerView list = main.findViewById(R.id.nav_view).findViewById(R.id.recyclerView);
        // A row off screen has no view holder until it is laid out, so scrolling to it and waiting
        // is needed before the click.
        list.scrollToPosition(position);
        waitUntil("drawer row " + key, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
    }
}
