/*
 * Gson-mapped category holding a title and its channel list; either stays null when its key is
 * absent, so callers check before iterating.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A live-TV category with its channels, as all_tv_channel_by_category lists them.
 */
public class Channel {

    @SerializedName("title")
    private String title;
    @SerializedName("channels")
    private List<LiveTvChannel> channels;

    public String getTitle() {
        return title;
    }

    public List<LiveTvChannel> getChannels() {
        return channels;
    }
}
