/*
 * Binds the views of ServiceAcceptFragment's layout to its fields and routes taps on three of them
 * to the fragment's single onClick method. bind looks up each view by id in the source, casts it
 * to the field's declared type and assigns it, then attaches a click listener where one is needed.
 * unbind clears the same five fields. The fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, and those calls lead here.
 */
package com.quamevel.ui.customerservice;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class ServiceAcceptFragment$$ViewBinder<T extends ServiceAcceptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.tool_bar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.edt_input_reply, "field 'edtInputReply'");
    target.edtInputReply = finder.castView(view, R.id.edt_input_reply, "field 'edtInputReply'");
    view = finder.findRequiredView(source, R.id.tv_send_reply, "field 'tvSendReply' and method 'onClick'");
    target.tvSendReply = finder.castView(view, R.id.tv_send_reply, "field 'tvSendReply'");
    // DebouncingOnClickListener ignores further taps until its reset runs, so a quick double tap
    // on the send button reaches onClick once.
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
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, any fragment code that touches these views after onDestroyView
    // would dereference null.
    target.toolBar = null;
    target.edtInputReply = null;
    target.tvSendReply = null;
    target.linInput = null;
    target.linInputHide = null;
  }
}
