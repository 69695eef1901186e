/*
 * Connects each view field of HouseMessageDetailsActivity to its widget in the inflated layout,
 * and later drops those links. bind looks up every id through the ButterKnife Finder and casts it
 * to the field's type. unbind nulls the same 24 fields. The two methods must change together
 * whenever a field is added, removed or given a different id.
 */
package com.quamevel.ui.housemessage;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

/**
 * The type parameter is bounded by the activity, so bind and unbind can write its package-private
 * fields directly.
 */
public class HouseMessageDetailsActivity$$ViewBinder<T extends com.quamevel.ui.housemessage.HouseMessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views. findRequiredView fails when an id is
     * absent from the layout, and the quoted text names the field in that failure, so the layout
     * must contain every id listed here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is scratch space reused for each lookup. Each pair of lines finds one
        // view and then casts it to the declared type of the field it fills.
        view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
        target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
        view = finder.findRequiredView(source, R.id.num_edit, "field 'numEdit'");
        target.numEdit = finder.castView(view, R.id.num_edit, "field 'numEdit'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");
        target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
        view = finder.findRequiredView(source, R.id.region_linear_layout, "field 'regionLinearLayout'");
        target.regionLinearLayout = finder.castView(view, R.id.region_linear_layout, "field 'regionLinearLayout'");
        // The id location_edit fills the field locationTxt, so the description string uses the
        // field name rather than the id name.
        view = finder.findRequiredView(source, R.id.location_edit, "field 'locationTxt'");
        target.locationTxt = finder.castView(view, R.id.location_edit, "field 'locationTxt'");
        view = finder.findRequiredView(source, R.id.location_linear_layout, "field 'locationLinearLayout'");
        target.locationLinearLayout = finder.castView(view, R.id.location_linear_layout, "field 'locationLinearLayout'");
        view = finder.findRequiredView(source, R.id.floor_edit, "field 'floorEdit'");
        target.floorEdit = finder.castView(view, R.id.floor_edit, "field 'floorEdit'");
        view = finder.findRequiredView(source, R.id.floor_linear_layout, "field 'floorLinearLayout'");
        target.floorLinearLayout = finder.castView(view, R.id.floor_linear_layout, "field 'floorLinearLayout'");
        view = finder.findRequiredView(source, R.id.build_area_edt, "field 'buildAreaEdt'");
        target.buildAreaEdt = finder.castView(view, R.id.build_area_edt, "field 'buildAreaEdt'");
        view = finder.findRequiredView(source, R.id.build_area_linear_layout, "field 'buildAreaLinearLayout'");
        target.buildAreaLinearLayout = finder.castView(view, R.id.build_area_linear_layout, "field 'buildAreaLinearLayout'");
        view = finder.findRequiredView(source, R.id.region_edt, "field 'regionEdt'");
        target.regionEdt = finder.castView(view, R.id.region_edt, "field 'regionEdt'");
        view = finder.findRequiredView(source, R.id.order_id_edt, "field 'orderIdEdt'");
        target.orderIdEdt = finder.castView(view, R.id.order_id_edt, "field 'orderIdEdt'");
        view = finder.findRequiredView(source, R.id.save_modify_change_btn, "field 'saveModifyChangeBtn'");
        target.saveModifyChangeBtn = finder.castView(view, R.id.save_modify_change_btn, "field 'saveModifyChangeBtn'");
        view = finder.findRequiredView(source, R.id.read_start_name, "field 'readStartName'");
        target.readStartName = finder.castView(view, R.id.read_start_name, "field 'readStartName'");
        view = finder.findRequiredView(source, R.id.read_start_num, "field 'readStartNum'");
        target.readStartNum = finder.castView(view, R.id.read_start_num, "field 'readStartNum'");
        view = finder.findRequiredView(source, R.id.read_start_region, "field 'readStartRegion'");
        target.readStartRegion = finder.castView(view, R.id.read_start_region, "field 'readStartRegion'");
        view = finder.findRequiredView(source, R.id.read_start_floor, "field 'readStartFloor'");
        target.readStartFloor = finder.castView(view, R.id.read_start_floor, "field 'readStartFloor'");
        view = finder.findRequiredView(source, R.id.read_start_area, "field 'readStartArea'");
        target.readStartArea = finder.castView(view, R.id.read_start_area, "field 'readStartArea'");
        view = finder.findRequiredView(source, R.id.read_start_order_id, "field 'readStartOrderId'");
        target.readStartOrderId = finder.castView(view, R.id.read_start_order_id, "field 'readStartOrderId'");
        // The three divider fields are declared as plain View, so the found view is stored without
        // a castView call.
        view = finder.findRequiredView(source, R.id.line_region, "field 'lineRegion'");
        target.lineRegion =  view;
        view = finder.findRequiredView(source, R.id.line_floor, "field 'lineFloor'");
        target.lineFloor =  view;
        view = finder.findRequiredView(source, R.id.line_build_area, "field 'lineBulidArea'");
        target.lineBulidArea =  view;
        view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
        target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    }

    /**
     * Nulls every field that bind filled, in the same order, so the activity stops holding those
     * widgets. No other activity state is touched.
     */
    @Override public void unbind(T target) {
        target.numTxt = null;
        target.numEdit = null;
        target.nameTxt = null;
        target.nameEdit = null;
        target.regionLinearLayout = null;
        target.locationTxt = null;
        target.locationLinearLayout = null;
        target.floorEdit = null;
        target.floorLinearLayout = null;
        target.buildAreaEdt = null;
        target.buildAreaLinearLayout = null;
        target.regionEdt = null;
        target.orderIdEdt = null;
        target.saveModifyChangeBtn = null;
        target.readStartName = null;
        target.readStartNum = null;
        target.readStartRegion = null;
        target.readStartFloor = null;
        target.readStartArea = null;
        target.readStartOrderId = null;
        target.lineRegion = null;
        target.lineFloor = null;
        target.lineBulidArea = null;
        target.loadFailLayout = null;
    }
}
