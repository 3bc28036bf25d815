package com.fentatix.animeon.utils;

import com.fentatix.animeon.AppConfig;

/**
 * Addresses of the Volley and web calls. Content lists follow the current category through
 * AppConfig.getAuthParam() (the movie or the animation API server); account calls always go to the
 * movie API server. Each address ends where its caller appends: "?" before the "&&name=value"
 * pieces, "page=" before the page number.
 */
public class ApiUrls {
    // Filled from the config's payment section by Spl_ashscreenActivity.
    public static String gatewayUrl;
    public static String discountUrl;
    public static String callbackUrl;
    public static String planListUrl;
    public static String purchaseUrl;
    public static String verifyUrl;
    public static String gatewayName;

    private String accountApi() {
        return AppConfigReader.getApiServerUrl(MyAppClass.getAppContext());
    }

    public String getMoviesUrl() {
        return AppConfig.getAuthParam() + "movies?page=";
    }

    public String getTvSeriesUrl() {
        return AppConfig.getAuthParam() + "tvseries?page=";
    }

    public String getCountriesUrl() {
        return AppConfig.getAuthParam() + "all_country";
    }

    public String getGenresUrl() {
        return AppConfig.getAuthParam() + "all_genre";
    }

    public String getGenreMoviesUrl() {
        return AppConfig.getAuthParam() + "content_by_genre?";
    }

    public String getCountryMoviesUrl() {
        return AppConfig.getAuthParam() + "content_by_country?";
    }

    public String getActorMoviesUrl() {
        return AppConfig.getAuthParam() + "content_by_actor?";
    }

    public String getDirectorMoviesUrl() {
        return AppConfig.getAuthParam() + "content_by_director?";
    }

    public String getFavoriteUrl() {
        return AppConfig.getAuthParam() + "favorite?";
    }

    public String getSingleDetailsUrl() {
        return AppConfig.getAuthParam() + "single_details?";
    }

    public String getRepliesUrl() {
        return AppConfig.getAuthParam() + "replies?";
    }

    public String getSearchUrl() {
        return AppConfig.getAuthParam() + "search?";
    }

    public String getLoginUrl() {
        return accountApi() + "login?";
    }

    public String getSignUpUrl() {
        return accountApi() + "signup?";
    }

    public String getLogoutUrl() {
        return accountApi() + "logout?";
    }

    public String getDeviceCheckUrl() {
        return accountApi() + "device_check?";
    }

    public String getDeviceListUrl() {
        return accountApi() + "device_list?";
    }

    public String getDeactivateDeviceUrl() {
        return accountApi() + "deactivate_device?";
    }

    public String getDeactivateDevicesUrl() {
        return getDeactivateDeviceUrl();
    }

    public String getTermsUrl() {
        return AppConfigReader.getRootServerUrl(MyAppClass.getAppContext()) + "terms/";
    }
}
