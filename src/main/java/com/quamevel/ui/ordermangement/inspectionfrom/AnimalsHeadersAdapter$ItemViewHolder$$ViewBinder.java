/*
 * Fills the view fields of AnimalsHeadersAdapter.ItemViewHolder from a view tree, and clears them
 * again. bind looks up each of the sixteen ids in source through the ButterKnife Finder and casts
 * each view to the field's declared type. unbind sets the same sixteen fields back to null.
 * ButterKnife.bind(this, view) in the holder's constructor is how ButterKnife reaches this binder.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class AnimalsHeadersAdapter$ItemViewHolder$$ViewBinder<T extends AnimalsHeadersAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView fails with an error naming the field when source
     * has no view with that id, so the item layout must contain all sixteen ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view into the castView
        // call that follows it.
        View view;
        // castView casts to the field's declared type, so the view with id iv_place_logo must be a
        // TextView, because txtPlaceLogo is declared as one.
        view = finder.findRequiredView(source, R.id.iv_place_logo, "field 'txtPlaceLogo'");
        target.txtPlaceLogo = finder.castView(view, R.id.iv_place_logo, "field 'txtPlaceLogo'");
        view = finder.findRequiredView(source, R.id.txt_place_name, "field 'txtPlaceName'");
        target.txtPlaceName = finder.castView(view, R.id.txt_place_name, "field 'txtPlaceName'");
        view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
        // linear_layout_place_name is cast to RelativeLayout, the declared type of
        // linearLayoutPlaceName, so that view must be a RelativeLayout or a subclass of it.
        view = finder.findRequiredView(source, R.id.linear_layout_place_name, "field 'linearLayoutPlaceName'");
        target.linearLayoutPlaceName = finder.castView(view, R.id.linear_layout_place_name, "field 'linearLayoutPlaceName'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.linear_layout_time, "field 'linearLayoutTime'");
        target.linearLayoutTime = finder.castView(view, R.id.linear_layout_time, "field 'linearLayoutTime'");
        view = finder.findRequiredView(source, R.id.txt_late_time, "field 'txtLateTime'");
        target.txtLateTime = finder.castView(view, R.id.txt_late_time, "field 'txtLateTime'");
        view = finder.findRequiredView(source, R.id.linear_layout_late_time, "field 'linearLayoutLateTime'");
        target.linearLayoutLateTime = finder.castView(view, R.id.linear_layout_late_time, "field 'linearLayoutLateTime'");
        view = finder.findRequiredView(source, R.id.txt_executor, "field 'txtExecutor'");
        target.txtExecutor = finder.castView(view, R.id.txt_executor, "field 'txtExecutor'");
        view = finder.findRequiredView(source, R.id.linear_layout_executor, "field 'linearLayoutExecutor'");
        target.linearLayoutExecutor = finder.castView(view, R.id.linear_layout_executor, "field 'linearLayoutExecutor'");
        view = finder.findRequiredView(source, R.id.txt_inspection_time, "field 'txtInspectionTime'");
        target.txtInspectionTime = finder.castView(view, R.id.txt_inspection_time, "field 'txtInspectionTime'");
        view = finder.findRequiredView(source, R.id.linear_layout_inspection_time, "field 'linearLayoutInspectionTime'");
        target.linearLayoutInspectionTime = finder.castView(view, R.id.linear_layout_inspection_time, "field 'linearLayoutInspectionTime'");
        // linearLayoutPlace and linearLayoutTaskDetails have no paired text field; they are bound
        // as containers only.
        view = finder.findRequiredView(source, R.id.linear_layout_place, "field 'linearLayoutPlace'");
        target.linearLayoutPlace = finder.castView(view, R.id.linear_layout_place, "field 'linearLayoutPlace'");
        view = finder.findRequiredView(source, R.id.linear_layout_task_details, "field 'linearLayoutTaskDetails'");
        target.linearLayoutTaskDetails = finder.castView(view, R.id.linear_layout_task_details, "field 'linearLayoutTaskDetails'");
        view = finder.findRequiredView(source, R.id.txt_sexecutor, "field 'txtSexecutor'");
        target.txtSexecutor = finder.castView(view, R.id.txt_sexecutor, "field 'txtSexecutor'");
        view = finder.findRequiredView(source, R.id.linear_layout_sexecutor, "field 'linearLayoutSexecutor'");
        target.linearLayoutSexecutor = finder.castView(view, R.id.linear_layout_sexecutor, "field 'linearLayoutSexecutor'");
    }

    /**
     * Nulls every field bound above, in the same order, so the holder no longer keeps references
     * to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.txtPlaceLogo = null;
        target.txtPlaceName = null;
        target.txtStatus = null;
        target.linearLayoutPlaceName = null;
        target.txtTime = null;
        target.linearLayoutTime = null;
        target.txtLateTime = null;
        target.linearLayoutLateTime = null;
        target.txtExecutor = null;
        target.linearLayoutExecutor = null;
        target.txtInspectionTime = null;
        target.linearLayoutInspectionTime = null;
        target.linearLayoutPlace = null;
        target.linearLayoutTaskDetails = null;
        target.txtSexecutor = null;
        target.linearLayoutSexecutor = null;
    }
}
