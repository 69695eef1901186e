/*
 * Keeps an in-memory copy of list items and two subscribers that feed it: the refresh subscriber
 * replaces the copy with each response, and the more subscriber appends. Each then passes the
 * response to the view. On error, the refresh path stops the refresh and shows the error, while
 * the more path pauses loading more. loadNewData and loadMoreData do nothing here.
 */
package com.quamevel.ui.base;

import com.quamevel.model.service.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * des:列表数据加载
 */
public class BaseListPresenter<T> {

    /**
     * Holds every item received since the last refresh; getCurCount reports its size.
     */
    private List<T> list = new ArrayList<>();
    private BaseListView baseListView;

    /**
     * Each subscriber is one shared instance returned by its getter.
     */
    Subscriber<List<T>> mRefreshSubscriber = new ServiceResponse<List<T>>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            baseListView.stopRefresh();
            baseListView.showError(e);
        }

        @Override
        public void onNext(List<T> response) {
            list.clear();
            list.addAll(response);
            showNewData(response);

        }
    };
    Subscriber<List<T>> mMoreSubscriber = new ServiceResponse<List<T>>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            baseListView.pauseMore();
        }

        @Override
        public void onNext(List<T> response) {
            list.addAll(response);
            showMoreData(response);
        }
    };

    public BaseListPresenter(BaseListView baseListView) {
        this.baseListView = baseListView;
    }

    protected Subscriber<List<T>> getRefreshSubscriber() {
        return mRefreshSubscriber;
    }


    protected Subscriber<List<T>> getMoreSubscriber() {
        return mMoreSubscriber;
    }

    protected void showNewData(List<T> response) {
        baseListView.showNewData(response);
    }

    protected void showMoreData(List<T> response) {
        baseListView.showMoreData(response);
    }

    /**
     * Count of items loaded so far, for example usable as the offset for the next page.
     */
    protected int getCurCount() {
        return list.size();
    }

    public void loadNewData() {
    }

    public void loadMoreData() {
    }

    protected List<T> getList() {
        return list;
    }

}
