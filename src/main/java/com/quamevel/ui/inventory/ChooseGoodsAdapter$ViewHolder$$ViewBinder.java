/*
 * Assigns the five TextView fields of a ChooseGoodsAdapter row holder from the row view by
 * resource id, and clears them on unbind. ViewHolder's constructor triggers it through
 * ButterKnife.bind.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ChooseGoodsAdapter$ViewHolder$$ViewBinder<T extends com.quamevel.ui.inventory.ChooseGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the source view, or findRequiredView fails with an error naming the
   * field; castView then types it as the field's TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.number_text, "field 'numberText'");
    target.numberText = finder.castView(view, R.id.number_text, "field 'numberText'");
    view = finder.findRequiredView(source, R.id.unit_text, "field 'unitText'");
    target.unitText = finder.castView(view, R.id.unit_text, "field 'unitText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.standard_text, "field 'standardText'");
    target.standardText = finder.castView(view, R.id.standard_text, "field 'standardText'");
  }

  /**
   * Nulls all five fields so the holder no longer keeps the row's views; keep it in step with
   * bind.
   */
  @Override public void unbind(T target) {
    target.nameText = null;
    target.numberText = null;
    target.unitText = null;
    target.typeText = null;
    target.standardText = null;
  }
}
