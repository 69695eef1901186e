/*
 * Fills and clears the eight view fields of ChooseOutGoodsAdapter.ViewHolder for ButterKnife. bind
 * looks up each view by id in the row and assigns it, cast to the field's type. findRequiredView
 * fails at once if the layout lacks an id, and the quoted field name labels the error. unbind sets
 * the same fields back to null, so the holder stops holding the row's views.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ChooseOutGoodsAdapter$ViewHolder$$ViewBinder<T extends com.quamevel.ui.inventory.ChooseOutGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Every find-then-cast pair must use the same id, or the
    // error message names the wrong field.
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.number_text, "field 'numberText'");
    target.numberText = finder.castView(view, R.id.number_text, "field 'numberText'");
    view = finder.findRequiredView(source, R.id.location_text, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.location_text, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.unit_price_text, "field 'unitPriceText'");
    target.unitPriceText = finder.castView(view, R.id.unit_price_text, "field 'unitPriceText'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.imageButton1, "field 'imageButton1'");
    target.imageButton1 = finder.castView(view, R.id.imageButton1, "field 'imageButton1'");
    view = finder.findRequiredView(source, R.id.count_edit, "field 'countEdit'");
    target.countEdit = finder.castView(view, R.id.count_edit, "field 'countEdit'");
    view = finder.findRequiredView(source, R.id.imageButton2, "field 'imageButton2'");
    target.imageButton2 = finder.castView(view, R.id.imageButton2, "field 'imageButton2'");
  }

  /**
   * Clears exactly the fields that bind set. A field added to ViewHolder needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.nameText = null;
    target.numberText = null;
    target.locationText = null;
    target.unitPriceText = null;
    target.countText = null;
    target.imageButton1 = null;
    target.countEdit = null;
    target.imageButton2 = null;
  }
}
