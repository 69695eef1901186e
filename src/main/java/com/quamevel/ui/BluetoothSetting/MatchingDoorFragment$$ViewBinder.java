/*
 * Wires MatchingDoorFragment's views to its fields and click handlers. bind looks up each required
 * view in source by id, casts it into the matching target field, and for clickable views attaches
 * a listener that calls the fragment method named in the description string. unbind nulls the same
 * fields, so bind must run before the fragment touches them and unbind after it stops using them.
 */
package com.quamevel.ui.BluetoothSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class MatchingDoorFragment$$ViewBinder<T extends com.quamevel.ui.BluetoothSetting.MatchingDoorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id so the listener goes onto the same view that was cast
    // into the field.
    View view;
    view = finder.findRequiredView(source, R.id.match_door_radio_btn1, "field 'leftbtn' and method 'leftChecked'");
    target.leftbtn = finder.castView(view, R.id.match_door_radio_btn1, "field 'leftbtn'");
    // DebouncingOnClickListener ignores taps that arrive before the previous click has finished
    // dispatching, so a quick double tap runs leftChecked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.macth_door_radio_btn2, "field 'rightbtn' and method 'rightChecked'");
    target.rightbtn = finder.castView(view, R.id.macth_door_radio_btn2, "field 'rightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightChecked();
      }
    });
    // Views with no click handler are found and cast in one expression without going through view.
    target.matchDoorTxt = finder.castView(finder.findRequiredView(source, R.id.match_door_txt, "field 'matchDoorTxt'"), R.id.match_door_txt, "field 'matchDoorTxt'");
    view = finder.findRequiredView(source, R.id.match_projectedit, "field 'matchProjectedit' and method 'stepToHouseSelect'");
    target.matchProjectedit = finder.castView(view, R.id.match_projectedit, "field 'matchProjectedit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stepToHouseSelect();
      }
    });
    target.doorEdit = finder.castView(finder.findRequiredView(source, R.id.door_edit, "field 'doorEdit'"), R.id.door_edit, "field 'doorEdit'");
    target.loadingLayout = finder.castView(finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'"), R.id.loading_layout, "field 'loadingLayout'");
    // Both emptyLayout and loadFailLayout call refreshview, so tapping either placeholder fetches
    // the list again.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshview();
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshview();
      }
    });
    view = finder.findRequiredView(source, R.id.macth_commit_btn, "field 'macthCommitBtn' and method 'commit'");
    target.macthCommitBtn = finder.castView(view, R.id.macth_commit_btn, "field 'macthCommitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    // Tapping the device name opens the picker in selectBluetoothname rather than editing text.
    view = finder.findRequiredView(source, R.id.match_bluetooth_name, "field 'bluetoothName' and method 'selectBluetoothname'");
    target.bluetoothName = finder.castView(view, R.id.match_bluetooth_name, "field 'bluetoothName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBluetoothname();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftbtn = null;
    target.rightbtn = null;
    target.matchDoorTxt = null;
    target.matchProjectedit = null;
    target.doorEdit = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
    target.macthCommitBtn = null;
    target.bluetoothName = null;
  }
}
