/*
 * Binds the comment TextView of AboutMeEvalutListAdapter's ViewHolder when the holder is created,
 * failing if the item layout lacks that id, and clears the field again on unbind.
 */
package com.quamevel.ui.exammanagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class AboutMeEvalutListAdapter$ViewHolder$$ViewBinder<T extends AboutMeEvalutListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_me_item_discuss, "field 'discussTxt'");
        target.discussTxt = finder.castView(view, R.id.about_me_item_discuss, "field 'discussTxt'");
    }

    @Override
    public void unbind(T target) {
        target.discussTxt = null;
    }
}
