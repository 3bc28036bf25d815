/*
 * Retrofit interface that GETs "all_tv_channel_by_category" with only an API-KEY header and parses
 * the JSON array into a list of Channel.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.Channel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TvChannelService {
    @GET("all_tv_channel_by_category")
    Call<List<Channel>> fetchTvChannels(
            @Header("API-KEY") String apiKey
    );
}
