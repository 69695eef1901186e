/*
 * Wires the activity's layout views into its fields and sends their clicks back to it. `bind`
 * looks up each required view by id in the source. It casts each view into the matching field on
 * the target, and gives four of them a debouncing listener that forwards to one of the activity's
 * two `onClick` methods. `unbind` nulls the same nine fields, so `bind` must have run first for
 * the fields to hold views again.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class InventoryGoodsListActivity$$ViewBinder<T extends InventoryGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing. It names
    // both the field and the click method bound to this view.
    view = finder.findRequiredView(source, R.id.tv_entry_num, "field 'tvEntryNum' and method 'onClick'");
    target.tvEntryNum = finder.<TextView>castView(view, R.id.tv_entry_num, "field 'tvEntryNum'");
    // `DebouncingOnClickListener` drops a rapid repeat click, so a double tap does not run
    // `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_audit, "field 'tvAudit' and method 'onClick'");
    target.tvAudit = finder.<TextView>castView(view, R.id.tv_audit, "field 'tvAudit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The three status views are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_not_audit, "field 'tvNotAudit'");
    target.tvNotAudit = finder.<TextView>castView(view, R.id.tv_not_audit, "field 'tvNotAudit'");
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse'");
    target.tvRefuse = finder.<TextView>castView(view, R.id.tv_refuse, "field 'tvRefuse'");
    view = finder.findRequiredView(source, R.id.tv_passed, "field 'tvPassed'");
    target.tvPassed = finder.<TextView>castView(view, R.id.tv_passed, "field 'tvPassed'");
    view = finder.findRequiredView(source, R.id.lin_type_layout, "field 'linTypeLayout' and method 'onClick'");
    target.linTypeLayout = finder.<LinearLayout>castView(view, R.id.lin_type_layout, "field 'linTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.<ImageView>castView(view, R.id.iv_scan, "field 'ivScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The scan icon forwards to the no-argument `onClick`, which opens the scanner; the other
        // three views pass the clicked view to `onClick(View)`.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_tab, "field 'linTab'");
    target.linTab = finder.<LinearLayout>castView(view, R.id.lin_tab, "field 'linTab'");
    view = finder.findRequiredView(source, R.id.lin_search_and_scan, "field 'linSearchAndScan'");
    target.linSearchAndScan = finder.<LinearLayout>castView(view, R.id.lin_search_and_scan, "field 'linSearchAndScan'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the listeners set in
    // `bind` stay attached to the views themselves.
    target.tvEntryNum = null;
    target.tvAudit = null;
    target.tvNotAudit = null;
    target.tvRefuse = null;
    target.tvPassed = null;
    target.linTypeLayout = null;
    target.ivScan = null;
    target.linTab = null;
    target.linSearchAndScan = null;
  }
}
