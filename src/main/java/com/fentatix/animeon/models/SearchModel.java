/*
 * Holds one search response split by kind of result: movies and TV series as Movie lists, actors
 * and directors as CastItem lists, and live channels as LiveTvChannel lists. Gson fills each list
 * from the JSON key in its SerializedName. Every list starts as null and stays null when its key
 * is absent, so callers must check for null before iterating.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable {
    /**
     * Movies and TV series share the Movie type; only the JSON key decides which list an entry
     * lands in.
     */
    @SerializedName("movie")
    @Expose
    private List<Movie> movies = null;
    @SerializedName("tvseries")
    @Expose
    private List<Movie> tvSeries = null;
    @SerializedName("actor")
    @Expose
    private List<CastItem> actors = null;
    @SerializedName("director")
    @Expose
    private List<CastItem> directors = null;
    @SerializedName("tv_channels")
    @Expose
    private List<LiveTvChannel> tvChannels = null;


    public List<Movie> getMovies() {
        return movies;
    }
    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }
    public List<Movie> getTvSeries() {
        return tvSeries;
    }
    public List<CastItem> getActors() {
        return actors;
    }
    public List<CastItem> getDirectors() {
        return directors;
    }

    /**
     * Builds a debug string from the list fields, each printed through its list's own toString,
     * and a null list prints as null.
     */
    @Override
    public String toString() {
        return "SearchModel{" +
                "movie=" + movies +
                ", tvseries=" + tvSeries +
                ", tvChannels=" + tvChannels +
                ", tvChannels=" + actors +
                ", tvChannels=" + directors +
                '}';
    }
}
