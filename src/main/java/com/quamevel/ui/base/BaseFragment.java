/*
 * Base fragment that inflates getLayoutId, binds ButterKnife views and then calls initView, and
 * calls lazyLoad each time the fragment becomes visible to the user. Its compositeSubscription
 * collects Rx subscriptions: it is unsubscribed and replaced when the view is destroyed so a
 * recreated view can add new ones, and unsubscribed again in onDestroy.
 */
package com.quamevel.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quamevel.support.utils.Utility;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Mirrors the most recent setUserVisibleHint value.
     */
    protected boolean isVisible;
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeSubscription.unsubscribe();
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
        // a fresh one is needed for the next view.
        compositeSubscription = new CompositeSubscription();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.unsubscribe();
    }

    protected abstract void initView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every change to visible, not only the first.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected abstract int getLayoutId();

    protected void onInvisible() {
    }

    protected void showMsg(String msg){
        Utility.showToast(msg);
    }
}
