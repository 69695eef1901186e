/*
 * Finds each of the row holder's nine widgets by layout id and stores it, cast to the field's
 * type, in the matching field; unbind clears the same nine fields. ButterKnife.bind in the
 * holder's constructor runs bind, and the quoted text names the field when a required view cannot
 * be found.
 */
package com.quamevel.ui.inventory;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class InventoryScanGoodListAadpter$ViewHolder$$ViewBinder<T extends InventoryScanGoodListAadpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a required view under source by id and then casts it; if the
   * layout lacks any of these ids, findRequiredView fails during binding instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.tv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_lot_number, "field 'tvLotNumber'");
    target.tvLotNumber = finder.castView(view, R.id.tv_lot_number, "field 'tvLotNumber'");
    view = finder.findRequiredView(source, R.id.tv_inventory, "field 'tvInventory'");
    target.tvInventory = finder.castView(view, R.id.tv_inventory, "field 'tvInventory'");
    view = finder.findRequiredView(source, R.id.tv_item_number, "field 'tvItemNumber'");
    target.tvItemNumber = finder.castView(view, R.id.tv_item_number, "field 'tvItemNumber'");
    view = finder.findRequiredView(source, R.id.tv_locator, "field 'tvLocator'");
    target.tvLocator = finder.castView(view, R.id.tv_locator, "field 'tvLocator'");
    view = finder.findRequiredView(source, R.id.btn_num_ok, "field 'btnNumOk'");
    target.btnNumOk = finder.castView(view, R.id.btn_num_ok, "field 'btnNumOk'");
    view = finder.findRequiredView(source, R.id.imageButton1, "field 'imageButton1'");
    target.imageButton1 = finder.castView(view, R.id.imageButton1, "field 'imageButton1'");
    view = finder.findRequiredView(source, R.id.count_edit, "field 'countEdit'");
    target.countEdit = finder.castView(view, R.id.count_edit, "field 'countEdit'");
    view = finder.findRequiredView(source, R.id.imageButton2, "field 'imageButton2'");
    target.imageButton2 = finder.castView(view, R.id.imageButton2, "field 'imageButton2'");
  }

  /**
   * Drops every view reference, so after this the holder's fields are null and must not be read
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvItemName = null;
    target.tvLotNumber = null;
    target.tvInventory = null;
    target.tvItemNumber = null;
    target.tvLocator = null;
    target.btnNumOk = null;
    target.imageButton1 = null;
    target.countEdit = null;
    target.imageButton2 = null;
  }
}
