/*
 * Holds one TV series card from the latest_tvseries list; its fields and JSON keys match Movie one
 * for one, all parsed by Gson into strings.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvSeries {
    /**
     * Every value, even the id and the rating, is kept as a string: Gson turns a JSON number such
     * as 120 into "120", and a missing key leaves the field null, which each of the nine getters
     * returns unchanged.
     */
    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("runtime")
    private String runtime;
    @Expose
    @SerializedName("video_quality")
    private String videoQuality;
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @Expose
    @SerializedName("poster_url")
    private String posterUrl;
    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;
    @Expose
    @SerializedName("writer")
    private String writer;

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getWriter() {
        return writer;
    }
}
