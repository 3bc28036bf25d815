/*
 * Tests the information screens. About and terms open from the account page, and Ter_msActivity
 * shows the URL and title given in its extras. The contact screen opens the support link and site
 * from the config, with a WhatsApp link sent to that app or answered by an install hint.
 * Notification opens go through OneSignal to MoviePage or the splash, and the drawer's share item
 * builds a chooser. URLs the app opens are fetched from the fake backend to show real pages stand
 * behind them.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About, terms, contact, push click and sharing the app. */
public class InfoTest extends AppTest {

    private static String fetch(String url) throws IOException {
        // The URL is the assertion message, so a failing status names the page; the body is
        // decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String started(Intent intent) {
        // Only for intents with a component; an implicit intent has none, and this would throw.
        return intent.getComponent().getClassName();
    }

    @Test
    public void accountPageOpensAboutAndTheServersTerms() throws IOException {
        // what a successful login leaves in "user"; the splash rebuilds the session from it
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("name", "Sara")
                .putString("email", "sara@example.com").putString("id", "7").putBoolean("status", true).commit();
        // The session is rebuilt from the "user" values written above, so they must be committed
        // before the main screen starts.
        MainActivity main = startMain();
        clickDrawer(main, "fav");
        // The account page loads after the click, so this waits for its about button to exist.
        waitUntil("the account page", () -> main.findViewById(R.id.scr_about_btn) != null);

        main.findViewById(R.id.scr_about_btn).performClick();
        Abo_utUs about = launch(nextStarted());
        assertEquals("AnimeOn", ((TextView) about.findViewById(R.id.textView2)).getText().toString());

        // The terms button is pressed on the main screen, which opening about did not finish.
        main.findViewById(R.id.scr_terms_btn).performClick();
        Ter_msActivity terms = launch(nextStarted());
        // The terms button leads to the server's terms page under the title "Terms", and the page
        // really carries terms text.
        String url = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://backend.example/animebaz/terms/", url);
        assertTrue(fetch(url).contains("Terms of service"));
        assertEquals("Terms", terms.getSupportActionBar().getTitle());

        // Explicit extras decide both the loaded URL and the action bar title.
        Intent given = new Intent(main, Ter_msActivity.class).putExtra("url", "http://backend.example/animebaz/support/")
                .putExtra("title", "Support");
        Ter_msActivity page = launch(given);
        assertEquals("http://backend.example/animebaz/support/",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Support", page.getSupportActionBar().getTitle());
    }

    @Test
    public void contactFromDrawerAndLogoOffersTheConfigsSupportLinkAndSite() throws IOException {
        MainActivity main = startMain();
        // The logo opens contact on top of the main screen, whereas the drawer's "insta" item
        // below also finishes it.
        main.findViewById(R.id.navlogo).performClick();
        assertEquals(Con_tactSocial.class.getName(), started(nextStarted()));
        assertFalse(main.isFinishing());

        clickDrawer(main, "insta");
        Con_tactSocial contact = launch(nextStarted());
        assertTrue(main.isFinishing());

        contact.findViewById(R.id.scr_support_btn).performClick();
        Intent support = nextStarted();
        // The support button opens the config's support link as a plain VIEW intent, and the
        // linked page is served.
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://backend.example/animebaz/support/", support.getDataString());
        assertTrue(fetch(support.getDataString()).contains("Support"));

        contact.findViewById(R.id.scr_site_btn).performClick();
        // The site button opens AppConfig.appHost.
        assertEquals(AppConfig.appHost, nextStarted().getDataString());

        // The main screen was finished above, so back from contact starts a new MainActivity and
        // finishes contact.
        contact.onBackPressed();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), started(back));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aWhatsAppSupportLinkGoesToWhatsAppOrAsksToInstallIt() {
        // the splash stores the config's support_link under this key
        RuntimeEnvironment.getApplication().getSharedPreferences("appConfig", 0).edit()
                .putString("supportlink", "https://wa.me/989000000000").commit();
        Con_tactSocial contact = Robolectric.buildActivity(Con_tactSocial.class).setup().get();

        contact.findViewById(R.id.scr_support_btn).performClick();
        Intent whatsapp = nextStarted();
        // A wa.me support link is aimed at the WhatsApp package, keeping the link as data.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("https://wa.me/989000000000", whatsapp.getDataString());

        // With activity checking on, starting an intent that no installed activity handles throws;
        // the screen handles that by showing the install hint instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contact.findViewById(R.id.scr_support_btn).performClick();
        assertEquals(contact.getString(R.string.scr_install_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    private static void openNotification(JSONObject data) {
        // Builds a bare open result with only a title and additional data, then hands it to
        // OneSignal, whose open handling drives the app's response seen below.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.title = "New";
        result.notification.payload.additionalData = data;
        OneSignal.handleNotificationOpen(result);
    }

    @Test
    public void notificationClickOpensTheTitleItNamesOrElseTheApp() throws Exception {
        // The data's id, vType and posterUrl become MoviePage extras, and the start carries
        // FLAG_ACTIVITY_NEW_TASK.
        openNotification(new JSONObject().put("id", "104").put("vType", "tvseries")
                .put("posterUrl", "http://backend.example/img/poster/104.png"));
        Intent title = nextStarted();
        assertEquals(MoviePage.class.getName(), started(title));
        assertEquals("104", title.getStringExtra("id"));
        assertEquals("tvseries", title.getStringExtra("vType"));
        assertEquals("http://backend.example/img/poster/104.png", title.getStringExtra("posterUrl"));
        assertTrue((title.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With only an id, vType falls back to "movie".
        openNotification(new JSONObject().put("id", "12"));
        assertEquals("movie", nextStarted().getStringExtra("vType"));

        // With no data at all the app itself is opened at its splash screen, again in a new task.
        openNotification(null);
        Intent app = nextStarted();
        assertEquals(Spl_ashscreenActivity.class.getName(), started(app));
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void drawerShareOffersTheAppsNameAndLink() {
        MainActivity main = startMain();
        clickDrawer(main, "share");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent; its text is the app name, a newline, then
        // AppConfig.appHost.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("AnimeOn\n" + AppConfig.appHost, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
