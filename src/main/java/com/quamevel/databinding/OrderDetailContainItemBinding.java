/*
 * Shows a DeviceParamItemViewModel's name, reference value and recorded value in the three text
 * views of one row. setViewModel stores the model, raises bit 0x1 and schedules a rebind.
 * executeBindings then calls the three getters once per pass and writes all three texts together.
 * No observable is registered, so edits inside the model appear only after another setViewModel or
 * invalidateAll.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;

/**
 * Binds one parameter row of an order detail: name, reference range and the recorded value.
 */
public class OrderDetailContainItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view here is found by id, so this map stays empty and all four slots come from binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id; the tagged root (slot 0) and the bound views (binding_N) take the
        // lower slots.
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView paramName;
    @NonNull
    public final android.widget.TextView paramReference;
    @NonNull
    public final android.widget.TextView paramValue;
    // variables
    @Nullable
    private DeviceParamItemViewModel mViewModel;
    /**
     * The constructor replaces this start value with 0x2. Bit 0x1 marks a new model and 0x2 a full
     * refresh.
     */
    private long mDirtyFlags = -1L;

    public OrderDetailContainItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0, then name, reference and value in 1 through 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paramName = (android.widget.TextView) bindings[1];
        this.paramName.setTag(null);
        this.paramReference = (android.widget.TextView) bindings[2];
        this.paramReference.setTag(null);
        this.paramValue = (android.widget.TextView) bindings[3];
        // Every mapped view was found by its tag, so each one has that tag set back to null.
        this.paramValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and leaves the model as it
        // was.
        if (com.quamevel.BR.viewModel == variableId) {
            setViewModel((DeviceParamItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeviceParamItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The bit is raised under the lock, so a concurrent swap in executeBindings cannot
            // drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public DeviceParamItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observables, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked copy-and-clear keeps bits raised during the update for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceParamItemViewModel viewModel = mViewModel;
        java.lang.String name = null;
        java.lang.String referenceValue = null;
        java.lang.String value = null;

        // The 0x3 mask takes either bit, so any pending change reads all three values again. A
        // null model leaves all three texts null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    name = viewModel.getName();
                    referenceValue = viewModel.getReferenceValue();
                    // getValue is called twice. A null value stays null, and any other value is
                    // shown through its toString, so the text view gets a String or null.
                    value = viewModel.getValue() == null ? null : viewModel.getValue().toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paramName, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paramReference, referenceValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paramValue, value);
        }
    }

    @NonNull
    public static OrderDetailContainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderDetailContainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OrderDetailContainItemBinding)DataBindingUtil.<OrderDetailContainItemBinding>inflate(inflater, R.layout.order_detail_contain_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OrderDetailContainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderDetailContainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.order_detail_contain_item, null, false), bindingComponent);
    }
    @NonNull
    public static OrderDetailContainItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderDetailContainItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Otherwise a RuntimeException names the tag it
        // found.
        if (!"layout/order_detail_contain_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailContainItemBinding(bindingComponent, view);
    }
}
