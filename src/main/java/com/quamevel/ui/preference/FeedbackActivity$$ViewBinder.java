/*
 * Fills the six view fields of a FeedbackActivity from the views found under source, one by id
 * each, and unbind sets the same six fields back to null. findRequiredView fails when an id is
 * absent, so a layout missing any of these views stops binding.
 */
package com.quamevel.ui.preference;

import butterknife.ButterKnife;

import com.quamevel.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field text only describes the failure when the id is missing from source.
        target.shitsEdit = finder.castView(finder.findRequiredView(source, R.id.shits_edit, "field 'shitsEdit'"), R.id.shits_edit, "field 'shitsEdit'");
        target.suggessionEdit = finder.castView(finder.findRequiredView(source, R.id.suggession_edit, "field 'suggessionEdit'"), R.id.suggession_edit, "field 'suggessionEdit'");
        target.emailEdit = finder.castView(finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'"), R.id.email_edit, "field 'emailEdit'");
        target.telEdit = finder.castView(finder.findRequiredView(source, R.id.tel_edit, "field 'telEdit'"), R.id.tel_edit, "field 'telEdit'");
        target.qqEdit = finder.castView(finder.findRequiredView(source, R.id.qq_edit, "field 'qqEdit'"), R.id.qq_edit, "field 'qqEdit'");
        target.sendBtn = finder.castView(finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'"), R.id.send_btn, "field 'sendBtn'");
    }

    @Override
    public void unbind(T target) {
        target.shitsEdit = null;
        target.suggessionEdit = null;
        target.emailEdit = null;
        target.telEdit = null;
        target.qqEdit = null;
        target.sendBtn = null;
    }
}
