// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer): a text line shown
// below the content while more is loaded.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A centered TextView with fixed loading text that shows only while loading, unlike the library's
 * ClassicsFooter, which changes its text with the pull state.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean loading) {
        setVisibility(loading ? VISIBLE : GONE);
    }
}
