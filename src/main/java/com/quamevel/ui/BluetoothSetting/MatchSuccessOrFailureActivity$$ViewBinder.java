/*
 * Connects a MatchSuccessOrFailureActivity to its layout. bind finds eight views by id, stores
 * each in its field and gives two of them a click listener, and unbind clears the fields again.
 * Both tv_add_to_service and match_success_text call the same setOnclick with the clicked view,
 * which branches on its id. bind has to follow setContentView, since each lookup is required and
 * fails when its id is missing.
 */
package com.quamevel.ui.BluetoothSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class MatchSuccessOrFailureActivity$$ViewBinder<T extends MatchSuccessOrFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_to_service, "field 'tvAddToService' and method 'setOnclick'");
    target.tvAddToService = finder.castView(view, R.id.tv_add_to_service, "field 'tvAddToService'");
    // The clicked view is passed on because setOnclick chooses its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.toolBar = finder.castView(finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'"), R.id.tool_bar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.match_success_text, "field 'matchSuccessText' and method 'setOnclick'");
    target.matchSuccessText = finder.castView(view, R.id.match_success_text, "field 'matchSuccessText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.matchSuccessLayout = finder.castView(finder.findRequiredView(source, R.id.match_success_layout, "field 'matchSuccessLayout'"), R.id.match_success_layout, "field 'matchSuccessLayout'");
    target.matchFailLayout = finder.castView(finder.findRequiredView(source, R.id.match_fail_layout, "field 'matchFailLayout'"), R.id.match_fail_layout, "field 'matchFailLayout'");
    target.successDoorNameTxt = finder.castView(finder.findRequiredView(source, R.id.success_door_name_txt, "field 'successDoorNameTxt'"), R.id.success_door_name_txt, "field 'successDoorNameTxt'");
    target.failDoorNameTxt = finder.castView(finder.findRequiredView(source, R.id.fail_door_name_txt, "field 'failDoorNameTxt'"), R.id.fail_door_name_txt, "field 'failDoorNameTxt'");
  }

  /**
   * Only the field references are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.tvAddToService = null;
    target.toolBar = null;
    target.matchSuccessText = null;
    target.matchSuccessLayout = null;
    target.matchFailLayout = null;
    target.successDoorNameTxt = null;
    target.failDoorNameTxt = null;
  }
}
