/*
 * Retrofit interface that GETs "config" with an API-KEY header and version and country query
 * parameters, parsing the reply into ConfigResponse.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.ConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ConfigService {
    @GET("config")
    Call<ConfigResponse> fetchConfig(
            @Header("API-KEY") String apiKey,
            @Query("version") String version,
            @Query("country") String country
    );
}
