/*
 * A loader base that calls the subclass's loadData off the main thread and packs its outcome,
 * together with the Bundle set through setArgs, into one AsyncTaskLoaderResult; setArgs must come
 * before the load starts for the args to reach the result.
 */
package com.quamevel.ui.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.error.AppException;

/**
 * 网络请求的异步任务加载基类：在后台线程执行 loadData()，把数据或异常连同参数一起交给回调。
 */
public abstract class AbstractAsyncNetRequestTaskLoader<T> extends AsyncTaskLoader<AsyncTaskLoaderResult<T>> {
    private Bundle args;

    public AbstractAsyncNetRequestTaskLoader(Context context) {
        super(context);
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // AsyncTaskLoader starts work only on forceLoad, so every start runs loadData again.
        forceLoad();
    }

    @Override
    public AsyncTaskLoaderResult<T> loadInBackground() {
        AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
        try {
            // Only AppException is caught: then data stays unset and exception holds the error.
            result.data = loadData();
        } catch (AppException e) {
            result.exception = e;
        }
        // Args are attached on success and failure alike.
        result.args = args;
        return result;
    }

    public abstract T loadData() throws AppException;
}
