/*
 * Keeps an end time on the elapsedRealtime clock and reposts one Runnable that redraws the
 * remaining time until it reaches zero, then notifies the listener once. Each tick recomputes from
 * the end time, so late ticks do not make the display drift.
 */
package com.quamevel.support.lib.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss, counting down each second from start(ms); at zero the
 * OnCountdownEndListener is told.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener mOnCountdownEndListener;
    /**
     * elapsedRealtime counts from boot, including sleep, and ignores changes to the wall clock.
     */
    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                show(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            // Waits at most one second, and less on the last tick so that tick lands on the end
            // time.
            postDelayed(this, Math.min(1000, left));
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    public void start(long millisecond) {
        removeCallbacks(mTick);
        // A zero or negative duration ends on the first tick, which shows 00:00:00 and notifies at
        // once.
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRunning = true;
        post(mTick);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02 and 1 ms shows 00:00:01. Hours do not
        // wrap, so 100 hours shows 100:00:00.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops for good; it does not resume on reattach.
        stop();
    }
}
