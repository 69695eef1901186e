/*
 * Wraps a caller's item view and menu view in a horizontal scroller whose row is wider than the
 * list by the menu's width, so a sideways drag scrolls the menu into view. The constructor builds
 * that scroller, wraps it in a private RecyclerView.ViewHolder that points back to this object,
 * then calls initView. The scroller pins the item view to the row width while measuring and
 * returns to the closed position on layout changes and on detach. On finger lift it snaps fully
 * open or fully closed, depending on whether more than half the menu shows.
 */
package com.quamevel.support.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A list row whose menu view lies beside the item view and comes out when the row is dragged
 * sideways. RecyclerView gets getDragViewHolder(); getHolder maps that back to this holder.
 * initView receives the whole row (item and menu) once, from the constructor.
 */
public abstract class SwipeMenuViewHolder {

    /**
     * swipeMode: the menu lies left of the item.
     */
    public static final int LEFT_MODE = 1;
    /**
     * swipeMode: the menu lies right of the item (the default).
     */
    public static final int RIGHT_MODE = 2;

    /**
     * The RecyclerView-facing holder; its itemView is the SwipeLayout, and it points back to this
     * object.
     */
    private final DragViewHolder mDragViewHolder;

    public SwipeMenuViewHolder(Context context, View menuView, View itemView) {
        this(context, menuView, itemView, RIGHT_MODE);
    }

    public SwipeMenuViewHolder(Context context, View menuView, View itemView, int swipeMode) {
        // Any swipeMode other than LEFT_MODE, including unknown values, places the menu on the
        // right.
        SwipeLayout layout = new SwipeLayout(context, menuView, itemView, swipeMode == LEFT_MODE);
        mDragViewHolder = new DragViewHolder(layout, this);
        // Called from the superclass constructor, so a subclass's own field initializers have not
        // run yet. Any fields initView assigns can afterwards be overwritten by those
        // initializers.
        initView(layout);
    }

    public abstract void initView(View itemView);

    public RecyclerView.ViewHolder getDragViewHolder() {
        return mDragViewHolder;
    }

    public static SwipeMenuViewHolder getHolder(RecyclerView.ViewHolder holder) {
        // Accepts only holders returned by getDragViewHolder; any other ViewHolder fails the cast
        // with ClassCastException.
        return ((DragViewHolder) holder).owner;
    }

    private static class DragViewHolder extends RecyclerView.ViewHolder {
        final SwipeMenuViewHolder owner;

        DragViewHolder(View itemView, SwipeMenuViewHolder owner) {
            super(itemView);
            this.owner = owner;
        }
    }

    private static class SwipeLayout extends HorizontalScrollView {
        private final View mItemView;
        private final View mMenuView;
        private final boolean mMenuLeft;

        SwipeLayout(Context context, View menuView, View itemView, boolean menuLeft) {
            super(context);
            mItemView = itemView;
            mMenuView = menuView;
            mMenuLeft = menuLeft;
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            // RecyclerView.LayoutParams, because this view is the itemView that RecyclerView adds
            // directly.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The menu keeps the width set in its own layout params and falls back to wrap_content
            // when it has none.
            int menuWidth = menuView.getLayoutParams() != null ? menuView.getLayoutParams().width
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width 0 is only a placeholder; onMeasure replaces it with the scroller's own width.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            if (menuLeft) {
                row.addView(menuView, menuParams);
                row.addView(itemView, itemParams);
            } else {
                row.addView(itemView, itemParams);
                row.addView(menuView, menuParams);
            }
            // The row wraps its content, so it is item width plus menu width, and the horizontal
            // scroll range equals the menu width.
            addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * With the menu on the left, closed means scrolled right past the menu by its width; with
         * the menu on the right, closed is scroll position 0.
         */
        private int closedX() {
            return mMenuLeft ? mMenuView.getWidth() : 0;
        }

        private int openX() {
            return mMenuLeft ? 0 : mMenuView.getWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The item view is exactly as wide as the row; the menu lies outside until dragged in.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rewrites the item's params only when the width changes, before the children are
            // measured in this same pass. A size of 0, as from an unspecified spec, is ignored.
            if (width > 0 && mItemView.getLayoutParams().width != width) {
                mItemView.getLayoutParams().width = width;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Resets only when size or position changed, so ordinary relayouts leave a drag alone.
            // The menu's width is final here because super has already laid it out.
            if (changed) {
                scrollTo(closedX(), 0);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int action = ev.getActionMasked();
            // HorizontalScrollView moves the content while the finger drags; the snap below is
            // started after it has handled the lift.
            boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int half = mMenuView.getWidth() / 2;
                // With a 120px menu on the right, lifting at scrollX 70 (over 60) opens to 120,
                // and lifting at 50 closes to 0. With the menu on the left, closed is 120, so
                // lifting at 50 (under 60) opens to 0.
                boolean open = mMenuLeft ? getScrollX() < half : getScrollX() > half;
                smoothScrollTo(open ? openX() : closedX(), 0);
                // A lift or cancel is always reported as consumed.
                return true;
            }
            return handled;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A recycled row comes back closed.
            scrollTo(closedX(), 0);
        }
    }
}
