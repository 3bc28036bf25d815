/*
 * Runs the sign-in screen. It themes itself from a stored dark-mode flag and wires the sign-up,
 * password-reset, support and sign-in buttons. On start it either shows a guide dialog or offers
 * to reuse credentials read from a local storage file. Signing in chains two asynchronous Retrofit
 * calls: login() sends the credentials and, on a "success" status, stores the user in
 * SessionManager, shared preferences and the credentials file; fetchUserAndOpen() then loads and
 * stores the subscription status and opens the next activity on a cleared task. The single
 * progressDialog is shown by login() and must be closed by whichever callback ends the chain.
 */
package com.fentatix.animeon;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.LoginService;
import com.fentatix.animeon.network.api.SubscriptionService;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.FileStorage;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText emailField, passwordField;
    private Button signUpButton, signInButton, supportButton, resetPasswordButton;
    /**
     * Built as non-cancelable in onCreate, so the user cannot close it; every ending branch of
     * both network callbacks cancels or dismisses it.
     */
    private ProgressDialog progressDialog;
    private View backgroundView;

    /**
     * Back always starts a new MainActivity and finishes this screen, whereas the toolbar Up arrow
     * in onOptionsItemSelected only finishes it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; the "dark" flag is read from the "push" preference file and defaults to the light
        // theme.
        SharedPreferences sharedPref = this.getSharedPreferences("push", MODE_PRIVATE);
        boolean isDark = sharedPref.getBoolean("dark", false);
        // Apply activity theme
        this.setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called with
        // the layout's toolbar just above.
        getSupportActionBar().setTitle("ورود");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Logs a SELECT_CONTENT event naming this screen every time onCreate runs, including when
        // the activity is recreated.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "login_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);


        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        signUpButton = findViewById(R.id.signup);
        signInButton = findViewById(R.id.signin);
        supportButton = findViewById(R.id.support_bt);
        resetPasswordButton = findViewById(R.id.reset_pass);
        backgroundView = findViewById(R.id.background_view);

        // Only dark mode overrides the background colour and sign-in button drawable; light mode
        // keeps the layout defaults.
        if(isDark) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            signInButton.setBackground(getResources().getDrawable(R.drawable.btn_rounded_dark));
        }

        resetPasswordButton.setOnClickListener((v) -> {
            startActivity(new Intent(LoginActivity.this, ForhgetPassword.class));
        });

        // The support link comes from AppConfigReader; links containing "wa.me" are sent to the
        // one package named below, and all other links try a fixed browser component first.
        supportButton.setOnClickListener((v) -> {
                PackageManager pm = MyAppClass.getAppContext().getPackageManager();
                String link = AppConfigReader.getSupportLink(MyAppClass.getAppContext());
                if (link.contains("wa.me")) {
                    try {
                        // The returned package info is discarded; the call only serves as a
                        // presence check that throws NameNotFoundException when the package is not
                        // installed, which shows a message instead.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setData(Uri.parse(link));
                        startActivity(whatsappIntent);
                    } catch (PackageManager.NameNotFoundException e) {
                        new MessageDialog(MyAppClass.getAppContext()).show("برنامه whatsapp را نصب کنید");
                    }
                } else {
                    try {
                        Intent chrome = new Intent(Intent.ACTION_MAIN);
                        // Naming an explicit component makes startActivity throw
                        // ActivityNotFoundException when that component is absent, which drops to
                        // the plain ACTION_VIEW intent in the catch block.
                        chrome.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        chrome.addCategory(Intent.CATEGORY_LAUNCHER);
                        chrome.setData(Uri.parse(link));
                        startActivity(chrome);
                    } catch (ActivityNotFoundException e) {
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(launchBrowser);
                    }
                }
            });
        signInButton.setOnClickListener((v) -> {
                if (!isValidEmail(emailField.getText().toString())) {
                    new MessageDialog(LoginActivity.this).show("ایمیل معتبر وارد کنید");
                } else if (!passwordField.getText().toString().equals("")) {
                    login(emailField.getText().toString(), passwordField.getText().toString());

                } else {
                    new MessageDialog(LoginActivity.this).show("کلمه عبور را وارد کنید");
                }

        });
        signUpButton.setOnClickListener((v)-> {
                startActivity(new Intent(LoginActivity.this, Sig_nUpActivity.class));

        });


        // The file is expected to hold the base64 email on its first line and the base64 password
        // on its second. Any exception resets status to "0": a missing file, a decode failure, or
        // a one-line file, where split returns one element and index 1 throws.
        String status = "0", email = "", pass = "";
        try {
            status = FileStorage.readStorageFile(MyAppClass.getAppContext(), "usystem.txt");
            email = FileStorage.base64Decode(status.split("\n")[0]);
            pass = FileStorage.base64Decode(status.split("\n")[1]);

        } catch (Exception e) {
            status = "0";
        }
        // A status of "0" shows the guide; otherwise saved credentials are offered only when the
        // prompt flag is "1", and with any other flag value nothing is shown.
        if(status.equals("0")){

            showGuideDialog();
        }
        else if (AppConfigReader.getSavedLoginPromptFlag(MyAppClass.getAppContext()).equals("1")) {
            showLoginConfirmation(email,pass);
        }


    }
    /**
     * The Up arrow only finishes, returning to whatever activity is below in the back stack,
     * unlike onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Non-cancelable, so the user must choose: sign-up opens Sig_nUpActivity while leaving this
     * screen in the stack, and the positive button only dismisses the dialog.
     */
    public void showGuideDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("راهنما");
        builder.setIcon(R.drawable.logowhitewithtext);
        builder.setInverseBackgroundForced(true);
        builder.setMessage("در صورتی که قبلا وارد نشده اید و حساب کاربری خود را ایجاد نکرده اید، ابتدا به بخش ثبت نام بروید و حساب کاربری ایجاد نمایید");
        builder.setNegativeButton("ثبت نام", (dialog, x) -> {
            startActivity(new Intent(LoginActivity.this, Sig_nUpActivity.class));
            dialog.dismiss();
        });
        builder.setPositiveButton("ادامه فرآیند ورود", (dialog, x) -> {
            dialog.dismiss();

        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Layout direction is set in the show listener, once the dialog window exists; any failure
        // is only logged and the dialog keeps its default direction.
        dialog.setOnShowListener(dialog1 -> {
            try {
                // ۱) گرفتن لایهٔ دکور (decor view)
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();



        // Runs after show() because the message TextView can be found only once the dialog's
        // content is built; a missing view or font lands in the catch block and the dialog keeps
        // its default font.
        try {
            Typeface typeface =  androidx.core.content.res.ResourcesCompat.getFont(
                    LoginActivity.this,
                    R.font.bkoodak_regular);

            TextView messageText = dialog.findViewById(android.R.id.message);

            messageText.setTypeface(typeface);
        }
        catch (Exception e){

            e.printStackTrace();

        }
    }
    /**
     * The decoded email and password appear in the dialog text; "yes" calls login with them, which
     * shows its own progress dialog, and "no" only dismisses.
     */
    public void showLoginConfirmation(String email,String pass){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("اطلاعات لاگین قبلی");
        builder.setIcon(R.drawable.logowhitewithtext);
        builder.setInverseBackgroundForced(true);
        builder.setMessage("نام کاربری: " + email + "\n"+"کلمه عبور: "+pass+"\n"+"اگر میخواهید با این اطلاعات ورود کنید بله را بزنید در غیر این صورت خیر را بزنید");
        builder.setNegativeButton("خیر", (dialog, x) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("بله", (dialog, x) -> {
            login(email,pass);
            dialog.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            try {
                // ۱) گرفتن لایهٔ دکور (decor view)
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();



        try {
            Typeface typeface =  androidx.core.content.res.ResourcesCompat.getFont(
                    LoginActivity.this,
                    R.font.bkoodak_regular);

            TextView messageText = dialog.findViewById(android.R.id.message);

            messageText.setTypeface(typeface);
        }
        catch (Exception e){

            e.printStackTrace();

        }
    }

    public boolean isValidEmail(String target) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
        );
        return EMAIL_ADDRESS_PATTERN.matcher(target).matches();
    }

    /**
     * The request is enqueued asynchronously and Retrofit delivers the callbacks on the Android
     * main thread, so they may touch views and dialogs directly.
     */
    private void login(String email, String pass) {
        progressDialog.show();
        ApiClient.getBackupClient().create(LoginService.class).login(AppConfig.movieApiKey, email, pass).enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                progressDialog.cancel();
                new MessageDialog(LoginActivity.this).show(LoginActivity.this.getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A non-200 code or an empty body gets the generic error text; the server's own
                // message is shown only for a 200 reply whose status is not "success".
                if (response.code() == 200 && response.body() != null) {
                    // The status is compared case-insensitively; any other value shows the text
                    // from getData as the error.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        User user = response.body();
                        SessionManager sessionManager = new SessionManager(LoginActivity.this);
                        // Clearing before saving makes sure no field of a previously stored user
                        // survives next to the new one.
                        sessionManager.clearUser();
                        sessionManager.saveUser(user);

                        SharedPreferences loginStatusPrefs = getSharedPreferences("login_status", MODE_PRIVATE);
                        SharedPreferences.Editor loginStatusEditor = loginStatusPrefs.edit();
                        loginStatusEditor.putBoolean("login_status", true);
                        loginStatusEditor.apply();
                        // apply() queues an asynchronous write, then commit() writes the same
                        // editor synchronously, so the flag is persisted before the flow
                        // continues.
                        loginStatusEditor.commit();

                        SharedPreferences userPrefs = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor userEditor = userPrefs.edit();
                        userEditor.putString("name", user.getName());
                        userEditor.putString("email", user.getEmail());
                        userEditor.putString("id", user.getUserId());
                        userEditor.putBoolean("status", true);
                        userEditor.apply();
                        userEditor.commit();

                        // Writes the accepted email and password, each base64-encoded, to the same
                        // file onCreate reads. The progress dialog stays visible into
                        // fetchUserAndOpen, which is called with the id of the user just saved.
                        FileStorage.writeStorageFile(MyAppClass.getAppContext(), "usystem.txt", FileStorage.base64Encode(email) + FileStorage.base64Encode(pass));
                        // load data from server
                        fetchUserAndOpen(sessionManager.getUser().getUserId());
                    } else {
                        new MessageDialog(LoginActivity.this).show(response.body().getData());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.cancel();
                    new MessageDialog(LoginActivity.this).show(LoginActivity.this.getString(R.string.error_toast));
                }
            }
        });
    }
    /**
     * Continues the chain started by login() while its progress dialog is still showing, and
     * closes that dialog on every path.
     */
    public void fetchUserAndOpen(String uid) {
        ApiClient.getBackupClient().create(SubscriptionService.class).fetchSubscriptionStatus(AppConfig.movieApiKey, uid).enqueue(new Callback<SubscriptionStatus>() {
            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
                new MessageDialog(LoginActivity.this).show(LoginActivity.this.getString(R.string.error_toast));

            }

            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                if (response.code() == 200 && response.body() != null) {
                    SubscriptionStatus subscriptionStatus = response.body();

                    SessionManager sessionManager2 = new SessionManager(LoginActivity.this);
                    // The stored subscription is cleared before the new one is saved, as with the
                    // user record in login().
                    sessionManager2.clearSubscription();
                    sessionManager2.saveSubscription(subscriptionStatus);

                    Intent intent;
                    // A device-check flag of "1" routes to Dev_iceActivity; any other value goes
                    // straight to MainActivity.
                    if (AppConfigReader.getDeviceCheckFlag(MyAppClass.getAppContext()).equals("1")) {
                        intent = new Intent(LoginActivity.this,Dev_iceActivity.class);
                    }
                    else{
                        intent = new Intent(LoginActivity.this,MainActivity.class);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK with CLEAR_TASK removes this activity and everything below it from
                    // the task, so Back from the next screen cannot return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.finish();

                    // Dismisses the dialog while this finishing activity's window still exists.
                    progressDialog.cancel();

                } else {
                    progressDialog.cancel();
                    new MessageDialog(LoginActivity.this).show(LoginActivity.this.getString(R.string.error_toast));
                }
            }
        });


    }

}
