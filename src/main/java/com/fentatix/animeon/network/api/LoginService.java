/*
 * Retrofit interface that POSTs email and password as a URL-encoded form to "login", with the key
 * in an API-KEY header, and reads back a User.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {
    @POST("login")
    @FormUrlEncoded
    Call<User> login(
            @Header("API-KEY") String apiKey,
            @Field("email") String email,
            @Field("password") String password
    );
}
