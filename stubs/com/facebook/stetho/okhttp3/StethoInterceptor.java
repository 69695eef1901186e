// Stand-in for Stetho's OkHttp network interceptor (com.facebook.stetho.okhttp3): with no DevTools
// inspector, each request is passed on unchanged and its response returned.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
