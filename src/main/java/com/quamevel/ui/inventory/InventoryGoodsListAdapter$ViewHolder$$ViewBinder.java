/*
 * Connects each annotated field of the adapter's ViewHolder to its view in the inflated row
 * layout, and later clears those fields. bind looks up each of the nine ids with findRequiredView,
 * so a layout missing any of them fails at bind time with the field name in the message. castView
 * then converts the found view to the field's declared type. unbind sets the same nine fields back
 * to null.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class InventoryGoodsListAdapter$ViewHolder$$ViewBinder<T extends InventoryGoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'");
    target.tvItemName = (TextView) finder.castView(view, R.id.tv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_lot_number, "field 'tvLotNumber'");
    target.tvLotNumber = (TextView) finder.castView(view, R.id.tv_lot_number, "field 'tvLotNumber'");
    view = finder.findRequiredView(source, R.id.tv_inventory, "field 'tvInventory'");
    target.tvInventory = (TextView) finder.castView(view, R.id.tv_inventory, "field 'tvInventory'");
    view = finder.findRequiredView(source, R.id.tv_item_number, "field 'tvItemNumber'");
    target.tvItemNumber = (TextView) finder.castView(view, R.id.tv_item_number, "field 'tvItemNumber'");
    view = finder.findRequiredView(source, R.id.tv_locator, "field 'tvLocator'");
    target.tvLocator = (TextView) finder.castView(view, R.id.tv_locator, "field 'tvLocator'");
    view = finder.findRequiredView(source, R.id.btn_num_ok, "field 'btnNumOk'");
    // btnNumOk is declared as a TextView in the holder, so the view behind btn_num_ok only has to
    // be a TextView or a subclass of it for this cast to succeed.
    target.btnNumOk = (TextView) finder.castView(view, R.id.btn_num_ok, "field 'btnNumOk'");
    view = finder.findRequiredView(source, R.id.imageButton1, "field 'imageButton1'");
    target.imageButton1 = (ImageButton) finder.castView(view, R.id.imageButton1, "field 'imageButton1'");
    view = finder.findRequiredView(source, R.id.count_edit, "field 'countEdit'");
    target.countEdit = (EditText) finder.castView(view, R.id.count_edit, "field 'countEdit'");
    view = finder.findRequiredView(source, R.id.imageButton2, "field 'imageButton2'");
    target.imageButton2 = (ImageButton) finder.castView(view, R.id.imageButton2, "field 'imageButton2'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the holder stops referencing the row's views.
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
