/*
 * Binds the four filter text views of the storage search screen to the activity's fields by
 * resource id, and clears those fields again on unbind.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class StorageSearchActivity$$ViewBinder<T extends StorageSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout missing one of these ids fails here
   * with the quoted field name instead of leaving a null field. castView then casts the view to
   * the TextView type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_text, "field 'stateText'");
    target.stateText = finder.castView(view, R.id.state_text, "field 'stateText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.stime_text, "field 'stimeText'");
    target.stimeText = finder.castView(view, R.id.stime_text, "field 'stimeText'");
    view = finder.findRequiredView(source, R.id.etime_text, "field 'etimeText'");
    target.etimeText = finder.castView(view, R.id.etime_text, "field 'etimeText'");
  }

  @Override public void unbind(T target) {
    target.stateText = null;
    target.typeText = null;
    target.stimeText = null;
    target.etimeText = null;
  }
}
