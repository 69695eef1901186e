/*
 * Connects the views of a RectificationDetailActivity to its six annotated fields, and later
 * clears them. bind looks up each view by resource id in the given source and casts it to the
 * field's type. unbind sets the same six fields to null, and the activity's tasks test
 * loadingLayout for null before they touch any view.
 */
package com.quamevel.ui.environmentmanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class RectificationDetailActivity$$ViewBinder<T extends com.quamevel.ui.environmentmanagement.RectificationDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id fails with the quoted field description instead of
     * leaving the field null. The layout must therefore contain all six ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.change_detail_address, "field 'changeDetailAddress'");
        target.changeDetailAddress = finder.castView(view, R.id.change_detail_address, "field 'changeDetailAddress'");
        view = finder.findRequiredView(source, R.id.change_detail_content, "field 'changeDetailContent'");
        target.changeDetailContent = finder.castView(view, R.id.change_detail_content, "field 'changeDetailContent'");
        view = finder.findRequiredView(source, R.id.change_detail_committime, "field 'changeDetailCommittime'");
        target.changeDetailCommittime = finder.castView(view, R.id.change_detail_committime, "field 'changeDetailCommittime'");
        view = finder.findRequiredView(source, R.id.change_detail_location, "field 'changeDetailLocation'");
        target.changeDetailLocation = finder.castView(view, R.id.change_detail_location, "field 'changeDetailLocation'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    }

    /**
     * Called through ButterKnife.unbind in the activity's onDestroy. Nulling the references lets
     * background callbacks that arrive late see that the views are gone.
     */
    @Override public void unbind(T target) {
        target.loadingLayout = null;
        target.changeDetailAddress = null;
        target.changeDetailContent = null;
        target.changeDetailCommittime = null;
        target.changeDetailLocation = null;
        target.layout = null;
    }
}
