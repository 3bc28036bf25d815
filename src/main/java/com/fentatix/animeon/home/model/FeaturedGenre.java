/*
 * Groups one genre with the videos shown under it, as Gson parses one element of the
 * features_genre_and_movie array in HomeContent.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedGenre {
    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("wide")
    private String wide;
    /**
     * Stays null, not empty, when the JSON has no "videos" key, and the getter hands back this
     * same list object rather than a copy.
     */
    @Expose
    @SerializedName("videos")
    private List<VideoItem> videos = null;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public String getWide() {
        return wide;
    }
}
