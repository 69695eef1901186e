/*
 * Binds the holder's name text and image frame to views found by id in the row, and clears both
 * references on unbind.
 */
package com.quamevel.ui.doors.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class DoorsListHolder$$ViewBinder<T extends DoorsListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field, so a layout missing this id fails with a
    // message that points at it.
    view = finder.findRequiredView(source, R.id.doors_keys_list_name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.doors_keys_list_name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.doors_keys_list_image_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.doors_keys_list_image_layout, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.nameTxt = null;
    target.frameLayout = null;
  }
}
