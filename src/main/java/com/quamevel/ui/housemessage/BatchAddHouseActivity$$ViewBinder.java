/*
 * Looks up the batch-add screen's views by resource id and assigns them to the activity's fields,
 * then wires the generate button and the two mode-switch layouts to the activity's onClick; unbind
 * nulls those same fields afterwards. findRequiredView fails with the quoted field description
 * when an id is missing from the layout, and castView fails the same way when the view's type
 * doesn't match the field. previewBtn is only assigned here and gets no listener, because the
 * activity observes its clicks through RxView.
 */
package com.quamevel.ui.housemessage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

public class BatchAddHouseActivity$$ViewBinder<T extends com.quamevel.ui.housemessage.BatchAddHouseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a click listener, so one lookup
        // feeds both the cast and the listener.
        View view;
        target.startFloorText = finder.castView((View) finder.findRequiredView(source, R.id.start_floor_text, "field 'startFloorText'"), R.id.start_floor_text, "field 'startFloorText'");
        target.endFloorText = finder.castView((View) finder.findRequiredView(source, R.id.end_floor_text, "field 'endFloorText'"), R.id.end_floor_text, "field 'endFloorText'");
        target.houseDigitText = finder.castView((View) finder.findRequiredView(source, R.id.house_digit_text, "field 'houseDigitText'"), R.id.house_digit_text, "field 'houseDigitText'");
        target.startHouseText = finder.castView((View) finder.findRequiredView(source, R.id.start_house_text, "field 'startHouseText'"), R.id.start_house_text, "field 'startHouseText'");
        target.intervalText = finder.castView((View) finder.findRequiredView(source, R.id.interval_text, "field 'intervalText'"), R.id.interval_text, "field 'intervalText'");
        target.ignoreText = finder.castView((View) finder.findRequiredView(source, R.id.ignore_text, "field 'ignoreText'"), R.id.ignore_text, "field 'ignoreText'");
        target.endHouseText = finder.castView((View) finder.findRequiredView(source, R.id.end_house_text, "field 'endHouseText'"), R.id.end_house_text, "field 'endHouseText'");
        target.buildingAreaText = finder.castView((View) finder.findRequiredView(source, R.id.building_area_text, "field 'buildingAreaText'"), R.id.building_area_text, "field 'buildingAreaText'");
        target.previewBtn = finder.castView((View) finder.findRequiredView(source, R.id.preview_btn, "field 'previewBtn'"), R.id.preview_btn, "field 'previewBtn'");
        view = finder.findRequiredView(source, R.id.generate_btn, "field 'generateBtn' and method 'onClick'");
        target.generateBtn = finder.castView(view, R.id.generate_btn, "field 'generateBtn'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled on the main thread. It then forwards the view to target.onClick, which
        // switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.house_number_layout, "field 'houseNumberLayout' and method 'onClick'");
        target.houseNumberLayout = finder.castView(view, R.id.house_number_layout, "field 'houseNumberLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.house_text_layout, "field 'houseTextLayout' and method 'onClick'");
        target.houseTextLayout = finder.castView(view, R.id.house_text_layout, "field 'houseTextLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.houseLocationText = finder.castView((View) finder.findRequiredView(source, R.id.house_location_text, "field 'houseLocationText'"), R.id.house_location_text, "field 'houseLocationText'");
        target.houseDigitRbg = finder.castView((View) finder.findRequiredView(source, R.id.house_digit_rbg, "field 'houseDigitRbg'"), R.id.house_digit_rbg, "field 'houseDigitRbg'");
    }

    @Override
    public void unbind(T target) {
        target.startFloorText = null;
        target.endFloorText = null;
        target.houseDigitText = null;
        target.startHouseText = null;
        target.intervalText = null;
        target.ignoreText = null;
        target.endHouseText = null;
        target.buildingAreaText = null;
        target.previewBtn = null;
        target.generateBtn = null;
        target.houseNumberLayout = null;
        target.houseTextLayout = null;
        target.houseLocationText = null;
        target.houseDigitRbg = null;
    }
}
