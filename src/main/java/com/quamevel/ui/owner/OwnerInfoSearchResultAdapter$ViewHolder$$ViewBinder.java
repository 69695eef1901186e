/*
 * Connects the ten view fields of OwnerInfoSearchResultAdapter.ViewHolder to views in an inflated
 * row. bind looks up each id under the given source and casts the view to the field's declared
 * type. unbind clears the same fields back to null.
 */
package com.quamevel.ui.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OwnerInfoSearchResultAdapter$ViewHolder$$ViewBinder<T extends OwnerInfoSearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a row layout that lacks any of these ids fails during
   * binding instead of leaving a null field. The quoted field name is the text used in that
   * failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_comm_name, "field 'txtCommName'");
    // castView checks the found view against the field's type, so a layout whose txt_comm_name is
    // not a TextView is reported here under the same field name.
    target.txtCommName = (TextView) finder.castView(view, R.id.txt_comm_name, "field 'txtCommName'");
    view = finder.findRequiredView(source, R.id.txt_ic_car_number, "field 'txtIcCarNumber'");
    target.txtIcCarNumber = (TextView) finder.castView(view, R.id.txt_ic_car_number, "field 'txtIcCarNumber'");
    view = finder.findRequiredView(source, R.id.txt_car_number, "field 'txtCarNumber'");
    target.txtCarNumber = (TextView) finder.castView(view, R.id.txt_car_number, "field 'txtCarNumber'");
    view = finder.findRequiredView(source, R.id.txt_car_place, "field 'txtCarPlace'");
    target.txtCarPlace = (TextView) finder.castView(view, R.id.txt_car_place, "field 'txtCarPlace'");
    view = finder.findRequiredView(source, R.id.txt_owner_location, "field 'txtOwnerLocation'");
    target.txtOwnerLocation = (TextView) finder.castView(view, R.id.txt_owner_location, "field 'txtOwnerLocation'");
    view = finder.findRequiredView(source, R.id.txt_owner_name, "field 'txtOwnerName'");
    target.txtOwnerName = (TextView) finder.castView(view, R.id.txt_owner_name, "field 'txtOwnerName'");
    view = finder.findRequiredView(source, R.id.txt_owner_type, "field 'txtOwnerType'");
    target.txtOwnerType = (TextView) finder.castView(view, R.id.txt_owner_type, "field 'txtOwnerType'");
    view = finder.findRequiredView(source, R.id.tbr_ic_number, "field 'tbrIcNumber'");
    target.tbrIcNumber = (TableRow) finder.castView(view, R.id.tbr_ic_number, "field 'tbrIcNumber'");
    view = finder.findRequiredView(source, R.id.linear_layout_car_number, "field 'linearLayoutCarNumber'");
    target.linearLayoutCarNumber = (LinearLayout) finder.castView(view, R.id.linear_layout_car_number, "field 'linearLayoutCarNumber'");
    view = finder.findRequiredView(source, R.id.linear_layout_car_place, "field 'linearLayoutCarPlace'");
    target.linearLayoutCarPlace = (LinearLayout) finder.castView(view, R.id.linear_layout_car_place, "field 'linearLayoutCarPlace'");
  }

  /**
   * Clears every field that bind sets, in the same order, so the holder no longer references the
   * row's views. The holder must be bound again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.txtCommName = null;
    target.txtIcCarNumber = null;
    target.txtCarNumber = null;
    target.txtCarPlace = null;
    target.txtOwnerLocation = null;
    target.txtOwnerName = null;
    target.txtOwnerType = null;
    target.tbrIcNumber = null;
    target.linearLayoutCarNumber = null;
    target.linearLayoutCarPlace = null;
  }
}
