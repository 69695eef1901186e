/*
 * Connects ToServiceListFragment's view fields to the views of an inflated layout and sends their
 * clicks to its onClick. bind looks up each id in source, stores the cast view on the target, and
 * gives six of the eight views a click listener. unbind nulls the same eight fields, so the
 * fragment keeps no view references after its view is gone.
 */
package com.quamevel.ui.customerservice;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class ToServiceListFragment$$ViewBinder<T extends com.quamevel.ui.customerservice.ToServiceListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is absent,
   * so the layout must contain all eight ids; castView then casts the view to the type of the
   * target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.delete_image, "field 'deleteImage' and method 'onClick'");
    target.deleteImage = finder.castView(view, R.id.delete_image, "field 'deleteImage'");
    // Each listener passes the clicked view to onClick, which picks its branch by the view's id;
    // DebouncingOnClickListener drops a click that follows too closely after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.tool_bar, "field 'toolBar'");
    // The reply EditText is also wired to onClick, but onClick has no case for this id, so a tap
    // on it runs no branch there.
    view = finder.findRequiredView(source, R.id.edt_input_reply, "field 'edtInputReply' and method 'onClick'");
    target.edtInputReply = finder.castView(view, R.id.edt_input_reply, "field 'edtInputReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_reply, "field 'tvSendReply' and method 'onClick'");
    target.tvSendReply = finder.castView(view, R.id.tv_send_reply, "field 'tvSendReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_input, "field 'linInput' and method 'onClick'");
    target.linInput = finder.castView(view, R.id.lin_input, "field 'linInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_input_hide, "field 'linInputHide' and method 'onClick'");
    target.linInputHide = finder.castView(view, R.id.lin_input_hide, "field 'linInputHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_to_service, "field 'tvAddToService' and method 'onClick'");
    target.tvAddToService = finder.castView(view, R.id.tv_add_to_service, "field 'tvAddToService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView. Only the fields are cleared;
   * the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.deleteImage = null;
    target.toolBar = null;
    target.edtInputReply = null;
    target.tvSendReply = null;
    target.linInput = null;
    target.linInputHide = null;
    target.tvAddToService = null;
  }
}
