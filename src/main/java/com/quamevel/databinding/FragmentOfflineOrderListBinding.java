/*
 * Wraps fragment_offline_order_list. mapBindings fills seven slots, the root at 0 and six views
 * found by id at 1 to 6, and the constructor casts each slot into a field. No variables are
 * declared, so setVariable returns false for every id and executeBindings only clears the flag set
 * by invalidateAll. The inflate overloads end either in DataBindingUtil.inflate or in bind, which
 * checks the root tag before construction.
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

/**
 * Holds the views of fragment_offline_order_list by id; nothing is bound.
 */
public class FragmentOfflineOrderListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id; the tagged root (slot 0) and the bound views (binding_N) take the
        // lower slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.iv_delete_content, 3);
        sViewsWithIds.put(R.id.iv_scan, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.ImageView ivDeleteContent;
    @NonNull
    public final android.widget.ImageView ivScan;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;
    private long mDirtyFlags = -1L;

    public FragmentOfflineOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6. The count must be one more than the largest slot in sViewsWithIds,
        // and each cast below must match the view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was found by its layout tag; setRootTag below then records this binding on the
        // root instead.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.ivDeleteContent = (android.widget.ImageView) bindings[3];
        this.ivScan = (android.widget.ImageView) bindings[4];
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[5];
        this.emptyLayout = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set, and executeBindings never tests it, so a pass does
                // nothing but mark the binding clean.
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
        // With no variables, every id is rejected; a caller passing viewModel here gets false and
        // the value is discarded.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so hasPendingBindings returns false once
        // a pass has run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component; with attachToRoot true the inflated layout is added to root at
     * once.
     */
    @NonNull
    public static FragmentOfflineOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOfflineOrderListBinding)DataBindingUtil.<FragmentOfflineOrderListBinding>inflate(inflater, R.layout.fragment_offline_order_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOfflineOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so LayoutInflater does not apply a container's layout params to
        // the root; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_offline_order_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOfflineOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_offline_order_list passes; anything else throws
        // RuntimeException.
        if (!"layout/fragment_offline_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOfflineOrderListBinding(bindingComponent, view);
    }
}
