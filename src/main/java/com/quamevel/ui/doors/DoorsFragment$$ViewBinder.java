/*
 * Connects a DoorsFragment to its inflated views. It finds each required view by id, casts it into
 * the matching field, and wires the close image to closeDoorsView through a debouncing listener.
 * unbind clears the three view fields but leaves the click listener attached.
 */
package com.quamevel.ui.doors;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class DoorsFragment$$ViewBinder<T extends DoorsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.doors_list_recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.doors_list_recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.doors_list_error_txt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.doors_list_error_txt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.doors_list_item_tips_txt, "field 'tipsTxt'");
    target.tipsTxt = finder.castView(view, R.id.doors_list_item_tips_txt, "field 'tipsTxt'");
    view = finder.findRequiredView(source, R.id.doors_list_close_img, "method 'closeDoorsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDoorsView();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.errorTxt = null;
    target.tipsTxt = null;
  }
}
