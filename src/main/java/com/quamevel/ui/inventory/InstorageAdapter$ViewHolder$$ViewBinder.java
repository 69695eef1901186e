/*
 * Binds and clears the four TextView fields of InstorageAdapter.ViewHolder. bind looks up each
 * view by its id in the given source, requires it to exist and casts it to the field's type.
 * unbind nulls the same four fields so the holder lets go of its views.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class InstorageAdapter$ViewHolder$$ViewBinder<T extends InstorageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so a missing view is reported here instead of leaving a null field.
        target.orderText = finder.castView((View) finder.findRequiredView(source, R.id.order_text, "field 'orderText'"), R.id.order_text, "field 'orderText'");
        target.timeText = finder.castView((View) finder.findRequiredView(source, R.id.time_text, "field 'timeText'"), R.id.time_text, "field 'timeText'");
        target.stateText = finder.castView((View) finder.findRequiredView(source, R.id.state_text, "field 'stateText'"), R.id.state_text, "field 'stateText'");
        target.typeText = finder.castView((View) finder.findRequiredView(source, R.id.type_text, "field 'typeText'"), R.id.type_text, "field 'typeText'");
    }

    @Override
    public void unbind(T target) {
        target.orderText = null;
        target.timeText = null;
        target.stateText = null;
        target.typeText = null;
    }
}
