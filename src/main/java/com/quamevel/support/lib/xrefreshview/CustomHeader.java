package com.quamevel.support.lib.xrefreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-to-refresh header of an XRefreshView: the refresh indicator stays at least pinnedTime ms.
 */
public class CustomHeader extends TextView {

    private final int mPinnedTime;

    public CustomHeader(Context context, int pinnedTime) {
        super(context);
        mPinnedTime = pinnedTime;
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    public int getPinnedTime() {
        return mPinnedTime;
    }
}
