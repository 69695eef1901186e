/*
 * Connects the views of the out-storage screen to the activity's fields and releases them again.
 * bind looks up each of nineteen views by resource id in the given source, casts it to the field's
 * type and assigns it to the target. unbind sets the same nineteen fields back to null. The
 * activity calls ButterKnife.bind(this) in initView and ButterKnife.unbind(this) in onDestroy, so
 * the fields hold views only between those two calls.
 */
package com.quamevel.ui.inventory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

/**
 * Generic over the activity type so it can bind AddOutstorageActivty or a subclass. The target
 * fields cannot be private, because this class writes them directly from the same package.
 */
public class AddOutstorageActivty$$ViewBinder<T extends com.quamevel.ui.inventory.AddOutstorageActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // and castView does the same when the view has another type. A layout change that drops or
    // retypes one of these ids therefore breaks the screen at bind time rather than later.
    target.personText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.person_text, "field 'personText'"), R.id.person_text, "field 'personText'");
    target.timeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_text, "field 'timeText'"), R.id.time_text, "field 'timeText'");
    target.outTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.out_type_text, "field 'outTypeText'"), R.id.out_type_text, "field 'outTypeText'");
    target.outStorageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.out_storage_text, "field 'outStorageText'"), R.id.out_storage_text, "field 'outStorageText'");
    target.consumeDepText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consume_dep_text, "field 'consumeDepText'"), R.id.consume_dep_text, "field 'consumeDepText'");
    target.consumePersonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consume_person_text, "field 'consumePersonText'"), R.id.consume_person_text, "field 'consumePersonText'");
    target.desText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.des_text, "field 'desText'"), R.id.des_text, "field 'desText'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
    target.confirmBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'"), R.id.confirm_btn, "field 'confirmBtn'");
    target.bottomView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'"), R.id.bottom_view, "field 'bottomView'");
    target.totalNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_num_text, "field 'totalNumText'"), R.id.total_num_text, "field 'totalNumText'");
    target.instructionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.instruction_text, "field 'instructionText'"), R.id.instruction_text, "field 'instructionText'");
    target.lnlDesc = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lnl_desc, "field 'lnlDesc'"), R.id.lnl_desc, "field 'lnlDesc'");
    target.tvRedStartOutType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_red_start_out_type, "field 'tvRedStartOutType'"), R.id.tv_red_start_out_type, "field 'tvRedStartOutType'");
    target.tvRedStartOutStorage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_red_start_out_storage, "field 'tvRedStartOutStorage'"), R.id.tv_red_start_out_storage, "field 'tvRedStartOutStorage'");
    target.tvRedStartDep = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_red_start_dep, "field 'tvRedStartDep'"), R.id.tv_red_start_dep, "field 'tvRedStartDep'");
    target.tvRedStartPerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_red_start_person, "field 'tvRedStartPerson'"), R.id.tv_red_start_person, "field 'tvRedStartPerson'");
    target.framltAddOutStorage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.framlt_add_out_storage, "field 'framltAddOutStorage'"), R.id.framlt_add_out_storage, "field 'framltAddOutStorage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be collected after destroy. The activity's background
    // tasks test personText for null and skip their view updates once this has run.
    target.personText = null;
    target.timeText = null;
    target.outTypeText = null;
    target.outStorageText = null;
    target.consumeDepText = null;
    target.consumePersonText = null;
    target.desText = null;
    target.recyclerView = null;
    target.priceText = null;
    target.confirmBtn = null;
    target.bottomView = null;
    target.totalNumText = null;
    target.instructionText = null;
    target.lnlDesc = null;
    target.tvRedStartOutType = null;
    target.tvRedStartOutStorage = null;
    target.tvRedStartDep = null;
    target.tvRedStartPerson = null;
    target.framltAddOutStorage = null;
  }
}
