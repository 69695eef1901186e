/*
 * Shows the name of a ResourceTypeBean in a single text view. The model is accepted only under
 * variable id 11, both in setVariable and in the change notice. A model set through either path is
 * stored, marked with bit 0x1 and scheduled for a rebind. executeBindings then copies getName into
 * the view, or null when there is no model. inflate and bind create the binding, and bind checks
 * the root tag first.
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
import com.quamevel.bean.ResourceTypeBean;

/**
 * Binds one project row of the project picker: the name comes from the view model.
 */
public class ChooseCommItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no view is looked up by id: the root and the name are both found through tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView name;
    // variables
    @Nullable
    private ResourceTypeBean mViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
    public ChooseCommItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the tagged root and slot 1 the tagged name.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        // The lookup tag is cleared once the view is held in the name field.
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the refresh bit, 0x2. executeBindings treats it like a model change
                // because it tests 0x3.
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
        // Accepts only variable id 11. Any other id returns false and keeps the stored model.
        if (11 == variableId) {
            setViewModel((ResourceTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ResourceTypeBean viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends the change notice under the same id 11 that setVariable matches.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public ResourceTypeBean getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags inside the lock ensures that a setter running afterwards sets a
            // new bit and schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read java.lang.String com.quamevel.bean.ResourceTypeBean.getName()
        java.lang.String viewModelName = null;
        com.quamevel.bean.ResourceTypeBean viewModel = mViewModel;

        // Example: after setViewModel the flags are 0x1, and after invalidateAll they are 0x2. 0x1
        // & 0x3 and 0x2 & 0x3 are both non-zero, so the name is read either way.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read java.lang.String com.quamevel.bean.ResourceTypeBean.getName()
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves viewModelName null, which clears the row text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
    }
    @NonNull
    public static ChooseCommItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseCommItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChooseCommItemLayoutBinding)DataBindingUtil.<ChooseCommItemLayoutBinding>inflate(inflater, R.layout.choose_comm_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChooseCommItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseCommItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check also applies here.
        return bind(inflater.inflate(R.layout.choose_comm_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ChooseCommItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChooseCommItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in a RuntimeException instead of a binding.
        if (!"layout/choose_comm_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseCommItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
