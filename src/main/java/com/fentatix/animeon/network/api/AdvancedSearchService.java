package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Retrofit interface for filtered search against "search", with the key sent in an API-KEY header.
 */
public interface AdvancedSearchService {
    /**
     * The int parameters cannot be null, so each one is sent on every call, a 0 included; Retrofit
     * leaves out only a query or type string passed as null.
     */
    @GET("search")
    Call<SearchModel> advancedSearch(
            @Header("API-KEY") String apiKey,
            @Query("q") String query,
            @Query("type") String type,
            @Query("range_to") int rangeTo,
            @Query("range_from") int rangeFrom,
            @Query("tv_category_id") int tvCategoryId,
            @Query("genre_id") int genreId,
            @Query("country_id") int countryId,
            @Query("imdb_to") int imdbTo,
            @Query("imdb_from") int imdbFrom
    );
}
