package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SignupService;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.session.SessionManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    static final String EMAIL = "sara@example.com", PASS = "secret1";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The splash fetches the config and sends a new user to the gate; its right answer opens the main screen. */
    static MainActivity openMain() {
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        activity_que_stion gate = launch(nextStarted());
        ((EditText) gate.findViewById(R.id.EditTxtAnswer)).setText("تهران");
        gate.findViewById(R.id.BtnOkAnswer).performClick();
        return launch(nextStarted());
    }

    /** Clicks the drawer row whose icon name holds the key (the logged-in or the logged-out list). */
    static void drawer(MainActivity main, String key) {
        boolean in = main.getSharedPreferences("user", 0).getBoolean("status", false);
        int pos = -1;
        String[] icons = main.getResources().getStringArray(in ? R.array.nav_item_image : R.array.nav_item_image_2);
        for (int i = 0; i < icons.length && pos < 0; i++) {
            pos = icons[i].contains(key) ? i : -1;
        }
        shadowOf(main).clickMenuItem(android.R.id.home);
        RecyclerView rv = main.findViewById(R.id.nav_view).findViewById(R.id.recyclerView);
        rv.scrollToPosition(pos);
        int p = pos;
        waitUntil("drawer row " + key, () -> rv.findViewHolderForAdapterPosition(p) != null);
        rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.item_layout).performClick();
    }

    /** An account on the server, made through the app's own sign-up call. */
    static void account(String email, String pass) throws Exception {
        ApiClient.getBackupClient().create(SignupService.class).signup(AppConfig.movieApiKey, email, pass, "Sara", "").execute();
    }

    static LoginActivity loginScreen(MainActivity main) {
        drawer(main, "login");
        return launch(nextStarted());
    }

    static void typeLogin(LoginActivity login, String email, String pass) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.signin).performClick();
    }

    /** A fresh start, an account, and a login through the login screen and the device check to the main screen. */
    static MainActivity loggedIn() throws Exception {
        MainActivity main = openMain();
        account(EMAIL, PASS);
        typeLogin(loginScreen(main), EMAIL, PASS);
        Dev_iceActivity device = launch(nextStarted());
        return launch(nextStarted());
    }

    /** The latest dialog shown, an AppCompat AlertDialog. */
    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static boolean dialogUp() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static File savedLogin() {
        return new File(new File(Environment.getExternalStorageDirectory(), "AnimeON"), "usystem.txt");
    }

    @Test
    public void loginFromTheDrawerStoresTheSessionAndGoesThroughTheDeviceCheck() throws Exception {
        MainActivity main = openMain();
        account(EMAIL, PASS);
        LoginActivity login = loginScreen(main);
        // first use: the guide offers sign-up
        assertFalse(savedLogin().exists());
        assertEquals("ثبت نام", alert().getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        typeLogin(login, EMAIL, PASS);
        Intent next = nextStarted();
        // the config's device_limit_enabled is "1"
        assertEquals(Dev_iceActivity.class.getName(), next.getComponent().getClassName());
        String id = server.userId(EMAIL);
        SessionManager session = new SessionManager(app());
        assertEquals(id, session.getUser().getUserId());
        assertEquals("inactive", session.getSubscriptionStatus().getStatus());
        assertTrue(app().getSharedPreferences("login_status", 0).getBoolean("login_status", false));
        SharedPreferences user = app().getSharedPreferences("user", 0);
        assertEquals(id, user.getString("id", null));
        assertTrue(user.getBoolean("status", false));
        assertTrue(savedLogin().exists());
        assertFalse(dialogUp());
        // the device check lets this first device in
        launch(next);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        MainActivity main = openMain();
        account(EMAIL, PASS);
        LoginActivity login = loginScreen(main);
        typeLogin(login, "sara@", PASS);
        assertEquals("ایمیل معتبر وارد کنید", ShadowToast.getTextOfLatestToast());
        typeLogin(login, EMAIL, "");
        assertEquals("کلمه عبور را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/login")));

        typeLogin(login, EMAIL, "wrong");
        waitUntil("the refusal", () -> "Email or password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogUp());
        assertEquals(0, new SessionManager(app()).getUserCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theSavedLoginIsOfferedAgainAndLogsIn() throws Exception {
        MainActivity main = loggedIn();
        drawer(main, "logout");
        alert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        launch(nextStarted());
        // the config's client_login_snapshot_enabled is "1"
        assertTrue(message(alert()).contains(EMAIL + "\n"));
        alert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Dev_iceActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(server.userId(EMAIL), new SessionManager(app()).getUser().getUserId());
    }
}
