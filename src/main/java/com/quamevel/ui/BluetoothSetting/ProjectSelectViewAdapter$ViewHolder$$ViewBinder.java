/*
 * Binds the three views of one resource row to the fields of a
 * ProjectSelectViewAdapter.ViewHolder. bind looks each view up by id in the source, casts it, and
 * stores it in the matching field; the field name is passed along for the error that is raised
 * when the view is missing. unbind sets the same three fields back to null.
 */
package com.quamevel.ui.BluetoothSetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ProjectSelectViewAdapter$ViewHolder$$ViewBinder<T extends com.quamevel.ui.BluetoothSetting.ProjectSelectViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivHouseType = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.resource_house_type, "field 'ivHouseType'"), R.id.resource_house_type, "field 'ivHouseType'");
    target.ivResoucename = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.resource_name, "field 'ivResoucename'"), R.id.resource_name, "field 'ivResoucename'");
    target.button = (Button) finder.castView((View)finder.findRequiredView(source, R.id.resource_confirm, "field 'button'"), R.id.resource_confirm, "field 'button'");
  }

  @Override
  public void unbind(T target) {
    target.ivHouseType = null;
    target.ivResoucename = null;
    target.button = null;
  }
}
