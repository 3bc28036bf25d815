package com.fentatix.animeon.network;

import android.content.pm.ApplicationInfo;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.utils.MyAppClass;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a fresh Retrofit on each call. The base URL comes from AppConfig.getCategoryApiUrl(), and only
 * Gson is used for bodies.
 */
public class PublicApiClient {
    private static Retrofit retrofit = null;
    public static Retrofit buildRetrofit(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // bodies and headers (passwords, keys) are logged only in a debuggable build
        logging.setLevel((MyAppClass.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        // Retrofit rejects a null base URL, and it rejects a base URL whose path does not end in
        // '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getCategoryApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }
}
