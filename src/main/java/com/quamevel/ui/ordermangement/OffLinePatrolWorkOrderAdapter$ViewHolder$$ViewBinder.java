/*
 * Binds the six view fields of the offline patrol list row holder to the views with the matching
 * ids, and clears them again on unbind. bind looks up each id with findRequiredView and casts the
 * view to the field's type with castView. viewLine is the one exception: it is stored as a plain
 * View without a cast.
 */
package com.quamevel.ui.ordermangement;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OffLinePatrolWorkOrderAdapter$ViewHolder$$ViewBinder<T extends OffLinePatrolWorkOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup can say which binding had no view
    // with this id.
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
    // The field is declared as View, so the found view is assigned as it is.
    target.viewLine = view;
  }

  /**
   * Nulls the same six fields that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_place_img = null;
    target.tvOrderPlace = null;
    target.tvTime = null;
    target.tvMaxLateTime = null;
    target.cvWorkOrderItem = null;
    target.viewLine = null;
  }
}
