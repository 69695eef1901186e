/*
 * Butter Knife binder that fills ChooseCommFragment's toolbarTitle from the view tree on bind and
 * clears it on unbind.
 */
package com.quamevel.ui.customerservice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseCommFragment$$ViewBinder<T extends com.quamevel.ui.customerservice.ChooseCommFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with toolbar_title exists, so the layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
  }
}
