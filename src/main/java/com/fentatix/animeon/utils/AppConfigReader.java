/*
 * Gives the rest of the app typed access to stored settings, each read straight from
 * SharedPreferences on every call. A value written by the start-up code is therefore seen by the
 * next read with no reload step. Flags mostly come back as "0"/"1" strings that callers compare
 * themselves, and a few methods turn "1" into a boolean. Defaults apply whenever a key has never
 * been written: the compiled AppConfig URLs for servers, "0" for most flags and empty text for
 * links. The account methods instead build a SessionManager each time and read the stored user and
 * subscription from it.
 */
package com.fentatix.animeon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.models.MediaItem;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.ArrayList;

/**
 * Reads what Spl_ashscreenActivity stores: prefs "appConfig" (hosts, server URLs and the config
 * reply's settings) and "push" (device and app flags), plus the stored session. Callers use
 * several names for one setting; those are one-line delegations.
 */
public class AppConfigReader {

    /**
     * Holds every server and setting key this class reads, apart from the device flags in "push"
     * and the login flag.
     */
    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    }

    private static SharedPreferences push(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /**
     * Every string getter goes through here, so a missing key always yields the given default;
     * none of the defaults passed in this class is null.
     */
    private static String get(Context context, String key, String defaultValue) {
        return config(context).getString(key, defaultValue);
    }

    // ---- hosts and server URLs (defaults: the compiled ones in AppConfig)

    public static String getAdsSuffix(Context context) {
        return get(context, "adsuf", "");
    }

    public static String getAdsPrefix(Context context) {
        return get(context, "adsup", "");
    }

    public static String getMovieBaseUrl(Context context) {
        return get(context, "API_SERVER_URL_REST", AppConfig.restApiUrl);
    }

    public static String getAnimationBaseUrl(Context context) {
        return get(context, "API_SERVER_URL_Animation_REST", AppConfig.animationRestApiUrl);
    }

    public static String getApiServerUrl(Context context) {
        return get(context, "API_SERVER_URL", AppConfig.apiUrl);
    }

    public static String getApiServerUrlAnimation(Context context) {
        return get(context, "API_SERVER_URL_Animation", AppConfig.animationApiUrl);
    }

    public static String getRootServerUrl(Context context) {
        return get(context, "ROOT_SERVER_URL", AppConfig.animebazUrl);
    }

    public static String getRootServerUrlAnimation(Context context) {
        return get(context, "ROOT_SERVER_URL_Animation", AppConfig.animationRootUrl);
    }

    public static String getRootServerUrlPaymentZarin(Context context) {
        return get(context, "ROOT_SERVER_URL_PAYMENT_ZARIN", AppConfig.payUrl);
    }

    public static String getPaymentLink(Context context) {
        return get(context, "PaymentLink", "");
    }

    /**
     * The IP check stores only whether the device is in Iran ("countrycode", a boolean); the
     * config and package calls take it as a country code, empty when not known to be Iran.
     */
    public static String getCountryCode(Context context) {
        // A missing key reads as false and so gives the empty code.
        return config(context).getBoolean("countrycode", false) ? "IR" : "";
    }

    // ---- settings from the config reply

    public static String getDeviceLimitEnabled(Context context) {
        // "0" means off while the config reply has not been stored yet.
        return get(context, "DeviceLimitEnabled", "0");
    }

    public static String getDeviceCheckFlag(Context context) {
        return getDeviceLimitEnabled(context);
    }

    public static String getSavedLoginPromptFlag(Context context) {
        return get(context, "ClientLoginSnapshotEnabled", "0");
    }

    public static String getSupportLink(Context context) {
        return get(context, "supportlink", "");
    }

    public static String getMobileSearchEnabled(Context context) {
        return get(context, "MobileSearchEnabled", "0");
    }

    public static String getAnimationEnabled(Context context) {
        return get(context, "AnimationEnabled", "0");
    }

    public static String getMyBannerSearchEnabled(Context context) {
        return get(context, "MyBannerSearchEnabled", "0");
    }

    public static String getMyBannerMoviesEnabled(Context context) {
        return get(context, "MyBannerMoviesEnabled", "0");
    }

    public static String getLocalAdsMode(Context context) {
        return getMyBannerMoviesEnabled(context);
    }

    /**
     * Login required to open titles ("loginMandatory").
     */
    public static boolean isLoginMandatory(Context context) {
        return config(context).getBoolean("loginMandatory", false);
    }

    public static String getUpgradeMessage(Context context, String type) {
        return get(context, "PaymentPageText", "");
    }

    // ---- downloads: movies read the movie settings, episodes the series ones

    public static String getDownloadMoviePaid(Context context) {
        // Defaults to "1", so downloads count as paid until the config says otherwise; the series
        // setting below has the same default.
        return get(context, "DownloadMoviePaid", "1");
    }

    public static String getDownloadAccess(Context context) {
        return get(context, "DownloadTvseriesPaid", "1");
    }

    public static String getDownloadLaunchCountEnabled(Context context) {
        return get(context, "DownloadLaunchCountEnabled", "0");
    }

    public static String getDownloadFlag(Context context) {
        return getDownloadLaunchCountEnabled(context);
    }

    public static String getAdsPauseLaunchCount(Context context) {
        return get(context, "AdsPauseLaunchCount", "0");
    }

    public static String getDownloadLevel(Context context) {
        return getAdsPauseLaunchCount(context);
    }

    /**
     * The '#'-separated site names that a downloaded file's name may carry.
     */
    public static String getFileNameFilters(Context context) {
        return get(context, "VideoLinkSites", "");
    }

    public static String getFilenameTokens(Context context) {
        return getFileNameFilters(context);
    }

    public static String getDownloaderType(Context context) {
        return get(context, "MxEnabled", "");
    }

    public static boolean isDownloadEnabled(Context context) {
        // A missing key gives "1" and so true; only a stored value other than "1" turns downloads
        // off.
        return get(context, "TitanEnabled", "1").equals("1");
    }

    // ---- smart-TV links

    public static boolean isSmartTvEnabled(Context context) {
        // Only the exact string "1" turns these on; "true", " 1" or a missing key all give false.
        return get(context, "Bebin2tvEnabled", "0").equals("1");
    }

    public static boolean isSmartTvFree(Context context) {
        return get(context, "Bebin2tvCount", "0").equals("1");
    }

    public static boolean shouldShowBebin2TvPrompt(Context context) {
        return isSmartTvFree(context);
    }

    public static String getSmartTvUrls(Context context) {
        return get(context, "Bebin2tvLink", "");
    }

    public static String getBebin2TvLink(Context context) {
        return getSmartTvUrls(context);
    }

    // ---- device and app flags

    /**
     * False once the start found a traffic sniffer ("hr").
     */
    public static boolean isSessionActive(Context context) {
        return !config(context).getBoolean("hr", false);
    }

    public static boolean isTv(Context context) {
        return push(context).getBoolean("istv", false);
    }

    public static boolean isClassicMode(Context context) {
        return push(context).getBoolean("ClassicMode", false);
    }

    // ---- account and plan

    public static boolean isLoggedIn(Context context) {
        // A prefs file separate from "appConfig" and "push"; initAccountSession is its only writer
        // in this class.
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false);
    }

    /**
     * Makes the login flag follow the stored session, e.g. logged out after the session is
     * cleared.
     */
    public static void initAccountSession(Context context) {
        // getUserId never throws, because SessionManager.getUser returns an empty User when
        // nothing is stored, so the flag is false exactly when no user id is stored. apply updates
        // memory at once, so an isLoggedIn call right after sees the new value.
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit()
                .putBoolean("login_status", getUserId(context) != null).apply();
    }

    /**
     * The stored user's id, null when nobody is logged in.
     */
    public static String getUserId(Context context) {
        return new SessionManager(context).getUser().getUserId();
    }

    /**
     * The subscription status stored from the server's last answer.
     */
    public static boolean isSubscriptionActive(Context context) {
        SubscriptionStatus status = new SessionManager(context).getSubscriptionStatus();
        // False when no status was ever stored, since read gives null, and false for any text
        // other than the exact lowercase "active", e.g. "inactive" or "Active".
        return status != null && "active".equals(status.getStatus());
    }

    public static boolean isSubscribed(Context context) {
        return isSubscriptionActive(context);
    }

    public static boolean isAdFree(Context context) {
        return isSubscriptionActive(context);
    }

    public static boolean hasActivePlan(Context context) {
        // Unlike isSubscriptionActive, this reads a flag in "appConfig" rather than the stored
        // session, so the two can disagree.
        return config(context).getBoolean("hasactiveplan", false);
    }

    /**
     * The banners meant for the user's plan: audience "3" for subscribers, "1" for the others,
     * "2" for everyone.
     */
    public static ArrayList<MediaItem> filterItemsByPlan(ArrayList<MediaItem> items) {
        // The subscription is read once for the whole list, not once per item.
        boolean subscribed = isSubscriptionActive(MyAppClass.getAppContext());
        ArrayList<MediaItem> kept = new ArrayList<>();
        for (MediaItem item : items) {
            String audience = item.getDescription();
            // The literal comes first in each equals, so an item with a null description is
            // dropped rather than throwing. Example: for a subscriber, items with audiences "1",
            // "2", "3" and null leave only the "2" and "3" ones, in their original order.
            if (("3".equals(audience) && subscribed) || ("1".equals(audience) && !subscribed) || "2".equals(audience)) {
                kept.add(item);
            }
        }
        // A new list is returned; the given one is not changed.
        return kept;
    }

    public static ArrayList<MediaItem> toAdList(ArrayList<MediaItem> items) {
        return filterItemsByPlan(items);
    }
}
