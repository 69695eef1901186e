/*
 * Copies the views of GoodsDetailActivity's inflated layout into its annotated fields, and clears
 * them again later. ButterKnife finds this class by its $$ViewBinder suffix when the activity
 * calls ButterKnife.bind(this) after setContentView, and calls unbind when onDestroy runs. bind
 * must run after the layout is set, because each lookup needs the view to already exist in source.
 * The ids, field names and view types here must stay in step with the @Bind declarations in the
 * activity.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T>{

	/**
	 * Each required lookup throws if the id is absent from source, and the error carries the
	 * quoted description. castView throws if the view is not of the requested type. So a layout
	 * change breaks binding when the screen opens, not later at a setText call.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
	    // One local is reused for every lookup. It only hands the found view from findRequiredView
	    // to castView.
	    View view;
	    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'"); // in field as @Bind(R.id.name_text) nameText
	    target.nameText = finder.<TextView>castView(view, R.id.name_text, "field 'nameText'");
	    view = finder.findRequiredView(source, R.id.state_text, "field 'stateText'"); // in field as @Bind(R.id.state_text) stateText
	    target.stateText = finder.<TextView>castView(view, R.id.state_text, "field 'stateText'");
	    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'"); // in field as @Bind(R.id.price_text) priceText
	    target.priceText = finder.<TextView>castView(view, R.id.price_text, "field 'priceText'");
	    view = finder.findRequiredView(source, R.id.unit_text, "field 'unitText'"); // in field as @Bind(R.id.unit_text) unitText
	    target.unitText = finder.<TextView>castView(view, R.id.unit_text, "field 'unitText'");
	    view = finder.findRequiredView(source, R.id.batch_control_text, "field 'batchControlText'"); // in field as @Bind(R.id.batch_control_text) batchControlText
	    target.batchControlText = finder.<TextView>castView(view, R.id.batch_control_text, "field 'batchControlText'");
	    view = finder.findRequiredView(source, R.id.batch_prefix_text, "field 'batchPrefixText'"); // in field as @Bind(R.id.batch_prefix_text) batchPrefixText
	    target.batchPrefixText = finder.<TextView>castView(view, R.id.batch_prefix_text, "field 'batchPrefixText'");
	    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'"); // in field as @Bind(R.id.type_text) typeText
	    target.typeText = finder.<TextView>castView(view, R.id.type_text, "field 'typeText'");
	    view = finder.findRequiredView(source, R.id.supplier_text, "field 'supplierText'"); // in field as @Bind(R.id.supplier_text) supplierText
	    target.supplierText = finder.<TextView>castView(view, R.id.supplier_text, "field 'supplierText'");
	    view = finder.findRequiredView(source, R.id.code_text, "field 'codeText'"); // in field as @Bind(R.id.code_text) codeText
	    target.codeText = finder.<TextView>castView(view, R.id.code_text, "field 'codeText'");
	    view = finder.findRequiredView(source, R.id.line_code_text, "field 'lineCodeText'"); // in field as @Bind(R.id.line_code_text) lineCodeText
	    target.lineCodeText = finder.<TextView>castView(view, R.id.line_code_text, "field 'lineCodeText'");
	    view = finder.findRequiredView(source, R.id.standard_text, "field 'standardText'"); // in field as @Bind(R.id.standard_text) standardText
	    target.standardText = finder.<TextView>castView(view, R.id.standard_text, "field 'standardText'");
	    view = finder.findRequiredView(source, R.id.detail_des_text, "field 'desText'"); // in field as @Bind(R.id.detail_des_text) desText
	    target.desText = finder.<TextView>castView(view, R.id.detail_des_text, "field 'desText'");
	    view = finder.findRequiredView(source, R.id.storage_text, "field 'storageText'"); // in field as @Bind(R.id.storage_text) storageText
	    target.storageText = finder.<TextView>castView(view, R.id.storage_text, "field 'storageText'");
	    // emptyLayout is the only field here that is not a TextView. The detail task shows it when
	    // loading fails, so the RelativeLayout type here must match the field in the activity.
	    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"); // in field as @Bind(R.id.empty_layout) emptyLayout
	    target.emptyLayout = finder.<RelativeLayout>castView(view, R.id.empty_layout, "field 'emptyLayout'");
	}

	/**
	 * Nulls each of the fourteen fields set in bind, so the activity stops holding its views after
	 * onDestroy. The detail task's cancel callback relies on emptyLayout being null after this, so
	 * it can skip all UI work.
	 */
	@Override
	public void unbind(T target) {
	    target.nameText = null;
	    target.stateText = null;
	    target.priceText = null;
	    target.unitText = null;
	    target.batchControlText = null;
	    target.batchPrefixText = null;
	    target.typeText = null;
	    target.supplierText = null;
	    target.codeText = null;
	    target.lineCodeText = null;
	    target.standardText = null;
	    target.desText = null;
	    target.storageText = null;
	    target.emptyLayout = null;
	}

}
