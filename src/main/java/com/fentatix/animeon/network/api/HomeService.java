/*
 * Retrofit interface that GETs "home_content_for_android" with an API-KEY header plus version and
 * country queries, and Gson parses the reply into HomeContent.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.home.model.HomeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeService {
    @GET("home_content_for_android")
    Call<HomeContent> fetchHomeContent(
            @Header("API-KEY") String apiKey,
            @Query("version") String version,
            @Query("country") String country
    );
}
