/*
 * Retrofit interface for plain search that sends the secret key as an api_secret_key query
 * parameter rather than a header.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSearchService {
    @GET("search")
    Call<SearchModel> search(
            @Query("api_secret_key") String apiSecretKey,
            @Query("q") String query
    );
}
