/*
 * Binds the five text views of a transfer list row to TransferAdapter.ViewHolder fields by
 * resource id, and clears them on unbind.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class TransferAdapter$ViewHolder$$ViewBinder<T extends TransferAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The status field tvState is bound to R.id.tv_status. Each lookup is required, so a row layout
   * without one of these ids fails when the holder is created, and the error names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate'");
    target.tvCertificate = finder.castView(view, R.id.tv_certificate, "field 'tvCertificate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_status, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    target.tvRcvInventory = finder.castView(view, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    view = finder.findRequiredView(source, R.id.tv_send_inventory, "field 'tvSendInventory'");
    target.tvSendInventory = finder.castView(view, R.id.tv_send_inventory, "field 'tvSendInventory'");
  }

  /**
   * Only drops the holder's references to the row views; the views themselves are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.tvCertificate = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvRcvInventory = null;
    target.tvSendInventory = null;
  }
}
