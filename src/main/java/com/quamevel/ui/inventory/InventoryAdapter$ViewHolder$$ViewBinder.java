/*
 * Binds and clears the six view fields of InventoryAdapter.ViewHolder. bind looks up five
 * TextViews and the llInventoryPlace LinearLayout by id in the source, each required to exist and
 * cast to its field's type. unbind sets all six back to null so the holder lets go of its views.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class InventoryAdapter$ViewHolder$$ViewBinder<T extends InventoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvCertificate = finder.castView((View) finder.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate'"), R.id.tv_certificate, "field 'tvCertificate'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        // tvState is bound to R.id.tv_status, the same id its @Bind annotation in InventoryAdapter
        // names.
        target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvState'"), R.id.tv_status, "field 'tvState'");
        target.tvInventoryName = finder.castView((View) finder.findRequiredView(source, R.id.tv_inventory_name, "field 'tvInventoryName'"), R.id.tv_inventory_name, "field 'tvInventoryName'");
        target.tvInventoryPlace = finder.castView((View) finder.findRequiredView(source, R.id.tv_inventory_place, "field 'tvInventoryPlace'"), R.id.tv_inventory_place, "field 'tvInventoryPlace'");
        // llInventoryPlace is the container InventoryAdapter shows or hides. castView casts it to
        // LinearLayout, so a view of another type under that id fails here.
        target.llInventoryPlace = finder.castView((View) finder.findRequiredView(source, R.id.ll_inventory_place, "field 'llInventoryPlace'"), R.id.ll_inventory_place, "field 'llInventoryPlace'");
    }

    @Override
    public void unbind(T target) {
        target.tvCertificate = null;
        target.tvTime = null;
        target.tvState = null;
        target.tvInventoryName = null;
        target.tvInventoryPlace = null;
        target.llInventoryPlace = null;
    }
}
