/*
 * Retrofit interface that GETs "mobile_search" with the text in the q query and the key in an
 * API-KEY header, returning MobileSearchResult.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.MobileSearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SearchService {
    @GET("mobile_search")
    Call<MobileSearchResult> searchMobile(
            @Header("API-KEY") String apiKey,
            @Query("q") String query
    );
}
