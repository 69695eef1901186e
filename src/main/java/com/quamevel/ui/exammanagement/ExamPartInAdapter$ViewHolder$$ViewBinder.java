/*
 * Wires the four text views of an exam row into an ExamPartInAdapter.ViewHolder. bind finds each
 * view by id in the source, requires it to exist and casts it into the matching field; unbind
 * clears the same four fields.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ExamPartInAdapter$ViewHolder$$ViewBinder<T extends ExamPartInAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the row layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.exam_partin_title, "field 'title'");
    target.title = finder.castView(view, R.id.exam_partin_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.exam_partin_type, "field 'type'");
    target.type = finder.castView(view, R.id.exam_partin_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.exam_partin_time, "field 'time'");
    target.time = finder.castView(view, R.id.exam_partin_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.exam_left_type_txt, "field 'leftType'");
    target.leftType = finder.castView(view, R.id.exam_left_type_txt, "field 'leftType'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views it was bound to.
    target.title = null;
    target.type = null;
    target.time = null;
    target.leftType = null;
  }
}
