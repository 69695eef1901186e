/*
 * Connects the nine view fields of the order-check row holder to views in an inflated row, and
 * clears them again. bind looks up each id through the finder as a required view, casts it to the
 * field's type and stores it. unbind sets the same nine fields back to null. ButterKnife.bind in
 * the holder's constructor reaches this binder, so the fields are filled once that constructor
 * returns.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OrderCheckAdapter$ViewHolder$$ViewBinder<T extends OrderCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the row layout lacks an id, and the quoted text names the field in
   * the error. castView fails when the found view is not of the field's declared type, such as a
   * TextView id bound to the LinearLayout field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txtOrderNum'");
    target.txtOrderNum = finder.castView(view, R.id.txt_order_num, "field 'txtOrderNum'");
    view = finder.findRequiredView(source, R.id.txt_order_status, "field 'txtOrderStatus'");
    target.txtOrderStatus = finder.castView(view, R.id.txt_order_status, "field 'txtOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'txtOderType'");
    target.txtOderType = finder.castView(view, R.id.order_type, "field 'txtOderType'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'txtOrderContent'");
    target.txtOrderContent = finder.castView(view, R.id.order_content, "field 'txtOrderContent'");
    view = finder.findRequiredView(source, R.id.txt_executor, "field 'txtExecutor'");
    target.txtExecutor = finder.castView(view, R.id.txt_executor, "field 'txtExecutor'");
    view = finder.findRequiredView(source, R.id.linear_layout_finish_time, "field 'linearLayoutFinishTime'");
    target.linearLayoutFinishTime = finder.castView(view, R.id.linear_layout_finish_time, "field 'linearLayoutFinishTime'");
    view = finder.findRequiredView(source, R.id.txt_finish_time, "field 'txtFinishTime'");
    target.txtFinishTime = finder.castView(view, R.id.txt_finish_time, "field 'txtFinishTime'");
    view = finder.findRequiredView(source, R.id.txt_execute, "field 'txtExecute'");
    target.txtExecute = finder.castView(view, R.id.txt_execute, "field 'txtExecute'");
    // txtOCheck is bound to R.id.txt_check, which the adapter uses as the check button that opens
    // ViewListActivity.
    view = finder.findRequiredView(source, R.id.txt_check, "field 'txtOCheck'");
    target.txtOCheck = finder.castView(view, R.id.txt_check, "field 'txtOCheck'");
  }

  /**
   * Nulling every field that bind set leaves the holder with no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.txtOrderNum = null;
    target.txtOrderStatus = null;
    target.txtOderType = null;
    target.txtOrderContent = null;
    target.txtExecutor = null;
    target.linearLayoutFinishTime = null;
    target.txtFinishTime = null;
    target.txtExecute = null;
    target.txtOCheck = null;
  }
}
