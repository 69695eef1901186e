/*
 * Fills an EvalutingFragment's list and title fields from its view hierarchy. bind looks up each
 * required view by id and casts it into its field, and unbind nulls both fields so the fragment
 * stops holding the views.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class EvalutingFragment$$ViewBinder<T extends EvalutingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluting_fragment__list, "field 'listView'");
    target.listView = finder.castView(view, R.id.evaluting_fragment__list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.evaluting_fragment_title, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.evaluting_fragment_title, "field 'titleTxt'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titleTxt = null;
  }
}
