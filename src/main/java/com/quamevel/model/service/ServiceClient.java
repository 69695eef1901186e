package com.quamevel.model.service;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.quamevel.support.network.URLHelper;
import com.jakewharton.retrofit.Ok3Client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class ServiceClient {

    /**
     * This is created on the first getService call and reused afterwards. The debug-server flag is
     * read only at that moment, so toggling it later does not change the endpoint.
     */
    private static Service mService;

    public static Service getService() {
        if (mService == null) {
            createService();
        }
        return mService;
    }

    /*通过 RestAdapter 生成 api 对应的接口*/
    private static void createService() {
        mService = createAdapter().create(Service.class);
    }

    /*创建一个 RestAdapter*/
    private static RestAdapter createAdapter() {

        String apiUrl;
        // The debug setting selects the QA host.
        apiUrl = URLHelper.getHost("https://api-qa.service.example", "https://api.service.example");
        // Connect timeout is 20 s. Stetho sees traffic at the network layer.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        return new RestAdapter.Builder()
                .setEndpoint(apiUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new WrapperConverter())
                .setClient(new Ok3Client(client))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // Returning the cause passes a ServiceException thrown by the converter to
                        // subscribers as-is, instead of wrapped in a RetrofitError. An HTTP error
                        // has no cause, so the RetrofitError itself goes on.
                        return cause.getCause() != null ? cause.getCause() : cause;
                    }
                })
                .build();
    }
}
