/*
 * Connects each view field of a MeterChooseHouseActivity to the view with the matching resource
 * id, and clears those fields again. bind looks up every id through the supplied Finder in source,
 * casts the result to the field's type and stores it on the target. For the four title rows it
 * also installs click listeners that forward to the target's onClick. unbind sets the same
 * twenty-four fields back to null, so bind must run before any field is read.
 */
package com.quamevel.ui.smartmeters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;

/**
 * The binder is typed on T, so it serves the activity or any subclass of it. It assigns the
 * package-visible fields directly.
 */
public class MeterChooseHouseActivity$$ViewBinder<T extends MeterChooseHouseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how that lookup is done.
   * target receives the results. Every lookup is required, so one missing id stops binding with an
   * exception whose message includes the description string passed with that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up first and only then cast, so a missing id and a view of the wrong type
    // are reported as separate errors, each naming the field.
    view = finder.findRequiredView(source, R.id.select_comm_item_text, "field 'selectCommItemText'");
    target.selectCommItemText = finder.castView(view, R.id.select_comm_item_text, "field 'selectCommItemText'");
    view = finder.findRequiredView(source, R.id.del_select_comm_btn, "field 'delSelectCommBtn'");
    target.delSelectCommBtn = finder.castView(view, R.id.del_select_comm_btn, "field 'delSelectCommBtn'");
    view = finder.findRequiredView(source, R.id.comm_selected_linear_layout, "field 'commSelectedLinearLayout'");
    target.commSelectedLinearLayout = finder.castView(view, R.id.comm_selected_linear_layout, "field 'commSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.comm_item_flow_layout, "field 'commItemFlowLayout'");
    target.commItemFlowLayout = finder.castView(view, R.id.comm_item_flow_layout, "field 'commItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.select_group_item_text, "field 'selectGroupItemText'");
    target.selectGroupItemText = finder.castView(view, R.id.select_group_item_text, "field 'selectGroupItemText'");
    view = finder.findRequiredView(source, R.id.del_select_group_btn, "field 'delSelectGroupBtn'");
    target.delSelectGroupBtn = finder.castView(view, R.id.del_select_group_btn, "field 'delSelectGroupBtn'");
    view = finder.findRequiredView(source, R.id.group_selected_linear_layout, "field 'groupSelectedLinearLayout'");
    target.groupSelectedLinearLayout = finder.castView(view, R.id.group_selected_linear_layout, "field 'groupSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.group_item_flow_layout, "field 'groupItemFlowLayout'");
    target.groupItemFlowLayout = finder.castView(view, R.id.group_item_flow_layout, "field 'groupItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.select_building_item_text, "field 'selectBuildingItemText'");
    target.selectBuildingItemText = finder.castView(view, R.id.select_building_item_text, "field 'selectBuildingItemText'");
    view = finder.findRequiredView(source, R.id.del_select_building_btn, "field 'delSelectBuildingBtn'");
    target.delSelectBuildingBtn = finder.castView(view, R.id.del_select_building_btn, "field 'delSelectBuildingBtn'");
    view = finder.findRequiredView(source, R.id.building_selected_linear_layout, "field 'buildingSelectedLinearLayout'");
    target.buildingSelectedLinearLayout = finder.castView(view, R.id.building_selected_linear_layout, "field 'buildingSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.building_item_flow_layout, "field 'buildingItemFlowLayout'");
    target.buildingItemFlowLayout = finder.castView(view, R.id.building_item_flow_layout, "field 'buildingItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.select_unit_item_text, "field 'selectUnitItemText'");
    target.selectUnitItemText = finder.castView(view, R.id.select_unit_item_text, "field 'selectUnitItemText'");
    view = finder.findRequiredView(source, R.id.del_select_unit_btn, "field 'delSelectUnitBtn'");
    target.delSelectUnitBtn = finder.castView(view, R.id.del_select_unit_btn, "field 'delSelectUnitBtn'");
    view = finder.findRequiredView(source, R.id.unit_selected_linear_layout, "field 'unitSelectedLinearLayout'");
    target.unitSelectedLinearLayout = finder.castView(view, R.id.unit_selected_linear_layout, "field 'unitSelectedLinearLayout'");
    view = finder.findRequiredView(source, R.id.unit_item_flow_layout, "field 'unitItemFlowLayout'");
    target.unitItemFlowLayout = finder.castView(view, R.id.unit_item_flow_layout, "field 'unitItemFlowLayout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // For the title rows the description also names the method, because the same view both fills a
    // field and gets a click handler. The listener is attached through the local view variable,
    // not through the cast field.
    view = finder.findRequiredView(source, R.id.comm_title_Linear_layout, "field 'commTitleLinearLayout' and method 'onClick'");
    target.commTitleLinearLayout = finder.castView(view, R.id.comm_title_Linear_layout, "field 'commTitleLinearLayout'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. doClick hands
    // the clicked view to the activity's single onClick, which branches on the id. target is final
    // so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_title_Linear_layout, "field 'groupTitleLinearLayout' and method 'onClick'");
    target.groupTitleLinearLayout = finder.castView(view, R.id.group_title_Linear_layout, "field 'groupTitleLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.building_title_Linear_layout, "field 'buildingTitleLinearLayout' and method 'onClick'");
    target.buildingTitleLinearLayout = finder.castView(view, R.id.building_title_Linear_layout, "field 'buildingTitleLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unit_title_Linear_layout, "field 'unitTitleLinearLayout' and method 'onClick'");
    target.unitTitleLinearLayout = finder.castView(view, R.id.unit_title_Linear_layout, "field 'unitTitleLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The load-fail, empty and enter views are bound as plain fields with no listeners here. The
    // activity attaches its own click handlers to loadFailLayout and enterBtn after binding.
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.enter_btn, "field 'enterBtn'");
    target.enterBtn = finder.castView(view, R.id.enter_btn, "field 'enterBtn'");
  }

  /**
   * Drops the target's references to every view bound above, in the same grouping. After this call
   * the fields must not be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.selectCommItemText = null;
    target.delSelectCommBtn = null;
    target.commSelectedLinearLayout = null;
    target.commItemFlowLayout = null;
    target.selectGroupItemText = null;
    target.delSelectGroupBtn = null;
    target.groupSelectedLinearLayout = null;
    target.groupItemFlowLayout = null;
    target.selectBuildingItemText = null;
    target.delSelectBuildingBtn = null;
    target.buildingSelectedLinearLayout = null;
    target.buildingItemFlowLayout = null;
    target.selectUnitItemText = null;
    target.delSelectUnitBtn = null;
    target.unitSelectedLinearLayout = null;
    target.unitItemFlowLayout = null;
    target.loadingLayout = null;
    target.commTitleLinearLayout = null;
    target.groupTitleLinearLayout = null;
    target.buildingTitleLinearLayout = null;
    target.unitTitleLinearLayout = null;
    target.loadFailLayout = null;
    target.emptyLayout = null;
    target.enterBtn = null;
  }
}
