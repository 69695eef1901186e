/*
 * Fills one order row from a BatchOrderItemViewModel: the device name, the job number, the status
 * text and its colour, and the date. The constructor collects six views once and then calls
 * invalidateAll. After that, setViewModel marks the model dirty and requests a rebind, and
 * executeBindings reads every getter of the model and writes the results in one pass. Access to
 * the dirty bits goes through the object lock, with 0x1 for a new model and 0x2 for a full
 * refresh. The check box is only exposed as a field and takes no data from the model.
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
import com.quamevel.ui.facilities.batchorder.BatchOrderItemViewModel;

/**
 * Binds one region-order row: device name, "工单号：oid", status text in its colour and start time;
 * the check box is looked up by id.
 */
public class BatchOrderChooseItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the check box in slot 5, after the root and the four tagged text views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id; the tagged root (slot 0) and the bound views (binding_N) take the
        // lower slots.
        sViewsWithIds.put(R.id.cb_batch, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView devNameText;
    @NonNull
    public final android.widget.TextView jobNumber;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView orderDateText;
    @NonNull
    public final android.widget.CheckBox cbBatch;
    // variables
    @Nullable
    private BatchOrderItemViewModel mViewModel;
    /**
     * All bits are set at start, so the binding counts as pending until the first executeBindings
     * clears them.
     */
    private long mDirtyFlags = -1L;

    public BatchOrderChooseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 to 4 are the tagged text views, and 5 is the check box found
        // by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.devNameText = (android.widget.TextView) bindings[1];
        this.devNameText.setTag(null);
        this.jobNumber = (android.widget.TextView) bindings[2];
        this.jobNumber.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        this.orderDateText = (android.widget.TextView) bindings[4];
        this.orderDateText.setTag(null);
        // The check box was found by id and has no binding tag to clear.
        this.cbBatch = (android.widget.CheckBox) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the refresh bit. The mask in executeBindings covers this
                // bit and the model bit alike, so nothing pending is skipped.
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
        // Returns false for any other variable id and leaves the current model in place.
        if (com.quamevel.BR.viewModel == variableId) {
            setViewModel((BatchOrderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BatchOrderItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets the bit under the lock that executeBindings uses to read and clear the flags,
            // so the bit cannot slip between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public BatchOrderItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags together. A setter that runs during the pass
            // then sets a new bit and triggers a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BatchOrderItemViewModel viewModel = mViewModel;
        java.lang.String devName = null;
        java.lang.String devNum = null;
        java.lang.String devStatus = null;
        // Defaults to 0. With a null model, setTextColor(0) makes the status text fully
        // transparent, while its text is null anyway.
        int statusColor = 0;
        java.lang.String date = null;

        // Either bit, 0x1 for a new model or 0x2 for invalidateAll, makes the pass read all five
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    devName = viewModel.getDevName();
                    devNum = viewModel.getDevNum();
                    devStatus = viewModel.getDevStatus();
                    statusColor = viewModel.getStatusColor();
                    date = viewModel.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.devNameText, devName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobNumber, devNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, devStatus);
            // The colour is written in the same pass as the status text, so the text and its
            // colour change together.
            this.statusText.setTextColor(statusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDateText, date);
        }
    }

    @NonNull
    public static BatchOrderChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BatchOrderChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BatchOrderChooseItemBinding)DataBindingUtil.<BatchOrderChooseItemBinding>inflate(inflater, R.layout.batch_order_choose_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BatchOrderChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BatchOrderChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container. bind then checks the root tag.
        return bind(inflater.inflate(R.layout.batch_order_choose_item, null, false), bindingComponent);
    }
    @NonNull
    public static BatchOrderChooseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BatchOrderChooseItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view from any other layout before a constructor would cast its tagged children
        // to the wrong types.
        if (!"layout/batch_order_choose_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BatchOrderChooseItemBinding(bindingComponent, view);
    }
}
