/*
 * Binds the four input views of TaskSearchActivity by id when ButterKnife.bind runs and clears
 * them on unbind, so the activity's view fields are only set between those two calls.
 */
package com.quamevel.ui.environmentmanagement;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;

public class TaskSearchActivity$$ViewBinder<T extends TaskSearchActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view by id in the inflated layout, then cast it to
        // the field's type, with the field name given as the label.
        view = finder.findRequiredView(source, R.id.area_text, "field 'areaText'");
        target.areaText = finder.castView(view, R.id.area_text, "field 'areaText'");
        view = finder.findRequiredView(source, R.id.person_text, "field 'personText'");
        target.personText = finder.castView(view, R.id.person_text, "field 'personText'");
        view = finder.findRequiredView(source, R.id.start_time_text, "field 'startTimeText'");
        target.startTimeText = finder.castView(view, R.id.start_time_text, "field 'startTimeText'");
        view = finder.findRequiredView(source, R.id.end_time_text, "field 'endTimeText'");
        target.endTimeText = finder.castView(view, R.id.end_time_text, "field 'endTimeText'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's hold on its views; TaskSearchActivity
        // triggers this from onDestroy.
        target.areaText = null;
        target.personText = null;
        target.startTimeText = null;
        target.endTimeText = null;
    }
}
