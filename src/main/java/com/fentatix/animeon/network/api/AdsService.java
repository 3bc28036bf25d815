/*
 * Retrofit interface for local ads: a GET to "localads" with the key in an API-KEY header and the
 * stage as a query parameter.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.MediaItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AdsService {
    @GET("localads")
    Call<ArrayList<MediaItem>> fetchLocalAds(
            @Header("API-KEY") String apiKey,
            @Query("stage") String stage
    );
}
