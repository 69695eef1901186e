/*
 * Wires the three views of LoginNotificationActivity: bind looks up each required view in the
 * source, casts it into the target's field and sends both button clicks through a debouncing
 * listener to target.onClick. unbind nulls the same three fields so the target stops holding the
 * views.
 */
package com.quamevel.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class LoginNotificationActivity$$ViewBinder<T extends LoginNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, if the id is not in the inflated
    // layout, so the layout ids and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.log_back_in_btn, "field 'logBackInBtn' and method 'onClick'");
    target.logBackInBtn = finder.castView(view, R.id.log_back_in_btn, "field 'logBackInBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap doesn't run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.log_out_btn, "field 'logOutBtn' and method 'onClick'");
    target.logOutBtn = finder.castView(view, R.id.log_out_btn, "field 'logOutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_msg, "field 'tvLoginMsg'");
    target.tvLoginMsg = finder.castView(view, R.id.tv_login_msg, "field 'tvLoginMsg'");
  }

  @Override
  public void unbind(T target) {
    target.logBackInBtn = null;
    target.logOutBtn = null;
    target.tvLoginMsg = null;
  }
}
