/*
 * Looks up each view that HouseResourceActivity needs by resource id and stores it in the
 * activity's package-visible field of the same name, then clears those same fields in unbind. For
 * every field, bind first calls findRequiredView to fetch the view from source, then castView to
 * convert it to the field's declared type. The quoted field name is used only to build the error
 * message when a view is absent or of the wrong type. The activity calls ButterKnife.bind(this)
 * right after setContentView, so every id listed here must exist in activity_house_resource or
 * binding fails at that moment.
 */
package com.quamevel.ui.housemessage;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

// Generated code from Butter Knife. Do not modify!
public class HouseResourceActivity$$ViewBinder<T extends com.quamevel.ui.housemessage.HouseResourceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds 39 fields in a fixed order. The single local view only carries each lookup result to
   * castView or straight into the field, so reusing it between lookups is harmless. A failure on
   * any id stops binding, and the fields listed after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The five FlowLayouts come first: one tag container per level, from comm down to house, which
    // the activity fills with tappable TextViews.
    view = finder.findRequiredView(source, R.id.comm_item_flow_layout, "field 'commItemFlowLayout'");
    target.commItemFlowLayout = finder.castView(view, R.id.comm_item_flow_layout, "field 'commItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.group_item_flow_layout, "field 'groupItemFlowLayout'");
    target.groupItemFlowLayout = finder.castView(view, R.id.group_item_flow_layout, "field 'groupItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.building_item_flow_layout, "field 'buildingItemFlowLayout'");
    target.buildingItemFlowLayout = finder.castView(view, R.id.building_item_flow_layout, "field 'buildingItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.unit_item_flow_layout, "field 'unitItemFlowLayout'");
    target.unitItemFlowLayout = finder.castView(view, R.id.unit_item_flow_layout, "field 'unitItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.house_item_flow_layout, "field 'houseItemFlowLayout'");
    target.houseItemFlowLayout = finder.castView(view, R.id.house_item_flow_layout, "field 'houseItemFlowLayout'");
    // Each level has three related views: the text showing the chosen name, the button that clears
    // that choice, and the row that holds both. They are bound level by level from comm to house.
    view = finder.findRequiredView(source, R.id.select_comm_item_text, "field 'selectCommItemText'");
    target.selectCommItemText = finder.castView(view, R.id.select_comm_item_text, "field 'selectCommItemText'");
    view = finder.findRequiredView(source, R.id.del_select_comm_btn, "field 'delSelectCommBtn'");
    target.delSelectCommBtn = finder.castView(view, R.id.del_select_comm_btn, "field 'delSelectCommBtn'");
    view = finder.findRequiredView(source, R.id.comm_selected_linear_layout, "field 'commSelectedLinearLayout'");
    target.commSelectedLinearLayout = finder.castView(view, R.id.comm_selected_linear_layout, "field 'commSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.select_group_item_text, "field 'selectGroupItemText'");
    target.selectGroupItemText = finder.castView(view, R.id.select_group_item_text, "field 'selectGroupItemText'");
    view = finder.findRequiredView(source, R.id.del_select_group_btn, "field 'delSelectGroupBtn'");
    target.delSelectGroupBtn = finder.castView(view, R.id.del_select_group_btn, "field 'delSelectGroupBtn'");
    view = finder.findRequiredView(source, R.id.group_selected_linear_layout, "field 'groupSelectedLinearLayout'");
    target.groupSelectedLinearLayout = finder.castView(view, R.id.group_selected_linear_layout, "field 'groupSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.select_building_item_text, "field 'selectBuildingItemText'");
    target.selectBuildingItemText = finder.castView(view, R.id.select_building_item_text, "field 'selectBuildingItemText'");
    view = finder.findRequiredView(source, R.id.del_select_building_btn, "field 'delSelectBuildingBtn'");
    target.delSelectBuildingBtn = finder.castView(view, R.id.del_select_building_btn, "field 'delSelectBuildingBtn'");
    view = finder.findRequiredView(source, R.id.building_selected_linear_layout, "field 'buildingSelectedLinearLayout'");
    target.buildingSelectedLinearLayout = finder.castView(view, R.id.building_selected_linear_layout, "field 'buildingSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.select_unit_item_text, "field 'selectUnitItemText'");
    target.selectUnitItemText = finder.castView(view, R.id.select_unit_item_text, "field 'selectUnitItemText'");
    view = finder.findRequiredView(source, R.id.del_select_unit_btn, "field 'delSelectUnitBtn'");
    target.delSelectUnitBtn = finder.castView(view, R.id.del_select_unit_btn, "field 'delSelectUnitBtn'");
    view = finder.findRequiredView(source, R.id.unit_selected_linear_layout, "field 'unitSelectedLinearLayout'");
    target.unitSelectedLinearLayout = finder.castView(view, R.id.unit_selected_linear_layout, "field 'unitSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.select_house_item_text, "field 'selectHouseItemText'");
    target.selectHouseItemText = finder.castView(view, R.id.select_house_item_text, "field 'selectHouseItemText'");
    view = finder.findRequiredView(source, R.id.del_select_house_btn, "field 'delSelectHouseBtn'");
    target.delSelectHouseBtn = finder.castView(view, R.id.del_select_house_btn, "field 'delSelectHouseBtn'");
    view = finder.findRequiredView(source, R.id.house_selected_linear_layout, "field 'houseSelectedLinearLayout'");
    target.houseSelectedLinearLayout = finder.castView(view, R.id.house_selected_linear_layout, "field 'houseSelectedLinearLayout'");
    // These are the five header texts. The title rows bound further down act as a second tap
    // target for the same per-level toggle in the activity's onClick.
    view = finder.findRequiredView(source, R.id.comm_txt, "field 'commTxt'");
    target.commTxt = finder.castView(view, R.id.comm_txt, "field 'commTxt'");
    view = finder.findRequiredView(source, R.id.group_txt, "field 'groupTxt'");
    target.groupTxt = finder.castView(view, R.id.group_txt, "field 'groupTxt'");
    view = finder.findRequiredView(source, R.id.building_txt, "field 'buildingTxt'");
    target.buildingTxt = finder.castView(view, R.id.building_txt, "field 'buildingTxt'");
    view = finder.findRequiredView(source, R.id.unit_txt, "field 'unitTxt'");
    target.unitTxt = finder.castView(view, R.id.unit_txt, "field 'unitTxt'");
    view = finder.findRequiredView(source, R.id.house_txt, "field 'houseTxt'");
    target.houseTxt = finder.castView(view, R.id.house_txt, "field 'houseTxt'");
    // The field is declared as a FloatingActionButton, so castView must succeed for that type. Its
    // click listener is attached by the activity in onCreate, not here.
    view = finder.findRequiredView(source, R.id.do_fab, "field 'doFab'");
    target.doFab = finder.castView(view, R.id.do_fab, "field 'doFab'");
    view = finder.findRequiredView(source, R.id.pop_bg_linear_layout, "field 'popBgLinearLayout'");
    target.popBgLinearLayout = finder.castView(view, R.id.pop_bg_linear_layout, "field 'popBgLinearLayout'");
    view = finder.findRequiredView(source, R.id.comm_title_Linear_layout, "field 'commTitleLinearLayout'");
    target.commTitleLinearLayout = finder.castView(view, R.id.comm_title_Linear_layout, "field 'commTitleLinearLayout'");
    view = finder.findRequiredView(source, R.id.group_title_Linear_layout, "field 'groupTitleLinearLayout'");
    target.groupTitleLinearLayout = finder.castView(view, R.id.group_title_Linear_layout, "field 'groupTitleLinearLayout'");
    view = finder.findRequiredView(source, R.id.building_title_Linear_layout, "field 'buildingTitleLinearLayout'");
    target.buildingTitleLinearLayout = finder.castView(view, R.id.building_title_Linear_layout, "field 'buildingTitleLinearLayout'");
    view = finder.findRequiredView(source, R.id.unit_title_Linear_layout, "field 'unitTitleLinearLayout'");
    target.unitTitleLinearLayout = finder.castView(view, R.id.unit_title_Linear_layout, "field 'unitTitleLinearLayout'");
    view = finder.findRequiredView(source, R.id.house_title_Linear_layout, "field 'houseTitleLinearLayout'");
    target.houseTitleLinearLayout = finder.castView(view, R.id.house_title_Linear_layout, "field 'houseTitleLinearLayout'");
    view = finder.findRequiredView(source, R.id.house_resource_linear_layout, "field 'houseResourceLinearLayout'");
    target.houseResourceLinearLayout = finder.castView(view, R.id.house_resource_linear_layout, "field 'houseResourceLinearLayout'");
    // The four divider fields are declared as plain View, so the found view is assigned directly
    // with no castView step. Any view type at these ids is accepted.
    view = finder.findRequiredView(source, R.id.group_line, "field 'groupLine'");
    target.groupLine = view;
    view = finder.findRequiredView(source, R.id.building_line, "field 'buildingLine'");
    target.buildingLine = view;
    view = finder.findRequiredView(source, R.id.unit_line, "field 'unitLine'");
    target.unitLine = view;
    view = finder.findRequiredView(source, R.id.house_line, "field 'houseLine'");
    target.houseLine = view;
    // Both status layouts are cast to RelativeLayout. The activity's load task switches between
    // them to show a failed load or an empty result.
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Sets every field that bind filled back to null, in the same order, including the four
   * dividers, so the activity no longer references the view hierarchy. Any later access to these
   * fields from the activity would throw a NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.commItemFlowLayout = null;
    target.groupItemFlowLayout = null;
    target.buildingItemFlowLayout = null;
    target.unitItemFlowLayout = null;
    target.houseItemFlowLayout = null;
    target.selectCommItemText = null;
    target.delSelectCommBtn = null;
    target.commSelectedLinearLayout = null;
    target.selectGroupItemText = null;
    target.delSelectGroupBtn = null;
    target.groupSelectedLinearLayout = null;
    target.selectBuildingItemText = null;
    target.delSelectBuildingBtn = null;
    target.buildingSelectedLinearLayout = null;
    target.selectUnitItemText = null;
    target.delSelectUnitBtn = null;
    target.unitSelectedLinearLayout = null;
    target.selectHouseItemText = null;
    target.delSelectHouseBtn = null;
    target.houseSelectedLinearLayout = null;
    target.commTxt = null;
    target.groupTxt = null;
    target.buildingTxt = null;
    target.unitTxt = null;
    target.houseTxt = null;
    target.doFab = null;
    target.popBgLinearLayout = null;
    target.commTitleLinearLayout = null;
    target.groupTitleLinearLayout = null;
    target.buildingTitleLinearLayout = null;
    target.unitTitleLinearLayout = null;
    target.houseTitleLinearLayout = null;
    target.houseResourceLinearLayout = null;
    target.groupLine = null;
    target.buildingLine = null;
    target.unitLine = null;
    target.houseLine = null;
    target.loadFailLayout = null;
    target.emptyLayout = null;
  }
}
