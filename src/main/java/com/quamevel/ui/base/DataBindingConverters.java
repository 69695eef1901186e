/*
 * Static data-binding adapters for an EditText text attribute, a RecyclerView list of parameter
 * item view models, and a RadioGroup check-change listener.
 */
package com.quamevel.ui.base;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;
import com.quamevel.ui.facilities.orderdetail.OrderDetailParamAdapter;

import java.util.ArrayList;

public class DataBindingConverters {
    @BindingAdapter("bindingText")
    public static void bindEditText(EditText view, String text) {
        // Setting only when the text differs keeps the cursor in place during typing; after a real
        // change the cursor moves to the end.
        if (!view.getText().toString().equals(text)) {
            view.setText(text);
            view.setSelection(view.getText().length());
        }
    }

    @BindingAdapter("items")
    public static void bindRecycleView(RecyclerView view, ArrayList<DeviceParamItemViewModel> models) {

        // Each binding of items builds a new adapter and layout manager.
        OrderDetailParamAdapter adapter = new OrderDetailParamAdapter(models);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
    }

    @BindingAdapter("android:onCheckedChange")
    public static void setListener(RadioGroup view, RadioGroup.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }
}
