/*
 * Fills each view field of an AddTransferGoodsAdapter row holder with the view that has the
 * matching resource id in the row layout, and clears those fields again on unbind.
 * ButterKnife.bind in MyViewHolder's constructor reaches this class through its generated name.
 */
package com.quamevel.ui.inventory;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.lib.ImageBtnWithText;

public class AddTransferGoodsAdapter$MyViewHolder$$ViewBinder<T extends AddTransferGoodsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is absent from source. A
   * layout missing any of these eleven ids therefore fails when the holder is created, not later.
   * castView then casts each view to the field's declared type, such as CardView or
   * ImageBtnWithText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_name_text, "field 'goodsNameText'");
    target.goodsNameText = finder.castView(view, R.id.goods_name_text, "field 'goodsNameText'");
    view = finder.findRequiredView(source, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    target.tvRcvInventory = finder.castView(view, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    view = finder.findRequiredView(source, R.id.total_count_text, "field 'totalCountText'");
    target.totalCountText = finder.castView(view, R.id.total_count_text, "field 'totalCountText'");
    view = finder.findRequiredView(source, R.id.total_price_text, "field 'totalPriceText'");
    target.totalPriceText = finder.castView(view, R.id.total_price_text, "field 'totalPriceText'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.tv_lot_number, "field 'tvLotNumber'");
    target.tvLotNumber = finder.castView(view, R.id.tv_lot_number, "field 'tvLotNumber'");
    view = finder.findRequiredView(source, R.id.tv_price_count, "field 'tvPriceCount'");
    target.tvPriceCount = finder.castView(view, R.id.tv_price_count, "field 'tvPriceCount'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    // The generic id R.id.layout is bound to the card field cv_transfer_items_layout. Outside
    // "view" mode, a click on that card opens the quantity dialog.
    view = finder.findRequiredView(source, R.id.layout, "field 'cv_transfer_items_layout'");
    target.cv_transfer_items_layout = finder.castView(view, R.id.layout, "field 'cv_transfer_items_layout'");
    view = finder.findRequiredView(source, R.id.tv_send_inventory, "field 'tvSendInventory'");
    target.tvSendInventory = finder.castView(view, R.id.tv_send_inventory, "field 'tvSendInventory'");
    view = finder.findRequiredView(source, R.id.ll_quantity, "field 'llQuantity'");
    target.llQuantity = finder.castView(view, R.id.ll_quantity, "field 'llQuantity'");
  }

  /**
   * Sets the same eleven fields back to null, so the holder stops referencing the row's views; any
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.goodsNameText = null;
    target.tvRcvInventory = null;
    target.totalCountText = null;
    target.totalPriceText = null;
    target.deleteBtn = null;
    target.tvLotNumber = null;
    target.tvPriceCount = null;
    target.tvQuantity = null;
    target.cv_transfer_items_layout = null;
    target.tvSendInventory = null;
    target.llQuantity = null;
  }
}
