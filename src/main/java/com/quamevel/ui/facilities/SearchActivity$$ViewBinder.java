/*
 * Binds and releases the five views of a SearchActivity for ButterKnife. bind looks up each
 * required view by its resource id in the source and casts it into the matching field of the
 * target. unbind nulls the same five fields so the activity keeps no view references. The quoted
 * field description is the text the finder reports when a view is missing or has the wrong type.
 */
package com.quamevel.ui.facilities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled one by one in this order, so a failing lookup or cast stops binding before
   * the later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.suggession_text, "field 'suggessionText'");
    target.suggessionText = finder.castView(view, R.id.suggession_text, "field 'suggessionText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
  }

  /**
   * Drops only the references and leaves the views themselves alone; it is meant to follow a bind
   * of the same target.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.recyclerView = null;
    target.suggessionText = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
  }
}
