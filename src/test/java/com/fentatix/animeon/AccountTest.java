/*
 * Drives the account screens end to end under Robolectric against a test server. Each test starts
 * the main screen, makes what it needs on the server, then clicks through the app. It checks the
 * screens started, the toasts and dialogs shown, the requests sent and what was stored. Clicking a
 * drawer entry or button only starts an intent: nextStarted returns it and launch turns it into
 * the running activity. The nextStarted calls must follow the order in which the app starts
 * screens. Server answers are awaited with waitUntil before they are checked.
 */
package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SignupService;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.session.SessionManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, password reset, logout, subscription, plans, settings and support, from the app's start. */
public class AccountTest extends AppTest {
    /**
     * account() signs up with PASS and typeLogin reuses it, so signIn works for any email made
     * with account.
     */
    static final String EMAIL = "sara@example.com", PASS = "secret1";
    static final String SUPPORT = "http://backend.example/animebaz/support/";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An account on the server, made through the app's own sign-up call; returns its id. */
    static String account(String email) throws Exception {
        // Calls the sign-up service directly rather than through the screen, so the account exists
        // on the server before the app is used, under the same API key the app sends.
        return ApiClient.getBackupClient().create(SignupService.class)
                .signup(AppConfig.movieApiKey, email, PASS, "Sara", "").execute().body().getUserId();
    }

    static LoginActivity loginScreen(MainActivity main) {
        clickDrawer(main, "login");
        return launch(nextStarted());
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void typeLogin(LoginActivity login, String email, String pass) {
        type(login, R.id.email, email);
        type(login, R.id.password, pass);
        // Types both fields and clicks sign-in in one step; the login screen checks the fields
        // before sending any request.
        login.findViewById(R.id.signin).performClick();
    }

    /** Logs in through the login screen, passes the device check and returns the new main screen. */
    static MainActivity signIn(MainActivity main, String email) {
        // After login the app starts the device screen, which in turn starts a new main screen,
        // hence the two launches.
        typeLogin(loginScreen(main), email, PASS);
        launch(nextStarted());
        return launch(nextStarted());
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static boolean dialogUp() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static File savedLogin() {
        // The saved-login file on external storage; assertLoggedIn requires it after each login,
        // and the login screen offers it again after logout.
        return new File(new File(Environment.getExternalStorageDirectory(), "AnimeON"), "usystem.txt");
    }

    /**
     * A login writes to several stores, and all of them must agree. They are the session's user,
     * an "inactive" status for a fresh account, the login_status flag, the "user" prefs id and
     * status, and the saved file. No dialog may be left showing.
     */
    static void assertLoggedIn(String id) {
        SessionManager session = new SessionManager(app());
        assertEquals(id, session.getUser().getUserId());
        assertEquals("inactive", session.getSubscriptionStatus().getStatus());
        assertTrue(app().getSharedPreferences("login_status", 0).getBoolean("login_status", false));
        SharedPreferences user = app().getSharedPreferences("user", 0);
        assertEquals(id, user.getString("id", null));
        assertTrue(user.getBoolean("status", false));
        assertTrue(savedLogin().exists());
        assertFalse(dialogUp());
    }

    /** A pull on the swipe layout. */
    static void pull(Sub_scriptionActivity sub) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a finished pull gesture would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(sub.findViewById(R.id.swipe_layout))).onRefresh();
    }

