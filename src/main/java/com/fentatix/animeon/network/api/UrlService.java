/*
 * Fetches whatever address is passed at call time through @Url, returning the response body as a
 * String.
 */
package com.fentatix.animeon.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlService {
    @GET
    Call<String> fetchUrl(@Url String remoteUrl);
}
