/*
 * Binds EvaluationDescriptionActivity's views from the source by id and wires its click handlers.
 * bind looks up each required view, casts it into the matching field on the target, and attaches
 * debouncing click listeners. The listeners send the exam button to gotoExam, and send both the
 * empty layout and the load-failure layout to refreshview. unbind sets every field that bind
 * assigned back to null, nine fields in all.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class EvaluationDescriptionActivity$$ViewBinder<T extends com.quamevel.ui.exammanagement.EvaluationDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluation_desctip_titlie, "field 'titlie'");
    target.titlie = finder.castView(view, R.id.evaluation_desctip_titlie, "field 'titlie'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_time, "field 'time'");
    target.time = finder.castView(view, R.id.evaluation_desctip_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    target.exlistview = finder.castView(view, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    // The same view is first cast into gotoExamTxt and then given the listener, so the local view
    // variable must not be reassigned between these two steps.
    view = finder.findRequiredView(source, R.id.goto_exam_btn, "field 'gotoExamTxt' and method 'gotoExam'");
    target.gotoExamTxt = finder.castView(view, R.id.goto_exam_btn, "field 'gotoExamTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.gotoExam();
      }
    });
    view = finder.findRequiredView(source, R.id.evaluation_desctip_text, "field 'desctipText'");
    target.desctipText = finder.castView(view, R.id.evaluation_desctip_text, "field 'desctipText'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // The empty layout and the load-failure layout below both call refreshview, so tapping either
    // one repeats the request.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.refreshview();
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.refreshview();
      }
    });
  }

  /**
   * unbind clears only the fields; the click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.titlie = null;
    target.time = null;
    target.exlistview = null;
    target.xrefreshview = null;
    target.gotoExamTxt = null;
    target.desctipText = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
  }
}
