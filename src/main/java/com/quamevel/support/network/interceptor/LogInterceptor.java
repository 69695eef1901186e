package com.quamevel.support.network.interceptor;

import com.quamevel.support.debug.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the start of its reply (at most 64 KB of the body, which stays readable
 * for the converter).
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        AppLogger.d("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        AppLogger.d("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) "
                + response.peekBody(64 * 1024).string());
        return response;
    }
}
