/*
 * State is the current item index plus a pixel offset past it, and onDraw paints the items around
 * that point. Every drag, fling or settle step goes through turn, which moves whole items across
 * once the offset passes half an item and reports the new index. A Scroller drives flings and the
 * closing snap: computeScroll feeds its per-frame deltas into turn. When the Scroller ends, a
 * short settle animation brings the offset back to 0.
 */
package com.quamevel.support.lib.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.quamevel.support.lib.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the items of its adapter around the current one (in the middle
 * band), is turned by dragging or flinging, and stops on whole items. Each change of the current
 * item is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height; onDraw also paints one extra row beyond each edge so
     * items slide in and out.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem;
    /**
     * How far the wheel is turned past the current item, in px (positive: towards the next item).
     */
    private float mOffset;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    /**
     * Held only from the first touch of a gesture to its up or cancel, then recycled.
     */
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    /**
     * Scroller position already applied, so each frame passes only the change to turn.
     */
    private int mLastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFBDBDBD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        // Keeps the index in range for the new adapter, e.g. 9 becomes 3 with 4 items; with no
        // items it becomes 0. No listener is told.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return mAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (count() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count() - 1));
        // Jumps without animation: a running fling or settle is cancelled and the offset reset.
        mScroller.forceFinished(true);
        mOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    private void changeCurrent(int index) {
        int old = mCurrentItem;
        if (index == old) {
            return;
        }
        mCurrentItem = index;
        // Iterates a copy, so a listener may add or remove listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Adapter text size is in sp, scaled to px by the display, and items are twice that tall; e.g.
     * 18 sp at scale 2 gives 36 px text and 72 px rows.
     */
    private float textSizePx() {
        int sp = mAdapter != null ? mAdapter.getTextSize() : AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE;
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    private float itemHeight() {
        return textSizePx() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(textSizePx());
        float maxWidth = 0;
        for (int i = 0; i < count(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            maxWidth = Math.max(maxWidth, mTextPaint.measureText(text == null ? "" : text.toString()));
        }
        // Wide enough for the widest item text, the padding and one text size of margin; tall
        // enough for VISIBLE_ITEMS rows.
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + (int) textSizePx();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mTextPaint.setTextSize(textSizePx());
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        // Shift from a row's center line to the text baseline, so text sits vertically centered.
        float baseline = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            float y = centerY + i * itemHeight - mOffset;
            // Distance runs from 0 at the center to 1 at three rows away. Rows within half a row
            // of the center are drawn dark and the others gray, while alpha falls from 255 to 76
            // at the edge.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            mTextPaint.setColor(distance < 0.5f / half ? 0xFF212121 : 0xFF9E9E9E);
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            CharSequence text = mAdapter.getItemText(index);
            canvas.drawText(text == null ? "" : text.toString(), centerX, y + baseline, mTextPaint);
        }
    }

    /**
     * Turns the wheel by dy px, moving the current item on each half item passed.
     */
    private void turn(float dy) {
        float itemHeight = itemHeight();
        mOffset += dy;
        int index = mCurrentItem;
        while (mOffset > itemHeight / 2 && index < count() - 1) {
            mOffset -= itemHeight;
            index++;
        }
        while (mOffset < -itemHeight / 2 && index > 0) {
            mOffset += itemHeight;
            index--;
        }
        if (index == 0 && mOffset < 0 || index == count() - 1 && mOffset > 0) {
            // At either end the wheel can be pulled at most a third of a row past the last item,
            // e.g. 24 px with 72 px rows; this also holds a fling there.
            mOffset = Math.max(-itemHeight / 3, Math.min(itemHeight / 3, mOffset));
        }
        changeCurrent(index);
        invalidate();
    }

    private void settle() {
        mLastScrollerY = 0;
        // Animates the offset back to 0 over 200 ms; computeScroll turns the wheel by each step.
        mScroller.startScroll(0, 0, 0, -Math.round(mOffset), 200);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, turning towards later items.
                turn(mLastY - event.getY());
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Releases faster than 300 px/s fling, with the sign flipped to match turn's
                // direction; the very wide bounds leave stopping to the Scroller's friction.
                if (Math.abs(velocity) > 300) {
                    mLastScrollerY = 0;
                    mScroller.fling(0, 0, 0, -velocity, 0, 0, -100000, 100000);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            turn(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished()) {
                // A fling can end between items; any offset above half a pixel is snapped back
                // with settle, and smaller ones are zeroed.
                if (Math.abs(mOffset) > 0.5f) {
                    settle();
                } else {
                    mOffset = 0;
                }
            }
            invalidate();
        }
    }
}
