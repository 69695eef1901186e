/*
 * Adds each common parameter that has a non-null value to an outgoing request that does not
 * already carry it. A form POST is rebuilt with the extra fields appended; any other request,
 * including one with no body or a non-form body, gets them as query parameters. For example, a GET
 * with session_id=abc in its query and params {session_id, appid} gains only appid.
 */
package com.quamevel.support.network.interceptor;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters (appid, session_id ...) to every request that lacks them: to the
 * form of a form POST, to the query otherwise. A value the caller sent itself is kept.
 */
public class ParamsInterceptor implements Interceptor {

    private final Map<String, String> params;

    public ParamsInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no parameters the request goes on unchanged.
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            Set<String> names = new HashSet<>();
            for (int i = 0; i < oldBody.size(); i++) {
                // Existing fields are copied in their encoded form so their encoding is not
                // changed. Their decoded names are collected so they can be compared with the
                // plain keys in params.
                builder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
                names.add(oldBody.name(i));
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null && !names.contains(entry.getKey())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            // The original method is kept and only the body is replaced.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // queryParameter returns null only when the name is absent, so a caller's own
                // value, even an empty one, is kept.
                if (entry.getValue() != null && url.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
