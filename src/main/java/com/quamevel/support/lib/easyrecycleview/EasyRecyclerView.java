/*
 * Stacks a SwipeRefreshLayout that holds the RecyclerView under three full-size state frames
 * (progress, empty, error); show() makes exactly one of the four visible. An observer on the
 * current adapter calls update on each full change, insert or removal, and update picks the empty
 * frame or the list from the item count. Pull-to-refresh stays off until setRefreshListener is
 * called, and every state switch stops the refresh spinner. The constructor installs default
 * progress and error views but no empty view, so until setEmptyView is called an empty adapter
 * keeps showing the list.
 */
package com.quamevel.support.lib.easyrecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress, an empty and an error view in the
 * same place. Once an adapter is set, each change of its data shows the list, or the empty view
 * when it holds no items, and ends a running refresh.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecycler;
    private final FrameLayout mProgressLayout;
    private final FrameLayout mEmptyLayout;
    private final FrameLayout mErrorLayout;
    private View mEmptyView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Only full changes, inserts and removals are overridden; changed or moved item ranges keep
     * the platform's empty defaults and do not switch the state.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled so the user cannot pull to refresh before a listener exists.
        mSwipeRefreshLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        // With clipToPadding off, rows scroll through the padding set by setRecyclerPadding
        // instead of being cut off at it.
        mRecycler.setClipToPadding(false);
        mSwipeRefreshLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These frames are added after the swipe layout, so they are drawn on top of it; each
        // starts GONE.
        mProgressLayout = addStateLayout(context);
        mEmptyLayout = addStateLayout(context);
        mErrorLayout = addStateLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        setProgressView(progressBar);
        TextView errorText = new TextView(context);
        errorText.setText("加载失败");
        setErrorView(errorText);
    }

    private FrameLayout addStateLayout(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setVisibility(GONE);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private void putStateView(FrameLayout layout, View view) {
        layout.removeAllViews();
        // A view with no layout params is centered at its own size; a view that already has
        // params, such as one inflated with its frame as parent, keeps them.
        if (view.getLayoutParams() == null) {
            layout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            layout.addView(view);
        }
    }

    private View inflate(int res, FrameLayout layout) {
        // Inflating against the frame without attaching it gives the view FrameLayout params read
        // from its XML root, which putStateView then keeps.
        return LayoutInflater.from(getContext()).inflate(res, layout, false);
    }

    public void setProgressView(View view) {
        putStateView(mProgressLayout, view);
    }

    public void setProgressView(int res) {
        // A resource id of 0 is ignored and the current view stays.
        if (res != 0) {
            setProgressView(inflate(res, mProgressLayout));
        }
    }

    public void setEmptyView(View view) {
        putStateView(mEmptyLayout, view);
        // A non-null mEmptyView is what lets update choose the empty state.
        mEmptyView = view;
    }

    public void setEmptyView(int res) {
        if (res != 0) {
            setEmptyView(inflate(res, mEmptyLayout));
        }
    }

    public void setErrorView(View view) {
        putStateView(mErrorLayout, view);
    }

    public void setErrorView(int res) {
        if (res != 0) {
            setErrorView(inflate(res, mErrorLayout));
        }
    }

    public interface EmptyLayoutListener {
        void click();
    }

    /**
     * A tap on the empty view calls the listener (e.g. to load again).
     */
    public void setEmptyLayoutListener(final EmptyLayoutListener listener) {
        // The listener sits on the frame, so a tap anywhere in it counts, except taps that the
        // empty view handles itself.
        mEmptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mSwipeRefreshLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom) {
        mRecycler.setPadding(left, top, right, bottom);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Pull-to-refresh is enabled only here.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colRes) {
        mSwipeRefreshLayout.setColorSchemeResources(colRes);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        // The list shows at once, even for an empty adapter; the empty view appears only after the
        // adapter's next data change.
        showRecycler();
    }

    /**
     * Shows the progress view until the adapter's data first changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        // The progress view stays until the observer's first update replaces it with the list or
        // the empty view.
        showProgress();
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    private void attach(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter so its later changes no longer switch this view's
        // state.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    private void update() {
        // For a RecyclerArrayAdapter, getCount counts only the data items, not its footer row.
        // Example: 20 items plus a "more" footer give getItemCount 21 and getCount 20.
        int count = mAdapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) mAdapter).getCount() : mAdapter.getItemCount();
        if (count == 0 && mEmptyView != null) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private void show(View visible) {
        // Every state switch ends a running refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressLayout.setVisibility(visible == mProgressLayout ? VISIBLE : GONE);
        mEmptyLayout.setVisibility(visible == mEmptyLayout ? VISIBLE : GONE);
        mErrorLayout.setVisibility(visible == mErrorLayout ? VISIBLE : GONE);
        // The list becomes INVISIBLE rather than GONE, so it keeps its size while a state frame
        // covers it.
        mRecycler.setVisibility(visible == mRecycler ? VISIBLE : INVISIBLE);
    }

    public void showRecycler() {
        show(mRecycler);
    }

    public void showProgress() {
        show(mProgressLayout);
    }

    public void showEmpty() {
        show(mEmptyLayout);
    }

    public void showError() {
        show(mErrorLayout);
    }
}
