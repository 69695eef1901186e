/*
 * Binds the five text fields of an IC card row holder to their views by id and releases them
 * again. `bind` looks up each required view in `source` and casts it to the field's type.
 * ButterKnife reports a missing id by throwing with the quoted field description. `unbind` nulls
 * the same five fields, so the holder no longer references the views.
 */
package com.quamevel.ui.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

/**
 * Used by `ButterKnife.bind(this, itemView)` in the holder's constructor, with the item view as
 * `source`.
 */
public class ICListAdapter$ICViewHolder$$ViewBinder<T extends ICListAdapter.ICViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_number_text, "field 'icNumberText'");
    target.icNumberText = finder.castView(view, R.id.ic_number_text, "field 'icNumberText'");
    view = finder.findRequiredView(source, R.id.ic_type_text, "field 'icTypeText'");
    target.icTypeText = finder.castView(view, R.id.ic_type_text, "field 'icTypeText'");
    view = finder.findRequiredView(source, R.id.car_number_text, "field 'carNumberText'");
    target.carNumberText = finder.castView(view, R.id.car_number_text, "field 'carNumberText'");
    view = finder.findRequiredView(source, R.id.car_place_text, "field 'carPlaceText'");
    target.carPlaceText = finder.castView(view, R.id.car_place_text, "field 'carPlaceText'");
    view = finder.findRequiredView(source, R.id.ic_time_text, "field 'icTimeText'");
    target.icTimeText = finder.castView(view, R.id.ic_time_text, "field 'icTimeText'");
  }

  @Override
  public void unbind(T target) {
    target.icNumberText = null;
    target.icTypeText = null;
    target.carNumberText = null;
    target.carPlaceText = null;
    target.icTimeText = null;
  }
}
