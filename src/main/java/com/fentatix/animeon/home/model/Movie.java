/*
 * Holds one movie card from the latest_movies list as plain strings parsed by Gson; its fields and
 * JSON keys match TvSeries one for one, so the two differ only in which HomeContent list holds
 * them.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movie {
    /**
     * Ids, release, runtime and rating are all kept as strings: Gson reads a JSON number such as
     * 7.5 into the text "7.5", so any caller needing a number must parse it, and a missing key
     * leaves the field null.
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
