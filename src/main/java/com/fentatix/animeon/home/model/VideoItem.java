/*
 * Holds one video inside a featured genre's list; it carries the same nine string fields and JSON
 * keys as Movie and TvSeries, plus an "is_tvseries" value that those two do not have.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @Expose
    @SerializedName("videos_id")
    private String videosId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("release")
    private String release;
    /**
     * Kept as raw text exactly as the JSON gives it; Gson reads a JSON number or boolean into its
     * string form, for example 1 becomes "1" and true becomes "true", so callers compare strings
     * rather than test a boolean.
     */
    @Expose
    @SerializedName("is_tvseries")
    private String isTvseries;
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

    // Getter methods
    public String getIsTvseries() { return isTvseries; }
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
