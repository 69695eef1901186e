/*
 * Finds the search screen's keyword field and result list in source and assigns them to the
 * activity. Binding fails with the quoted description if either id is missing or has the wrong
 * type, and unbind nulls both fields.
 */
package com.quamevel.ui.housemessage;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevel.R;

public class HouseResourceSearchActivity$$ViewBinder<T extends com.quamevel.ui.housemessage.HouseResourceSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.searchEdit = finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.searchEdit = null;
        target.recyclerView = null;
    }
}
