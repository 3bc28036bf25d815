/*
 * Gson maps the config reply onto this object graph, each field read from its annotated key: three
 * nested settings objects, three lookup lists and the update notice. The nested types are static,
 * so Gson can build them without an enclosing ConfigResponse. Each getter only returns what
 * parsing stored. Any key missing from the reply leaves its field null, or false for the four
 * boolean settings, so callers must handle a partial reply before dereferencing a section.
 */
package com.fentatix.animeon.models;

import com.fentatix.animeon.filter.model.CountryFilter;
import com.fentatix.animeon.filter.model.GenreFilter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the "config" call: the ads, payment and app-settings parts, the genre, country and
 * live-TV category lists, and the update notice. Keys are the getter names in snake case.
 */
public class ConfigResponse {

    /**
     * Each section is a separate object; if the server omits, say, "payment_config",
     * getPaymentConfig returns null while the other sections still parse.
     */
    @SerializedName("ads_config")
    private AdsConfig adsConfig;
    @SerializedName("payment_config")
    private PaymentConfig paymentConfig;
    @SerializedName("app_settings")
    private AppSettings appSettings;
    /**
     * The list keys are singular ("genre", "country", "tv_category") while the fields are plural.
     * The annotation value, not the field name, decides what Gson reads, so renaming a field is
     * harmless but editing an annotation is not.
     */
    @SerializedName("genre")
    private List<GenreFilter> genres;
    @SerializedName("country")
    private List<CountryFilter> countries;
    @SerializedName("tv_category")
    private List<LiveTvCategory> tvCategories;
    /**
     * The update notice is parsed as its own UpdateInfo object; its version code is text and needs
     * numeric parsing before any comparison.
     */
    @SerializedName("apk_update_info")
    private UpdateInfo apkUpdateInfo;

    /**
     * These getters hand out the parsed objects and lists themselves; a caller that changes a
     * returned list changes it for every other reader of this response.
     */
    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public List<GenreFilter> getGenres() {
        return genres;
    }

    public List<CountryFilter> getCountries() {
        return countries;
    }

    public List<LiveTvCategory> getTvCategories() {
        return tvCategories;
    }

    public UpdateInfo getApkUpdateInfo() {
        return apkUpdateInfo;
    }

    /**
     * Ad, download and banner switches, all kept as text rather than booleans or numbers.
     */
    public static class AdsConfig {
        /**
         * Every value here is a String even when it is a flag or a count. Gson's string reading
         * also accepts a JSON number or true/false and stores its text, so "true" and true both
         * arrive as "true", and 3 arrives as "3". Callers must compare or parse the text
         * themselves.
         */
        @SerializedName("ads_pause_launch_count") private String adsPauseLaunchCount;
        @SerializedName("pre_roll_enabled") private String preRollEnabled;
        @SerializedName("pre_roll_pause_time") private String preRollPauseTime;
        @SerializedName("rewarded_enabled") private String rewardedEnabled;
        @SerializedName("rewarded_pause_time") private String rewardedPauseTime;
        @SerializedName("tapsell_enabled") private String tapsellEnabled;
        @SerializedName("animation_enabled") private String animationEnabled;
        @SerializedName("tapsell_app_key") private String tapsellAppKey;
        @SerializedName("tapsell_vast_key") private String tapsellVastKey;
        @SerializedName("tapsell_rewarded_key") private String tapsellRewardedKey;
        @SerializedName("download_movie_paid") private String downloadMoviePaid;
        @SerializedName("download_tvseries_paid") private String downloadTvseriesPaid;
        @SerializedName("download_launch_count_enabled") private String downloadLaunchCountEnabled;
        @SerializedName("my_banner_main_enabled") private String myBannerMainEnabled;
        /**
         * Each my_banner pair splits into an enabled flag and a data text; the data is kept as one
         * opaque String and nothing here parses it.
         */
        @SerializedName("my_banner_main_data") private String myBannerMainData;
        @SerializedName("my_banner_detail_enabled") private String myBannerDetailEnabled;
        @SerializedName("my_banner_detail_data") private String myBannerDetailData;
        @SerializedName("my_banner_main_down_enabled") private String myBannerMainDownEnabled;
        @SerializedName("my_banner_main_down_data") private String myBannerMainDownData;
        @SerializedName("my_banner_movies_enabled") private String myBannerMoviesEnabled;
        @SerializedName("my_banner_movies_data") private String myBannerMoviesData;
        @SerializedName("my_banner_series_enabled") private String myBannerSeriesEnabled;
        @SerializedName("my_banner_series_data") private String myBannerSeriesData;
        @SerializedName("my_banner_search_enabled") private String myBannerSearchEnabled;
        @SerializedName("my_banner_search_data") private String myBannerSearchData;
        @SerializedName("tv_payment_enabled") private String tvPaymentEnabled;
        @SerializedName("tv_launch_count_enabled") private String tvLaunchCountEnabled;
        /**
         * Counts such as tvLaunchCount need Integer.parseInt before use: "3" gives 3, while null
         * or non-numeric text throws NumberFormatException, so parsing code needs a fallback.
         */
        @SerializedName("tv_launch_count") private String tvLaunchCount;

