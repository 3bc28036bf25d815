/*
 * Process-wide settings live in public static fields that any class reads and writes, plus a few
 * helpers that pick an API key or server URL by the current category. The URL fields built from
 * apiHost are computed once, when the class initializes, in declaration order. Reassigning apiHost
 * later therefore leaves apiUrl, restApiUrl, termsUrl, animebazUrl and payUrl unchanged. The
 * helpers compare category with "movie" exactly, so any other value, such as "series" or an empty
 * string, selects the other branch. The URL helpers read stored values through AppConfigReader
 * using the application context from MyAppClass, so that context must be available when they are
 * called.
 */
package com.fentatix.animeon;

import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MyAppClass;

public class AppConfig
{
    public static String adSlotId;
    public static String adUnitId;
    public static String animationEnabled;
    public static String apiHost = "https://backend.example";
    public static String apiUrl = apiHost + "/animebaz/api/";
    public static String restApiUrl = apiHost + "/animebaz/rest-api/";
    public static String appHost = "https://site.example";
    public static String appVersion;
    public static String bannerId;
    public static String buildNumber;
    /**
     * Drives every helper below and must not be null, since each helper calls compareTo on it
     * directly.
     */
    public static String category = "movie";
    public static String cacheKey = "";
    public static String myBannerSearchData;
    public static String myBannerMainDownEnabled;
    public static String tapsellRewardedKey;
    public static String tapsellVastKey;
    public static String fcmToken;
    public static String animationApiUrl = "https://content.example/kids2/api/";
    public static String animationRootUrl = "https://content.example/kids2/";
    public static String videoLinkSites;
    public static String lastLoginTime;
    public static String tapsellAppKey = "2";
    public static String loginMethod;
    public static String movieApiKey = "YOUR_API_KEY";
    public static String notificationToken;
    public static boolean darkModeByDefault = true;
    public static String osVersion;
    public static int rewardedEnabled = 1;
    public static String myBannerSearchEnabled;
    public static String myBannerSeriesData;
    public static String tapsellEnabled;
    public static String myBannerDetailData;
    public static String myBannerDetailEnabled;
    public static String myBannerMoviesEnabled;
    public static String seriesApiKey = "YOUR_API_KEY";
    public static String defaultApiKey = "YOUR_API_KEY";
    public static String animationRestApiUrl = "https://content.example/kids2/rest-api/";
    public static String myBannerMainEnabled;
    public static String sessionKey;
    public static String myBannerMainData;
    public static String myBannerSeriesEnabled;
    public static String myBannerMoviesData;
    public static String termsUrl = apiHost + "/animebaz/terms/";
    public static String myBannerMainDownData;
    public static String userEmail;
    public static String rewardedPauseTime;
    public static String preRollEnabled;
    public static int viewMode;
    public static String lastSearch = "";
    public static String favoriteList = "";
    public static String historyList = "";
    public static String themeId = "";
    public static String animebazUrl = apiHost + "/animebaz/";
    public static String payUrl = apiHost + "/animebaz/pay_zarin/";

    /**
     * Returns movieApiKey when category is exactly "movie" and seriesApiKey otherwise; unlike
     * getMovieOrDefaultApiKey, the fallback here is the series key.
     */
    public static String getMovieOrSeriesApiKey()
    {
        if (category.compareTo("movie") == 0) {
            return movieApiKey;
        }
        return seriesApiKey;
    }

    public static String getMovieOrDefaultApiKey()
    {
        if (category.compareTo("movie") == 0) {
            return movieApiKey;
        }
        return defaultApiKey;
    }

    /**
     * Picks the movie server URL for "movie" and the animation server URL for every other
     * category, reading the value from AppConfigReader again on each call.
     */
    public static String getCategoryApiUrl(){
        if (category.compareTo("movie") == 0) {
            return AppConfigReader.getApiServerUrl(MyAppClass.getAppContext());
        }
        return AppConfigReader.getApiServerUrlAnimation(MyAppClass.getAppContext());
    }
    public static String getCategoryRootUrl(){
        if (category.compareTo("movie") == 0) {
            return AppConfigReader.getRootServerUrl(MyAppClass.getAppContext());
        }
        return AppConfigReader.getRootServerUrlAnimation(MyAppClass.getAppContext());
    }
    public static String getPaymentUrl()
    {
        // Falls back to the default payment URL when no payment link is stored
        if ("".equals(AppConfigReader.getPaymentLink(MyAppClass.getAppContext()))) {
            // Reached only for an exactly empty stored link; a link made of spaces is returned as
            // is, and the stored link is read a second time for the return below.
            return AppConfigReader.getRootServerUrlPaymentZarin(MyAppClass.getAppContext());
        }
        return AppConfigReader.getPaymentLink(MyAppClass.getAppContext());
    }
}
