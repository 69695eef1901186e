/*
 * Connects InventoryOldGoodsListFragment to its three tab labels. bind looks up tv_not_audit,
 * tv_refuse and tv_passed in the source, fails if any is missing, and casts each into its field.
 * Clicks on all three go to target.onClick. unbind clears the three fields so the fragment keeps
 * no references to destroyed views.
 */
package com.quamevel.ui.inventory.check;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

@SuppressWarnings("unchecked")
public class InventoryOldGoodsListFragment$$ViewBinder<T extends InventoryOldGoodsListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_not_audit, "field 'tvNotAudit' and method 'onClick'");
        target.tvNotAudit = finder.castView(view, R.id.tv_not_audit, "field 'tvNotAudit'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not
        // trigger two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
        target.tvRefuse = finder.castView(view, R.id.tv_refuse, "field 'tvRefuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_passed, "field 'tvPassed' and method 'onClick'");
        target.tvPassed = finder.castView(view, R.id.tv_passed, "field 'tvPassed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvNotAudit = null;
        target.tvRefuse = null;
        target.tvPassed = null;
    }
}
