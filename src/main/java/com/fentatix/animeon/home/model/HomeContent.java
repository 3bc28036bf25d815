/*
 * Top-level result of the home content request: Gson turns each JSON array into a typed list of
 * this package's model classes. Each getter returns the stored list itself, so callers work on the
 * parsed objects directly.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeContent {
    /**
     * Each list is null, not empty, when its key is absent from the JSON, so callers must check
     * for null before iterating.
     */
    @Expose
    @SerializedName("all_country")
    private List<Country> allCountry = null;
    @Expose
    @SerializedName("all_genre")
    private List<Genre> allGenre = null;
    @Expose
    @SerializedName("featured_tv_channel")
    private List<LiveTvChannel> featuredTvChannel = null;
    @Expose
    @SerializedName("latest_movies")
    private List<Movie> latestMovies = null;
    @Expose
    @SerializedName("latest_tvseries")
    private List<TvSeries> latestTvSeries = null;
    /**
     * Each element nests its own list of videos, so this field goes two levels deep, unlike the
     * flat lists around it.
     */
    @Expose
    @SerializedName("features_genre_and_movie")
    private List<FeaturedGenre> featuresGenreAndMovie = null;
    @Expose
    @SerializedName("features_stars")
    private List<Star> featuresStars = null;

    public List<Country> getAllCountry() {
        return allCountry;
    }

    public List<Genre> getAllGenre() {
        return allGenre;
    }

    public List<Star> getFeaturesStars() {
        return featuresStars;
    }

    public List<LiveTvChannel> getFeaturedTvChannel() {
        return featuredTvChannel;
    }

    public List<FeaturedGenre> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }

    public List<Movie> getLatestMovies() {
        return latestMovies;
    }

    public List<TvSeries> getLatestTvSeries() {
        return latestTvSeries;
    }
}
