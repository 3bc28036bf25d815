/*
 * Retrofit interface with two GETs that take the same API-KEY header and user_id query: one is
 * parsed into SubscriptionStatus, the other into SubscriptionsModel.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.SubscriptionsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SubscriptionService {
    @GET("check_user_subscription_status")
    Call<SubscriptionStatus> fetchSubscriptionStatus(
            @Header("API-KEY") String apiKey,
            @Query("user_id") String userId
    );

    @GET("subscription_history")
    Call<SubscriptionsModel> fetchSubscriptionHistory(
            @Header("API-KEY") String apiKey,
            @Query("user_id") String userId
    );
}
