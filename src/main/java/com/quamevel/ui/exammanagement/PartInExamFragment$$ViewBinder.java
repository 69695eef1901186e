/*
 * Binds PartInExamFragment's toolbar by id into its field, failing through the finder if the id is
 * missing, and clears the field again on unbind.
 */
package com.quamevel.ui.exammanagement;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class PartInExamFragment$$ViewBinder<T extends PartInExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exammanage_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.exammanage_tool_bar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
