/*
 * Connects the search screen's five views to an OwnerInfoSearchActivity for ButterKnife. bind
 * looks up each required view by id, casts it to its field's type and assigns it, and unbind sets
 * those same five fields back to null. No listeners are attached here; the activity adds its own
 * after binding.
 */
package com.quamevel.ui.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class OwnerInfoSearchActivity$$ViewBinder<T extends OwnerInfoSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.linear_layout_search_more, "field 'linearLayoutSearchMore'");
    target.linearLayoutSearchMore = finder.castView(view, R.id.linear_layout_search_more, "field 'linearLayoutSearchMore'");
    view = finder.findRequiredView(source, R.id.delete_history, "field 'btnDeleteHistory'");
    target.btnDeleteHistory = finder.castView(view, R.id.delete_history, "field 'btnDeleteHistory'");
    view = finder.findRequiredView(source, R.id.linear_layout_search_history, "field 'linearLayoutSearchHistory'");
    target.linearLayoutSearchHistory = finder.castView(view, R.id.linear_layout_search_history, "field 'linearLayoutSearchHistory'");
  }

  /**
   * Must null exactly the fields that bind set, so a field added to bind needs a line here too.
   */
  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.searchHistoryList = null;
    target.linearLayoutSearchMore = null;
    target.btnDeleteHistory = null;
    target.linearLayoutSearchHistory = null;
  }
}
