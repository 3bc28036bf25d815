/*
 * Builds Retrofit instances for the app's API. getClient and getBackupClient create a new OkHttp
 * client that adds a Basic Authorization header to every request, aim Retrofit at a configured
 * base URL plus "v100/" (Retrofit requires a base URL ending in "/", which that suffix guarantees)
 * and parse bodies with Gson. getClientWithBaseUrl takes any base URL instead and hands bodies
 * back as plain text. Each call builds a fresh instance and stores it in the one shared static
 * field.
 */
package com.fentatix.animeon.network;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MyAppClass;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * Shared by all three factory methods; each call replaces it, so it holds only the instance
     * built most recently.
     */
    private static Retrofit retrofit = null;


    public static Retrofit getClient() {
        retrofit = null;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // The interceptor encodes these credentials once, in its constructor, and sets them on
            // each request this client sends.
            AuthInterceptor auth = new AuthInterceptor("admin", "YOUR_API_PASSWORD");

            httpClient.addInterceptor(auth);
            OkHttpClient client = httpClient.build();
            if (retrofit == null) {
                // Exactly "movie" (case-sensitive) selects the movie base URL and any other value
                // the animation one; a null category would throw NullPointerException here.
                if(AppConfig.category.compareTo("movie") == 0){
                    retrofit = new Retrofit.Builder()
                            .baseUrl(AppConfigReader.getMovieBaseUrl(MyAppClass.getAppContext()) + "v100/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build();
                }else{
                    retrofit = new Retrofit.Builder()
                            .baseUrl(AppConfigReader.getAnimationBaseUrl(MyAppClass.getAppContext()) + "v100/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build();
                }


            }

        return retrofit;
    }

    public static Retrofit getClientWithBaseUrl(String baseUrl) {
        retrofit = null;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


        OkHttpClient client = httpClient.build();
        if (retrofit == null) {
            // The scalars converter returns a response body as a String, which suits calls
            // declared as Call<String>, such as UrlService.fetchUrl.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        }

        return retrofit;
    }

    /**
     * Unlike getClient, this ignores AppConfig.category and always targets the movie base URL.
     */
    public static Retrofit getBackupClient() {
        retrofit = null;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            AuthInterceptor auth = new AuthInterceptor("admin", "YOUR_API_PASSWORD");
            httpClient.addInterceptor(auth);
            OkHttpClient client = httpClient.build();
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(AppConfigReader.getMovieBaseUrl(MyAppClass.getAppContext()) + "v100/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }

        return retrofit;
    }
}
