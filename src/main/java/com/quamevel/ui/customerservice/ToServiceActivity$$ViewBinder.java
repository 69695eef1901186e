/*
 * Connects every view field of ToServiceActivity to its layout view and hooks up its clicks. bind
 * looks up each id in source, casts the view to the field's type and stores it on target. Four
 * views (commEdit, ibtnAddRec, ibtnAddPic and tvSubmit) also get a debounced click listener that
 * forwards to target.onClick. unbind nulls the same fourteen fields that bind sets.
 */
package com.quamevel.ui.customerservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class ToServiceActivity$$ViewBinder<T extends ToServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method where there is one, so that a missing
   * id yields a readable error. findRequiredView throws rather than returning null, so bind fails
   * on the first id absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.comm_edit, "field 'commEdit' and method 'onClick'");
    target.commEdit = finder.castView(view, R.id.comm_edit, "field 'commEdit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open a
    // screen or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four listeners call the same target.onClick, which tells them apart by view id. Adding
      // a clickable view needs both a listener here and a case there.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comm_linear_layout, "field 'commLinearLayout'");
    target.commLinearLayout = finder.castView(view, R.id.comm_linear_layout, "field 'commLinearLayout'");
    view = finder.findRequiredView(source, R.id.location_edit, "field 'locationEdit'");
    target.locationEdit = finder.castView(view, R.id.location_edit, "field 'locationEdit'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.phone_linear_layout, "field 'phoneLinearLayout'");
    target.phoneLinearLayout = finder.castView(view, R.id.phone_linear_layout, "field 'phoneLinearLayout'");
    view = finder.findRequiredView(source, R.id.theme_edit, "field 'themeEdit'");
    target.themeEdit = finder.castView(view, R.id.theme_edit, "field 'themeEdit'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ibtn_add_rec, "field 'ibtnAddRec' and method 'onClick'");
    target.ibtnAddRec = finder.castView(view, R.id.ibtn_add_rec, "field 'ibtnAddRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_add_pic, "field 'ibtnAddPic' and method 'onClick'");
    target.ibtnAddPic = finder.castView(view, R.id.ibtn_add_pic, "field 'ibtnAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.theme_linear_layout, "field 'themeLinearLayout'");
    target.themeLinearLayout = finder.castView(view, R.id.theme_linear_layout, "field 'themeLinearLayout'");
    view = finder.findRequiredView(source, R.id.contact_edit, "field 'contactEdit'");
    target.contactEdit = finder.castView(view, R.id.contact_edit, "field 'contactEdit'");
    view = finder.findRequiredView(source, R.id.delete_comm_image, "field 'deleteCommImage'");
    target.deleteCommImage = finder.castView(view, R.id.delete_comm_image, "field 'deleteCommImage'");
  }

  /**
   * Keep this list in step with bind. A field set in bind but not cleared here keeps its view
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.commEdit = null;
    target.commLinearLayout = null;
    target.locationEdit = null;
    target.phoneEdit = null;
    target.phoneLinearLayout = null;
    target.themeEdit = null;
    target.recyclerView = null;
    target.ibtnAddRec = null;
    target.ibtnAddPic = null;
    target.tvSubmit = null;
    target.themeLinearLayout = null;
    target.contactEdit = null;
    target.deleteCommImage = null;
  }
}
