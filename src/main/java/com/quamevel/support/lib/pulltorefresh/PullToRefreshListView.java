/*
 * Builds the ListView and watches its scrolling. Each time the end of the list moves from out of
 * view into view, the last-item listener is called once. It is not called again until the end has
 * left view and come back.
 */
package com.quamevel.support.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; also tells when the list's last data row comes into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Whether the end was in view at the last scroll callback; it lets the listener fire only on
     * the change from false to true.
     */
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        final ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Needs more rows than headers and footers together, so a list holding only those
                // never counts as ended. For example, 12 rows with one header and one footer,
                // first visible 8 and 4 visible, gives 8 + 4 >= 12, which is at the end.
                boolean atEnd = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (atEnd && !mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
                mLastItemVisible = atEnd;
            }
        });
        return listView;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
