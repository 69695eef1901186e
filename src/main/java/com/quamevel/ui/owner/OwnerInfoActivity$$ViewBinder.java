/*
 * Wires the owner-detail screen's views into an OwnerInfoActivity for ButterKnife. bind looks up
 * each required view by its resource id, casts it to the target field's type and stores it. unbind
 * nulls the same ten fields. The dial button also gets a debounced click listener that calls the
 * target's onClick. bind must run after the layout is set and before any of these fields are read.
 */
package com.quamevel.ui.owner;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class OwnerInfoActivity$$ViewBinder<T extends OwnerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the quoted description names the field in that error. The single view local is reused for
    // every lookup.
    view = finder.findRequiredView(source, R.id.potriat_image, "field 'potriatImage'");
    target.potriatImage = finder.castView(view, R.id.potriat_image, "field 'potriatImage'");
    view = finder.findRequiredView(source, R.id.owner_name_text, "field 'ownerNameText'");
    target.ownerNameText = finder.castView(view, R.id.owner_name_text, "field 'ownerNameText'");
    view = finder.findRequiredView(source, R.id.owner_sex_text, "field 'ownerSexText'");
    target.ownerSexText = finder.castView(view, R.id.owner_sex_text, "field 'ownerSexText'");
    view = finder.findRequiredView(source, R.id.owner_phone_text, "field 'ownerPhoneText'");
    target.ownerPhoneText = finder.castView(view, R.id.owner_phone_text, "field 'ownerPhoneText'");
    view = finder.findRequiredView(source, R.id.dial_btn, "field 'dialBtn' and method 'onClick'");
    target.dialBtn = finder.castView(view, R.id.dial_btn, "field 'dialBtn'");
    // A debounced listener is used so that rapid repeated taps on the dial button do not each
    // start a call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.owner_Info_type_txt, "field 'OwnerTypeTxt'");
    target.OwnerTypeTxt = finder.castView(view, R.id.owner_Info_type_txt, "field 'OwnerTypeTxt'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
  }

  /**
   * Clears exactly the fields set in bind, releasing the view references. The dial button's
   * listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.potriatImage = null;
    target.ownerNameText = null;
    target.ownerSexText = null;
    target.ownerPhoneText = null;
    target.dialBtn = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.OwnerTypeTxt = null;
    target.loadingLayout = null;
    target.loadFailLayout = null;
  }
}
