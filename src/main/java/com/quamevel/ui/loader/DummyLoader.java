/*
 * A loader that loads nothing and finishes at once.
 */
package com.quamevel.ui.loader;

import android.content.Context;
import android.support.v4.content.Loader;

import com.quamevel.bean.android.AsyncTaskLoaderResult;

/**
 * 没有数据可加载时使用的空加载器：一开始就交付空结果，让 LoaderManager 正常结束。
 */
public class DummyLoader<T> extends Loader<AsyncTaskLoaderResult<T>> {

    public DummyLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The result delivered is null, not an empty result object, so callbacks must accept null.
        deliverResult(null);
    }
}