        /**
         * Getters are plain reads with no defaults, so a flag the server never sent returns null
         * rather than a disabled value.
         */
        public String getAdsPauseLaunchCount() { return adsPauseLaunchCount; }
        public String getPreRollEnabled() { return preRollEnabled; }
        public String getPreRollPauseTime() { return preRollPauseTime; }
        public String getRewardedEnabled() { return rewardedEnabled; }
        public String getRewardedPauseTime() { return rewardedPauseTime; }
        public String getTapsellEnabled() { return tapsellEnabled; }
        public String getAnimationEnabled() { return animationEnabled; }
        public String getTapsellAppKey() { return tapsellAppKey; }
        public String getTapsellVastKey() { return tapsellVastKey; }
        public String getTapsellRewardedKey() { return tapsellRewardedKey; }
        public String getDownloadMoviePaid() { return downloadMoviePaid; }
        public String getDownloadTvseriesPaid() { return downloadTvseriesPaid; }
        public String getDownloadLaunchCountEnabled() { return downloadLaunchCountEnabled; }
        public String getMyBannerMainEnabled() { return myBannerMainEnabled; }
        public String getMyBannerMainData() { return myBannerMainData; }
        public String getMyBannerDetailEnabled() { return myBannerDetailEnabled; }
        public String getMyBannerDetailData() { return myBannerDetailData; }
        public String getMyBannerMainDownEnabled() { return myBannerMainDownEnabled; }
        public String getMyBannerMainDownData() { return myBannerMainDownData; }
        public String getMyBannerMoviesEnabled() { return myBannerMoviesEnabled; }
        public String getMyBannerMoviesData() { return myBannerMoviesData; }
        public String getMyBannerSeriesEnabled() { return myBannerSeriesEnabled; }
        public String getMyBannerSeriesData() { return myBannerSeriesData; }
        public String getMyBannerSearchEnabled() { return myBannerSearchEnabled; }
        public String getMyBannerSearchData() { return myBannerSearchData; }
        public String getTvPaymentEnabled() { return tvPaymentEnabled; }
        public String getTvLaunchCountEnabled() { return tvLaunchCountEnabled; }
        public String getTvLaunchCount() { return tvLaunchCount; }
    }

    /**
     * Payment and login settings, again all text; the URL-like values are stored as given, with no
     * validation or joining to a base address.
     */
    public static class PaymentConfig {
        @SerializedName("payment_page_text") private String paymentPageText;
        @SerializedName("gateway_url") private String gatewayUrl;
        @SerializedName("discount_url") private String discountUrl;
        @SerializedName("callback_url") private String callbackUrl;
        @SerializedName("plan_list_url") private String planListUrl;
        @SerializedName("purchase_url") private String purchaseUrl;
        /**
         * loginMethod and versionControl are free text chosen by the server; no set of allowed
         * values is enforced here.
         */
        @SerializedName("login_method") private String loginMethod;
        @SerializedName("verify_url") private String verifyUrl;
        @SerializedName("gateway_name") private String gatewayName;
        @SerializedName("mx_enabled") private String mxEnabled;
        @SerializedName("bebin2tv_enabled") private String bebin2tvEnabled;
        @SerializedName("bebin2tv_link") private String bebin2tvLink;
        @SerializedName("bebin2tv_count") private String bebin2tvCount;
        @SerializedName("payment_link") private String paymentLink;
        @SerializedName("version_control") private String versionControl;

