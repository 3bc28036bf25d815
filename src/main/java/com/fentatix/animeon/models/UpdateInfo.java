/*
 * Gson-filled update notice; absent keys leave the strings null and skippable false.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

/**
 * The update notice of the config reply; versionCode is a number in text.
 */
public class UpdateInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("skippable")
    private boolean skippable;
    /**
     * Compare versions after Integer.parseInt, not as text: as strings "9" sorts after "10", while
     * 9 < 10 numerically. Non-numeric text makes parseInt throw NumberFormatException.
     */
    @SerializedName("version_code")
    private String versionCode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
