/*
 * Binds the three TextViews of an EvaluationItemAdapter row holder. It finds each required view in
 * the source by id, then casts it into the holder's titleText, tubiaoText and tubiaoNum fields.
 * unbind sets those same three fields back to null.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class EvaluationItemAdapter$ViewHolder$$ViewBinder<T extends com.quamevel.ui.exammanagement.EvaluationItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evalution_tubiao_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.evalution_tubiao_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.evalution_tubiao, "field 'tubiaoText'");
    target.tubiaoText = finder.castView(view, R.id.evalution_tubiao, "field 'tubiaoText'");
    view = finder.findRequiredView(source, R.id.evalution_tubiao_num, "field 'tubiaoNum'");
    target.tubiaoNum = finder.castView(view, R.id.evalution_tubiao_num, "field 'tubiaoNum'");
  }

  /**
   * Only the fields are cleared; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.tubiaoText = null;
    target.tubiaoNum = null;
  }
}
