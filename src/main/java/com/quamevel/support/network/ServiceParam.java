/*
 * Immutable settings made with the nested Builder: debug flag, base URL and the common parameters
 * handed on to the interceptor. Options left unset on the builder come out false or null.
 */
package com.quamevel.support.network;

import java.util.Map;

/**
 * Settings RetrofitService builds a client from. The connect timeout is in seconds.
 */
public class ServiceParam {

    /**
     * The same 20-second timeout for every instance; the builder has no setter for it.
     */
    private static final long TIME_OUT = 20;

    private final boolean isDebug;
    private final String baseUrl;
    private final Map<String, String> interceptorParams;

    private ServiceParam(Builder builder) {
        this.isDebug = builder.isDebug;
        this.baseUrl = builder.baseUrl;
        // The map is kept by reference as the builder holds it, not copied.
        this.interceptorParams = builder.interceptorParams;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getTimeOut() {
        return TIME_OUT;
    }

    public Map<String, String> getInterceptorParams() {
        return interceptorParams;
    }

    public static class Builder {
        private boolean isDebug;
        private String baseUrl;
        private Map<String, String> interceptorParams;

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setInterceptorParams(Map<String, String> interceptorParams) {
            this.interceptorParams = interceptorParams;
            return this;
        }

        public ServiceParam build() {
            return new ServiceParam(this);
        }
    }
}
