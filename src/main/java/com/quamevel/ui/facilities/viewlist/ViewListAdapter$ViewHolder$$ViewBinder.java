/*
 * Binds and clears the five view fields of ViewListAdapter.ViewHolder for ButterKnife: bind finds
 * each required view by id in the item view and casts it to the field's type, and unbind nulls the
 * same fields.
 */
package com.quamevel.ui.facilities.viewlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class ViewListAdapter$ViewHolder$$ViewBinder<T extends ViewListAdapter.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the layout lacks the id, so
        // renaming an id or a field in the holder must be matched here.
        target.txtType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_type,
                "field 'txtType'"), R.id.txt_type, "field 'txtType'");
        target.txtParamName = (TextView) finder.castView((View) finder.findRequiredView(source, R
                        .id.txt_param_name, "field 'txtParamName'"), R.id.txt_param_name,
                "field 'txtParamName'");
        target.txtParamValue = (TextView) finder.castView((View) finder.findRequiredView(source, R
                        .id.txt_param_value, "field 'txtParamValue'"), R.id.txt_param_value,
                "field 'txtParamValue'");
        target.txtResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_result,
                "field 'txtResult'"), R.id.txt_result, "field 'txtResult'");
        target.linearLayoutResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
                        .lin_result, "field 'linearLayoutResult'"), R.id.lin_result,
                "field 'linearLayoutResult'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the item's views once the holder is unbound.
        target.txtType = null;
        target.txtParamName = null;
        target.txtParamValue = null;
        target.txtResult = null;
        target.linearLayoutResult = null;
    }
}
