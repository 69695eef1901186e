/*
 * Connects the five text fields of OwnerHouseListAdapter.ICViewHolder to views in one list item.
 * bind finds each required id in the item view, casts it and stores it on the holder. unbind sets
 * the same fields to null.
 */
package com.quamevel.ui.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OwnerHouseListAdapter$ICViewHolder$$ViewBinder<T extends OwnerHouseListAdapter.ICViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_text, "field 'communityText'");
    target.communityText = finder.castView(view, R.id.community_text, "field 'communityText'");
    view = finder.findRequiredView(source, R.id.house_number_text, "field 'houseNumberText'");
    target.houseNumberText = finder.castView(view, R.id.house_number_text, "field 'houseNumberText'");
    // The ic_time_text id fills ownerSourceText, so the id and the field name differ here. A
    // missing id makes findRequiredView throw with the quoted field name, so the item layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.ic_time_text, "field 'ownerSourceText'");
    target.ownerSourceText = finder.castView(view, R.id.ic_time_text, "field 'ownerSourceText'");
    view = finder.findRequiredView(source, R.id.floor_text, "field 'floorText'");
    target.floorText = finder.castView(view, R.id.floor_text, "field 'floorText'");
    view = finder.findRequiredView(source, R.id.build_area_text, "field 'buildAreaText'");
    target.buildAreaText = finder.castView(view, R.id.build_area_text, "field 'buildAreaText'");
  }

  @Override public void unbind(T target) {
    target.communityText = null;
    target.houseNumberText = null;
    target.ownerSourceText = null;
    target.floorText = null;
    target.buildAreaText = null;
  }
}
