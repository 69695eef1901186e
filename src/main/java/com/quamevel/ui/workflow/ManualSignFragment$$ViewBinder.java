/*
 * Connects ManualSignFragment to its layout. bind looks up the signature pad and the two text
 * buttons by id as required views and stores the pad in the fragment. It routes reset and save
 * taps to clickResetBtn and clickBtn through ButterKnife's debouncing listener, which drops rapid
 * repeat taps.
 */
package com.quamevel.ui.workflow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.signaturepad.views.SignaturePad;

public class ManualSignFragment$$ViewBinder<T extends ManualSignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manual_sign_view, "field 'mSignaturePad'");
    target.mSignaturePad = finder.castView(view, R.id.manual_sign_view, "field 'mSignaturePad'");
    view = finder.findRequiredView(source, R.id.manual_sign_reset_txt, "method 'clickResetBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.clickResetBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.manual_sign_save_txt, "method 'clickBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.clickBtn();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the pad reference is cleared here; the click listeners set in bind stay on their views.
    target.mSignaturePad = null;
  }
}
