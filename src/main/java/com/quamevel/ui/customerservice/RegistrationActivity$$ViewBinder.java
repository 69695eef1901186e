/*
 * Butter Knife binder for RegistrationActivity. bind looks up each annotated view by id, casts it
 * into the matching field and attaches click listeners to the in-door and out-door views, and
 * unbind clears the fields.
 */
package com.quamevel.ui.customerservice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

// Generated code from Butter Knife. Do not modify!
public class RegistrationActivity$$ViewBinder<T extends com.quamevel.ui.customerservice.RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing from the layout, so all seven views must
    // exist before bind runs.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.home_tv, "field 'homeTv'");
    target.homeTv = finder.castView(view, R.id.home_tv, "field 'homeTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phone_tv, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.tempEdit, "field 'tempEdit'");
    target.tempEdit = finder.castView(view, R.id.tempEdit, "field 'tempEdit'");
    view = finder.findRequiredView(source, R.id.noteEdit, "field 'noteEdit'");
    target.noteEdit = finder.castView(view, R.id.noteEdit, "field 'noteEdit'");
    view = finder.findRequiredView(source, R.id.in_door, "field 'inDoor' and method 'onClick'");
    target.inDoor = finder.castView(view, R.id.in_door, "field 'inDoor'");
    // Both door views route to the same target.onClick, which tells them apart by view id; the
    // debouncing listener drops a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.out_door, "field 'outDoor' and method 'onClick'");
    target.outDoor = finder.castView(view, R.id.out_door, "field 'outDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.homeTv = null;
    target.phoneTV = null;
    target.tempEdit = null;
    target.noteEdit = null;
    target.inDoor = null;
    target.outDoor = null;
  }
}