    @Test
    public void loginFromTheDrawerStoresTheSessionAndGoesThroughTheDeviceCheck() throws Exception {
        MainActivity main = startMain();
        String id = account(EMAIL);
        LoginActivity login = loginScreen(main);
        // first use: the guide offers sign-up
        assertEquals("ثبت نام", alert().getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        typeLogin(login, EMAIL, PASS);
        Intent next = nextStarted();
        // the config's device_limit_enabled is "1"
        assertEquals(Dev_iceActivity.class.getName(), next.getComponent().getClassName());
        // The session is already stored before the device screen runs, so it is checked between
        // the two screens.
        assertLoggedIn(id);
        launch(next);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        MainActivity main = startMain();
        account(EMAIL);
        LoginActivity login = loginScreen(main);
        typeLogin(login, "sara@", PASS);
        assertEquals("ایمیل معتبر وارد کنید", ShadowToast.getTextOfLatestToast());
        typeLogin(login, EMAIL, "");
        assertEquals("کلمه عبور را وارد کنید", ShadowToast.getTextOfLatestToast());
        // Neither the bad email nor the empty password reached the server: no login request was
        // sent.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/login")));

        typeLogin(login, EMAIL, "wrong");
        waitUntil("the refusal", () -> "Email or password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogUp());
        // A refused login stores no user and leaves the screen open for another try.
        assertEquals(0, new SessionManager(app()).getUserCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginEndsTheWaitWhenTheServerFails() throws Exception {
        MainActivity main = startMain();
        account(EMAIL);
        LoginActivity login = loginScreen(main);
        String error = login.getString(R.string.error_toast);
        // the login goes through; the subscription status is unreadable (an empty body), then an error code;
        // then the login itself answers an error code
        String[][] failures = {{"check_user_subscription_status", "200"}, {"check_user_subscription_status", "500"}, {"login", "500"}};
        // The three failures run in turn on the same screen; whichever call fails, each must end
        // with the generic error toast and no wait dialog.
        for (String[] failure : failures) {
            server.failCall(failure[0], Integer.parseInt(failure[1]));
            // The count is taken before the click, so a repeat of the same error text still counts
            // as a new toast.
            int toasts = ShadowToast.shownToastCount();
            typeLogin(login, EMAIL, PASS);
            waitUntil("the error on " + failure[0], () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertFalse(dialogUp());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndTheLoginScreenOffersTheSavedLogin() throws Exception {
        // longer than one line of wrapped Base64
        String email = "sara.with.a.rather.long.address.for.logins@mail.example.com";
        MainActivity main = startMain();
        String id = account(email);
        main = signIn(main, email);
        clickDrawer(main, "logout");
        assertEquals("خروج از حساب کاربری ؟", text(alert().getWindow().getDecorView(), android.R.id.message));
        // Confirming starts the login screen at once; the logout call to the server follows and
        // carries the user id as its last "&&" piece.
        alert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitUntil("the logout call", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET /animebaz/api/logout?") && r.endsWith("&&userid=" + id)));
        // After logout nothing of the user is left in the session, the login flag or the "user"
        // prefs status.
        assertEquals(0, new SessionManager(app()).getUserCount());
        assertFalse(AppConfigReader.isLoggedIn(app()));
        assertFalse(app().getSharedPreferences("user", 0).getBoolean("status", true));

        launch(next);
        // the config's client_login_snapshot_enabled is "1"
        assertTrue(text(alert().getWindow().getDecorView(), android.R.id.message).contains(email + "\nکلمه عبور: " + PASS + "\n"));
        alert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Dev_iceActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertLoggedIn(id);
    }

    @Test
    public void logoutLeavesNoProgressDialogBehindTheClosedMainScreen() throws Exception {
        MainActivity main = startMain();
        account(EMAIL);
        typeLogin(loginScreen(main), EMAIL, PASS);
        launch(nextStarted());
        // Built by hand rather than through launch, so the test can drive its lifecycle through to
        // destroy.
        ActivityController<MainActivity> signedIn = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        clickDrawer(signedIn.get(), "logout");
        // the server answers nothing while the test holds it, so the logout reply comes after the screen is gone
        synchronized (server) {
            alert().getButton(Dialog.BUTTON_POSITIVE).performClick();
            waitUntil("the progress dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing() && signedIn.get().isFinishing());

            // The dialog must be gone once the screen is destroyed, before the held reply arrives.
            signedIn.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void signUpFromTheDrawerStoresTheSessionAndOpensTheMainScreen() throws Exception {
        clickDrawer(startMain(), "register");
        Sig_nUpActivity signUp = launch(nextStarted());
        type(signUp, R.id.name, "Sara");
        type(signUp, R.id.email, EMAIL);
        type(signUp, R.id.password, PASS);
        signUp.findViewById(R.id.signup).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server assigned the id, so it is looked up by email rather than known in advance.
        assertLoggedIn(server.userId(EMAIL));
    }

    @Test
    public void signUpChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        MainActivity main = startMain();
        account(EMAIL);
        clickDrawer(main, "register");
        Sig_nUpActivity signUp = launch(nextStarted());
        type(signUp, R.id.email, EMAIL);
        type(signUp, R.id.password, PASS);
        signUp.findViewById(R.id.signup).performClick();
        assertEquals("please enter name", ShadowToast.getTextOfLatestToast());
        // The only sign-up request is the one account() made, so the click with no name sent none.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("/signup")).count());

        type(signUp, R.id.name, "Sara");
        signUp.findViewById(R.id.signup).performClick();
        // With the name filled in, the click reaches the server, which refuses the email
        // registered above.
        waitUntil("the refusal", () -> "This email is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogUp());
        assertEquals(0, new SessionManager(app()).getUserCount());
    }

    @Test
    public void signUpEndsTheWaitWhenTheServerFails() throws Exception {
        clickDrawer(startMain(), "register");
        Sig_nUpActivity signUp = launch(nextStarted());
        type(signUp, R.id.name, "Sara");
        type(signUp, R.id.email, EMAIL);
        type(signUp, R.id.password, PASS);
        String error = signUp.getString(R.string.something_went_wrong);
        // the account is made, the subscription status fails
        server.failCall("check_user_subscription_status", 500);
        signUp.findViewById(R.id.signup).performClick();
        waitUntil("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogUp());
        // then the sign-up itself fails
        server.failCall("signup", 500);
        int toasts = ShadowToast.shownToastCount();
        signUp.findViewById(R.id.signup).performClick();
        waitUntil("the second error", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(dialogUp());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void passwordResetFromTheLoginScreenSendsTheUserToSupport() {
        // The reset screen only hands off to support: its button opens the config's support link
        // in a viewer.
        loginScreen(startMain()).findViewById(R.id.reset_pass).performClick();
        ForhgetPassword reset = launch(nextStarted());
        reset.findViewById(R.id.scr_support_btn).performClick();
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(SUPPORT, next.getDataString());
    }

    @Test
    public void subscriptionShowsThePlanAndTheHistoryInJalaliDates() throws Exception {
        MainActivity main = startMain();
        String id = account(EMAIL);
        // One plan ends in the future and one has already ended, so the first shows as current and
        // the second goes to the history list.
        server.grantPlan(id, "Vip", "2030-03-21 08:30:00");
        server.grantPlan(id, "Gold", "2020-04-19 10:00:00");
        clickDrawer(signIn(main, EMAIL), "subscribe");
        Sub_scriptionActivity sub = launch(nextStarted());
        RecyclerView history = sub.findViewById(R.id.inactive_sub_rv);
        // A single history row means the current plan was kept out of the history.
        waitUntil("the history", () -> history.getChildCount() == 1);
        assertEquals("ویژه", text(sub.getWindow().getDecorView(), R.id.active_active_plan));
        // Stored times are shown as Jalali dates, for both the current plan's expiry and the
        // history row's start and end.
        assertEquals("1409/01/01", text(sub.getWindow().getDecorView(), R.id.active_expire_date));
        assertEquals(View.GONE, shown(sub, R.id.no_current_sub_layout));
        View row = history.getChildAt(0);
        assertEquals("Gold", text(row, R.id.plan_tv));
        assertEquals("1399/01/01", text(row, R.id.from_tv));
        assertEquals("1399/01/31", text(row, R.id.to_tv));

        // With no active network, a pull swaps the content layout for coordinator_lyt instead of
        // reloading.
        shadowOf((ConnectivityManager) sub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(sub);
        assertEquals(View.VISIBLE, shown(sub, R.id.coordinator_lyt));
        assertEquals(View.GONE, shown(sub, R.id.sub_root_layout));
    }

    @Test
    public void anUnpaidUserUpgradesThroughTheGatewayAndStaysUnpaid() throws Exception {
        MainActivity main = startMain();
        String id = account(EMAIL);
        clickDrawer(signIn(main, EMAIL), "subscribe");
        Sub_scriptionActivity sub = launch(nextStarted());
        // A fresh account has neither a current plan nor a history, and its plan reads as Free.
        waitUntil("no current subscription", () -> shown(sub, R.id.no_current_sub_layout) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(sub, R.id.no_history_tv));
        assertEquals("Free", text(sub.getWindow().getDecorView(), R.id.active_active_plan));

        sub.findViewById(R.id.upgrade_bt).performClick();
        Pur_chasePlanActivity plans = launch(nextStarted());
        RecyclerView list = plans.findViewById(R.id.scr_list);
        // Three plans are listed; the first row joins the price, the currency and the plan's
        // title.
        waitUntil("the plans", () -> list.getChildCount() == 3);
        assertEquals("99000 تومان - Vip 1 month", text(list.getChildAt(0), R.id.package_tv));
        list.getChildAt(1).findViewById(R.id.linear_layout).performClick();
        Intent pay = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // Clicking the second plan opens the gateway in a viewer with plan id 2 and the user's id
        // in the query; the test does not pay.
        assertEquals("http://backend.example/animebaz/pay_zarin/gateway?plan_id=2&user_id=" + id, pay.getDataString());

        pull(sub);
        // The content hides while the history reloads and shows again when the answer arrives;
        // this reload is the second history request.
        assertEquals(View.GONE, shown(sub, R.id.swipe_layout));
        waitUntil("the reloaded history", () -> shown(sub, R.id.swipe_layout) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(sub, R.id.no_current_sub_layout));
        assertEquals(2, server.requests().stream().filter(r -> r.contains("/subscription_history?user_id=" + id)).count());
        // The status was refreshed with no plan bought, so the user still has no active
        // subscription.
        assertFalse(AppConfigReader.isSubscriptionActive(app()));
    }

    @Test
    public void subscriptionWithoutAUserGoesToTheLoginScreen() {
        // Opened with no stored user, the subscription screen sends the user to log in instead of
        // loading.
        Robolectric.buildActivity(Sub_scriptionActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsStoresClassicModeAndBackReturnsToTheMainScreen() {
        clickDrawer(startMain(), "setting");
        Set_tingsActivity settings = launch(nextStarted());
        settings.findViewById(R.id.notify_switch).performClick();
        // The switch writes ClassicMode into the "push" prefs at once, where isClassicMode reads
        // it.
        assertTrue(AppConfigReader.isClassicMode(app()));
        settings.onBackPressed();
        // Back from settings starts the main screen rather than only finishing.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void supportOpensTheConfigsLinkInWhatsAppOrTheBrowser() {
        MainActivity main = startMain();
        clickDrawer(main, "support");
        Intent chrome = nextStarted();
        // With the default support link, the drawer entry opens it through an explicit browser
        // component.
        assertEquals(new ComponentName("com.android.chrome", "com.android.chrome.Main"), chrome.getComponent());
        assertEquals(SUPPORT, chrome.getDataString());

        // a config whose support link is a WhatsApp one
        String wa = "https://wa.me/989120000000";
        // commit writes synchronously, so the next click already sees the new link.
        app().getSharedPreferences("appConfig", 0).edit().putString("supportlink", wa).commit();
        LoginActivity login = loginScreen(main);
        login.findViewById(R.id.support_bt).performClick();
        // Without the messaging app installed, the app only shows a toast.
        assertEquals("برنامه whatsapp را نصب کنید", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        login.findViewById(R.id.support_bt).performClick();
        Intent next = nextStarted();
        // Once the package is installed, the intent targets it, with the link as its data.
        assertEquals("com.whatsapp", next.getPackage());
        assertEquals(Uri.parse(wa), next.getData());
    }
}
