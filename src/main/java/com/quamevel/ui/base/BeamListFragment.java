/*
 * Abstract base fragment that builds a pull-to-refresh, load-more list screen from a ListConfig
 * and fills it with results delivered through RxJava subscribers. onCreateView reads the config,
 * picks or builds a root view, finds the EasyRecyclerView by R.id.recycler and applies the
 * progress, error and empty container views. It then asks the subclass for its adapter and wires
 * item clicks and the no-more, load-more and error footers. onRefresh and onLoadMore do nothing
 * here; results passed to the subscribers from getRefreshSubscriber replace the adapter's items,
 * and results passed to getMoreSubscriber are appended. The inited flag, set by any delivery,
 * keeps a rebuilt view from showing the start-up progress view again.
 */
package com.quamevel.ui.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quamevel.R;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;

import java.util.List;

import rx.Subscriber;

/**
 * M is the element type the subscribers receive; the adapter is a raw RecyclerArrayAdapter, so
 * items are added to it unchecked.
 */
public abstract class BeamListFragment<M> extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected View mRootView;
    private EasyRecyclerView mListView;
    private ProgressDialog progressDialog;
    private DividerDecoration dividerDecoration;
    private ListConfig mListConfig;
    /**
     * Becomes true on the first onNext or onError of either subscriber and is never reset; while
     * false, onCreateView uses setAdapterWithProgress when mStartWithProgress is set.
     */
    boolean inited = false;

    public EasyRecyclerView getListView() {
        return mListView;
    }

    public DividerDecoration getDividerDecoration() {
        return dividerDecoration;
    }

    /**
     * A subclass may return a layout resource, which must contain a view with id R.id.recycler; 0
     * means fall back to the ListConfig container settings.
     */
    public int getLayout() {
        return 0;
    }


    public BeamListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: createRecycler and initList read mListConfig, findRecycler needs
        // mRootView, and getAdapter returns mAdapter, so it must be assigned before the setAdapter
        // calls and initAdapter.
        mListConfig = getConfig();
        createRecycler(container);
        findRecycler();
        initList();
        mAdapter = buildListAdapter();
        // Example: on first creation with mStartWithProgress true and nothing delivered, the
        // progress view shows; after a result has arrived, a recreated view goes straight to
        // setAdapter.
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

        // In the fallback branch the recycler is the root itself, and findViewById matches the
        // root's own id. If the layout has no R.id.recycler, mListView is null and the next line
        // throws.
        mListView = (EasyRecyclerView)mRootView.findViewById(R.id.recycler);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Root view precedence: getLayout(), then mContainerLayoutRes, then mContainerLayoutView, then
     * a bare full-size EasyRecyclerView. Inflating with attachToRoot false leaves attaching to the
     * fragment framework.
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
            // The id lets findRecycler locate this view the same way as in an inflated layout.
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
        // Without this the swipe gesture has no listener, so onRefresh is never reached from the
        // list.
        if(mListConfig.mRefreshAble){
            mListView.setRefreshListener(this);
        }
        // For each container state a supplied View takes priority over its resource id.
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

            // Bottom padding equal to the navigation bar height is added only on API 21+ and only
            // when the device has soft keys.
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
                // Registers this fragment as the OnLoadMoreListener, so reaching the footer calls
                // onLoadMore.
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
            // view is the error footer returned by setError; tapping it calls resumeMore, undoing
            // the pauseMore issued when a load-more request fails.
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
        // Override to customize the list; the default comes from ListConfig.Default via clone().
        return ListConfig.Default.clone();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * An RxJava subscriber that has finished is unsubscribed and cannot be reused, so a spent one
     * is swapped for a fresh one; otherwise the current instance is handed out again.
     */
    public Subscriber<List<M>> getRefreshSubscriber() {
        if (mRefreshSubscriber.isUnsubscribed()) {
            mRefreshSubscriber = createRefreshSubscriber();
        }
        return mRefreshSubscriber;
    }


    /**
     * One subscriber instance per fragment. A new one replaces it once a request has finished.
     */
    Subscriber<List<M>> mRefreshSubscriber = createRefreshSubscriber();

    /**
     * onError stops the swipe spinner and switches the list to its error container; onNext
     * replaces every item through showNewData. Both mark the fragment inited.
     */
    private Subscriber<List<M>> createRefreshSubscriber() {
        return new ServiceResponse<List<M>>() {
        @Override
        public void onError(Throwable e) {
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
     * A failed load-more only pauses the adapter's load-more footer instead of showing the full
     * error container; each successful page is appended with showMoreData.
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
     * The dialog is created once and its message is set only then, so a later call with different
     * text still shows the first message.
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
        // Clearing first means an empty list leaves the adapter with no items.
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
