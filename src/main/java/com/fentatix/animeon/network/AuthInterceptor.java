/*
 * OkHttp interceptor that stamps an HTTP Basic Authorization header, built once from a user and
 * password, onto every request before passing it down the chain.
 */
package com.fentatix.animeon.network;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private String credentials;

    public AuthInterceptor(String user, String password) {
        credentials = Credentials.basic(user, password);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        builder.header("Authorization", credentials);

        return chain.proceed(builder.build());
    }
}
