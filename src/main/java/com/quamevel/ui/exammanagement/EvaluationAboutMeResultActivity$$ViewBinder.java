/*
 * Connects EvaluationAboutMeResultActivity's view fields to their layout views by id for
 * ButterKnife, and makes taps on the empty and load-failure overlays call the activity's
 * refreshview. bind fills the fields and attaches the listeners. unbind clears the same fields so
 * that the activity no longer points at its views.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.CustomExpandableListView;
import com.quamevel.support.lib.xrefreshview.XRefreshView;

public class EvaluationAboutMeResultActivity$$ViewBinder<T extends EvaluationAboutMeResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source, and castView checks
   * the view's type. The description string names the field in the error ButterKnife raises when a
   * view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.evaluation_desctip_titlie, "field 'titlieText'");
    target.titlieText = (TextView) finder.castView(view, R.id.evaluation_desctip_titlie, "field 'titlieText'");
    view = (View) finder.findRequiredView(source, R.id.evaluation_desctip_time, "field 'timeText'");
    target.timeText = (TextView) finder.castView(view, R.id.evaluation_desctip_time, "field 'timeText'");
    view = (View) finder.findRequiredView(source, R.id.evaluation_desctip_text, "field 'desctipText'");
    target.desctipText = (TextView) finder.castView(view, R.id.evaluation_desctip_text, "field 'desctipText'");
    view = (View) finder.findRequiredView(source, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    target.exlistview = (CustomExpandableListView) finder.castView(view, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    view = (View) finder.findRequiredView(source, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = (XRefreshView) finder.castView(view, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    view = (View) finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = (RelativeLayout) finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // The empty overlay and the failure overlay share one handler, so tapping either one repeats
    // the request. DebouncingOnClickListener drops a second tap that arrives before the first has
    // been handled.
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
    target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
    target.loadFailLayout = (RelativeLayout) finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
  }

  /**
   * The fields set to null here must match the fields bound in bind; any field added there needs a
   * null assignment here.
   */
  @Override public void unbind(T target) {
    target.titlieText = null;
    target.timeText = null;
    target.desctipText = null;
    target.exlistview = null;
    target.xrefreshview = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
  }
}
