/*
 * Binds six views of TaskRecordDetailActivity to its fields by resource id through ButterKnife's
 * Finder, and clears them again on unbind. The activity calls ButterKnife.bind after
 * setContentView so the ids can be found, and calls unbind in onDestroy.
 */
package com.quamevel.ui.environmentmanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class TaskRecordDetailActivity$$ViewBinder<T extends com.quamevel.ui.environmentmanagement.TaskRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: the view is looked up by id, then cast to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted field
    // name is used in that error message.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.condition_area_check_location_text, "field 'conditionAreaCheckLocationText'");
    target.conditionAreaCheckLocationText = finder.castView(view, R.id.condition_area_check_location_text, "field 'conditionAreaCheckLocationText'");
    view = finder.findRequiredView(source, R.id.condition_area_check_person_text, "field 'conditionAreaCheckPersonText'");
    target.conditionAreaCheckPersonText = finder.castView(view, R.id.condition_area_check_person_text, "field 'conditionAreaCheckPersonText'");
    view = finder.findRequiredView(source, R.id.condition_area_check_content_text, "field 'conditionAreaCheckContentText'");
    target.conditionAreaCheckContentText = finder.castView(view, R.id.condition_area_check_content_text, "field 'conditionAreaCheckContentText'");
    view = finder.findRequiredView(source, R.id.condition_area_check_time_text, "field 'conditionAreaCheckTimeText'");
    target.conditionAreaCheckTimeText = finder.castView(view, R.id.condition_area_check_time_text, "field 'conditionAreaCheckTimeText'");
    view = finder.findRequiredView(source, R.id.record_result_layout, "field 'recordResultLayout'");
    target.recordResultLayout = finder.castView(view, R.id.record_result_layout, "field 'recordResultLayout'");
  }

  /**
   * After this runs, every bound field is null. This is why code that can run after onDestroy has
   * to check the field first.
   */
  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.conditionAreaCheckLocationText = null;
    target.conditionAreaCheckPersonText = null;
    target.conditionAreaCheckContentText = null;
    target.conditionAreaCheckTimeText = null;
    target.recordResultLayout = null;
  }
}
