/*
 * Connects the views of EvaluationTimeoutActivity's layout to its @Bind fields and routes clicks
 * on the empty and load-fail layouts to its refreshview method. bind looks up each required view
 * by id, casts it to the field's type and assigns it; unbind clears the same eight fields so the
 * activity stops holding the views.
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

public class EvaluationTimeoutActivity$$ViewBinder<T extends com.quamevel.ui.exammanagement.EvaluationTimeoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluation_desctip_titlie, "field 'titlie'");
    target.titlie = finder.castView(view, R.id.evaluation_desctip_titlie, "field 'titlie'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_time, "field 'time'");
    target.time = finder.castView(view, R.id.evaluation_desctip_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_text, "field 'desctipText'");
    target.desctipText = finder.castView(view, R.id.evaluation_desctip_text, "field 'desctipText'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    target.exlistview = finder.castView(view, R.id.evaluation_desctip_exlistview, "field 'exlistview'");
    view = finder.findRequiredView(source, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.evaluation_desctip_xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    // The empty and load-fail layouts both call the same refreshview; the debouncing listener
    // drops repeated taps in quick succession, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titlie = null;
    target.time = null;
    target.desctipText = null;
    target.exlistview = null;
    target.xrefreshview = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
  }
}
