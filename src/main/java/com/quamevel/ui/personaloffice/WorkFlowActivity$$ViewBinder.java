/*
 * Binds the views of WorkFlowActivity's layout to its fields and sends clicks on the four menu
 * rows to its onClick. bind looks up each view by id in source, stores it on target and gives each
 * of the four rows a debouncing click listener. unbind nulls the same five fields so the activity
 * no longer holds the views. bind must run after the layout is in place, because findRequiredView
 * fails with the quoted description when an id is missing.
 */
package com.quamevel.ui.personaloffice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class WorkFlowActivity$$ViewBinder<T extends WorkFlowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.draft_apply_layout, "field 'draftApplyLayout' and method 'onClick'");
    target.draftApplyLayout = finder.castView(view, R.id.draft_apply_layout, "field 'draftApplyLayout'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_apply_layout, "field 'myApplyLayout' and method 'onClick'");
    target.myApplyLayout = finder.castView(view, R.id.my_apply_layout, "field 'myApplyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_approval_layout, "field 'waitApprovalLayout' and method 'onClick'");
    target.waitApprovalLayout = finder.castView(view, R.id.wait_approval_layout, "field 'waitApprovalLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.approvaled_layout, "field 'approvaledLayout' and method 'onClick'");
    target.approvaledLayout = finder.castView(view, R.id.approvaled_layout, "field 'approvaledLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The red dot only gets a field; it has no click handler.
    view = finder.findRequiredView(source, R.id.red_point_image, "field 'redPointImage'");
    target.redPointImage = finder.castView(view, R.id.red_point_image, "field 'redPointImage'");
  }

  @Override public void unbind(T target) {
    target.draftApplyLayout = null;
    target.myApplyLayout = null;
    target.waitApprovalLayout = null;
    target.approvaledLayout = null;
    target.redPointImage = null;
  }
}
