/*
 * Holds one live TV channel's name, id and poster URL, which Gson fills from the JSON keys in
 * SerializedName. It implements Serializable, so a channel can go through Java serialization along
 * with its three String fields, and SearchModel carries lists of these.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveTvChannel implements Serializable {

    @SerializedName("tv_name")
    @Expose
    private String tvName;
    @SerializedName("live_tv_id")
    @Expose
    private String liveTvId;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;

    public String getLiveTvId() {
        return liveTvId;
    }
    public String getPosterUrl() {
        return posterUrl;
    }
    public String getTvName() {
        return tvName;
    }
}
