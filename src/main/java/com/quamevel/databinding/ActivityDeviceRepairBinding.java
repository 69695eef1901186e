/*
 * Binds the device-repair layout to a DeviceRepairViewModel, exposes its views as fields, and
 * sends clicks on the search field to the view model. The static id table and the constructor put
 * each view into a binding slot. invalidateAll then marks everything dirty, so the first
 * executeBindings pass attaches the click listener. setViewModel only stores the model and raises
 * a dirty bit, and the click callback reads whichever model is current at click time, so a model
 * set later still receives clicks. Every bind and inflate overload ends in the constructor, and
 * bind first checks the root tag.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quamevel.ui.facilities.devicerepair.DeviceRepairViewModel;

public class ActivityDeviceRepairBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 and 1 are absent because the
     * root and the search field are reached by binding index, not by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView deleteDevImage;
    @NonNull
    public final ImageView deleteMobileImage;
    @NonNull
    public final EditText deviceRepairContentEdit;
    @NonNull
    public final EditText deviceRepairMobileEdit;
    @NonNull
    public final ImageButton ibtnAddPic;
    @NonNull
    public final ImageButton ibtnAddRec;
    @NonNull
    public final ImageView ivScanDev;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; zero means nothing is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private DeviceRepairViewModel mViewModel;
    /**
     * Click listener with source id 1 that forwards to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quamevel.R.id.toolbar, 2);
        sViewsWithIds.put(com.quamevel.R.id.delete_dev_image, 3);
        sViewsWithIds.put(com.quamevel.R.id.iv_scan_dev, 4);
        sViewsWithIds.put(com.quamevel.R.id.iv_send, 5);
        sViewsWithIds.put(com.quamevel.R.id.device_repair_mobile_edit, 6);
        sViewsWithIds.put(com.quamevel.R.id.delete_mobile_image, 7);
        sViewsWithIds.put(com.quamevel.R.id.device_repair_content_edit, 8);
        sViewsWithIds.put(com.quamevel.R.id.recyclerView, 9);
        sViewsWithIds.put(com.quamevel.R.id.ibtn_add_rec, 10);
        sViewsWithIds.put(com.quamevel.R.id.ibtn_add_pic, 11);
    }

    public ActivityDeviceRepairBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Twelve slots cover indices 0 through 11, the highest being ibtnAddPic.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.deleteDevImage = (ImageView) bindings[3];
        this.deleteMobileImage = (ImageView) bindings[7];
        this.deviceRepairContentEdit = (EditText) bindings[8];
        this.deviceRepairMobileEdit = (EditText) bindings[6];
        this.ibtnAddPic = (ImageButton) bindings[11];
        this.ibtnAddRec = (ImageButton) bindings[10];
        this.ivScanDev = (ImageView) bindings[4];
        this.ivSend = (ImageView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that bind checked on the root, so the root view ends up with a null tag.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.searchEdit = (EditText) bindings[1];
        // The search field is left with the plain tag "edit".
        this.searchEdit.setTag("edit");
        this.toolbar = (Toolbar) bindings[2];
        // Stores this binding on the root so it can be found again from the view.
        this.setRootTag(root);
        this.mCallback3 = new OnClickListener(this, 1);
        // Overwrites the -1 set above with only the full-invalidation bit and schedules the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than OR-ed, so a pending view-model bit is dropped; a
            // full pass covers everything that bit would.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted and handed to setViewModel. Any other id returns false,
        // so the caller knows the value was not taken.
        if (11 == variableId) {
            this.setViewModel((DeviceRepairViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DeviceRepairViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Done under the lock so that a concurrent executeBindings clearing the flags cannot
            // lose this bit.
            this.mDirtyFlags |= 1L;
        }
        // Notifies listeners of property 11 and schedules a pass. In this class that pass changes
        // no view when only bit 1 is set.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public DeviceRepairViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Returns false because no fields are observed; only setViewModel and invalidateAll lead to
     * rebinding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step. A change that arrives during the
            // pass sets new bits and triggers a later pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceRepairViewModel viewModel = this.mViewModel;
        // Example: after the constructor the flags are 2, so 2 & 2 is nonzero and the listener is
        // attached. After setViewModel alone they are 1, so 1 & 2 is zero and nothing is touched.
        if((dirtyFlags & 0x2L) != 0) {
            this.searchEdit.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the model at click time, and a click with no model set does nothing. sourceId is
        // not checked because there is only one callback.
        DeviceRepairViewModel viewModel = this.mViewModel;
        boolean viewModelDefined = (viewModel) != null;
        if(viewModelDefined) {
            viewModel.openDeviceType();
        }
    }

    @NonNull
    public static ActivityDeviceRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((ActivityDeviceRepairBinding) (DataBindingUtil.<ActivityDeviceRepairBinding>inflate(inflater, com.quamevel.R.layout.activity_device_repair, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ActivityDeviceRepairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(com.quamevel.R.layout.activity_device_repair, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeviceRepairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceRepairBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a root tagged for this layout is accepted. Any other view, including one with a
        // null tag, throws a RuntimeException.
        if(!"layout/activity_device_repair_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityDeviceRepairBinding(bindingComponent, view);
    }
}
