/*
 * Manages the devices signed in to the current account. On start, and again from the refresh
 * button, it sends this device's id, type and model to a check URL, then routes by the returned
 * status. The statuses either clear the local login and show a dialog with the device list, or
 * move on to MainActivity. The device list comes from a JSON array and fills a shared list behind
 * DeviceAdapter. After the dialog's manage button is pressed, a remove-all button posts a
 * deactivation request whose success reloads the list. The field progressDialog has to exist
 * before checkDeviceStatus runs, and manageMode decides where Back leads.
 */
package com.fentatix.animeon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.animeon.content.Video;
import com.fentatix.animeon.adapters.DeviceAdapter;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dev_iceActivity extends AppCompatActivity {
    /**
     * Backing list handed to DeviceAdapter; loadDevices clears and refills it in Volley's response
     * callback, then notifies the adapter.
     */
    private List<Video> devices = new ArrayList<>();
    /**
     * Device-list URL for the current user, built once in onCreate and reused by every reload,
     * including those after deactivation and after an over-limit result.
     */
    private String url;
    /**
     * The default "0" is also what onCreate stores when the "user" preferences have no id; with
     * "0" the device check is skipped and MainActivity opens.
     */
    private String userId = "0";
    private RecyclerView recyclerView;
    private DeviceAdapter adapter;
    /**
     * Created in onCreate or in the refresh handler just before checkDeviceStatus, which shows it
     * and cancels it in both callbacks, so it must be assigned before that call.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to true only by the manage dialog's button; onBackPressed reads it to choose between
     * going to MainActivity and ending the process.
     */
    private boolean manageMode = false;
    private Button removeAllButton;
    private Button refreshButton;
    /**
     * Holds this activity so that the refresh listener, an anonymous class, can build its progress
     * dialog and reach the content resolver.
     */
    private Context activityContext;

    /**
     * Uses its own local, non-cancelable progress dialog rather than the field. The parameter
     * shadows the field url, so the reload after success uses Dev_iceActivity.this.url, the
     * device-list URL, and not the deactivation URL.
     */
    private void deactivateDevice(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(Dev_iceActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        try {
                            // A status other than "success" or "error" only closes the progress
                            // dialog and shows nothing.
                            if (response.getString("status").equals("success")) {
                                MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                                dialog.showSuccess("با موفقیت غیرفعال شدند");
                                loadDevices(Dev_iceActivity.this.url);

                            } else if (response.getString("status").equals("error")) {
                                MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                                dialog.showError(response.getString("data"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                dialog.showError(Dev_iceActivity.this.getString(R.string.error_toast));
            }
        });
        new VolleyManager(Dev_iceActivity.this).addToRequestQueue(request);
    }

    /**
     * Reports this device to the check URL and routes by the "status" string. The three status
     * checks are separate ifs, and since each compares against different values, at most one
     * branch runs per response.
     */
    private void checkDeviceStatus(String url) {
        progressDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        try {
                            // Status 0 or 4: this device is over the limit, so the session is dropped and the device list is shown
                            if (response.getString("status").equals("0") ||
                                    response.getString("status").equals("4")) {
                                // The user is marked logged out in both the "user" and
                                // "login_status" preferences, while the current id is kept under
                                // "useridfordevice" before the session is cleared.
                                SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("status", false);
                                getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", false).apply();
                                editor.putString("useridfordevice", userId);
                                editor.apply();
                                editor.commit();
                                com.fentatix.animeon.utils.session.SessionManager session = new com.fentatix.animeon.utils.session.SessionManager(Dev_iceActivity.this);
                                session.clearSession();
                                AppConfigReader.initAccountSession(Dev_iceActivity.this);
                                // The non-cancelable dialog and the list request start together,
                                // so the list fills in behind the dialog.
                                showManageDialog();
                                loadDevices(Dev_iceActivity.this.url);
                            }

                            // Status "1" or "3" opens MainActivity and closes this screen without
                            // showing the device list.
                            if (response.getString("status").equals("1") || response.getString("status").equals("3")) {
                                Intent intent = new Intent(Dev_iceActivity.this, MainActivity.class);
                                Dev_iceActivity.this.startActivity(intent);
                                finish();
                            }
                            if (response.getString("status").equals("error")) {
                                MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                                dialog.showError(response.getString("data"));
                            }

                        } catch (JSONException e) {
                            startActivity(new Intent(Dev_iceActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                startActivity(new Intent(Dev_iceActivity.this, MainActivity.class));
                finish();
            }
        });
        new VolleyManager(Dev_iceActivity.this).addToRequestQueue(request);
    }

    /**
     * Each array element needs description, id, status, last_login, device_id and type; if one key
     * is missing, only that element is dropped and parsing continues with the next.
     */
    private void loadDevices(String url) {

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Cleared first so that a reload replaces the entries instead of appending
                        // a second copy of each device.
                        devices.clear();
                        for (int item = 0; item < response.length(); item++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(item);
                                Video deviceModel = new Video();
                                deviceModel.setDescription(jsonObject.getString("description"));
                                deviceModel.setId(jsonObject.getString("id"));
                                deviceModel.setStatus(jsonObject.getString("status"));
                                deviceModel.setLastLogin(jsonObject.getString("last_login"));
                                deviceModel.setDeviceId(jsonObject.getString("device_id"));
                                deviceModel.setType(jsonObject.getString("type"));
                                devices.add(deviceModel);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This final notify also covers an empty array or one where every element
                        // failed, so the cleared list is still shown.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                dialog.showError(Dev_iceActivity.this.getString(R.string.error_toast));
            }
        });
        new VolleyManager(Dev_iceActivity.this).addToRequestQueue(jsonArrayRequest);
    }

    @Override
    public void onBackPressed() {
        // In manage mode Back returns to MainActivity; otherwise it finishes and calls
        // System.exit(0), which ends the app's process.
        if(manageMode) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else{
        finish();
        System.exit(0);}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
        boolean dark = sp.getBoolean("dark", false);
        activityContext = this;
        if (dark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }

        // As in the other screens, the theme is set before super.onCreate so that the layout
        // inflates with it.
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_dev_ice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("دستگاه های کاربر");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "reply_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DeviceAdapter(this, devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        SharedPreferences sharedPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("id", "0");
        // The user id is appended with "&&id="; for id 42 the URL is getDeviceListUrl() followed
        // by "&&id=42".
        url = new ApiUrls().getDeviceListUrl() + "&&id=" + userId;
        removeAllButton = findViewById(R.id.btn_removeall);
        refreshButton = findViewById(R.id.btn_refresh);
        // Repeats the startup check. The button hides itself at once and comes back only when the
        // network check fails, so a second tap cannot start a parallel check.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshButton.setVisibility(View.GONE);
                if (new NetworkChecker(MyAppClass.getAppContext()).isConnected()) {
                    // The check needs both a logged-in state and a stored id other than "0";
                    // failing either sends the user to MainActivity.
                    if (Boolean.valueOf(AppConfigReader.isLoggedIn(MyAppClass.getAppContext())) && !userId.equals("0")) {
                        progressDialog = new ProgressDialog(activityContext);
                        progressDialog.setMessage("Please wait");
                        progressDialog.setCancelable(false);
                        String model = com.jaredrummler.android.device.DeviceName.getDeviceName();
                        String url = new ApiUrls().getDeviceCheckUrl() + "&&deviceid=" + Settings.Secure.getString(activityContext.getContentResolver(),
                                Settings.Secure.ANDROID_ID) + "&&userid=" + userId.toString();
                        // For a phone with user id 42 the query goes on with
                        // "&&userid=42&&devicetype=Android%23Phone&&devicemodel=" followed by the
                        // model; a TV sends "TV%23BOX" instead.
                        if (AppConfigReader.isTv(MyAppClass.getAppContext())) {
                            url += "&&devicetype=TV%23BOX";
                        } else {
                            url += "&&devicetype=Android%23Phone";
                        }
                        // Spaces in the model become '#', as in the device type, sent as %23 so
                        // that it stays in the query; for example, "Pixel 4a" arrives as "Pixel#4a".
                        url += "&&devicemodel=" + model.replace(" ", "%23");
                        checkDeviceStatus(url);
                    } else {
                        startActivity(new Intent(Dev_iceActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    MessageDialog dialog = new MessageDialog(Dev_iceActivity.this);
                    dialog.showError("اتصال دستگاه به اینترنت را چک کنید و مجدد تلاش نمایید");
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        });
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deactivation request sends the user id with mode=user; the button is visible
                // only after the manage dialog's button has been pressed.
                String requestUrl = new ApiUrls().getDeactivateDeviceUrl() + "&&id=" + userId + "&&mode=user";
                deactivateDevice(requestUrl);
            }
        });
        // Only the light theme sets the toolbar colour here; under the dark theme the toolbar
        // keeps whatever background the theme and layout give it.
        if (!dark) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // The startup check mirrors the refresh handler: offline, it shows an error and reveals
        // the refresh button for a retry.
        if (new NetworkChecker(MyAppClass.getAppContext()).isConnected()) {
            if (Boolean.valueOf(AppConfigReader.isLoggedIn(MyAppClass.getAppContext())) && !userId.equals("0")) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                String model = com.jaredrummler.android.device.DeviceName.getDeviceName();
                String url = new ApiUrls().getDeviceCheckUrl() + "&&deviceid=" + Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID) + "&&userid=" + userId.toString();
                if (AppConfigReader.isTv(MyAppClass.getAppContext())) {
                    url += "&&devicetype=TV%23BOX";
                } else {
                    url += "&&devicetype=Android%23Phone";
                }
                url += "&&devicemodel=" + model.replace(" ", "%23");
                checkDeviceStatus(url);
            } else {
                startActivity(new Intent(Dev_iceActivity.this, MainActivity.class));
                finish();
            }
        } else {
            MessageDialog dialog = new MessageDialog(this);
            dialog.showError("اتصال دستگاه به اینترنت را چک کنید و مجدد تلاش نمایید");
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a non-cancelable dialog whose only button, the positive one, turns on manageMode,
     * reveals removeAllButton and dismisses the dialog.
     */
    public void showManageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dev_iceActivity.this);
        builder.setTitle("دستگا های کاربر");
        builder.setIcon(R.drawable.logowhitewithtext);
        builder.setInverseBackgroundForced(true);
        builder.setMessage("کاربر گرامی تعداد دستگاه هایی که در حال حاضر از این نام کاربری استفاده میکنند از حد مجاز بیشتر شده است، در این بخش میتوانید دستگاه های خود را مدیریت و غیرفعال نمایید (دستگا ه های فعال با کادر سبز رنگ مشخص شده است)، یا میتوانید از حساب کاربری دیگری استفاده نمایید");
        builder.setPositiveButton("مدیریت دستگاه ها", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                manageMode = true;
                removeAllButton.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The decor view is switched to right-to-left in onShow, once the dialog window exists; a
        // failure there is only logged.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

        // The font is applied after show() because the message TextView exists only once the
        // dialog has been created, and show() creates it; any failure is only logged.
        try {
            Typeface typeface = ResourcesCompat.getFont(this, R.font.bkoodak_regular);
            TextView textView = dialog.findViewById(android.R.id.message);
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
