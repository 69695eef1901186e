/*
 * Wires TaskFeedbackDetailActivity's eight view fields to views found by id in the given source,
 * and clears the same eight fields on unbind. The activity calls ButterKnife.bind in onCreate,
 * which runs bind, and ButterKnife.unbind in onDestroy, which runs unbind. Each lookup passes a
 * field description, which ButterKnife uses in its error message when a required view is missing
 * or has the wrong type.
 */
package com.quamevel.ui.environmentmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class TaskFeedbackDetailActivity$$ViewBinder<T extends com.quamevel.ui.environmentmanagement.TaskFeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails when the id is absent from the layout, and castView
   * converts the found view to the field's declared type before it is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary reused for every lookup; it holds only the most recently found view.
    View view;
    // The loading overlay that the detail task shows and hides.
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
    // Container that receives one inflated row per check result.
    view = finder.findRequiredView(source, R.id.condition_area_check_detail_bodylayout, "field 'conditionAreaCheckDetailBodylayout'");
    target.conditionAreaCheckDetailBodylayout = finder.castView(view, R.id.condition_area_check_detail_bodylayout, "field 'conditionAreaCheckDetailBodylayout'");
    view = finder.findRequiredView(source, R.id.cleaning_staff_text, "field 'cleaningStaffText'");
    target.cleaningStaffText = finder.castView(view, R.id.cleaning_staff_text, "field 'cleaningStaffText'");
    // The phone icon whose click handler dials the stored mobile number.
    view = finder.findRequiredView(source, R.id.cleaning_staff_tel, "field 'cleaningStaffTel'");
    target.cleaningStaffTel = finder.castView(view, R.id.cleaning_staff_tel, "field 'cleaningStaffTel'");
  }

  /**
   * Nulls every bound field. This is why the activity's onCancelled checks loadingLayout for null
   * before using it.
   */
  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.conditionAreaCheckLocationText = null;
    target.conditionAreaCheckPersonText = null;
    target.conditionAreaCheckContentText = null;
    target.conditionAreaCheckTimeText = null;
    target.conditionAreaCheckDetailBodylayout = null;
    target.cleaningStaffText = null;
    target.cleaningStaffTel = null;
  }
}
