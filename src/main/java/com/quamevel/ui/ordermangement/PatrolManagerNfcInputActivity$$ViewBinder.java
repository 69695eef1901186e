/*
 * Connects the layout of PatrolManagerNfcInputActivity to its fields and click handlers through
 * ButterKnife's Finder. bind looks up each view in source by id. Views meant for fields are cast
 * to the field type, and four layouts get debounced click listeners that forward to the activity's
 * click methods. unbind clears the five field references again. findRequiredView raises an error
 * when an id is absent, so the layout must contain every id listed here.
 */
package com.quamevel.ui.ordermangement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class PatrolManagerNfcInputActivity$$ViewBinder<T extends PatrolManagerNfcInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message raised when the view is missing or
    // has the wrong type.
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
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap does not run the handler twice.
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

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.addressText = null;
    target.houseProjectText = null;
    target.titleTxt = null;
    target.frameLayout = null;
    target.nfcCodeTxt = null;
  }
}
