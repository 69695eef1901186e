/*
 * Looks up each view of a goods row by its resource id and stores it in the matching field of the
 * row holder, and clears those fields again on unbind. bind fills all eight fields through the
 * finder. unbind sets the same eight fields to null, so the holder no longer refers to the row's
 * views.
 */
package com.quamevel.ui.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

/**
 * The type bound lets this binder fill any ViewHolder subtype, writing its package-private fields
 * directly.
 */
public class TransferChooseGoodsAdapter$ViewHolder$$ViewBinder<T extends TransferChooseGoodsAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Each view goes through findRequiredView and then castView with the same id and field
		// description, so the finder can name the field when the lookup or the cast fails.
		target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_text, "field 'nameText'"), R.id.name_text, "field 'nameText'");
		target.numberText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.number_text, "field 'numberText'"), R.id.number_text, "field 'numberText'");
		target.locationText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location_text, "field 'locationText'"), R.id.location_text, "field 'locationText'");
		target.unitPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unit_price_text, "field 'unitPriceText'"), R.id.unit_price_text, "field 'unitPriceText'");
		target.countText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_text, "field 'countText'"), R.id.count_text, "field 'countText'");
		target.imageButton1 = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imageButton1, "field 'imageButton1'"), R.id.imageButton1, "field 'imageButton1'");
		target.countEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.count_edit, "field 'countEdit'"), R.id.count_edit, "field 'countEdit'");
		target.imageButton2 = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.imageButton2, "field 'imageButton2'"), R.id.imageButton2, "field 'imageButton2'");
	}


	@Override
	public void unbind(T target) {
		target.nameText = null;
		target.numberText = null;
		target.locationText = null;
		target.unitPriceText = null;
		target.countText = null;
		target.imageButton1 = null;
		target.countEdit = null;
		target.imageButton2 = null;
	}
}
