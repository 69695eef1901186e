/*
 * Binds the activity's ViewPager and TabLayout to its fields by id. Each view is looked up in the
 * source, cast, and assigned. A missing id raises an error that names the field. unbind sets both
 * fields back to null.
 */
package com.quamevel.ui.BluetoothSetting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class SettingBluetoothActivity$$ViewBinder<T extends com.quamevel.ui.BluetoothSetting.SettingBluetoothActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The viewpager id starts with a capital S, while the tabLayout id is lowercase. Both must
    // match the ids in the layout.
    target.viewpager = (ViewPager) finder.castView((View)finder.findRequiredView(source, R.id.Setting_bluetooth_viewpager, "field 'viewpager'"), R.id.Setting_bluetooth_viewpager, "field 'viewpager'");
    target.tabLayout = (TabLayout) finder.castView((View)finder.findRequiredView(source, R.id.setting_bluetooth_tabLayout, "field 'tabLayout'"), R.id.setting_bluetooth_tabLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.tabLayout = null;
  }
}
