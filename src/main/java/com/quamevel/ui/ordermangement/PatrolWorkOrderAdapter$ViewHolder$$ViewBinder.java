/*
 * Binds the views of one PatrolWorkOrderAdapter row to its ViewHolder fields through ButterKnife,
 * and unbind clears all six references. Each id is looked up with findRequiredView, so the row
 * layout must contain all of them. castView checks that each found view matches its field's type.
 */
package com.quamevel.ui.ordermangement;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

/**
 * T can be ViewHolder or any subclass of it, and receives the same six bindings.
 */
public class PatrolWorkOrderAdapter$ViewHolder$$ViewBinder<T extends PatrolWorkOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_place_img, "field 'iv_place_img'");
    target.iv_place_img = finder.castView(view, R.id.iv_place_img, "field 'iv_place_img'");
    view = finder.findRequiredView(source, R.id.tv_order_place, "field 'tvOrderPlace'");
    target.tvOrderPlace = finder.castView(view, R.id.tv_order_place, "field 'tvOrderPlace'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_max_late_time, "field 'tvMaxLateTime'");
    target.tvMaxLateTime = finder.castView(view, R.id.tv_max_late_time, "field 'tvMaxLateTime'");
    view = finder.findRequiredView(source, R.id.cv_work_order_item, "field 'cvWorkOrderItem'");
    target.cvWorkOrderItem = finder.castView(view, R.id.cv_work_order_item, "field 'cvWorkOrderItem'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is a plain View field, so the found view is assigned without castView.
    target.viewLine = view;
  }

  @Override public void unbind(T target) {
    target.iv_place_img = null;
    target.tvOrderPlace = null;
    target.tvTime = null;
    target.tvMaxLateTime = null;
    target.cvWorkOrderItem = null;
    target.viewLine = null;
  }
}
