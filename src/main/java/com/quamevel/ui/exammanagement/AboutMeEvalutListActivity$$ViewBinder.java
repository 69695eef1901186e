/*
 * Wires AboutMeEvalutListActivity's annotated fields to views found in the given source, with
 * Finder failing when a required id is missing, and detaches them again on unbind. The empty
 * layout and the load-failed layout both get debouncing click listeners that call the activity's
 * refreshview. Tapping either state therefore reloads the list from the current offset.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.InitListView;
import com.quamevel.support.lib.xrefreshview.XRefreshView;

public class AboutMeEvalutListActivity$$ViewBinder<T extends AboutMeEvalutListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is looked up once and reused both for the field and for the click listener.
        // That is why the description passed to Finder names the field and the method together.
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshview();
            }
        });
        target.loadingLayout = finder.castView(finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'"), R.id.loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
        target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshview();
            }
        });
        target.nameTxt = finder.castView(finder.findRequiredView(source, R.id.about_me_evaluation_name, "field 'nameTxt'"), R.id.about_me_evaluation_name, "field 'nameTxt'");
        target.listview = finder.castView(finder.findRequiredView(source, R.id.about_me_evaluation_listview, "field 'listview'"), R.id.about_me_evaluation_listview, "field 'listview'");
        target.xrefreshview = finder.castView(finder.findRequiredView(source, R.id.about_me_evaluation_xrefreshView, "field 'xrefreshview'"), R.id.about_me_evaluation_xrefreshView, "field 'xrefreshview'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the views be released after the activity is torn down.
        // The click listeners set in bind are not removed here.
        target.emptyLayout = null;
        target.loadingLayout = null;
        target.loadFailLayout = null;
        target.nameTxt = null;
        target.listview = null;
        target.xrefreshview = null;
    }
}
