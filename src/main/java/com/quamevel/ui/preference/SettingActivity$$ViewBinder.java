/*
 * When ButterKnife.bind runs, this looks up the two views that SettingActivity marks with @Bind
 * and casts them into its fields; findRequiredView and castView fail, naming the quoted field, if
 * a view is missing or has the wrong type. unbind sets both fields to null so the views are no
 * longer held.
 */
package com.quamevel.ui.preference;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_info_text, "field 'personalText'");
    target.personalText = finder.castView(view, R.id.personal_info_text, "field 'personalText'");
    view = finder.findRequiredView(source, R.id.switch_compat, "field 'messagePushSwitchCompat'");
    target.messagePushSwitchCompat = finder.castView(view, R.id.switch_compat, "field 'messagePushSwitchCompat'");
  }

  @Override
  public void unbind(T target) {
    target.personalText = null;
    target.messagePushSwitchCompat = null;
  }
}
