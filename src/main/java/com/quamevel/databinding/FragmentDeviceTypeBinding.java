/*
 * Wraps an inflated fragment_device_type layout. mapBindings fills four slots: the root and
 * searchText are tagged views, and chooseTreeLinearLayout and recycler are found by id. The
 * constructor ends with invalidateAll, so the first binding pass puts the click listener on
 * searchText. Later setViewModel calls only store the model, set flag 0x1 and request a rebind. A
 * tap goes through OnClickListener with source id 1 into _internalCallbackOnClick, which reads
 * whichever view model is current at that moment.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.ui.facilities.devicetype.DeviceTypeViewModel;

/**
 * Binds the device-type list screen: a tap on the search box calls openSearch on the view model;
 * the breadcrumb row is looked up by id.
 */
public class FragmentDeviceTypeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id; the tagged root (slot 0) and the bound views (binding_N) take the
        // lower slots.
        sViewsWithIds.put(R.id.choose_tree_linear_layout, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView searchText;
    @NonNull
    public final android.widget.LinearLayout chooseTreeLinearLayout;
    @NonNull
    public final com.quamevel.support.lib.easyrecycleview.EasyRecyclerView recycler;
    // variables
    @Nullable
    private DeviceTypeViewModel mViewModel;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentDeviceTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the tagged root and 1 is searchText, found by its binding tag. Slots 2
        // and 3 come from sViewsWithIds, so a higher slot there needs a higher count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchText = (android.widget.TextView) bindings[1];
        // searchText was located by its binding tag, which is cleared here once the field holds
        // the view.
        this.searchText.setTag(null);
        this.chooseTreeLinearLayout = (android.widget.LinearLayout) bindings[2];
        this.recycler = (com.quamevel.support.lib.easyrecycleview.EasyRecyclerView) bindings[3];
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick switches on. The listener is built
        // before invalidateAll requests the first pass that attaches it.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only one executeBindings acts on. It is
                // assigned, not ORed in, so any pending 0x1 is dropped with it.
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
        // Any other id returns false. A value that is not a DeviceTypeViewModel throws
        // ClassCastException from the cast.
        if (com.quamevel.BR.viewModel == variableId) {
            setViewModel((DeviceTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeviceTypeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 marks the model as changed, but no bound expression reads it, so a pass for 0x1
            // alone changes no view; only the click handler uses the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public DeviceTypeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A pass caused only by setViewModel (dirty 0x1) fails this test and leaves the listener
        // as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.searchText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The model is read once into a local, so the null check and the call see the same object.
        // With no model set, the tap is dropped.
        DeviceTypeViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Only source id 1 is created, so any other id matches no case and does nothing.
        switch (sourceId) {
            case 1:
                viewModel.openSearch();
                break;
        }
    }

    @NonNull
    public static FragmentDeviceTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDeviceTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDeviceTypeBinding)DataBindingUtil.<FragmentDeviceTypeBinding>inflate(inflater, R.layout.fragment_device_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDeviceTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_device_type, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDeviceTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDeviceTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_device_type passes; a view from another layout throws
        // RuntimeException before any slot cast runs.
        if (!"layout/fragment_device_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDeviceTypeBinding(bindingComponent, view);
    }
}
