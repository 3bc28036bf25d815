/*
 * Robolectric tests of the per-account device limit, run against the fake backend held in the
 * inherited `server`. A first device checks in from the splash and is stored as active. Two other
 * devices checked in through the device_check endpoint push this device over the limit, so the
 * device screen logs the user out and lists the others, whose rows and remove-all button
 * deactivate them. With no network, a refresh button retries the check.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.utils.session.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DeviceLimitTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs(String name) {
        // Each name is one of the app's private preference files, such as "user", "push" and
        // "login_status", read here exactly as the app writes them.
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Another device of the account checks in with the server, as the app on it does. */
    private static void checkIn(String userId, String deviceId, String type, String model) throws IOException {
        // The arguments are joined into the query unencoded, so callers pass type and model
        // already percent-encoded: "TV%23BOX" reaches the server as "TV#BOX", and the device list
        // later shows it as "TV BOX".
        URL url = new URL("http://backend.example/animebaz/api/device_check?&&deviceid=" + deviceId + "&&userid=" + userId
                + "&&devicetype=" + type + "&&devicemodel=" + model);
        // Reading the whole body waits for the response, so each check-in is stored before the
        // next one; the order of calls becomes the order of rows in the list.
        try (InputStream in = url.openStream()) {
            in.readAllBytes();
        }
    }

    private static boolean deviceCheckSent() {
        // Matches every request the fake server has logged in this test, so a check-in made
        // earlier by any screen also counts.
        return server.requests().stream().anyMatch(r -> r.contains("/api/device_check"));
    }

    @Test
    public void fromTheStartANewDeviceIsLetInUnderItsMarketName() throws Exception {
        // Build values must be set before the splash is built, since its check-in reports this
        // device's model.
        ShadowBuild.setDevice("dreamlte");
        ShadowBuild.setModel("SM-G950F");
        String id = logIn("Reza", "reza@example.com");
        // Committed before the splash is built because setup() runs its onCreate at once and it
        // reads this flag.
        prefs("push").edit().putBoolean("avalinejra", true).commit();
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        // The splash's first started activity is launched, and that screen must in turn start
        // MainActivity, meaning the check passed.
        launch(nextStarted());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one device record, with status "1" for active and a type whose two parts are
        // joined by '#'.
        JsonArray devices = server.devices(id);
        assertEquals(1, devices.size());
        JsonObject device = devices.get(0).getAsJsonObject();
        assertEquals("1", device.get("status").getAsString());
        assertEquals("Android#Phone", device.get("type").getAsString());
        // the library's device database names the phone
        assertEquals("Galaxy#S8", device.get("description").getAsString());
    }

    /** Two other devices fill the account's limit of two; then this device's check. */
    private Dev_iceActivity overTheLimit(String id) throws IOException {
        // tv-1 is checked in first, so it is row 0 and phone-2 is row 1 of the list the tests
        // index.
        checkIn(id, "tv-1", "TV%23BOX", "Mi%23Box");
        checkIn(id, "phone-2", "Android%23Phone", "Pixel%234a");
        return launch(new Intent(app(), Dev_iceActivity.class));
    }

    private static RecyclerView listOf(Dev_iceActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so this polls; with only two rows both are on screen, and
        // child count equals item count.
        waitUntil("the device list", () -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void overTheLimitLogsOutExplainsAndListsTheDevices() throws Exception {
        String id = logIn("Reza", "reza@example.com");
        Dev_iceActivity screen = overTheLimit(id);
        // The explaining dialog must already be up right after launch.
        AlertDialog explain = alertShown();
        // getBoolean defaults to true, so these pass only if the logout actually wrote false.
        assertFalse(prefs("user").getBoolean("status", true));
        assertFalse(prefs("login_status").getBoolean("login_status", true));
        // The user id survives the logout under its own key, while the session user is cleared, so
        // the screen can still list this account's devices.
        assertEquals(id, prefs("user").getString("useridfordevice", null));
        assertNull(new SessionManager(app()).getUser().getUserId());

        View tv = listOf(screen, 2).getChildAt(0);
        assertEquals("Mi Box", ((TextView) tv.findViewById(R.id.model)).getText().toString());
        assertEquals("TV BOX", ((TextView) tv.findViewById(R.id.type)).getText().toString());
        // Only the start of the last-seen text is compared, a fixed prefix followed by the
        // server's value.
        assertTrue(((TextView) tv.findViewById(R.id.lastseen)).getText().toString().startsWith("آخرین مشاهده: 14"));
        // The two drawables are different objects, so the device icon is matched by its
        // ColorDrawable colour.
        assertEquals(((ColorDrawable) screen.getDrawable(R.drawable.devicetv)).getColor(),
                ((ColorDrawable) ((ImageView) tv.findViewById(R.id.device_img)).getDrawable()).getColor());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.devicedelete_img).getVisibility());

        View removeAll = screen.findViewById(R.id.btn_removeall);
        // Remove-all stays hidden until the dialog's positive button is pressed.
        assertEquals(View.GONE, removeAll.getVisibility());
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the remove-all button", () -> removeAll.getVisibility() == View.VISIBLE);
    }

    @Test
    public void removingOneAndRemovingAllDeactivateTheDevices() throws Exception {
        String id = logIn("Reza", "reza@example.com");
        Dev_iceActivity screen = overTheLimit(id);
        RecyclerView list = listOf(screen, 2);
        View tvDelete = list.getChildAt(0).findViewById(R.id.devicedelete_img);
        // Deleting row 0 only: once the server confirms, that row's delete icon turns INVISIBLE,
        // and row 1 keeps status "1".
        tvDelete.performClick();
        waitUntil("the row to grey out", () -> tvDelete.getVisibility() == View.INVISIBLE);
        assertEquals("با موفقیت غیرفعال شد", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.devices(id).get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("1", server.devices(id).get(1).getAsJsonObject().get("status").getAsString());

        // Remove-all reloads the list, so this waits for a second device_list request (the first
        // came on opening) and for row 1's icon to hide.
        screen.findViewById(R.id.btn_removeall).performClick();
        waitUntil("the list to reload", () -> server.requests().stream().filter(r -> r.contains("/api/device_list")).count() == 2
                && list.getChildAt(1).findViewById(R.id.devicedelete_img).getVisibility() == View.INVISIBLE);
        assertEquals("با موفقیت غیرفعال شدند", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.devices(id).get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void withNoConnectionTheRefreshButtonRetries() throws Exception {
        logIn("Reza", "reza@example.com");
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // A null active network is how the screen sees "no connection".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dev_iceActivity screen = launch(new Intent(app(), Dev_iceActivity.class));
        View refresh = screen.findViewById(R.id.btn_refresh);
        // The refresh button and the toast appear at once, and no check-in is sent while offline.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("اتصال دستگاه به اینترنت را چک کنید و مجدد تلاش نمایید", ShadowToast.getTextOfLatestToast());

        // Back on a connected Wi-Fi network before retrying.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(deviceCheckSent());
        // With only this device on the account, the retried check passes: the button hides and
        // MainActivity is started.
        refresh.performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(deviceCheckSent());
    }
}
