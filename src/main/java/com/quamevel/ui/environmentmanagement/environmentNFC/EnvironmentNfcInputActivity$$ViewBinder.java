/*
 * Connects the NFC configuration screen's layout to its activity. bind looks up five views by id,
 * casts each into the matching field of the target, and attaches click listeners that forward taps
 * on four other views to the target's handler methods. unbind later nulls only those five fields.
 */
package com.quamevel.ui.environmentmanagement.environmentNFC;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

/**
 * T must expose the five fields and four handlers as non-private members, because they are
 * assigned and called directly here.
 */
public class EnvironmentNfcInputActivity$$ViewBinder<T extends com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_addr_txt, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.patrol_manager_nfc_addr_txt, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_house_txt, "field 'houseProjectText'");
    target.houseProjectText = finder.castView(view, R.id.patrol_manager_nfc_house_txt, "field 'houseProjectText'");
    view = finder.findRequiredView(source, R.id.right_title_text, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.right_title_text, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_titlebar_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.right_titlebar_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_has_write_nfc, "field 'nfcCodeTxt'");
    target.nfcCodeTxt = finder.castView(view, R.id.patrol_manager_nfc_has_write_nfc, "field 'nfcCodeTxt'");
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_addr_layout, "method 'clickAddrBtn'");
    // DebouncingOnClickListener ignores a click arriving too soon after the previous one, so a
    // quick double tap cannot run a handler such as the commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddrBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_house_layout, "method 'clickHouseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHouseBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.patrol_manager_nfc_commit_btn, "method 'clickCimmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCimmitBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.left_titlebar_layout, "method 'clickComebackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComebackBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.addressText = null;
    target.houseProjectText = null;
    target.titleTxt = null;
    target.frameLayout = null;
    target.nfcCodeTxt = null;
  }
}
