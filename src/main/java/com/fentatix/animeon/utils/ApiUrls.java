/*
 * Builds request addresses from a base read at call time. Content calls take the current
 * category's base through AppConfig.getCategoryApiUrl(), account calls take the stored API server
 * URL, and the terms page takes the stored root server URL. Nothing is cached, so a base changed
 * in prefs or a category switch shows up in the next address made.
 */
package com.fentatix.animeon.utils;

import com.fentatix.animeon.AppConfig;

/**
 * Addresses of the Volley and web calls. Content lists follow the current category through
 * AppConfig.getCategoryApiUrl() (the movie or the animation API server); account calls always go to the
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

    /**
     * Read from the "appConfig" prefs on every call, with the compiled AppConfig.apiUrl as the
     * default while no URL is stored.
     */
    private String accountApi() {
        return AppConfigReader.getApiServerUrl(MyAppClass.getAppContext());
    }

    /**
     * The page number goes straight after "page=", so with a base B, page 2 is B +
     * "movies?page=2".
     */
    public String getMoviesUrl() {
        return AppConfig.getCategoryApiUrl() + "movies?page=";
    }

    public String getTvSeriesUrl() {
        return AppConfig.getCategoryApiUrl() + "tvseries?page=";
    }

    public String getCountriesUrl() {
        return AppConfig.getCategoryApiUrl() + "all_country";
    }

    public String getGenresUrl() {
        return AppConfig.getCategoryApiUrl() + "all_genre";
    }

    public String getGenreMoviesUrl() {
        return AppConfig.getCategoryApiUrl() + "content_by_genre?";
    }

    public String getCountryMoviesUrl() {
        return AppConfig.getCategoryApiUrl() + "content_by_country?";
    }

    public String getActorMoviesUrl() {
        return AppConfig.getCategoryApiUrl() + "content_by_actor?";
    }

    public String getDirectorMoviesUrl() {
        return AppConfig.getCategoryApiUrl() + "content_by_director?";
    }

    public String getFavoriteUrl() {
        return AppConfig.getCategoryApiUrl() + "favorite?";
    }

    public String getSingleDetailsUrl() {
        return AppConfig.getCategoryApiUrl() + "single_details?";
    }

    public String getRepliesUrl() {
        return AppConfig.getCategoryApiUrl() + "replies?";
    }

    /**
     * The trailing "?" lets the caller append its "&&name=value" pieces, so the logout call ends
     * in "&&userid=" followed by the id.
     */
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

    /**
     * Unlike the others this is a web page under the root server, not an API call, and nothing is
     * appended to it.
     */
    public String getTermsUrl() {
        return AppConfigReader.getRootServerUrl(MyAppClass.getAppContext()) + "terms/";
    }
}
