/*
 * Hosts the app's main screen: it picks a light or dark theme from the "push" preferences and
 * builds a navigation drawer list from one of two resource array pairs, chosen by the login flag
 * in the "user" preferences. Drawer taps are routed by substrings of each item's image name,
 * either to fragments swapped into one container or to other activities. The static currentPage
 * records which section is showing, and the back button uses it to decide between returning home
 * and asking to exit. Logout clears the stored login state and sends a GET request behind a
 * progress dialog. On the first launch a terms dialog is shown.
 */
package com.fentatix.animeon;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.animeon.fragments.LiveTvFragment;
import com.fentatix.animeon.fragments.MovieListFragment;
import com.fentatix.animeon.fragments.SearchFragment;
import com.fentatix.animeon.fragments.TvSeriesFragment;
import com.fentatix.animeon.tvseries.country.AccountFragment;
import com.fentatix.animeon.tvseries.country.CountryFragment;
import com.fentatix.animeon.tvseries.country.GenreFragment;
import com.fentatix.animeon.tvseries.country.HomeFragment;
import com.fentatix.animeon.content.CategoryItem;
import com.fentatix.animeon.adapters.CategoryNavAdapter;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppState;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.VolleyManager;
import com.fentatix.animeon.utils.session.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, Serializable {
    /**
     * Filled once in onCreate and handed to the adapter, so its order is the order of the rows in
     * the drawer.
     */
    private List<CategoryItem> navItems = new ArrayList<>();
    private CategoryNavAdapter navAdapter;
    private ImageView navLogo;
    private LinearLayout navHeadLayout;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private TextView versionText;
    /**
     * Static, so the value outlives any single activity instance. 1 means home, and onBackPressed
     * compares against it; 3 is set both for the movie list and for the in-app search fragment.
     */
    public static int currentPage = 1;
    private FirebaseAnalytics analytics;
    private String navMenuStyle;
    private Toolbar toolbar;
    /**
     * Copied from the "status" key of the "user" preferences; it picks which pair of name and
     * image arrays fills the drawer.
     */
    private boolean loggedIn=false;
    /**
     * Parallel to the matching name array: entry i of an image array belongs to entry i of its
     * name array.
     */
    private String[] navItemImages;
    private String[] navItemImagesAlt;
    private String[] navItemNamesAlt;
    /**
     * Read before super.onCreate so the theme is set before any view is inflated; the toolbar,
     * header, selection colours and terms buttons also use it.
     */
    boolean darkMode;
    /**
     * Held in a field so onDestroy can dismiss a dialog that a finished request has not yet
     * cancelled.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView, otherwise the layout
        // inflates with the manifest theme instead.
        SharedPreferences prefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkMode = prefs.getBoolean("dark", false);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        int newTheme = darkMode ?
                R.style.AppThemeDark : R.style.AppThemeLight;
        setTheme(newTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navMenuStyle = AppState.navMenuStyle;
        analytics = FirebaseAnalytics.getInstance(this);

        // Logs one SELECT_CONTENT analytics event each time the activity is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "main_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        navHeadLayout = findViewById(R.id.nav_head_layout);

        navLogo = findViewById(R.id.navlogo);
        // Tapping the drawer logo opens the same Con_tactSocial screen as the "insta" drawer item,
        // but without finishing this activity.
        navLogo.setOnClickListener(v -> {
            Intent secondscreen = new Intent(MainActivity.this, Con_tactSocial.class);
            startActivity(secondscreen);
        });

        toolbar = findViewById(R.id.toolbar);
        // The toolbar and the drawer header get the same colour in each theme, so the two match.
        toolbar.setBackgroundColor(darkMode ? getResources().getColor(R.color.nav_head_bg) :
                getResources().getColor(R.color.colorPrimary));
        navHeadLayout.setBackgroundColor(darkMode ? getResources().getColor(R.color.nav_head_bg) :
                getResources().getColor(R.color.colorPrimary));

        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar. The home-as-up button shows the menu icon and opens the drawer in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        // The action bar icon depends on whether the stored config reports an active plan.
        getSupportActionBar()
                .setIcon(AppConfigReader.hasActivePlan(MyAppClass.getAppContext())
                        ? R.drawable.moviejavanlogosp
                        : R.drawable.moviejavanlogo);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        navigationView.setNavigationItemSelectedListener(this);

        String[] navItemNames = getResources().getStringArray(R.array.nav_item_name);
        navItemImages = getResources().getStringArray(R.array.nav_item_image);
        navItemImagesAlt = getResources().getStringArray(R.array.nav_item_image_2);
        navItemNamesAlt = getResources().getStringArray(R.array.nav_item_name_2);

        versionText = findViewById(R.id.txtversion);
        versionText.setText(
                "نسخه " + getResources().getString(R.string.app_version)
        );

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        loggedIn = sp.getBoolean("status", false);
        // Each loop is bounded by the name array's length. The image array at the same index must
        // therefore be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
        if(!loggedIn){
            for (int i = 0; i < navItemNamesAlt.length; i++) {
                CategoryItem navItem = new CategoryItem(navItemImagesAlt[i], navItemNamesAlt[i]);
                navItems.add(navItem);
            }
        } else {
            for (int i = 0; i < navItemNames.length; i++) {
                CategoryItem navItem = new CategoryItem(navItemImages[i], navItemNames[i]);
                navItems.add(navItem);
            }
        }

        navAdapter = new CategoryNavAdapter(MainActivity.this, navItems, navMenuStyle);
        recyclerView.setAdapter(navAdapter);

        // A one-element array lets the lambda replace the remembered view holder, since captured
        // locals must be effectively final. It starts as null, meaning no row is highlighted yet.
        CategoryNavAdapter.CategoryViewHolder[] lastSelectedNav = {null};
        navAdapter.setOnItemClickListener((v, item, position, viewHolder) -> {
            Log.e("POSITION OF NAV:::", String.valueOf(position));

            // The checks are separate ifs on substrings of the image name, not an else-if chain.
            // An image name containing two keys runs both actions in the order written, so adding
            // a key that overlaps an existing one changes behaviour.
            if (item.getImage().contains("search")) {
                Intent sea_rch = new Intent(MainActivity.this, Sea_rchActivity.class);
                startActivity(sea_rch);
            }
            if (item.getImage().contains("home")) {
                showFragment(new HomeFragment());
                currentPage = 1;
            }
            if (item.getImage().contains("history")) {
                Intent con_tentHistory = new Intent(MainActivity.this, Con_tentHistory.class);
                startActivity(con_tentHistory);
                // This activity is finished here. The static currentPage still becomes 2
                // afterwards, and the next MainActivity resets it to 1 in onCreate.
                finish();
                currentPage = 2;
            }
            if (item.getImage().contains("movie")) {
                showFragment(new MovieListFragment());
                currentPage = 3;
            }

            if (item.getImage().contains("film")) {
                showFragment(new TvSeriesFragment());
                currentPage = 4;
            }

            if (item.getImage().contains("genre")) {
                showFragment(new GenreFragment());
                currentPage = 6;
            }
            if (item.getImage().contains("country")) {
                showFragment(new CountryFragment());
                currentPage = 7;
            }
            if (item.getImage().contains("news")) {
                showFragment(new LiveTvFragment());
                currentPage = 5;
            }
            if (item.getImage().contains("fav")) {
                showFragment(new AccountFragment());
                currentPage = 8;
            }
            if (item.getImage().contains("share")) {
                ShareUtils.shareApp(MainActivity.this, "");
            }
            if (item.getImage().contains("subscribe")) {
                Intent subscription = new Intent(MainActivity.this, Sub_scriptionActivity.class);
                startActivity(subscription);
            }
            // Like history and insta, settings finishes this activity, so coming back goes through
            // a fresh onCreate.
            if (item.getImage().contains("setting")) {
                Intent seting = new Intent(MainActivity.this, Set_tingsActivity.class);
                startActivity(seting);
                finish();

            }
            if (item.getImage().contains("login")) {
                Intent login = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(login);
            }
            if (item.getImage().contains("register")) {
                Intent register = new Intent(MainActivity.this, Sig_nUpActivity.class);
                startActivity(register);
            }
            // Logout only proceeds after the user confirms; "خیر" just cancels the dialog.
            if (item.getImage().contains("logout")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("خروج از حساب کاربری ؟");
                builder.setPositiveButton("بله", (dialog, which) -> {
                    // Clears the "login_status" flag. apply and commit both write the same value,
                    // so the commit only adds a synchronous write.
                    SharedPreferences loginUp = getSharedPreferences("login_status", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = loginUp.edit();
                    editor.putBoolean("login_status", false);
                    editor.apply();
                    editor.commit();

                    // The session is cleared first, then the account session is initialised again
                    // from AppConfigReader against the emptied state.
                    SessionManager session = new SessionManager(MainActivity.this);
                    session.clearSession();

                    AppConfigReader.initAccountSession(MainActivity.this);

                    // Setting "status" to false makes the next onCreate build the drawer from the
                    // logged-out arrays.
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor userEditor = preferences.edit();
                    userEditor.putBoolean("status", false);
                    userEditor.apply();

                    // If no id was ever stored, the request is sent with userid 0.
                    String id = getSharedPreferences("user", MODE_PRIVATE).getString("id", "0");

                    com.jaredrummler.android.device.DeviceName.getDeviceName();

                    // The segments start with "&&" and are appended as-is. For example, ANDROID_ID
                    // abc and id 7 give the logout URL followed by "&&deviceid=abc&&userid=7".
                    String deviceIdSeg = "&&deviceid=" + Settings.Secure.getString(MainActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    String userIdSeg = "&&userid=" + id.toString();
                    String logoutUrl = new ApiUrls().getLogoutUrl()
                            + deviceIdSeg + userIdSeg;
                    // The request is queued and the activity is finished straight away. Its
                    // callbacks may therefore run after onDestroy, which is why onDestroy
                    // dismisses the progress dialog.
                    sendRequest(logoutUrl);

                    Intent logOut = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(logOut);
                    finish();
                });

                builder.setNegativeButton("خیر", (dialog, which) -> {
                    dialog.cancel();
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            if (item.getImage().contains("insta")) {
                Intent social = new Intent(MainActivity.this, Con_tactSocial.class);
                startActivity(social);
                finish();

            }
            if (item.getImage().contains("support")) {
                PackageManager packageManager = MainActivity.this.getPackageManager();
                Intent contact;

                // Links containing "wa.me" go to WhatsApp. getPackageInfo throws
                // NameNotFoundException when WhatsApp is not installed, and that exception shows
                // the install message instead.
                String link = AppConfigReader.getSupportLink(MyAppClass.getAppContext());
                if (link.contains("wa.me")) {

                    try {
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setData(Uri.parse(link));
                        MainActivity.this.startActivity(whatsappIntent);

                    } catch (PackageManager.NameNotFoundException e) {
                        new MessageDialog(MyAppClass.getAppContext()).show("برنامه whatsapp را نصب کنید");
                    }

                } else {

                    // Other links are first sent to Chrome's launcher component explicitly. If
                    // that throws ActivityNotFoundException, a plain ACTION_VIEW intent lets the
                    // system choose a handler.
                    try {
                        contact = new Intent(Intent.ACTION_MAIN);
                        contact.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        contact.addCategory(Intent.CATEGORY_LAUNCHER);
                        contact.setData(Uri.parse(link));
                        MainActivity.this.startActivity(contact);

                    } catch (ActivityNotFoundException ex) {
                        contact = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        MainActivity.this.startActivity(contact);
                    }

                }

            }

            // Rows whose name is exactly "Settings", "Login" or "Sign Out" are not highlighted.
            // The comparison is case-sensitive and against these English strings only.
            if ((!item.getName().equals("Settings") && !item.getName().equals("Login") && !item.getName().equals("Sign Out"))) {
                if (MainActivity.this.darkMode) {
                    // The previous holder is reset to the theme's background (nav_bg when dark,
                    // white otherwise) before the tapped row gets the accent background and white
                    // text. On the first tap the previous holder is null.
                    navAdapter.resetItemColor(lastSelectedNav[0],
                            position, R.color.nav_bg);
                } else {
                    navAdapter.resetItemColor(lastSelectedNav[0],
                            position, R.color.white);
                }
                viewHolder.selectedLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                viewHolder.name.setTextColor(getResources().getColor(R.color.white));
                lastSelectedNav[0] = viewHolder;
            }
            // The drawer closes after every tap, including taps that also finish the activity.
            drawerLayout.closeDrawers();

        });

        // Home is shown on every creation, so currentPage starts at 1 no matter what an earlier
        // instance left in it.
        showFragment(new HomeFragment());
        currentPage = 1;

        // "firstTime" defaults to true, so the terms dialog appears until accept or decline stores
        // false.
        SharedPreferences prf = getSharedPreferences("push", MODE_PRIVATE);
        if (prf.getBoolean("firstTime", true)) {
            showTermsDialog();
        }
    }

    /**
     * Replaces whatever is in fragment_container. It returns false only for a null fragment, and
     * every caller ignores the result.
     */
    private boolean showFragment(Fragment fragment) {

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
            return true;
        } else {
            return false;
        }

    }

    /**
     * The progress dialog cannot be cancelled by the user. It is cancelled on both the success and
     * the error path, so every finished request removes it; onDestroy removes it when the screen
     * closes first, as logout does right after sending.
     */
    private void sendRequest(String url) {
        // A new dialog is created on each call and overwrites the field, so onDestroy only
        // dismisses the latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Create a new JsonObjectRequest for the URL
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                json -> {
                    progressDialog.cancel();
                    try {
                        // On "success" nothing is shown. On "error" the "data" string is shown.
                        // Any other status shows nothing, and a missing key raises JSONException,
                        // which is only printed.
                        if (!json.getString("status").equals("success")) {
                            if (json.getString("status").equals("error")) {
                                new MessageDialog(MainActivity.this).show(json.getString("data"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Network or HTTP failures show the generic error_toast string after the
                    // dialog is removed.
                    progressDialog.cancel();
                    new MessageDialog(MainActivity.this).show(getString(R.string.error_toast));
                });

        // A new VolleyManager is built for each request and given the request to queue.
        VolleyManager manager = new VolleyManager(this);
        manager.addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // The field is null until a request has been sent, hence the check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: an open drawer is closed first; on home, the user is
        // asked to confirm leaving; on any other page, home is shown again.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (currentPage == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("می خواهید از برنامه خارج شوید؟");
            builder.setPositiveButton("بله", (dialog, which) -> {
                dialog.dismiss();
                // After finish, System.exit ends the whole process, not only this activity.
                finish();
                System.exit(0);
            });

            builder.setNegativeButton("خیر", (dialog, which) -> dialog.cancel());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else if (currentPage != 1) {
            showFragment(new HomeFragment());
            currentPage = 1;
        }

    }

    /**
     * The layout params are copied from the dialog window and set to fill the screen, but they are
     * applied only after show.
     */
    private void showTermsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_log_term_of_services);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        Button decline = dialog.findViewById(R.id.bt_decline);
        Button accept = dialog.findViewById(R.id.bt_accept);

        if (darkMode){
            decline.setBackground(getResources().getDrawable(
                    R.drawable.btn_rounded_grey_outline));
            accept.setBackground(getResources().getDrawable(
                    R.drawable.btn_rounded_dark));
        }

        ImageButton close = dialog.findViewById(R.id.bt_close);
        // Close finishes the activity without clearing "firstTime", so the dialog appears again on
        // the next launch.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Accept and decline have identical effects: both store "firstTime" as false and dismiss
        // the dialog, and neither finishes the activity.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prf = getSharedPreferences("push", MODE_PRIVATE);
                SharedPreferences.Editor edt = prf.edit();
                edt.putBoolean("firstTime", false);
                edt.apply();
                dialog.dismiss();
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prf = getSharedPreferences("push", MODE_PRIVATE);
                SharedPreferences.Editor edt = prf.edit();
                edt.putBoolean("firstTime", false);
                edt.apply();
                dialog.dismiss();

            }
        });


        dialog.show();
        // Window attributes are set after show, once the dialog's window exists at its final size,
        // so the full-screen width and height take effect.
        dialog.getWindow().setAttributes(lWindowParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Handle item selection
        int pressedMenu = menuItem.getItemId();
        if (pressedMenu == R.id.action_search) {
            openSearch();
            return true;
        }
        if (pressedMenu == R.id.action_history) {
            openHistory();
            return true;
        }
        // android.R.id.home is the toolbar's menu icon, and pressing it opens the drawer from the
        // start edge.
        if (pressedMenu == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void openSearch() {

        // compareTo returning 0 means the setting equals "1" exactly. In that case search opens as
        // a fragment in this activity; otherwise Sea_rchActivity starts and this activity
        // finishes.
        if (AppConfigReader.getMobileSearchEnabled(MyAppClass.getAppContext()).compareTo("1") == 0) {
            showFragment(new SearchFragment());
            currentPage = 3;

        } else {
            Intent search = new Intent(MainActivity.this, Sea_rchActivity.class);
            startActivity(search);
            finish();
        }

    }

    /**
     * History always leaves this activity and does not change currentPage; the next MainActivity
     * resets currentPage in onCreate.
     */
    public void openHistory() {

        Intent history = new Intent(MainActivity.this, Con_tentHistory.class);
        startActivity(history);
        finish();

    }

}
