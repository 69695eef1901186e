/*
 * Connects the door-editing screen's fields to views in its inflated layout and wires its click
 * handlers. bind looks up each required view by resource id, casts it to the field's type and
 * stores it on the target. For clickable views it also installs a listener that calls back into
 * the activity, and unbind clears the same fields. bind must run after the layout is set, because
 * every lookup is required and fails when its id is missing. Clicks on the empty and load-failure
 * panels both lead to a reload, the Bluetooth name opens a picker, and the commit button submits.
 */
package com.quamevel.ui.BluetoothSetting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class EditBluetoothActivity$$ViewBinder<T extends com.quamevel.ui.BluetoothSetting.EditBluetoothActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup passes a description naming the field and, where present, the click method;
		// ButterKnife uses it in the error it raises when the id is absent or the view has the
		// wrong type.
		target.toolbarTitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_bluetooth_toolbar_title, "field 'toolbarTitle'"),
				R.id.match_bluetooth_toolbar_title, "field 'toolbarTitle'");
		target.toolBar = (Toolbar) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_bluetooth_tool_bar, "field 'toolBar'"),
				R.id.match_bluetooth_tool_bar, "field 'toolBar'");
		target.suggessionText = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.suggession_text, "field 'suggessionText'"),
				R.id.suggession_text, "field 'suggessionText'");
		target.loadingLayout = (RelativeLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.loading_layout, "field 'loadingLayout'"),
				R.id.loading_layout, "field 'loadingLayout'");
		// One local view is reused for the four views that need both a field and a click listener,
		// so each is found once, then stored and given its listener.
		View view;
		view = (View) finder.findRequiredView(source, R.id.empty_layout,
				"field 'emptyLayout' and method 'refreshview'");
		target.emptyLayout = (RelativeLayout) finder.castView(view,
				R.id.empty_layout, "field 'emptyLayout'");
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
		// double tap does not reload or submit twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.refreshview(
						);
			}
		});
		// Same handler as the empty panel: tapping either state panel reloads the list of unbound
		// Bluetooth names.
		view = (View) finder.findRequiredView(source, R.id.load_fail_layout,
				"field 'loadFailLayout' and method 'refreshview'");
		target.loadFailLayout = (RelativeLayout) finder.castView(view,
				R.id.load_fail_layout, "field 'loadFailLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.refreshview(
						);
			}
		});
		view = (View) finder
				.findRequiredView(source, R.id.match_bluetooth_name,
						"field 'matchBluetoothName' and method 'selectBluetoothName'");
		target.matchBluetoothName = (TextView) finder.castView(view,
				R.id.match_bluetooth_name, "field 'matchBluetoothName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectBluetoothName(
						);
			}
		});
		target.radioBtn1 = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_door_radio_btn1, "field 'radioBtn1'"),
				R.id.match_door_radio_btn1, "field 'radioBtn1'");
		target.radioBtn2 = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.macth_door_radio_btn2, "field 'radioBtn2'"),
				R.id.macth_door_radio_btn2, "field 'radioBtn2'");
		target.radioGroup = (RadioGroup) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_door_radio_group, "field 'radioGroup'"),
				R.id.match_door_radio_group, "field 'radioGroup'");
		target.matchDoorTxt = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_door_txt, "field 'matchDoorTxt'"),
				R.id.match_door_txt, "field 'matchDoorTxt'");
		target.matchProjectedit = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.match_projectedit, "field 'matchProjectedit'"),
				R.id.match_projectedit, "field 'matchProjectedit'");
		target.doorEdit = (EditText) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.door_edit, "field 'doorEdit'"),
				R.id.door_edit, "field 'doorEdit'");
		// The commit button's click goes to commit, which validates the door name before anything
		// is sent.
		view = (View) finder.findRequiredView(source, R.id.macth_commit_btn,
				"field 'macthCommitBtn' and method 'commit'");
		target.macthCommitBtn = (Button) finder.castView(view,
				R.id.macth_commit_btn, "field 'macthCommitBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.commit(
						);
			}
		});
	}

	/**
	 * Only the fields are set to null; the click listeners installed in bind are not removed here.
	 */
	@Override
	public void unbind(T target) {
		target.toolbarTitle = null;
		target.toolBar = null;
		target.suggessionText = null;
		target.loadingLayout = null;
		target.emptyLayout = null;
		target.loadFailLayout = null;
		target.matchBluetoothName = null;
		target.radioBtn1 = null;
		target.radioBtn2 = null;
		target.radioGroup = null;
		target.matchDoorTxt = null;
		target.matchProjectedit = null;
		target.doorEdit = null;
		target.macthCommitBtn = null;
	}
}
