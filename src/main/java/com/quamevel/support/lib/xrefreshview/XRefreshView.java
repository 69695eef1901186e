/*
 * Turns a SwipeRefreshLayout into pull-to-refresh plus push-to-load-more around one scrolling
 * child. A pull at the top goes through the layout's own listener to startRefresh, which records
 * the start time and calls the listener. stopRefresh then hides the spinner no sooner than the
 * pinned time after that start. Load-more is detected in dispatchTouchEvent from an upward drag
 * once the child can scroll no further down. mLoadingMore stays set until stopLoadMore, so each
 * load fires onLoadMore once.
 */
package com.quamevel.support.lib.xrefreshview;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Wraps one scrolling child: pulling down at its top refreshes (listener onRefresh, ended by
 * stopRefresh), pushing up at its bottom loads more (listener onLoadMore, ended by stopLoadMore).
 */
public class XRefreshView extends SwipeRefreshLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mAutoRefresh;
    private boolean mLoadingMore;
    private int mPinnedTime;
    /**
     * Uptime in ms when the current refresh began; stopRefresh measures the spinner's display time
     * from it.
     */
    private long mRefreshStart;
    /**
     * Y of the last ACTION_DOWN, the reference point for measuring an upward drag.
     */
    private float mDownY;
    private final int mTouchSlop;

    /**
     * Posted by stopRefresh so the spinner is hidden after the remaining pinned time rather than
     * at once.
     */
    private final Runnable mHideRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Every refresh a user starts by pulling is routed through startRefresh, so its start time
        // is recorded before the listener runs.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * With true, a refresh starts as soon as the view is shown.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    /**
     * The refresh indicator stays at least this many ms.
     */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /**
     * Sideways moves always go to the child (e.g. a ViewPager); only vertical pulls refresh.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    /**
     * Takes the header's pinned time; the pull indicator itself is the standard refresh spinner.
     */
    public void setCustomHeaderView(View headerView) {
        if (headerView instanceof CustomHeader) {
            setPinnedTime(((CustomHeader) headerView).getPinnedTime());
        }
    }

    private void startRefresh() {
        mRefreshStart = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        // Delay is the pinned time minus the time already shown, never negative: pinned 1000 ms
        // and 300 ms shown hides after 700 ms, while 1500 ms shown hides at once. Removing a
        // pending hide first keeps repeated calls from queuing more than one hide.
        long shown = SystemClock.elapsedRealtime() - mRefreshStart;
        removeCallbacks(mHideRefresh);
        postDelayed(mHideRefresh, Math.max(0, mPinnedTime - shown));
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setRefreshing(true) does not notify SwipeRefreshLayout's listener, so startRefresh is
        // called directly to record the time and tell the listener. This runs on each attach to a
        // window, and only while pull refresh is enabled.
        if (mAutoRefresh && isEnabled()) {
            setRefreshing(true);
            startRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The content is taken to be the last child.
                View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
                // Load-more needs the drag to rise more than three touch slops above the down
                // point, and the content must be unable to scroll further down. It is skipped
                // while a load or a refresh is already running.
                if (mPullLoadEnable && !mLoadingMore && !isRefreshing() && content != null
                        && mDownY - ev.getY() > 3 * mTouchSlop && !content.canScrollVertically(1)) {
                    mLoadingMore = true;
                    if (mListener != null) {
                        mListener.onLoadMore(false);
                    }
                }
                break;
        }
        // Every event is still passed on, so the child scrolls and the layout's own pull handling
        // runs as usual.
        return super.dispatchTouchEvent(ev);
    }
}
