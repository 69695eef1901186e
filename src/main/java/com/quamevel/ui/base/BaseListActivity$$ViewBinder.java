/*
 * ButterKnife binder for BaseListActivity. bind looks up the list view, refresh layout and title
 * text by id, failing if any required view is absent, and attaches a debounced click on the back
 * area that calls clickComebackBtn. unbind clears the three fields.
 */
package com.quamevel.ui.base;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view fits the field's type and reports the field name in
        // the error otherwise.
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.smart_listview, "field 'mListView'"), R.id.smart_listview, "field 'mListView'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.pub_title_txt, "field 'titleTxt'"), R.id.pub_title_txt, "field 'titleTxt'");
        ((View) finder.findRequiredView(source, R.id.pub_left_layout, "method 'clickComebackBtn'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComebackBtn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener stays on its view.
        target.mListView = null;
        target.refreshLayout = null;
        target.titleTxt = null;
    }
}
