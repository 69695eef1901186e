/*
 * ButterKnife binder for CheckHistoryAdapter.ViewHolder, which ButterKnife.bind(this, itemView) in
 * the holder's constructor uses. bind finds each view in the inflated row by resource id and
 * assigns it to the holder field of the same name. unbind clears those same fields again. Each id
 * read in bind matches the @Bind annotation on the corresponding holder field.
 */
package com.quamevel.ui.facilities.checkhistory;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class CheckHistoryAdapter$ViewHolder$$ViewBinder<T extends CheckHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView throws if the row layout has no view with that id, and
   * castView throws if the view is not of the field's declared type. The quoted field description
   * is used in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local variable is reused for every lookup, and the order of lookups has no
    // effect.
    view = finder.findRequiredView(source, R.id.order_num_title, "field 'txtOrderNumTitle'");
    target.txtOrderNumTitle = finder.castView(view, R.id.order_num_title, "field 'txtOrderNumTitle'");
    view = finder.findRequiredView(source, R.id.txt_result, "field 'txtResult'");
    target.txtResult = finder.castView(view, R.id.txt_result, "field 'txtResult'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'txtOrderNum'");
    target.txtOrderNum = finder.castView(view, R.id.order_num, "field 'txtOrderNum'");
    view = finder.findRequiredView(source, R.id.order_stat, "field 'txtOrderStat'");
    target.txtOrderStat = finder.castView(view, R.id.order_stat, "field 'txtOrderStat'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'txtOrderType'");
    target.txtOrderType = finder.castView(view, R.id.order_type, "field 'txtOrderType'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'txtOrderContent'");
    target.txtOrderContent = finder.castView(view, R.id.order_content, "field 'txtOrderContent'");
    view = finder.findRequiredView(source, R.id.txt_executor, "field 'txtExecutor'");
    target.txtExecutor = finder.castView(view, R.id.txt_executor, "field 'txtExecutor'");
    view = finder.findRequiredView(source, R.id.linear_layout_finish_time, "field 'linearLayoutFinishTime'");
    target.linearLayoutFinishTime = finder.castView(view, R.id.linear_layout_finish_time, "field 'linearLayoutFinishTime'");
    view = finder.findRequiredView(source, R.id.txt_finish_time, "field 'txtFinishTime'");
    target.txtFinishTime = finder.castView(view, R.id.txt_finish_time, "field 'txtFinishTime'");
    view = finder.findRequiredView(source, R.id.txt_check_man, "field 'txtCheckMan'");
    target.txtCheckMan = finder.castView(view, R.id.txt_check_man, "field 'txtCheckMan'");
    view = finder.findRequiredView(source, R.id.linear_layout_check_time, "field 'linearLayoutCheckTime'");
    target.linearLayoutCheckTime = finder.castView(view, R.id.linear_layout_check_time, "field 'linearLayoutCheckTime'");
    view = finder.findRequiredView(source, R.id.txt_check_time, "field 'txtCheckTime'");
    target.txtCheckTime = finder.castView(view, R.id.txt_check_time, "field 'txtCheckTime'");
    view = finder.findRequiredView(source, R.id.txt_mark, "field 'txtMark'");
    target.txtMark = finder.castView(view, R.id.txt_mark, "field 'txtMark'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
  }

  /**
   * Sets every bound field to null, so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.txtOrderNumTitle = null;
    target.txtResult = null;
    target.txtOrderNum = null;
    target.txtOrderStat = null;
    target.txtOrderType = null;
    target.txtOrderContent = null;
    target.txtExecutor = null;
    target.linearLayoutFinishTime = null;
    target.txtFinishTime = null;
    target.txtCheckMan = null;
    target.linearLayoutCheckTime = null;
    target.txtCheckTime = null;
    target.txtMark = null;
    target.ivCheck = null;
  }
}
