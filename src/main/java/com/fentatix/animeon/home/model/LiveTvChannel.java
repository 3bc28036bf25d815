/*
 * Holds one live TV channel from the home content, with its id, name and poster link, each mapped
 * by Gson from the JSON key on the field.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvChannel {
    @Expose
    @SerializedName("live_tv_id")
    private String liveTvId;
    @Expose
    @SerializedName("tv_name")
    private String tvName;
    @Expose
    @SerializedName("poster_url")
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
