/*
 * Retrofit interface that POSTs email, password, name and phone as a URL-encoded form to "signup"
 * with an API-KEY header and reads back a User; Retrofit leaves out any field passed as null.
 */
package com.fentatix.animeon.network.api;

import com.fentatix.animeon.models.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SignupService {
    @POST("signup")
    @FormUrlEncoded
    Call<User> signup(
            @Header("API-KEY") String apiKey,
            @Field("email") String email,
            @Field("password") String password,
            @Field("name") String name,
            @Field("phone") String phone
    );
}
