package com.fentatix.animeon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.res.ResourcesCompat;

import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.ConfigService;
import com.fentatix.animeon.network.api.SubscriptionService;
import com.fentatix.animeon.network.api.UrlService;
import com.fentatix.animeon.models.ConfigResponse;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.UpdateInfo;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.AppState;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.session.SessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Spl_ashscreenActivity extends AppCompatActivity {


    private ImageView splashImage;
    private int splashDelay = 2000;
    private Thread launchThread;
    boolean isAvalinejra = false;
    private Boolean istv = false;
    private static String cloudHash;
    private static Context context;
    private SessionManager sessionStore;

    private static String decodedConfig;

    private static String encodedBaseUrl;
    private static boolean hasTrafficSniffer;





    private void showUpdateDialog(UpdateInfo obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Spl_ashscreenActivity.this);
        builder.setTitle("اطلاعیه: " + obj.getTitle());
        builder.setIcon(R.drawable.logowhitewithtext);
        builder.setInverseBackgroundForced(true);
        builder.setMessage(obj.getDescription());
        builder.setPositiveButton("نصب می کنم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getDownloadUrl()));
                startActivity(i);
                finish();

            }
        });
        builder.setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (obj.isSkippable()) {
                    if (sessionStore.getConfigData() != null) {
                        launchThread.start();
                    } else {
                        finish();
                    }

                } else {
                    System.exit(0);
                }

                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                try {
                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        dialog.show();
        try {
            Typeface face = ResourcesCompat.getFont(Spl_ashscreenActivity.this, R.font.bkoodak_regular);

            TextView textView = dialog.findViewById(android.R.id.message);
            textView.setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOver50(String ver) {
        int myInt = Integer.parseInt(ver);
        boolean hasUpdate = false;
        if (myInt > 50) {
            hasUpdate = true;
        }
        return hasUpdate;
    }

    public void loadRemoteConfig(String Url) {
        // Loads the configuration from remote server.

        Log.d("splitedbakcfun", "backfunction");
        UrlService apiService = ApiClient.getClientWithBaseUrl(Url + "/").create(UrlService.class);
        Call<String> call = apiService.fetchUrl(Url);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> dataCall, Throwable t) {
                initServerConfig();
            }

            @Override
            public void onResponse(Call<String> dataCall, Response<String> response) {
                if (response.isSuccessful()) {
                    try {

                        String res = response.body();
                        // The payload sits between "mjs#(" and ")#mje" and is Base64-encoded twice.
                        String[] parts = res.split("mjs#\\(");
                        String part1 = parts[1];
                        byte[] data = Base64.decode(part1.split("\\)#mje")[0], Base64.DEFAULT);
                        byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
                        decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);
                        String[] splited = decodedConfig.split("#");


                        SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
                        set_editor.putString("adsuf", splited[0].toString());
                        set_editor.putString("adsup", splited[2].toString());
                        set_editor.apply();
                        initServerConfig();

                    } catch (Exception e) {
                        initServerConfig();
                    }
                } else {
                    initServerConfig();
                }

            }


        });
    }

    public void loadConfigWithFallback(String Url) {
        // Loads the config from the given URL and if it fails it tries to load the config from cloudHash.
        // If both fail, initServerConfig is called.

        UrlService apiService = ApiClient.getClientWithBaseUrl(Url + "/").create(UrlService.class);
        Call<String> call = apiService.fetchUrl(Url);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> dataCall, Throwable t) {
                Log.d("splited", "fail");
                if (!cloudHash.equals("null")) {
                    try {
                        byte[] data = Base64.decode(cloudHash, Base64.DEFAULT);
                        byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
                        decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);
                        loadRemoteConfig(decodedConfig);
                    } catch (Exception e) {

                        initServerConfig();
                    }
                } else {
                    initServerConfig();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {

                        String res = response.body();
                        // The payload sits between "mjs#(" and ")#mje" and is Base64-encoded twice.
                        String[] parts = res.split("mjs#\\(");
                        String part1 = parts[1];
                        byte[] data = Base64.decode(part1.split("\\)#mje")[0], Base64.DEFAULT);
                        byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
                        decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);


                        String[] splited = decodedConfig.split("#");

                        SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
                        set_editor.putString("adsuf", splited[0].toString());
                        set_editor.putString("adsup", splited[2].toString());
                        set_editor.apply();
                        initServerConfig();

                    } catch (Exception e) {

                        Log.d("splited", "ex");
                        if (!cloudHash.equals("null")) {
                            try {
                                byte[] data = Base64.decode(cloudHash, Base64.DEFAULT);
                                byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
                                decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);

                                loadRemoteConfig(decodedConfig);

                            } catch (Exception ex) {


                                initServerConfig();
                            }
                        } else {
                            initServerConfig();
                        }
                    }
                } else {
                    Log.d("splited", "else");
                    if (!cloudHash.equals("null")) {
                        try {
                            byte[] data = Base64.decode(cloudHash, Base64.DEFAULT);
                            byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
                            decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);
                            loadRemoteConfig(decodedConfig);
                        } catch (Exception ex) {

                            initServerConfig();
                        }
                    } else {
                        initServerConfig();
                    }
                }

            }
        });

    }

    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void fetchUserProfile(String user_id) {
        SubscriptionService apiService =
                ApiClient.getBackupClient().create(SubscriptionService.class);
        Call<SubscriptionStatus> call = apiService.fetchSubscriptionStatus(AppConfig.movieApiKey, user_id);
        call.enqueue(new retrofit2.Callback<SubscriptionStatus>() {

            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                // Process the result for status code 200.
                if (response.code() == 200) {
                    SubscriptionStatus app_config = response.body();
                    if (app_config != null) {
                        SessionManager obj_sessionManager = new SessionManager(Spl_ashscreenActivity.this);
                        obj_sessionManager.clearSubscriptionStatus();
                        obj_sessionManager.saveSubscriptionStatus(app_config);


                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {

                // Process the error
                t.printStackTrace();
            }


        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spl_ashscreen);
        context = this;
        // Reads the stored avalinejra flag.
        if (!isAvalinejra()) {
            isAvalinejra = false;
        } else {
            isAvalinejra = true;
        }
        // checks if the device is tv or not.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            istv = false;
        } else {
            istv = true;
        }

        splashImage = findViewById(R.id.spedition);
        SharedPreferences settings = getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("istv", istv);
        editor.putString("appversion", context.getResources().getString(R.string.app_version));
        editor.apply();


        // The cloudHash is a stored fallback config source, Base64-encoded twice.
        SharedPreferences preferences1 = getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences appPreferences = getSharedPreferences("appConfig", Context.MODE_PRIVATE);
        String cat_flag = preferences1.getString("appcontenttype", "movie");
        cloudHash = appPreferences.getString("cloudhash", "null");
        encodedBaseUrl = "YUhSMGNITTZMeTluYVhSb2RXSXVZMjl0TDJGa2JXOWliV292WjI5dloyeGxZV1J6TDJKc2IySXZiV0ZwYmk5aFpITm1ZWEpoYldWM2IzSnJiVzlpYVd4bGNHRjBkR1Z5Ymw5aA==";

        if (cat_flag.compareTo("movie") == 0) {
            AppConfig.category = "movie";
        } else {
            AppConfig.category = "animation";
        }


        hasTrafficSniffer = hasTrafficSniffer();
        if (!hasTrafficSniffer) {
            SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
            set_editor.putBoolean("hr", false);

            set_editor.apply();

            byte[] data = Base64.decode(encodedBaseUrl, Base64.DEFAULT);
            byte[] decodedByte = Base64.decode(new String(data, StandardCharsets.UTF_8), Base64.DEFAULT);
            decodedConfig = new String(decodedByte, StandardCharsets.UTF_8);
            loadConfigWithFallback(decodedConfig);
        } else {

            SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
            set_editor.putString("adsuf", AppConfig.appHost);
            set_editor.putString("adsup", AppConfig.appHost);
            set_editor.putBoolean("hr", true);
            set_editor.apply();


        }



        // Checks by IP lookup if the device is inside iran or not.
        Thread checkIranApi = new Thread(new Runnable() {
            public void run() {

                final List<String> result = new ArrayList<String>();
                HttpURLConnection connection = null;
                try {
                    URL url = new URL("https://iplist.cc/api");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(60000);
                    try (BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()))) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            result.add(line);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                // UI only thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isIran = false;
                            for (int co = 0; co < result.size(); co++) {
                                if (result.get(co).toLowerCase().contains("countrycode")) {
                                    if (result.get(co).toLowerCase().matches(".*countrycode\\W*ir\\b.*")) {
                                        isIran = true;
                                    }
                                    break;
                                }
                            }
                            SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
                            set_editor.putBoolean("countrycode", isIran);
                            set_editor.apply();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });


        checkIranApi.start();
        launchThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(splashDelay); // Splash sleep time.

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Starts the home activity after the app config data is being loaded.
                    if (isAvalinejra) {
                        if (AppConfigReader.getDeviceLimitEnabled(MyAppClass.getAppContext()).equals("1")) {
                            Intent intent = new Intent(Spl_ashscreenActivity.this, Dev_iceActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Spl_ashscreenActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        if (appPreferences.getBoolean("countrycode", false)) {
                            SharedPreferences.Editor set_editor = getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                            set_editor.putBoolean("avalinejra", true);

                            set_editor.apply();
                            if (AppConfigReader.getDeviceLimitEnabled(MyAppClass.getAppContext()).equals("1")) {
                                Intent intent = new Intent(Spl_ashscreenActivity.this, Dev_iceActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Spl_ashscreenActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(Spl_ashscreenActivity.this, activity_que_stion.class);
                            startActivity(intent);
                        }

                    }
                    finish();

                }
            }


        };

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                fetchAppConfig();
            }

        }
    }

    public boolean hasTrafficSniffer() {
        boolean isTrafficSniffer;
        try {
            isTrafficSniffer = isPackageInstalled("app.greyshirts.sslcapture") || isPackageInstalled("com.guoshi.httpcanary") ||
                    isPackageInstalled("appsniffer.online") || isPackageInstalled("com.packagesniffer.frtparlak")
                    || isPackageInstalled("com.minhui.wifianalyzer");
        } catch (Exception e) {
            isTrafficSniffer = false;
        }
        isTrafficSniffer = !isPackageInstalled("com.gretech.gomplayerko") && isTrafficSniffer;
        return isTrafficSniffer;
    }

    public void initServerConfig() {
        // Initialises configuration of the app.
        Log.d("splitedafter", "afterfunc");
        SharedPreferences sharedPreferences;
        Boolean status;
        String name = "0";
        String email = "0";
        String user_id = "0";
        sessionStore = new SessionManager(Spl_ashscreenActivity.this);


        try {
            sharedPreferences = getSharedPreferences("user",
                    MODE_PRIVATE);
            status = sharedPreferences.getBoolean("status", false);
            name = sharedPreferences.getString("name", "0");
            email = sharedPreferences.getString("email", "0");
            user_id = sharedPreferences.getString("id", "0");

            if (status && !user_id.equals("0") && sessionStore.getUserData().getUserId() == null) {
                User user = new User();

                user.setUserId(user_id);
                user.setName(name);
                user.setEmail(email);
                sessionStore.clearUserData();
                sessionStore.saveUserData(user);
                SharedPreferences.Editor status_editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                status_editor.putBoolean("login_status", true);
                status_editor.apply();
                status_editor.commit();
            }


        } catch (Exception e) {

        }

        // Checks if the subscription is active or not.
        boolean subscriptionActive = false;
        try {
            subscriptionActive = AppConfigReader.isSubscriptionActive(context);
        } catch (Exception e) {
            subscriptionActive = false;
        }
        if (AppConfigReader.getAdsSuffix(context).length() > 10 &&
                AppConfigReader.getAdsPrefix(context).length() > 10) {
            SharedPreferences.Editor serverConfigeditor;
            if (subscriptionActive || AppConfigReader.hasActivePlan(context)) {

                if (!hasTrafficSniffer) {
                    splashImage.setVisibility(View.VISIBLE);
                }
                SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", MODE_PRIVATE).edit();
                set_editor.putBoolean("hasactiveplan", true);
                set_editor.apply();
                AppConfig.apiHost = AppConfigReader.getAdsPrefix(context);
                AppConfig.restApiUrl = AppConfig.apiHost + "/animebaz/rest-api/";
                AppConfig.apiUrl = AppConfig.apiHost + "/animebaz/api/";
                AppConfig.animationRestApiUrl = "https://media-host.example/kids2/rest-api/";
                AppConfig.animebazUrl = AppConfig.apiHost + "/animebaz/";
                AppConfig.payUrl = AppConfig.apiHost + "/animebaz/pay_zarin/";
                AppConfig.animationApiUrl = "https://media-host.example/kids2/api/";
                AppConfig.animationRootUrl = "https://media-host.example//kids2/";
                serverConfigeditor = getSharedPreferences("appConfig", MODE_PRIVATE).edit();
                serverConfigeditor.putString("Domain", AppConfig.apiHost);
                serverConfigeditor.putString("API_SERVER_URL_REST", AppConfig.restApiUrl);
                serverConfigeditor.putString("API_SERVER_URL", AppConfig.apiUrl);
                serverConfigeditor.putString("API_SERVER_URL_Animation_REST", AppConfig.animationRestApiUrl);
                serverConfigeditor.putString("ROOT_SERVER_URL", AppConfig.animebazUrl);

                serverConfigeditor.putString("ROOT_SERVER_URL_PAYMENT_ZARIN", AppConfig.payUrl);
                serverConfigeditor.putString("API_SERVER_URL_Animation", AppConfig.animationApiUrl);

            } else {
                AppConfig.apiHost = AppConfigReader.getAdsSuffix(context);
                AppConfig.restApiUrl = AppConfig.apiHost + "/animebaz/rest-api/";
                AppConfig.apiUrl = AppConfig.apiHost + "/animebaz/api/";
                AppConfig.animationRestApiUrl = "https://media-host.example/kids2/rest-api/";

                AppConfig.animebazUrl = AppConfig.apiHost + "/animebaz/";
                AppConfig.payUrl = AppConfig.apiHost + "/animebaz/pay_zarin/";
                AppConfig.animationApiUrl = "https://media-host.example/kids2/api/";
                AppConfig.animationRootUrl = "https://media-host.example/kids2/";
                serverConfigeditor = getSharedPreferences("appConfig", MODE_PRIVATE).edit();
                serverConfigeditor.putString("Domain", AppConfig.apiHost);
                serverConfigeditor.putString("API_SERVER_URL_REST", AppConfig.restApiUrl);
                serverConfigeditor.putString("API_SERVER_URL", AppConfig.apiUrl);
                serverConfigeditor.putString("API_SERVER_URL_Animation_REST", AppConfig.animationRestApiUrl);
                serverConfigeditor.putString("ROOT_SERVER_URL", AppConfig.animebazUrl);

                serverConfigeditor.putString("ROOT_SERVER_URL_PAYMENT_ZARIN", AppConfig.payUrl);
                serverConfigeditor.putString("API_SERVER_URL_Animation", AppConfig.animationApiUrl);
            }

            serverConfigeditor.putString("ROOT_SERVER_URL_Animation", AppConfig.animationRootUrl);

            serverConfigeditor.apply();
        }



        Log.d("splited", AppConfig.apiHost);
        fetchAppConfig();

    }

    // To fetch the app config information from the server.
    public void fetchAppConfig() {
        ConfigService apiService =
                ApiClient.getBackupClient().create(ConfigService.class);
        Call<ConfigResponse> call = apiService.fetchConfig(AppConfig.movieApiKey, getResources().getString(R.string.app_version), AppConfigReader.getCountryCode(this));
        call.enqueue(new retrofit2.Callback<ConfigResponse>() {

            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {


                // Process the result for status code 200.
                if (response.code() == 200) {
                    ConfigResponse app_config = response.body();


                    if (app_config != null) {
                        AppConfig.userEmail = app_config.getAdsConfig().getAdsPauseLaunchCount();

                        AppConfig.preRollEnabled = app_config.getAdsConfig().getPreRollEnabled();

                        AppConfig.rewardedEnabled = Integer.parseInt(app_config.getAdsConfig().getRewardedEnabled());

                        AppConfig.rewardedPauseTime = app_config.getAdsConfig().getRewardedPauseTime();
                        AppConfig.tapsellEnabled = app_config.getAdsConfig().getTapsellEnabled();


                        AppConfig.animationEnabled = app_config.getAdsConfig().getAnimationEnabled();
                        AppConfig.tapsellAppKey = app_config.getAdsConfig().getTapsellAppKey();


                        AppConfig.tapsellVastKey = app_config.getAdsConfig().getTapsellVastKey();


                        AppConfig.tapsellRewardedKey = app_config.getAdsConfig().getTapsellRewardedKey();


                        AppConfig.osVersion = app_config.getAdsConfig().getDownloadMoviePaid();


                        AppConfig.appVersion = app_config.getAdsConfig().getDownloadTvseriesPaid();


                        AppConfig.buildNumber = app_config.getAdsConfig().getDownloadLaunchCountEnabled();


                        AppConfig.myBannerMainEnabled = app_config.getAdsConfig().getMyBannerMainEnabled();


                        AppConfig.myBannerMainData = app_config.getAdsConfig().getMyBannerMainData();

                        AppConfig.myBannerDetailEnabled = app_config.getAdsConfig().getMyBannerDetailEnabled();

                        AppConfig.myBannerDetailData = app_config.getAdsConfig().getMyBannerDetailData();

                        AppConfig.myBannerMainDownEnabled = app_config.getAdsConfig().getMyBannerMainDownEnabled();

                        AppConfig.myBannerMainDownData = app_config.getAdsConfig().getMyBannerMainDownData();

                        AppConfig.myBannerMoviesEnabled = app_config.getAdsConfig().getMyBannerMoviesEnabled();

                        AppConfig.myBannerMoviesData = app_config.getAdsConfig().getMyBannerMoviesData();

                        AppConfig.myBannerSeriesEnabled = app_config.getAdsConfig().getMyBannerSeriesEnabled();

                        AppConfig.myBannerSeriesData = app_config.getAdsConfig().getMyBannerSeriesData();

                        AppConfig.myBannerSearchEnabled = app_config.getAdsConfig().getMyBannerSearchEnabled();

                        AppConfig.myBannerSearchData = app_config.getAdsConfig().getMyBannerSearchData();

                        AppConfig.lastSearch = app_config.getPaymentConfig().getPaymentPageText();

                        AppConfig.videoLinkSites = app_config.getAppSettings().getVideoLinkSites();

                        AppConfig.lastLoginTime = app_config.getAdsConfig().getTvPaymentEnabled();

                        AppConfig.favoriteList = app_config.getAdsConfig().getTvLaunchCountEnabled();

                        AppConfig.historyList = app_config.getAdsConfig().getTvLaunchCount();

                        ApiUrls.gatewayUrl = app_config.getPaymentConfig().getGatewayUrl();

                        ApiUrls.discountUrl = app_config.getPaymentConfig().getDiscountUrl();

                        ApiUrls.callbackUrl = app_config.getPaymentConfig().getCallbackUrl();

                        ApiUrls.planListUrl = app_config.getPaymentConfig().getPlanListUrl();

                        ApiUrls.purchaseUrl = app_config.getPaymentConfig().getPurchaseUrl();

                        AppConfig.loginMethod = app_config.getPaymentConfig().getLoginMethod();

                        ApiUrls.verifyUrl = app_config.getPaymentConfig().getVerifyUrl();

                        ApiUrls.gatewayName = app_config.getPaymentConfig().getGatewayName();


                        AppState.genres = app_config.getGenres();
                        AppState.countries = app_config.getCountries();
                        AppState.tvCategories = app_config.getTvCategories();

                        AppState.navMenuStyle = app_config.getAppSettings().getNavMenuStyle();
                        AppState.programGuideEnabled = app_config.getAppSettings().isProgramGuideEnabled();
                        AppState.loginMandatory = app_config.getAppSettings().isLoginMandatory();
                        AppState.showGenres = app_config.getAppSettings().isGenreShow();
                        AppState.showCountries = app_config.getAppSettings().isCountryShow();

                        if (!istv) {



                            SharedPreferences.Editor set_editor = getSharedPreferences("push", Context.MODE_PRIVATE).edit();


                            set_editor.apply();
                        }


                        SharedPreferences.Editor set_editor = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
                        set_editor.putString("navMenuStyle", app_config.getAppSettings().getNavMenuStyle());
                        set_editor.putBoolean("enableProgramGuide", app_config.getAppSettings().isProgramGuideEnabled());
                        set_editor.putBoolean("loginMandatory", app_config.getAppSettings().isLoginMandatory());
                        set_editor.putBoolean("genreShow", app_config.getAppSettings().isGenreShow());
                        set_editor.putBoolean("countryShow", app_config.getAppSettings().isCountryShow());


                        set_editor.putString("AdsPauseLaunchCount", app_config.getAdsConfig().getAdsPauseLaunchCount());
                        set_editor.putString("PreRollEnabled", app_config.getAdsConfig().getPreRollEnabled());
                        set_editor.putString("PreRollPauseTime", app_config.getAdsConfig().getPreRollPauseTime());
                        set_editor.putString("RewardedEnabled", app_config.getAdsConfig().getRewardedEnabled());
                        set_editor.putString("RewardedPauseTime", app_config.getAdsConfig().getRewardedPauseTime());
                        set_editor.putString("TapsellEnabled", app_config.getAdsConfig().getTapsellEnabled());
                        set_editor.putString("AnimationEnabled", app_config.getAdsConfig().getAnimationEnabled());

                        set_editor.putString("TapsellAppKey", app_config.getAdsConfig().getTapsellAppKey());
                        set_editor.putString("TapsellVastKey", app_config.getAdsConfig().getTapsellVastKey());
                        set_editor.putString("TapsellRewardedKey", app_config.getAdsConfig().getTapsellRewardedKey());

                        set_editor.putString("DownloadMoviePaid", app_config.getAdsConfig().getDownloadMoviePaid());
                        set_editor.putString("DownloadTvseriesPaid", app_config.getAdsConfig().getDownloadTvseriesPaid());
                        set_editor.putString("DownloadLaunchCountEnabled", app_config.getAdsConfig().getDownloadLaunchCountEnabled());


                        set_editor.putString("MyBannerMainEnabled", app_config.getAdsConfig().getMyBannerMainEnabled());
                        set_editor.putString("MyBannerMainData", app_config.getAdsConfig().getMyBannerMainData());
                        set_editor.putString("MyBannerDetailEnabled", app_config.getAdsConfig().getMyBannerDetailEnabled());
                        set_editor.putString("MyBannerDetailData", app_config.getAdsConfig().getMyBannerDetailData());
                        set_editor.putString("MyBannerMainDownEnabled", app_config.getAdsConfig().getMyBannerMainDownEnabled());
                        set_editor.putString("MyBannerMainDownData", app_config.getAdsConfig().getMyBannerMainDownData());
                        set_editor.putString("MyBannerMoviesEnabled", app_config.getAdsConfig().getMyBannerMoviesEnabled());
                        set_editor.putString("MyBannerMoviesData", app_config.getAdsConfig().getMyBannerMoviesData());
                        set_editor.putString("MyBannerSeriesEnabled", app_config.getAdsConfig().getMyBannerSeriesEnabled());
                        set_editor.putString("MyBannerSeriesData", app_config.getAdsConfig().getMyBannerSeriesData());
                        set_editor.putString("MyBannerSearchEnabled", app_config.getAdsConfig().getMyBannerSearchEnabled());
                        set_editor.putString("MyBannerSearchData", app_config.getAdsConfig().getMyBannerSearchData());


                        set_editor.putString("TvPaymentEnabled", app_config.getAdsConfig().getTvPaymentEnabled());

                        set_editor.putString("TvLaunchCountEnabled", app_config.getAdsConfig().getTvLaunchCountEnabled());

                        set_editor.putString("TvLaunchCount", app_config.getAdsConfig().getTvLaunchCount());


                        set_editor.putString("PaymentPageText", app_config.getPaymentConfig().getPaymentPageText());

                        set_editor.putString("VideoLinkSites", app_config.getAppSettings().getVideoLinkSites());
                        set_editor.putString("supportlink", app_config.getAppSettings().getSupportLink());

                        set_editor.putString("TitanUrl", app_config.getAppSettings().getTitanUrl());
                        set_editor.putString("TitanEnabled", app_config.getAppSettings().getTitanEnabled());
                        set_editor.putString("TitanThread", app_config.getAppSettings().getTitanThread());

                        set_editor.putString("DeviceLimitEnabled", app_config.getAppSettings().getDeviceLimitEnabled());
                        set_editor.putString("ClientLoginSnapshotEnabled", app_config.getAppSettings().getClientLoginSnapshotEnabled());

                        set_editor.putString("MobileSearchEnabled", app_config.getAppSettings().getMobileSearchEnabled());
                        set_editor.putString("SearchMaxYear", app_config.getAppSettings().getSearchMaxYear());


                        set_editor.putString("MxEnabled", app_config.getPaymentConfig().getMxEnabled());
                        set_editor.putString("Bebin2tvEnabled", app_config.getPaymentConfig().getBebin2tvEnabled());
                        set_editor.putString("Bebin2tvLink", app_config.getPaymentConfig().getBebin2tvLink());
                        set_editor.putString("Bebin2tvCount", app_config.getPaymentConfig().getBebin2tvCount());
                        set_editor.putString("PaymentLink", app_config.getPaymentConfig().getPaymentLink());

                        set_editor.putString("VersionControl", app_config.getPaymentConfig().getVersionControl());
                        if (app_config.getAppSettings().getCloudHash().length() > 10) {
                            set_editor.putString("cloudhash", app_config.getAppSettings().getCloudHash());

                        }
                        try {
                            if (app_config.getAppSettings().getCloudAds().length() > 10) {
                                String[] cloud_ads = app_config.getAppSettings().getCloudAds().split("#");
                                if (cloud_ads[1].equals("1")) {
                                    set_editor.putString("adsup", cloud_ads[0]);

                                }


                            }
                        } catch (Exception bj) {

                        }


                        set_editor.apply();
                        sessionStore.clearConfigData();
                        sessionStore.clearConfigLists();
                        sessionStore.saveConfigData(app_config);
                        String user_id = sessionStore.getUserData().getUserId();
                        if (user_id != null) {
                            fetchUserProfile(user_id);
                        }

                        if (isOver50(app_config.getApkUpdateInfo().getVersionCode())) {
                            showUpdateDialog(app_config.getApkUpdateInfo());
                        } else {
                            if (sessionStore.getConfigData() != null) {
                                launchThread.start();
                            }
                        }

                    } else {
                        onFailure(call, new IOException("empty config reply"));
                    }


                } else {
                    onFailure(call, new IOException("config reply " + response.code()));
                }

            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {

                Log.e("ConfigError", String.valueOf(t.getLocalizedMessage()));
                // Process the error
                SharedPreferences preferences = getSharedPreferences("appConfig", Context.MODE_PRIVATE);
                AppState.navMenuStyle = preferences.getString("navMenuStyle", "grid");
                AppState.programGuideEnabled = preferences.getBoolean("enableProgramGuide", false);
                AppState.loginMandatory = preferences.getBoolean("loginMandatory", false);
                AppState.showGenres = preferences.getBoolean("genreShow", true);
                AppState.showCountries = preferences.getBoolean("countryShow", true);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("بروز مشکل در دریافت اطلاعات");
                builder.setIcon(R.drawable.logowhitewithtext);
                builder.setInverseBackgroundForced(true);
                builder.setMessage("اینترنت خود را چک کنید برنامه را ببندید و مجددا اجرا کنید، در صورتی که مشکل برطرف نشد برنامه را ببندید و با فیلتر شکن وارد شوید، تیم پشتیبانی به سرعت در حال رفع مشکل می باشد");
                builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        launchThread.start();
                    }
                });
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface arg0) {
                        try {
                            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
                dialog.show();
                try {
                    Typeface face = ResourcesCompat.getFont(Spl_ashscreenActivity.this, R.font.bkoodak_regular);

                    TextView textView = dialog.findViewById(android.R.id.message);
                    textView.setTypeface(face);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    // Reads whether the avalinejra flag is set.
    public boolean isAvalinejra() {
        SharedPreferences preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        return preferences.getBoolean("avalinejra", false);
    }



}
