/*
 * Connects a MatchRecordFragment to its inflated layout. bind looks up six views by id, stores
 * each in the matching fragment field and wires three callbacks, and unbind clears those fields
 * again. Each change to the search text calls changeview, a click on quxiaotext calls textgone,
 * and a click on either the empty or the load-fail overlay calls refreshview. bind has to run
 * after the layout is inflated, and unbind before the views are dropped, so the fragment keeps no
 * stale references.
 */
package com.quamevel.ui.BluetoothSetting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class MatchRecordFragment$$ViewBinder<T extends MatchRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout that
    // lacks any of these ids fails during bind instead of later on a null field.
    view = finder.findRequiredView(source, R.id.matchrecord_searchedittext, "field 'searchedittext' and method 'changeview'");
    target.searchedittext = finder.castView(view, R.id.matchrecord_searchedittext, "field 'searchedittext'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change to the text, including the setText("") in textgone, so each
        // keystroke starts a new list request.
        target.changeview();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.matchrecord_quxiaotext, "field 'quxiaotext' and method 'textgone'");
    target.quxiaotext = finder.castView(view, R.id.matchrecord_quxiaotext, "field 'quxiaotext'");
    // The debouncing listener ignores a repeat click in quick succession, so a double tap does not
    // run textgone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textgone();
      }
    });
    target.loadingLayout = finder.castView(finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'"), R.id.loading_layout, "field 'loadingLayout'");
    // empty_layout and load_fail_layout both lead to refreshview, so tapping either overlay
    // retries the same request.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'refreshview'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout' and method 'refreshview'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshview();
      }
    });
    target.listview = finder.castView(finder.findRequiredView(source, R.id.matchrecrd_listview, "field 'listview'"), R.id.matchrecrd_listview, "field 'listview'");
  }

  /**
   * Only the field references are cleared; the text watcher and click listeners set in bind stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.searchedittext = null;
    target.quxiaotext = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.loadFailLayout = null;
    target.listview = null;
  }
}
