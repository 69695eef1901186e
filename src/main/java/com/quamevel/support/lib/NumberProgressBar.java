/*
 * Draws a horizontal bar in three parts: reached segment, percentage text, then unreached segment.
 * All three are sized from the text paint, so the single 12dp text size sets the view's height,
 * the gaps and the line thickness. setMax and setProgress only store values and invalidate; onDraw
 * recomputes every position from them.
 */
package com.quamevel.support.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays positive because setMax ignores zero and negatives; onDraw divides by it.
     */
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(0xFF3498DB);
        mUnreachedPaint.setColor(0xFFCCCCCC);
        mTextPaint.setColor(0xFF3498DB);
        mTextPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // Clamped against the max in force at call time; for example, 150 with max 100 stores 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.6 text sizes plus vertical padding: at density 2 the text is 24px, giving
        // 38px plus padding, unless the parent's spec limits it.
        int height = (int) (mTextPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 100L makes the product a long, so large progress values cannot overflow int. Integer
        // division truncates: 37 of 200 gives 18%.
        String text = mProgress * 100L / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float gap = mTextPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        // Track length left for the two bar parts after the text and a gap on each side of it.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float centerY = getHeight() / 2f;
        float barHeight = Math.max(2, mTextPaint.getTextSize() / 5);
        // The reached part scales with progress, and the text moves along with its end.
        float reachedEnd = left + width * mProgress / mMax;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, mReachedPaint);
        float textStart = reachedEnd + gap;
        // Offsetting by half of descent plus ascent centres the glyphs vertically on centerY
        // instead of resting them on it.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + gap;
        // The right edge is left plus the full track, text and both gaps, so the bar ends at the
        // right padding whatever the progress.
        canvas.drawRect(unreachedStart, centerY - barHeight / 2, left + width + textWidth + 2 * gap,
                centerY + barHeight / 2, mUnreachedPaint);
    }
}
