/*
 * Butter Knife view binding for SignRecordFragment: bind finds the recycler and sign_select_date
 * views in the source, casts them, and stores them in the fragment's fields, failing if either
 * view is missing; unbind sets both fields back to null.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.lib.easyrecycleview.EasyRecyclerView;

public class SignRecordFragment$$ViewBinder<T extends SignRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.sign_select_date, "field 'signSelectDate'");
    target.signSelectDate = finder.castView(view, R.id.sign_select_date, "field 'signSelectDate'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.signSelectDate = null;
  }
}
