/*
 * Covers the start of the app, from the application's onCreate through the splash to the first
 * real screen. It checks the push and theme setup, the config fetch and what it stores, the switch
 * to the paid host for subscribers, the update notice, config failures and the question gate. Each
 * test builds a fresh splash with Robolectric and reads the intent it started through nextScreen
 * or nextStarted. Stored results are read from the push and appConfig SharedPreferences files. The
 * shared server is edited, stopped or told to fail before the splash is built, because the splash
 * fetches the config during setup.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.AppState;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.session.SessionManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

public class StartupTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Screens are compared by class name of the started intent's component.
     */
    private static String nextScreen() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void appStartSetsUpPushThemeAndLaunchCount() throws Exception {
        // Robolectric has already run the application's onCreate once, so the dark default is
        // written and the counter reads 1.
        MyAppClass app = (MyAppClass) app();
        SharedPreferences push = prefs("push");
        assertTrue(push.getBoolean("dark", false));
        assertEquals(1, push.getInt("launchcount", 0));

        // later starts keep the theme that is set; every fifth start clears the cache
        push.edit().putBoolean("dark", false).commit();
        // A file in the cache dir shows whether the cache has been cleared.
        File cached = new File(app.getCacheDir(), "poster.png");
        assertTrue(cached.createNewFile());
        // Starts two to four leave the file in place; the fifth onCreate, which brings launchcount
        // to 5, deletes it.
        for (int start = 2; start <= 4; start++) {
            app.onCreate();
        }
        assertTrue(cached.exists());
        app.onCreate();
        assertFalse(cached.exists());
        assertEquals(5, push.getInt("launchcount", 0));
        // dark stays false, so only the first start writes the default theme.
        assertFalse(push.getBoolean("dark", true));
    }

    @Test
    public void splashShowsItsLayoutUnderTheAppClass() {
        // The application under test is MyAppClass, so the splash runs with the app's own setup;
        // spedition is a view from the splash layout.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppClass);
        Spl_ashscreenActivity splash = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.spedition));
    }

    @Test
    public void splashFetchesTheConfigAndGoesToTheGate() {
        // setup runs create, start and resume; the config request goes out and its reply is
        // handled before the next screen is started.
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        // With no avalinejra flag stored, the splash goes to activity_que_stion.
        assertEquals(activity_que_stion.class.getName(), nextScreen());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/v100/config")));
        // what the config reply left behind
        SharedPreferences config = prefs("appConfig");
        // The reply is spread over several places: appConfig prefs, static fields of ApiUrls and
        // AppState, and the config SessionManager keeps. Each assert checks one of them.
        assertEquals("1", config.getString("DeviceLimitEnabled", null));
        assertEquals("http://backend.example/animebaz/support/", config.getString("supportlink", null));
        assertTrue(config.getBoolean("enableProgramGuide", false));
        assertEquals("http://backend.example/animebaz/pay_zarin/gateway", ApiUrls.gatewayUrl);
        assertEquals("grid", AppState.navMenuStyle);
        assertEquals("45", new SessionManager(app()).getConfigData().getApkUpdateInfo().getVersionCode());
    }

    @Test
    public void splashPicksThePaidHostOnceTheRefreshedSubscriptionIsActive() throws Exception {
        // The AppConfig host fields are static and this test changes them, so they are saved here
        // and restored in finally for the other tests.
        String[] hosts = {AppConfig.apiHost, AppConfig.restApiUrl, AppConfig.apiUrl, AppConfig.animebazUrl,
                AppConfig.payUrl, AppConfig.animationRestApiUrl, AppConfig.animationApiUrl, AppConfig.animationRootUrl};
        try {
            String id = logIn("Sara", "sara@example.com");
            server.grantPlan(id, "Gold", LocalDate.now().plusDays(30).toString());
            SharedPreferences config = prefs("appConfig");
            // adsuf holds the free host base and adsup the paid one; the stored REST URL is the
            // base plus /animebaz/rest-api/, as the two asserts below show for each base.
            config.edit().putString("adsuf", "http://backend.example").putString("adsup", "http://site.example").commit();

            // no stored subscription yet: the free host; the start refreshes the user's status
            Spl_ashscreenActivity first = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
            // The next screen does not matter here and is discarded.
            nextStarted();
            assertEquals("http://backend.example/animebaz/rest-api/", config.getString("API_SERVER_URL_REST", null));
            assertFalse(config.getBoolean("hasactiveplan", false));
            // spedition is INVISIBLE while no plan is active and VISIBLE once one is.
            assertEquals(View.INVISIBLE, first.findViewById(R.id.spedition).getVisibility());
            // The splash refreshes the subscription status in the background; only the next start
            // reads the refreshed result and picks the paid host.
            waitUntil("the subscription status", () -> AppConfigReader.isSubscriptionActive(app()));

            // the next start: the paid host
            Spl_ashscreenActivity next = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
            nextStarted();
            assertEquals("http://site.example", AppConfig.apiHost);
            assertEquals("http://site.example/animebaz/rest-api/", config.getString("API_SERVER_URL_REST", null));
            assertTrue(config.getBoolean("hasactiveplan", false));
            assertEquals(View.VISIBLE, next.findViewById(R.id.spedition).getVisibility());
        } finally {
            AppConfig.apiHost = hosts[0];
            AppConfig.restApiUrl = hosts[1];
            AppConfig.apiUrl = hosts[2];
            AppConfig.animebazUrl = hosts[3];
            AppConfig.payUrl = hosts[4];
            AppConfig.animationRestApiUrl = hosts[5];
            AppConfig.animationApiUrl = hosts[6];
            AppConfig.animationRootUrl = hosts[7];
        }
    }

    private static void offerUpdate(String versionCode, boolean skippable) {
        // Edits apk_update_info in the catalog. Version codes 60 and 51 both bring up the notice
        // below; skippable decides whether the notice can be passed by.
        server.editCatalog(c -> {
            JsonObject update = c.getAsJsonObject("config").getAsJsonObject("apk_update_info");
            update.addProperty("version_code", versionCode);
            update.addProperty("skippable", skippable);
        });
    }

    @Test
    public void updateNoticeInstallOpensTheDownloadLink() {
        offerUpdate("60", false);
        Spl_ashscreenActivity splash = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
        AlertDialog notice = alertShown();
        assertEquals("Bug fixes and a faster home screen.", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Install starts ACTION_VIEW on the catalog's update link, which offerUpdate leaves
        // unchanged, and finishes the splash, so the app goes no further.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("http://backend.example/media/app/update-45.apk", install.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateNoticeLaterGoesOnWhereSkippable() {
        offerUpdate("51", true);
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        // On a skippable notice the negative button carries on along the normal route, to the
        // gate.
        alertShown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(activity_que_stion.class.getName(), nextScreen());
    }

    @Test
    public void configFailureShowsTheErrorAndGoesOnWithStoredSettings() {
        // Values stored by an earlier run: on failure the splash falls back on them, navMenuStyle
        // list and avalinejra, which skips the gate and goes to MainActivity.
        prefs("appConfig").edit().putString("navMenuStyle", "list").putString("DeviceLimitEnabled", "0").commit();
        prefs("push").edit().putBoolean("avalinejra", true).commit();
        // A stopped server makes the config call fail to connect; a new server is started in
        // finally because the field is shared with later tests.
        server.stop();
        try {
            Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
            AlertDialog error = alertShown();
            // Nothing starts until the error dialog is acknowledged.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(MainActivity.class.getName(), nextScreen());
            assertEquals("list", AppState.navMenuStyle);
        } finally {
            server = BackendServer.start();
        }
    }

    @Test
    public void configErrorReplyShowsTheErrorAndGoesOn() {
        // An HTTP 500 for config is handled like a failure: the error dialog, then the usual
        // route, which is the gate because no answer flag is stored.
        server.failCall("config", 500);
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        alertShown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity_que_stion.class.getName(), nextScreen());
    }

    @Test
    public void quizGateChecksTheAnswerAndIsSkippedOnTheNextStart() {
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        activity_que_stion quiz = launch(nextStarted());
        EditText answer = quiz.findViewById(R.id.EditTxtAnswer);
        Button ok = quiz.findViewById(R.id.BtnOkAnswer);
        // The empty field and then a wrong answer only show toasts and leave avalinejra false.
        ok.performClick();
        assertEquals("لطفا پاسخ را وارد نمایید", ShadowToast.getTextOfLatestToast());
        answer.setText(" شیراز ");
        ok.performClick();
        assertEquals("پاسخ شما اشتباه می باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("push").getBoolean("avalinejra", false));
        // The correct answer is accepted even with spaces around it; it opens MainActivity,
        // finishes the gate and stores avalinejra as true.
        answer.setText(" تهران ");
        ok.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(quiz.isFinishing());
        assertTrue(prefs("push").getBoolean("avalinejra", false));

        // the next start skips the gate (the config turns the device limit on)
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        assertEquals(Dev_iceActivity.class.getName(), nextScreen());
    }
}
