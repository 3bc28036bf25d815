/*
 * Registers a new account from the form fields and, on success, signs the user in and opens the
 * main screen. The button listener set up in onCreate checks email, password and name in that
 * order, and only then calls registerUser, which shows a blocking progress dialog and posts the
 * signup request. A success reply goes to saveSession, which stores the user in two preference
 * files and the SessionManager and then calls fetchUserData. That second request saves the
 * subscription status and replaces the task with MainActivity. Every path that ends the flow
 * cancels the shared progress dialog, and the success path keeps it open across both requests.
 */
package com.fentatix.animeon;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SignupService;
import com.fentatix.animeon.network.api.SubscriptionService;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.utils.FileStorage;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sig_nUpActivity extends AppCompatActivity {

    private EditText nameInput;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText phoneInput;
    private Button signUpButton;
    /**
     * Shared by both network callbacks: it is shown once in registerUser and cancelled on
     * whichever path ends the signup chain.
     */
    private ProgressDialog progressDialog;
    private View backgroundView;

    /**
     * Sends the email as the username, along with password, name and phone; phone may be empty
     * because the click handler never checks it. On Android, Retrofit runs these callbacks on the
     * main thread, so they can touch dialogs and views directly.
     */
    private void registerUser(final String username, final String password, final String name, String phone) {
        progressDialog.show();
        SignupService signupService = ApiClient.getBackupClient().create(SignupService.class);
        Call<User> call = signupService.signup(AppConfig.movieApiKey, username, password,name,phone);

        call.enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                new MessageDialog(Sig_nUpActivity.this).showError("Something went wrong."+t.getMessage());
                t.printStackTrace();
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                User user = response.body();
                // Only a body whose status is exactly "success" moves on. The constant comes first
                // in the comparison, so a null status falls through to the generic error instead
                // of throwing.
                if(user != null && "success".equals(user.getStatus())){
                    new MessageDialog(Sig_nUpActivity.this).showSuccess("Successfully registered");
                    // The dialog is left open here because saveSession chains into fetchUserData,
                    // which cancels it. The email is read from the field again at this moment
                    // rather than taken from the username argument.
                    saveSession(user,user.getName(), emailInput.getText().toString(), user.getUserId());
                    FileStorage.writeStorageFile(MyAppClass.getAppContext(),"usystem.txt", FileStorage.base64Encode(username)+FileStorage.base64Encode(password));
                }else if(user != null && "error".equals(user.getStatus())){
                    // On an "error" status the server's data field becomes the message text.
                    new MessageDialog(Sig_nUpActivity.this).showError(user.getData());
                    progressDialog.cancel();
                }else{
                    // Covers a null body, for example from a non-2xx reply, and any other status
                    // value.
                    new MessageDialog(Sig_nUpActivity.this).showError(getResources().getString(R.string.something_went_wrong));
                    progressDialog.cancel();
                }

            }
        });
    }

    /**
     * Last step of the signup chain: it looks up the new user's subscription, using the user id as
     * the token.
     */
    private void fetchUserData(String userToken) {
        SubscriptionService quoteService2 = ApiClient.getBackupClient().create(SubscriptionService.class);
        Call<SubscriptionStatus> call2 = quoteService2.fetchSubscriptionStatus(AppConfig.movieApiKey,userToken);
        call2.enqueue(new Callback<SubscriptionStatus>() {
            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                t.printStackTrace();
                new MessageDialog(Sig_nUpActivity.this).showError(getResources().getString(R.string.something_went_wrong));
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {

                // Only HTTP 200 with a body counts. Any other code or a null body shows the
                // generic error and leaves the user on this screen, while the session saved
                // earlier stays in place.
                if(response.code()==200 && response.body() != null) {

                        SubscriptionStatus subscriptionStatus = response.body();
                        SessionManager sessionManager=new SessionManager(Sig_nUpActivity.this);
                        // Clearing first leaves a single stored status rather than one kept from
                        // an earlier account.
                        sessionManager.clearSubscriptionStatus();
                        sessionManager.saveSubscriptionStatus(subscriptionStatus);

                        Intent i = new Intent(Sig_nUpActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back from MainActivity cannot return to this form.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                        progressDialog.cancel();
                }else{
                    new MessageDialog(Sig_nUpActivity.this).showError(getResources().getString(R.string.something_went_wrong));
                    progressDialog.cancel();
                }


            }
        });

    }

    /**
     * Records the user in three places. The "login_status" and "user" preference files get the
     * same name, email and id, and the SessionManager's stored user is replaced. apply writes the
     * preferences in the background, so fetchUserData does not wait for the disk.
     */
    public void saveSession(User user,String name, String email, String id) {
        SharedPreferences pref = getSharedPreferences("login_status", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("id", id);
        editor.putBoolean("status", true);
        editor.putBoolean("login_status", true);
        editor.apply();

        SharedPreferences pref2 = getSharedPreferences("user", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor2 = pref2.edit();
        editor2.putString("name", name);
        editor2.putString("email", email);
        editor2.putString("id", id);
        editor2.putBoolean("status", true);
        editor2.apply();

        SessionManager sessionManager = new SessionManager(Sig_nUpActivity.this);
        sessionManager.clearUser();
        sessionManager.saveUser(user);
        // Continues the chain started in registerUser; the progress dialog is still showing at
        // this point.
        fetchUserData(user.getUserId());
    }


    public boolean isValidEmail(String email) {
        String regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // uses it.
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);//get preferences
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(!isDark){
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ثبت نام");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sign_up_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        // Not cancelable, so the user cannot dismiss it while a request is pending; only the
        // callbacks close it.
        progressDialog.setCancelable(false);

        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        phoneInput=findViewById(R.id.phone);
        signUpButton = findViewById(R.id.signup);
        backgroundView=findViewById(R.id.background_view);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so one tap shows one error.
                // The password and name checks reject only the exact empty string, so whitespace
                // passes.
                if(!isValidEmail(emailInput.getText().toString())){
                    new MessageDialog(Sig_nUpActivity.this).showError("please enter valid email");
                }else if(passwordInput.getText().toString().equals("")){
                    new MessageDialog(Sig_nUpActivity.this).showError("please enter password");
                }else if(nameInput.getText().toString().equals("")){
                    new MessageDialog(Sig_nUpActivity.this).showError("please enter name");
                }else {
                    registerUser(emailInput.getText().toString(), passwordInput.getText().toString(),nameInput.getText().toString(),phoneInput.getText().toString());
                }
            }
        });
        showRegistrationHint();
    }

    // this event will enable the back
    // function to the button on press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the toolbar's up arrow, which finishes this screen instead of navigating to
        // a parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    // shows the registration hint dialog
    public void showRegistrationHint() {
        // creating the alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(Sig_nUpActivity.this);
        builder.setTitle("راهنما");
        builder.setIcon(R.drawable.logowhitewithtext);
        builder.setInverseBackgroundForced(true);
        builder.setMessage("برای ثبت نام نیاز به ایمیل می باشد، در صورتی که ایمیل ندارید شماره همراه خود را به فرمت زیر در قسمت ایمیل وارد کنید (به جای ستاره ها شماره خود را وارد کنید) \n 09*********@gmail.com");
        builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the dialog closes only through its positive button.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        // The layout direction is set on show, once the window and its decor view exist; the try
        // block catches a window that is still null.
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // displaying the msg through alert dialog
        alertDialog.show();

        try {
            // Runs after show() because the message TextView lives in the dialog's content, which
            // exists only once the dialog is shown. A missing view or font throws, is caught and
            // logged, and the default typeface stays.
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(Sig_nUpActivity.this, R.font.bkoodak_regular);
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
