/*
 * Binds and releases the two row views of a HouseResourceSearchAdapter.ViewHolder: bind finds
 * action_image and action_text inside the source and casts them onto the holder's fields, and
 * unbind sets those fields back to null.
 */
package com.quamevel.ui.housemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class HouseResourceSearchAdapter$ViewHolder$$ViewBinder<T extends HouseResourceSearchAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is what Butter Knife puts in its error if the layout lacks this id.
    target.actionImage = finder.castView((View) finder.findRequiredView(source, R.id.action_image, "field 'actionImage'"), R.id.action_image, "field 'actionImage'");
    target.actionText = finder.castView((View) finder.findRequiredView(source, R.id.action_text, "field 'actionText'"), R.id.action_text, "field 'actionText'");
  }

  @Override public void unbind(T target) {
    target.actionImage = null;
    target.actionText = null;
  }
}
