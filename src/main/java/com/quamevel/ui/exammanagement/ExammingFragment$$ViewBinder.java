/*
 * Binds ExammingFragment's option flow layout and title text into its fields by id, failing
 * through the finder if either id is absent from the inflated view. unbind clears both fields so
 * the fragment releases the views.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.lib.flowlayout.TagFlowLayout;

public class ExammingFragment$$ViewBinder<T extends ExammingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.examming_flowlayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.examming_flowlayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.examming_title, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.examming_title, "field 'titleTxt'");
  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
    target.titleTxt = null;
  }
}
