/*
 * Connects each of the activity's fifteen view fields to its view in the layout, and later
 * releases them. bind finds every view by id through the finder, casts it to the field's declared
 * type and assigns it. unbind sets the same fields back to null, so the two lists must stay in
 * step whenever a field is added or removed.
 */
package com.quamevel.ui.inventory;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class AddTransferActivity$$ViewBinder<T extends AddTransferActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls. findRequiredView looks the id up in source and uses the
   * quoted field name when it reports a missing view. castView then turns the found View into the
   * field's type. The single local view is reused from one pair to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_text, "field 'personText'");
    target.personText = finder.castView(view, R.id.person_text, "field 'personText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    // The field transferInText is filled from int_storage_text, which is the in-storage picker
    // that the activity's dialog code checks by this id.
    view = finder.findRequiredView(source, R.id.int_storage_text, "field 'transferInText'");
    target.transferInText = finder.castView(view, R.id.int_storage_text, "field 'transferInText'");
    view = finder.findRequiredView(source, R.id.out_storage_text, "field 'outStorageText'");
    target.outStorageText = finder.castView(view, R.id.out_storage_text, "field 'outStorageText'");
    view = finder.findRequiredView(source, R.id.read_start_int, "field 'readStartInt'");
    target.readStartInt = finder.castView(view, R.id.read_start_int, "field 'readStartInt'");
    view = finder.findRequiredView(source, R.id.read_start_out, "field 'readStartout'");
    target.readStartout = finder.castView(view, R.id.read_start_out, "field 'readStartout'");
    view = finder.findRequiredView(source, R.id.des_text, "field 'desText'");
    target.desText = finder.castView(view, R.id.des_text, "field 'desText'");
    // The activity sets this RecyclerView's layout manager and adapter right after binding, so the
    // cast type must match what initVariable uses.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.total_num_text, "field 'totalNumText'");
    target.totalNumText = finder.castView(view, R.id.total_num_text, "field 'totalNumText'");
    view = finder.findRequiredView(source, R.id.instruction_text, "field 'instructionText'");
    target.instructionText = finder.castView(view, R.id.instruction_text, "field 'instructionText'");
    view = finder.findRequiredView(source, R.id.lnl_desc, "field 'lnlDesc'");
    target.lnlDesc = finder.castView(view, R.id.lnl_desc, "field 'lnlDesc'");
    view = finder.findRequiredView(source, R.id.framlt_add_transfer, "field 'framltAddTransfer'");
    target.framltAddTransfer = finder.castView(view, R.id.framlt_add_transfer, "field 'framltAddTransfer'");
  }

  /**
   * Clears every field assigned in bind, so the activity keeps no view references afterwards. The
   * activity's onDestroy calls ButterKnife.unbind before super.onDestroy.
   */
  @Override public void unbind(T target) {
    target.personText = null;
    target.timeText = null;
    target.transferInText = null;
    target.outStorageText = null;
    target.readStartInt = null;
    target.readStartout = null;
    target.desText = null;
    target.recyclerView = null;
    target.priceText = null;
    target.confirmBtn = null;
    target.bottomView = null;
    target.totalNumText = null;
    target.instructionText = null;
    target.lnlDesc = null;
    target.framltAddTransfer = null;
  }
}
