/*
 * Wraps an inflated mobile sign-in layout and looks up its twelve views once by id, so callers
 * reach the toolbar, map and sign texts as fields. The bind overloads and the parentless inflate
 * overloads reach the constructor after a root tag check, while the parent-taking overloads go
 * through DataBindingUtil.inflate. The constructor maps the views, clears the root's layout tag,
 * records the binding on the root and marks it dirty. A single dirty flag, guarded by the
 * binding's own lock, is set by invalidateAll, cleared by executeBindings and reported by
 * hasPendingBindings.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

/**
 * Binds the mobile sign-in layout to view fields only. It holds no variables and no bound
 * expressions, so a binding pass changes no views.
 */
public class ActivitySignMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout beamViewListConTrue;
    /**
     * Filled from slot 4; the constructor's cast throws ClassCastException if the bmapView id sits
     * on anything other than a Baidu MapView.
     */
    @NonNull
    public final MapView bmapView;
    @NonNull
    public final LinearLayout canSign;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout selectAddress;
    @NonNull
    public final TextView signAddress;
    @NonNull
    public final TextView signAddressname;
    @NonNull
    public final TextView signData;
    @NonNull
    public final TextView signNum;
    @NonNull
    public final TextView signTime;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Pending-binding bits; outside the constructor they are read and written only while holding
     * the lock on this.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 to 11 of the bindings array, and each slot must match its cast
        // in the constructor. Slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quamevel.R.id.tool_bar, 1);
        sViewsWithIds.put(com.quamevel.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.quamevel.R.id.beam_view_list_con_true, 3);
        sViewsWithIds.put(com.quamevel.R.id.bmapView, 4);
        sViewsWithIds.put(com.quamevel.R.id.select_address, 5);
        sViewsWithIds.put(com.quamevel.R.id.sign_addressname, 6);
        sViewsWithIds.put(com.quamevel.R.id.sign_address, 7);
        sViewsWithIds.put(com.quamevel.R.id.sign_data, 8);
        sViewsWithIds.put(com.quamevel.R.id.can_sign, 9);
        sViewsWithIds.put(com.quamevel.R.id.sign_time, 10);
        // For example, a view with id sign_num lands in slot 11, and the constructor stores
        // bindings[11], cast to TextView, in signNum; one more view would take slot 12 and need a
        // count of 13.
        sViewsWithIds.put(com.quamevel.R.id.sign_num, 11);
    }

    public ActivitySignMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set while the views are mapped; invalidateAll at the end of the constructor
        // lowers this to 1 and schedules the first pass.
        this.mDirtyFlags = -1L;
        // 12 slots, indices 0 to 11. The count must stay above the largest slot in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.beamViewListConTrue = (LinearLayout) bindings[3];
        this.bmapView = (MapView) bindings[4];
        this.canSign = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapBindings has used it to fill slot 0.
        this.mboundView0.setTag(null);
        this.selectAddress = (LinearLayout) bindings[5];
        this.signAddress = (TextView) bindings[7];
        this.signAddressname = (TextView) bindings[6];
        this.signData = (TextView) bindings[8];
        this.signNum = (TextView) bindings[11];
        this.signTime = (TextView) bindings[10];
        this.toolBar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending, so 1 is enough; the lock keeps this write from
            // interleaving with the read-and-clear in executeBindings.
            this.mDirtyFlags = 1L;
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
        // Stores nothing and reports every id as handled, as the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step is what turns hasPendingBindings
            // false; the pass writes no view.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((ActivitySignMainBinding) (DataBindingUtil.<ActivitySignMainBinding>inflate(inflater, com.quamevel.R.layout.activity_sign_main, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ActivitySignMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves out the root's XML layout parameters; the view then goes
        // through bind and its tag check.
        return bind(inflater.inflate(com.quamevel.R.layout.activity_sign_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySignMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the view carries the activity_sign_main root tag, so a
        // view from another layout cannot be bound here.
        if(!"layout/activity_sign_main_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivitySignMainBinding(bindingComponent, view);
    }
}
