/*
 * Wires the six widgets of the transfer search screen into an activity's fields and clears them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's widget
 * type and assigns it. The quoted field name is the description the Finder reports when a required
 * view is missing or has the wrong type. unbind sets the same six fields to null, so it should run
 * only once the activity no longer uses them.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class TransferSearchActivity$$ViewBinder<T extends TransferSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_send_inventory, "field 'tvSendInventory'");
    target.tvSendInventory = (TextView) finder.castView(view, R.id.tv_send_inventory, "field 'tvSendInventory'");
    view = finder.findRequiredView(source, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    target.tvRcvInventory = (TextView) finder.castView(view, R.id.tv_rcv_inventory, "field 'tvRcvInventory'");
    view = finder.findRequiredView(source, R.id.stime_text, "field 'tvStime'");
    target.tvStime = (TextView) finder.castView(view, R.id.stime_text, "field 'tvStime'");
    view = finder.findRequiredView(source, R.id.etime_text, "field 'tvEtime'");
    target.tvEtime = (TextView) finder.castView(view, R.id.etime_text, "field 'tvEtime'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.tvState = null;
    target.tvSendInventory = null;
    target.tvRcvInventory = null;
    target.tvStime = null;
    target.tvEtime = null;
    target.content = null;
  }
}
