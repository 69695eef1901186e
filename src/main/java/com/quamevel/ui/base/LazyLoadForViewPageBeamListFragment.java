/*
 * Abstract list fragment built on LazyLoadForViewPageFragment that sets up a pull-to-refresh,
 * load-more EasyRecyclerView from a ListConfig and feeds it RxJava results. onCreateView takes the
 * config, chooses or creates the root view, looks up the recycler by R.id.recycler, applies the
 * container progress, error and empty views, then installs the subclass's adapter and its footers
 * and click handling. The refresh subscriber replaces the list contents and the load-more
 * subscriber appends to them; onRefresh and onLoadMore are empty here. The inited flag, set on any
 * delivery, decides whether a recreated view starts with the progress view.
 */
package com.quamevel.ui.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quamevel.R;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.support.lib.LazyLoadForViewPageFragment;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;

import java.util.List;

import rx.Subscriber;

/**
 * M is the type of the items delivered to the subscribers; the raw adapter accepts them without
 * type checks.
 */
public abstract class LazyLoadForViewPageBeamListFragment<M> extends LazyLoadForViewPageFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-private, unlike the accessor-only fields below, so same-package code can reach the
     * root view directly.
     */
    View mRootView;
    private EasyRecyclerView mListView;
    private ProgressDialog progressDialog;
    private DividerDecoration dividerDecoration;
    private ListConfig mListConfig;
    /**
     * Set by either subscriber on its first result or error and never cleared; only while it is
     * false can the adapter be installed with its progress view.
     */
    boolean inited = false;

    public EasyRecyclerView getListView() {
        return mListView;
    }

    public DividerDecoration getDividerDecoration() {
        return dividerDecoration;
    }

    /**
     * Non-zero values name a layout that has to hold a view with id R.id.recycler; 0 hands the
     * choice to the ListConfig.
     */
    public int getLayout() {
        return 0;
    }


    public LazyLoadForViewPageBeamListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Steps depend on each other: the config feeds createRecycler and initList, findRecycler
        // searches mRootView, and getAdapter reads mAdapter, which has to be set before the
        // adapter is installed and configured.
        mListConfig = getConfig();
        createRecycler(container);
        findRecycler();
        initList();
        mAdapter = buildListAdapter();
        // Example: with mStartWithProgress true, the first view shows progress; once a response
        // set inited, a recreated view skips it.
        if (mListConfig.mStartWithProgress && !inited) {
            mListView.setAdapterWithProgress(getAdapter());
        } else {
            mListView.setAdapter(getAdapter());
        }
        initAdapter();
        return mRootView;
    }


    protected abstract RecyclerArrayAdapter buildListAdapter();

    protected abstract void listViewItemClick(int position);


    public void stopRefresh(){
        mListView.getSwipeToRefresh().setRefreshing(false);
    }

    public void showError(Throwable e){
        mListView.showError();
    }

    private void findRecycler() {

        // When the root is the recycler built in the fallback branch, findViewById returns the
        // root itself because its id matches. A layout without R.id.recycler leaves mListView
        // null, and the next line then fails.
        mListView = (EasyRecyclerView)mRootView.findViewById(R.id.recycler);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Layout choice runs getLayout(), mContainerLayoutRes, mContainerLayoutView, and finally a new
     * EasyRecyclerView filling its parent. attachToRoot is false so the container is not attached
     * here.
     */
    private void createRecycler(ViewGroup container) {
        if (getLayout() != 0) {
            mRootView = LayoutInflater.from(getActivity()).inflate(getLayout(), container, false);
        } else if (mListConfig.mContainerLayoutRes != 0) {
            mRootView = LayoutInflater.from(getActivity()).inflate(mListConfig.mContainerLayoutRes, container, false);
        } else if (mListConfig.mContainerLayoutView != null) {
            mRootView = mListConfig.mContainerLayoutView;
        } else {
            EasyRecyclerView recyclerView = new EasyRecyclerView(getActivity());
            // Gives the created view the id findRecycler searches for.
            recyclerView.setId(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            mRootView = recyclerView;

        }
    }

    private void initList() {
        dividerDecoration = new DividerDecoration(getActivity());
        mListView.addItemDecoration(dividerDecoration);

        mListView.setRefreshingColorResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // The swipe gesture reaches onRefresh only when this listener is registered.
        if(mListConfig.mRefreshAble){
            mListView.setRefreshListener(this);
        }
        // For progress, error and empty containers, a configured View wins over the resource id.
        if(mListConfig.mContainerProgressAble){
            if(mListConfig.mContainerProgressView!=null){
                mListView.setProgressView(mListConfig.mContainerProgressView);
            }else{
                mListView.setProgressView(mListConfig.mContainerProgressRes);
            }
        }
        if(mListConfig.mContainerErrorAble){
            if(mListConfig.mContainerErrorView!=null){
                mListView.setErrorView(mListConfig.mContainerErrorView);
            }else{
                mListView.setErrorView(mListConfig.mContainerErrorRes);
            }
        }
        if(mListConfig.mContainerEmptyAble){
            if(mListConfig.mContainerEmptyView!=null){
                mListView.setEmptyView(mListConfig.mContainerEmptyView);
            }else{
                mListView.setEmptyView(mListConfig.mContainerEmptyRes);
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {

            // The navigation bar height goes into bottom padding only on API 21 or later, and only
            // when soft keys are present.
            if (mListConfig.mPaddingNavigationBarAble &&  Utility.hasSoftKeys(getContext())) {
                mListView.setRecyclerPadding(0, 0, 0, Utility.getNavigationBarHeight(getContext()));
            }

        }
    }

    private void initAdapter() {
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listViewItemClick(position);
            }
        });

        if(mListConfig.mNoMoreAble){
            if(mListConfig.mNoMoreView!=null){
                mAdapter.setNoMore(mListConfig.mNoMoreView);
            }else{
                mAdapter.setNoMore(mListConfig.mNoMoreRes);
            }
        }
        if(mListConfig.mLoadmoreAble){
            if(mListConfig.mLoadMoreView!=null){
                // This fragment becomes the OnLoadMoreListener, so onLoadMore runs when the
                // load-more footer is reached.
                mAdapter.setMore(mListConfig.mLoadMoreView, this);
            }else{
                mAdapter.setMore(mListConfig.mLoadMoreRes, this);
            }

        }
        if(mListConfig.mErrorAble){
            View view = null;
            if(mListConfig.mErrorView!=null){
                view = mAdapter.setError(mListConfig.mErrorView);
            }else{
                view = mAdapter.setError(mListConfig.mErrorRes);
            }
            // setError returned the error footer; a tap on it calls resumeMore, resuming load-more
            // after a failure paused it.
            if(mListConfig.mErrorTouchToResumeAble){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.resumeMore();
                    }
                });
            }
        }
    }

    protected ListConfig getConfig() {
        // Subclasses override this to change list behavior; by default the result is
        // ListConfig.Default.clone().
        return ListConfig.Default.clone();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * RxJava leaves a finished subscriber unsubscribed and unusable, so it is replaced here; a
     * subscriber still active is returned as is.
     */
    public Subscriber<List<M>> getRefreshSubscriber() {
        if (mRefreshSubscriber.isUnsubscribed()) {
            mRefreshSubscriber = createRefreshSubscriber();
        }
        return mRefreshSubscriber;
    }


    /**
     * Shared by refresh requests until one finishes; the next request then gets a new one.
     */
    Subscriber<List<M>> mRefreshSubscriber = createRefreshSubscriber();

    /**
     * A refresh error ends the swipe animation and shows the error container; a result replaces
     * all items through showNewData. Either way inited becomes true.
     */
    private Subscriber<List<M>> createRefreshSubscriber() {
        return new ServiceResponse<List<M>>() {
            @Override
            public void onError(Throwable e) {
                // The error first goes through ServiceResponse's own handling.
                super.onError(e);
                inited = true;
                stopRefresh();
                showError(e);
            }

            @Override
            public void onNext(List<M> ms) {
                inited = true;
                showNewData(ms);
            }
        };
    }


    public Subscriber<List<M>> getMoreSubscriber() {
        if (mMoreSubscriber.isUnsubscribed()) {
            mMoreSubscriber = createMoreSubscriber();
        }
        return mMoreSubscriber;
    }


    Subscriber<List<M>> mMoreSubscriber = createMoreSubscriber();

    /**
     * Errors only pause the load-more footer, keeping the items already shown; each result is
     * appended through showMoreData.
     */
    private Subscriber<List<M>> createMoreSubscriber() {
        return new ServiceResponse<List<M>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                inited = true;
                getAdapter().pauseMore();
            }

            @Override
            public void onNext(List<M> ms) {
                inited = true;
                showMoreData(ms);
            }
        };
    }

    protected RecyclerArrayAdapter mAdapter;


    public RecyclerArrayAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * The dialog is built on the first call, and only then does it get its message; later calls
     * reuse it, so different text is ignored.
     */
    protected void showProgressDialog(String content) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(content);
        }
        progressDialog.show();
    }

    protected void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void pauseMore() {
        getAdapter().pauseMore();
    }

    public void showNewData(List data) {
        // Clearing first means an empty result leaves the list without items.
        getAdapter().clear();
        getAdapter().addAll(data);
    }


    public void showMoreData(List data) {
        getAdapter().addAll(data);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
