/*
 * Reserves space right of every column through getItemOffsets and paints it in onDraw, spanning
 * the list's height inside its vertical padding.
 */
package com.quamevel.support.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey vertical line right of each column of a horizontal list.
 */
public class DividerVerticalDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mWidth;

    public DividerVerticalDecoration(Context context) {
        mPaint.setColor(0xFFE0E0E0);
        // About one density-independent pixel, rounded down and never under 1 px: density 2.75
        // gives 2 px, 0.75 gives 1 px.
        mWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts right of the child's right margin, which is where the reserved offset begins.
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            c.drawRect(left, top, left + mWidth, bottom, mPaint);
        }
    }
}
