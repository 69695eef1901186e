/*
 * Holds the options a list screen reads: switches for the progress, refresh, load-more, no-more
 * and error states, optional ready-made views, and layout resource ids for the parts where no view
 * is set. Setters return this so calls can be chained. clone is shallow, so a copy shares any View
 * objects with its source, while the booleans and ids are copied.
 */
package com.quamevel.ui.base;

import android.view.View;

import com.quamevel.R;

/**
 * 列表界面的配置：布局、进度/出错/空数据视图和翻页尾部。BeamListFragment 与
 * LazyLoadForViewPageBeamListFragment 读取；子类在 getConfig() 中克隆 Default 后修改。
 */
public class ListConfig implements Cloneable {
    /**
     * A shared mutable instance: changing it affects every screen that clones it afterwards, so
     * screens change their own clone instead.
     */
    public static ListConfig Default = new ListConfig();

    boolean mStartWithProgress = true;
    boolean mRefreshAble = false;
    boolean mLoadmoreAble = false;
    boolean mNoMoreAble = true;
    boolean mErrorAble = true;
    boolean mErrorTouchToResumeAble = true;
    boolean mContainerProgressAble = true;
    boolean mContainerErrorAble = true;
    boolean mContainerEmptyAble = true;
    boolean mPaddingNavigationBarAble = false;

    View mContainerLayoutView;
    View mContainerProgressView;
    View mContainerErrorView;
    View mContainerEmptyView;
    View mLoadMoreView;
    View mNoMoreView;
    View mErrorView;

    int mContainerLayoutRes = 0;
    int mContainerProgressRes = R.layout.corec_list_progress;
    int mContainerErrorRes = R.layout.corec_list_error;
    int mContainerEmptyRes = R.layout.corec_list_empty;
    /**
     * The load-more footer reuses the progress layout, and the error footer reuses the container
     * error layout.
     */
    int mLoadMoreRes = R.layout.corec_list_progress;
    int mNoMoreRes = R.layout.corec_list_nomore;
    int mErrorRes = R.layout.corec_list_error;

    public ListConfig setStartWithProgress(boolean startWithProgress) {
        mStartWithProgress = startWithProgress;
        return this;
    }

    public ListConfig setRefreshAble(boolean refreshAble) {
        mRefreshAble = refreshAble;
        return this;
    }

    public ListConfig setLoadmoreAble(boolean loadmoreAble) {
        mLoadmoreAble = loadmoreAble;
        return this;
    }

    public ListConfig setNoMoreAble(boolean noMoreAble) {
        mNoMoreAble = noMoreAble;
        return this;
    }

    @Override
    public ListConfig clone() {
        try {
            return (ListConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
