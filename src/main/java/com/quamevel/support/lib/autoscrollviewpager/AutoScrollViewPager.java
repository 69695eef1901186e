/*
 * Drives page turns with one self-reposting Runnable on the view's message queue. Starting posts
 * it; each run turns one page and reposts while isAutoScroll holds; stopping clears the flag and
 * removes the Runnable. A touch pauses the cycle and lifting the finger restarts it. Detaching
 * removes the pending run but keeps the flag, so reattaching resumes.
 */
package com.quamevel.support.lib.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page by itself every interval ms once startAutoScroll is
 * called; with cycle on, after the last page it comes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between turns, and also the first delay used by the no-argument
     * startAutoScroll.
     */
    private long interval = 1500;
    private boolean isCycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScroll;
    /**
     * Marks a stop made by a touch, so lifting restarts only what the touch paused and never a
     * scroll the caller stopped.
     */
    private boolean isStoppedByTouch;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (isAutoScroll) {
                postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts turning pages; the first turn comes after delayTimeInMills.
     */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Removing first keeps a single chain of posts; starting twice would otherwise double the
        // turn rate.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, delayTimeInMills);
    }

    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to turn, though the task keeps
        // reposting.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (!isCycle) {
                return;
            }
            // Jumps back to the first page without animation. With cycle off, the task keeps
            // firing but the pager stays on the last page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStoppedByTouch) {
                isStoppedByTouch = false;
                // After a restart, the next turn comes a full interval later.
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattach if scrolling was on when the view was detached.
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
