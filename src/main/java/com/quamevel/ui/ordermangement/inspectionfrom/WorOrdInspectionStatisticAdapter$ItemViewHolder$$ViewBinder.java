/*
 * Binds the nine TextView fields of WorOrdInspectionStatisticAdapter.ItemViewHolder to the views
 * of a statistics row, and clears them again. bind finds each id in source and casts the view to
 * TextView; unbind sets the same nine fields to null.
 */
package com.quamevel.ui.ordermangement.inspectionfrom;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class WorOrdInspectionStatisticAdapter$ItemViewHolder$$ViewBinder<T extends WorOrdInspectionStatisticAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is required, so the row layout must contain all nine of them. A missing id makes
     * findRequiredView fail with the field's name in its message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_normal_num, "field 'txtNormalNum'");
        target.txtNormalNum = finder.castView(view, R.id.txt_normal_num, "field 'txtNormalNum'");
        view = finder.findRequiredView(source, R.id.txt_un_normal_num, "field 'txtUnNormalNum'");
        target.txtUnNormalNum = finder.castView(view, R.id.txt_un_normal_num, "field 'txtUnNormalNum'");
        view = finder.findRequiredView(source, R.id.txt_should_check_num, "field 'txtShouldCheckNum'");
        target.txtShouldCheckNum = finder.castView(view, R.id.txt_should_check_num, "field 'txtShouldCheckNum'");
        view = finder.findRequiredView(source, R.id.txt_checked_num, "field 'txtCheckedNum'");
        target.txtCheckedNum = finder.castView(view, R.id.txt_checked_num, "field 'txtCheckedNum'");
        view = finder.findRequiredView(source, R.id.txt_un_checked_num, "field 'txtUnCheckedNum'");
        target.txtUnCheckedNum = finder.castView(view, R.id.txt_un_checked_num, "field 'txtUnCheckedNum'");
        view = finder.findRequiredView(source, R.id.txt_forget_checked_num, "field 'txtForgetCheckedNum'");
        target.txtForgetCheckedNum = finder.castView(view, R.id.txt_forget_checked_num, "field 'txtForgetCheckedNum'");
        view = finder.findRequiredView(source, R.id.txt_late_checked_num, "field 'txtLateCheckedNum'");
        target.txtLateCheckedNum = finder.castView(view, R.id.txt_late_checked_num, "field 'txtLateCheckedNum'");
        view = finder.findRequiredView(source, R.id.txt_add_checked_num, "field 'txtAddCheckedNum'");
        target.txtAddCheckedNum = finder.castView(view, R.id.txt_add_checked_num, "field 'txtAddCheckedNum'");
        // txt_time_range is bound last here, but it is the first field the adapter writes in
        // onBindViewHolder.
        view = finder.findRequiredView(source, R.id.txt_time_range, "field 'txtTimeRange'");
        target.txtTimeRange = finder.castView(view, R.id.txt_time_range, "field 'txtTimeRange'");
    }

    /**
     * Clears all nine references, so the holder keeps no views after it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.txtNormalNum = null;
        target.txtUnNormalNum = null;
        target.txtShouldCheckNum = null;
        target.txtCheckedNum = null;
        target.txtUnCheckedNum = null;
        target.txtForgetCheckedNum = null;
        target.txtLateCheckedNum = null;
        target.txtAddCheckedNum = null;
        target.txtTimeRange = null;
    }
}
