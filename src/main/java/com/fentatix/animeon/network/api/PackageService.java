/*
 * Retrofit interface that GETs "all_package" for one country, sending the key as an API-KEY
 * header, and parses the reply into PackageListResponse.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.PackageListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PackageService {
    @GET("all_package")
    Call<PackageListResponse> fetchPackages(
            @Header("API-KEY") String apiKey,
            @Query("country") String country
    );
}