        public String getPaymentPageText() { return paymentPageText; }
        public String getGatewayUrl() { return gatewayUrl; }
        public String getDiscountUrl() { return discountUrl; }
        public String getCallbackUrl() { return callbackUrl; }
        public String getPlanListUrl() { return planListUrl; }
        public String getPurchaseUrl() { return purchaseUrl; }
        public String getLoginMethod() { return loginMethod; }
        public String getVerifyUrl() { return verifyUrl; }
        public String getGatewayName() { return gatewayName; }
        public String getMxEnabled() { return mxEnabled; }
        public String getBebin2tvEnabled() { return bebin2tvEnabled; }
        public String getBebin2tvLink() { return bebin2tvLink; }
        public String getBebin2tvCount() { return bebin2tvCount; }
        public String getPaymentLink() { return paymentLink; }
        public String getVersionControl() { return versionControl; }
    }

    /**
     * App-wide switches and links; unlike the other sections, the last four settings are real
     * booleans.
     */
    public static class AppSettings {
        @SerializedName("nav_menu_style") private String navMenuStyle;
        @SerializedName("video_link_sites") private String videoLinkSites;
        @SerializedName("support_link") private String supportLink;
        @SerializedName("titan_url") private String titanUrl;
        @SerializedName("titan_enabled") private String titanEnabled;
        @SerializedName("titan_thread") private String titanThread;
        @SerializedName("device_limit_enabled") private String deviceLimitEnabled;
        @SerializedName("client_login_snapshot_enabled") private String clientLoginSnapshotEnabled;
        @SerializedName("mobile_search_enabled") private String mobileSearchEnabled;
        /**
         * searchMaxYear is text too and needs parsing before use as a year bound.
         */
        @SerializedName("search_max_year") private String searchMaxYear;
        @SerializedName("cloud_hash") private String cloudHash;
        @SerializedName("cloud_ads") private String cloudAds;
        /**
         * Primitive booleans cannot be null. A missing key, or a JSON null under it, leaves false,
         * so false here cannot tell an off switch from an absent one; a JSON true sets true.
         */
        @SerializedName("program_guide_enabled") private boolean programGuideEnabled;
        @SerializedName("login_mandatory") private boolean loginMandatory;
        @SerializedName("genre_show") private boolean genreShow;
        @SerializedName("country_show") private boolean countryShow;

        /**
         * String getters return null when the key was absent, while the is-getters return false in
         * that case.
         */
        public String getNavMenuStyle() { return navMenuStyle; }
        public String getVideoLinkSites() { return videoLinkSites; }
        public String getSupportLink() { return supportLink; }
        public String getTitanUrl() { return titanUrl; }
        public String getTitanEnabled() { return titanEnabled; }
        public String getTitanThread() { return titanThread; }
        public String getDeviceLimitEnabled() { return deviceLimitEnabled; }
        public String getClientLoginSnapshotEnabled() { return clientLoginSnapshotEnabled; }
        public String getMobileSearchEnabled() { return mobileSearchEnabled; }
        public String getSearchMaxYear() { return searchMaxYear; }
        public String getCloudHash() { return cloudHash; }
        public String getCloudAds() { return cloudAds; }
        public boolean isProgramGuideEnabled() { return programGuideEnabled; }
        public boolean isLoginMandatory() { return loginMandatory; }
        public boolean isGenreShow() { return genreShow; }
        public boolean isCountryShow() { return countryShow; }
    }
}
