/*
 * Puts the name of a DeviceTypeBean into the single text view of a search row. The constructor
 * fetches the root and the text view by tag and then calls invalidateAll, so the first pass runs
 * even without a model. setViewModel and setVariable store the bean, set bit 0x1 under the object
 * lock and request a rebind. executeBindings takes and clears the flags and writes getName, or
 * null when the bean is null. bind accepts only a view whose root tag names this layout.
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
import com.quamevel.bean.DeviceTypeBean;

/**
 * Binds one search result row with the device name.
 */
public class DeviceTypeSearchItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is left empty, so both views are found by tag.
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
    public final android.widget.TextView devName;
    // variables
    @Nullable
    private DeviceTypeBean mViewModel;
    /**
     * All bits start set, so a pending pass is reported even before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DeviceTypeSearchItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root and slot 1 the name text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.devName = (android.widget.TextView) bindings[1];
        this.devName.setTag(null);
        setRootTag(root);
        // The first pass blanks the text if no bean has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the refresh bit. The 0x3 test in executeBindings accepts it just like a
                // model change.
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
        // Only the viewModel id is accepted. Any other id returns false and changes nothing.
        if (com.quamevel.BR.viewModel == variableId) {
            setViewModel((DeviceTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeviceTypeBean viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The lock keeps this bit from being lost when it races with the read and clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public DeviceTypeBean getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to rebind on a field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this reset sets a new bit and causes another pass.
            mDirtyFlags = 0;
        }
        DeviceTypeBean viewModel = mViewModel;
        java.lang.String name = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean the name stays null and the row text is cleared.
                if (viewModel != null) {
                    name = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when the model bit or the refresh bit was set, so a pass with clear flags
            // leaves the view alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.devName, name);
        }
    }

    @NonNull
    public static DeviceTypeSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceTypeSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DeviceTypeSearchItemBinding)DataBindingUtil.<DeviceTypeSearchItemBinding>inflate(inflater, R.layout.device_type_search_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeviceTypeSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceTypeSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.device_type_search_item, null, false), bindingComponent);
    }
    @NonNull
    public static DeviceTypeSearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceTypeSearchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws, and the tag found is shown in the message.
        if (!"layout/device_type_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeviceTypeSearchItemBinding(bindingComponent, view);
    }
}
