/*
 * Binds the thirteen view fields of the in-storage screen to their layout views, and clears them
 * again. bind looks up each required view by resource id through the finder and casts it to the
 * field's declared type. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind while building its views and ButterKnife.unbind in onDestroy, so the fields are
 * non-null only between those two calls.
 */
package com.quamevel.ui.inventory;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class AddInstorageActivty$$ViewBinder<T extends com.quamevel.ui.inventory.AddInstorageActivty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the inflated layout, and castView fails when
   * the view is not of the field's type. Each uses the quoted field description in its error
   * message, so a layout change that drops or retypes one of these ids breaks the screen at bind
   * time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_text, "field 'personText'");
    target.personText = finder.castView(view, R.id.person_text, "field 'personText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.in_storage_type_text, "field 'inStorageTypeText'");
    target.inStorageTypeText = finder.castView(view, R.id.in_storage_type_text, "field 'inStorageTypeText'");
    view = finder.findRequiredView(source, R.id.supplier_text, "field 'supplierText'");
    target.supplierText = finder.castView(view, R.id.supplier_text, "field 'supplierText'");
    view = finder.findRequiredView(source, R.id.lnl_desc, "field 'lnlDesc'");
    target.lnlDesc = finder.castView(view, R.id.lnl_desc, "field 'lnlDesc'");
    view = finder.findRequiredView(source, R.id.des_text, "field 'desText'");
    target.desText = finder.castView(view, R.id.des_text, "field 'desText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.temp_btn, "field 'tempBtn'");
    target.tempBtn = finder.castView(view, R.id.temp_btn, "field 'tempBtn'");
    view = finder.findRequiredView(source, R.id.total_num_text, "field 'totalNumText'");
    target.totalNumText = finder.castView(view, R.id.total_num_text, "field 'totalNumText'");
    view = finder.findRequiredView(source, R.id.fl_add_in_storage, "field 'flAddInStorage'");
    target.flAddInStorage = finder.castView(view, R.id.fl_add_in_storage, "field 'flAddInStorage'");
    view = finder.findRequiredView(source, R.id.in_storage_text, "field 'inStorageText'");
    target.inStorageText = finder.castView(view, R.id.in_storage_text, "field 'inStorageText'");
  }

  /**
   * The background tasks in the activity check personText for null after this runs, and use that
   * to tell that the screen's views are gone.
   */
  @Override public void unbind(T target) {
    target.personText = null;
    target.timeText = null;
    target.inStorageTypeText = null;
    target.supplierText = null;
    target.lnlDesc = null;
    target.desText = null;
    target.recyclerView = null;
    target.priceText = null;
    target.confirmBtn = null;
    target.tempBtn = null;
    target.totalNumText = null;
    target.flAddInStorage = null;
    target.inStorageText = null;
  }
}
