/*
 * Looks up the twelve views that GoodsEditActivity declares with @Bind, stores each in its field,
 * and clears them all on unbind. The activity calls ButterKnife.bind right after setContentView,
 * so every id must exist in goods_edit_layout. The generic type given to each castView call must
 * match the field's declared type: TextView, ImageButton, EditText or Button.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class GoodsEditActivity$$ViewBinder<T extends GoodsEditActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * A missing id or a mismatched type throws during bind, with the quoted field name in the
	 * message. This happens before onCreate reaches the listener setup that uses these fields.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		 View view;
		    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
		    target.nameText = finder.<TextView>castView(view, R.id.name_text, "field 'nameText'");
		    view = finder.findRequiredView(source, R.id.code_text, "field 'codeText'");
		    target.codeText = finder.<TextView>castView(view, R.id.code_text, "field 'codeText'");
		    view = finder.findRequiredView(source, R.id.classify_text, "field 'classifyText'");
		    target.classifyText = finder.<TextView>castView(view, R.id.classify_text, "field 'classifyText'");
		    view = finder.findRequiredView(source, R.id.standard_text, "field 'standardText'");
		    target.standardText = finder.<TextView>castView(view, R.id.standard_text, "field 'standardText'");
		    view = finder.findRequiredView(source, R.id.unit_text, "field 'unitText'");
		    target.unitText = finder.<TextView>castView(view, R.id.unit_text, "field 'unitText'");
		    view = finder.findRequiredView(source, R.id.location_text, "field 'locationText'");
		    target.locationText = finder.<TextView>castView(view, R.id.location_text, "field 'locationText'");
		    view = finder.findRequiredView(source, R.id.imageButton1, "field 'imageButton1'");
		    target.imageButton1 = finder.<ImageButton>castView(view, R.id.imageButton1, "field 'imageButton1'");
		    view = finder.findRequiredView(source, R.id.imageButton2, "field 'imageButton2'");
		    target.imageButton2 = finder.<ImageButton>castView(view, R.id.imageButton2, "field 'imageButton2'");
		    // totalText is one of three EditText fields, next to the quantity and price inputs.
		    // The activity writes the computed product of those two inputs into it.
		    view = finder.findRequiredView(source, R.id.total_text, "field 'totalText'");
		    target.totalText = finder.<EditText>castView(view, R.id.total_text, "field 'totalText'");
		    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
		    target.saveBtn = finder.<Button>castView(view, R.id.save_btn, "field 'saveBtn'");
		    view = finder.findRequiredView(source, R.id.unit_price_text, "field 'unitPriceText'");
		    target.unitPriceText = finder.<EditText>castView(view, R.id.unit_price_text, "field 'unitPriceText'");
		    view = finder.findRequiredView(source, R.id.number_text, "field 'numberText'");
		    target.numberText = finder.<EditText>castView(view, R.id.number_text, "field 'numberText'");
	}

	/**
	 * Sets every field bound above back to null. The activity calls this in onDestroy, and any use
	 * of these fields after that point would fail.
	 */
	@Override
	public void unbind(T target) {
		 target.nameText = null;
		    target.codeText = null;
		    target.classifyText = null;
		    target.standardText = null;
		    target.unitText = null;
		    target.locationText = null;
		    target.imageButton1 = null;
		    target.imageButton2 = null;
		    target.totalText = null;
		    target.saveBtn = null;
		    target.unitPriceText = null;
		    target.numberText = null;
	}

}
