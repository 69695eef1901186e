/*
 * Wires a ToServiceAdapter.ViewHolder to its row layout for ButterKnife: bind looks up each
 * required view id in the source, casts it into the matching holder field, and for the nine ids in
 * the holder's @OnClick list attaches a DebouncingOnClickListener that forwards to target.onClick.
 * unbind clears the same eighteen fields. ButterKnife.bind in the ViewHolder constructor drives
 * bind, so the holder's fields stay null until that call returns, and the holder can read its
 * default colours only after it.
 */
package com.quamevel.ui.customerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.FlowLayout;

public class ToServiceAdapter$ViewHolder$$ViewBinder<T extends ToServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, which fails with an error quoting the description
   * string when the layout lacks that id. For clickable views the description names both the field
   * and onClick, so the error points at both bindings.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the listener goes on the same instance that was cast into
    // the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // The debouncing base class ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler. The handler switches on v.getId(), so an
        // id it does not match does nothing.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel' and method 'onClick'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber' and method 'onClick'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_tel, "field 'linTel' and method 'onClick'");
    target.linTel = finder.castView(view, R.id.lin_tel, "field 'linTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_type_and_status, "field 'linTypeAndStatus' and method 'onClick'");
    target.linTypeAndStatus = finder.castView(view, R.id.lin_type_and_status, "field 'linTypeAndStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here these views have no click binding in the holder, so they are only found and cast.
    // moreOrLess gets its listener later, from the adapter's bind.
    target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.moreOrLess = finder.castView((View) finder.findRequiredView(source, R.id.more_or_less, "field 'moreOrLess'"), R.id.more_or_less, "field 'moreOrLess'");
    target.ivLocation = finder.castView((View) finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
    target.tvLocation = finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.linLocation = finder.castView((View) finder.findRequiredView(source, R.id.lin_location, "field 'linLocation'"), R.id.lin_location, "field 'linLocation'");
    target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
    target.linComment = finder.castView((View) finder.findRequiredView(source, R.id.lin_comment, "field 'linComment'"), R.id.lin_comment, "field 'linComment'");
    target.attachFlowLayout = finder.castView((View) finder.findRequiredView(source, R.id.attach_flow_layout, "field 'attachFlowLayout'"), R.id.attach_flow_layout, "field 'attachFlowLayout'");
    // The last clickable view. Its onClick path reads the tag that the adapter sets to the item's
    // request id during binding.
    view = finder.findRequiredView(source, R.id.iv_show_input_layout, "field 'ivShowInputLayout' and method 'onClick'");
    target.ivShowInputLayout = finder.castView(view, R.id.iv_show_input_layout, "field 'ivShowInputLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linTypeAndStatusBg = finder.castView((View) finder.findRequiredView(source, R.id.lin_type_and_status_bg, "field 'linTypeAndStatusBg'"), R.id.lin_type_and_status_bg, "field 'linTypeAndStatusBg'");
  }

  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.ivTel = null;
    target.tvPhoneNumber = null;
    target.linTel = null;
    target.tvType = null;
    target.tvStatus = null;
    target.linTypeAndStatus = null;
    target.tvTime = null;
    target.tvContent = null;
    target.moreOrLess = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.linLocation = null;
    target.contentView = null;
    target.linComment = null;
    target.attachFlowLayout = null;
    target.ivShowInputLayout = null;
    target.linTypeAndStatusBg = null;
  }
}
