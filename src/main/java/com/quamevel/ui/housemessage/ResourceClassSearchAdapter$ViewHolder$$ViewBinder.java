/*
 * Binds and releases the three text views of a ResourceClassSearchAdapter.ViewHolder: bind finds
 * source_name_text, source_number_text and source_from_text in the source and casts them onto the
 * holder's fields, and unbind nulls them.
 */
package com.quamevel.ui.housemessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ResourceClassSearchAdapter$ViewHolder$$ViewBinder<T extends ResourceClassSearchAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sourceNameText = finder.castView((View) finder.findRequiredView(source, R.id.source_name_text, "field 'sourceNameText'"), R.id.source_name_text, "field 'sourceNameText'");
    target.sourceNumberText = finder.castView((View) finder.findRequiredView(source, R.id.source_number_text, "field 'sourceNumberText'"), R.id.source_number_text, "field 'sourceNumberText'");
    target.sourceFromText = finder.castView((View) finder.findRequiredView(source, R.id.source_from_text, "field 'sourceFromText'"), R.id.source_from_text, "field 'sourceFromText'");
  }

  /**
   * Clearing all three fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.sourceNameText = null;
    target.sourceNumberText = null;
    target.sourceFromText = null;
  }
}
