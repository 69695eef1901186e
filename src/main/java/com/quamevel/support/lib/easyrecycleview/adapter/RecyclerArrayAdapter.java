/*
 * Keeps the items in mObjects and appends at most one footer row, which appears only when there
 * are items and the view for the current footer state is set. Binding the footer in the "more"
 * state with no load pending sets mLoading and posts onLoadMore. addAll, pauseMore, resumeMore and
 * clear each reset mLoading, and the size of the page that addAll receives chooses between "more"
 * and "no more". Item rows use the subclass's view types and holders. The footer uses its own type
 * and an empty FrameLayout that receives the current footer view on every bind.
 */
package com.quamevel.support.lib.easyrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter holding its items, with one paging footer after them: "more" (reaching it asks the
 * OnLoadMoreListener for the next page), "no more" (a page came back empty) or "error"
 * (pauseMore). Subclasses build and bind rows in OnCreateViewHolder/OnBindViewHolder with item
 * positions; a row tap reports its item position to the OnItemClickListener.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A subclass's getViewType must not return this value, or its rows would be treated as the
     * footer.
     */
    private static final int TYPE_FOOTER = -2017;
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The constructor's list is kept as given, so changes the caller makes to it reach the
     * adapter, but without a notify.
     */
    private final List<T> mObjects;
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private int mFooterState = STATE_NONE;
    /**
     * True from the footer bind that posts onLoadMore until the next addAll, pauseMore, resumeMore
     * or clear; while true, no second request is made.
     */
    private boolean mLoading;
    private int mPageCount;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public abstract RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void OnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Row type of the item at position; 0 unless a subclass has several kinds of rows.
     */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // A null collection counts as an empty page, which ends paging when a load listener is
        // set.
        pageArrived(collection == null ? 0 : collection.size());
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // Resets the footer to none; once a load listener is set, the next addAll chooses "more"
        // or "no more" again.
        mLoading = false;
        mFooterState = STATE_NONE;
        notifyDataSetChanged();
    }

    /**
     * Items per page: a page with fewer items is the last one. 0 (the default): only an empty page is.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * A page of n items arrived: the last page ends paging, any other lets the footer ask again.
     */
    private void pageArrived(int n) {
        mLoading = false;
        if (mLoadMoreListener != null) {
            // Example with mPageCount 20: a page of 20 items gives "more", 7 gives "no more", and
            // 0 gives "no more". With mPageCount 0, only an empty page ends paging.
            mFooterState = n == 0 || n < mPageCount ? STATE_NO_MORE : STATE_MORE;
        }
        notifyDataSetChanged();
    }

    public View setMore(int res, OnLoadMoreListener listener) {
        // A res of 0 gives a centered TextView with the default text instead of an inflated
        // layout.
        return setMore(inflate(res, "正在加载..."), listener);
    }

    public View setMore(View view, OnLoadMoreListener listener) {
        mMoreView = view;
        mLoadMoreListener = listener;
        // Setting the more view starts paging; the footer shows once there is at least one item.
        mFooterState = STATE_MORE;
        notifyDataSetChanged();
        return view;
    }

    public View setNoMore(int res) {
        return setNoMore(inflate(res, "没有更多了"));
    }

    public View setNoMore(View view) {
        // If this view is still null when the state becomes "no more", footerView returns null and
        // the footer row disappears.
        mNoMoreView = view;
        return view;
    }

    public View setError(int res) {
        return setError(inflate(res, "加载失败，点击重试"));
    }

    public View setError(View view) {
        mErrorView = view;
        return view;
    }

    /**
     * The last page failed: the footer shows the error view and asks no more until resumeMore.
     */
    public void pauseMore() {
        mLoading = false;
        // No loads are requested in this state, because only the "more" state triggers onLoadMore
        // on bind.
        mFooterState = STATE_ERROR;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        mLoading = false;
        // The next bind of the footer asks the listener again.
        mFooterState = STATE_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    private View inflate(int res, String text) {
        if (res != 0) {
            // A throwaway FrameLayout serves as parent only so that the layout's root params are
            // read; the view is not attached to it.
            return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, Utility.dip2px(12), 0, Utility.dip2px(12));
        return textView;
    }

    private View footerView() {
        // With no items there is no footer, so an empty adapter has no rows at all.
        if (mObjects.isEmpty()) {
            return null;
        }
        switch (mFooterState) {
            case STATE_MORE:
                return mMoreView;
            case STATE_NO_MORE:
                return mNoMoreView;
            case STATE_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the items is the footer.
        if (position >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Each footer holder gets its own empty frame; the footer view itself is moved into it
            // at bind time.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        final RecyclerView.ViewHolder holder = OnCreateViewHolder(parent, viewType);
        // A row that handles its own taps keeps its listener.
        if (holder.itemView.hasOnClickListeners()) {
            return holder;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 while the holder has no position; the bounds check
                // skips that case and the footer.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when there is no listener or the position is out of range, so the
                // long press is not consumed.
                return mItemLongClickListener != null && position >= 0 && position < mObjects.size()
                        && mItemLongClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            // The position passed on is the item index, since the footer can only be the last row.
            OnBindViewHolder(holder, position);
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View footer = footerView();
        frame.removeAllViews();
        if (footer != null) {
            // A view can have only one parent, and the footer may still sit in another footer
            // frame, so it is detached first.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
        }
        if (mFooterState == STATE_MORE && !mLoading && mLoadMoreListener != null) {
            // Set before posting, so a rebind that happens before the posted call runs does not
            // request a second page.
            mLoading = true;
            // Posted: the listener may add items, which must not happen while the list lays out.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
