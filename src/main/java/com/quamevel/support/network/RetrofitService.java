/*
 * Builds a new OkHttp client and Retrofit instance from a ServiceParam on every call, so nothing
 * is shared between calls. The client gets a connect timeout in seconds and only HTTP/1.1. It also
 * gets an interceptor built from the param's map, and a logging network interceptor when debug is
 * set. Retrofit converts bodies with FastJson and adapts calls to RxJava, and getModuleApi turns
 * the result into a typed proxy.
 */
package com.quamevel.support.network;

import com.quamevel.support.network.convert.FastJsonConverterFactory;
import com.quamevel.support.network.interceptor.LogInterceptor;
import com.quamevel.support.network.interceptor.ParamsInterceptor;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitService
{
	public static Retrofit get(ServiceParam param) {
		final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
		httpBuilder.connectTimeout(param.getTimeOut(), TimeUnit.SECONDS);
		String baseUrl = param.getBaseUrl();

		if(param.isDebug())
			// 添加hook,仅网络请求时打印日志。
			httpBuilder.addNetworkInterceptor(new LogInterceptor());
		httpBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
		// As an application interceptor this runs once per call, before any network interceptor,
		// so the logged request already carries its changes.
		httpBuilder.addInterceptor(new ParamsInterceptor(param.getInterceptorParams()));
		OkHttpClient okHttpClient = httpBuilder.build();
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		retrofitBuilder.client(okHttpClient)
					   .baseUrl(baseUrl)
					   .addConverterFactory(FastJsonConverterFactory.create())
					   .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
		return retrofitBuilder.build();
	}

	public static <T> T getModuleApi(ServiceParam serviceParam, Class<T> serviceClass) {
		return get(serviceParam).create(serviceClass);
	}
}
