/*
 * Binds the order-list screen layout to Java fields. The static inflate and bind methods create or
 * check the view tree and then run the constructor. The constructor resolves sixteen view slots
 * into public and private fields. A dirty-flag word, guarded by the object's lock, records whether
 * a binding pass is pending. A BatchOrderViewModel can be attached through setVariable or
 * setViewModel and read back with getViewModel, but executeBindings only clears the pending flags,
 * so no view takes values from that model here.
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
import com.quamevel.ui.facilities.batchorder.BatchOrderViewModel;

public class FragmentOrderListBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the array mapBindings returns; slots 2 to 15 come
     * from here, while slots 0 and 1 (the root frame and container) are not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.lin_toolbar, 3);
        sViewsWithIds.put(R.id.search_edit, 4);
        sViewsWithIds.put(R.id.iv_delete_content, 5);
        sViewsWithIds.put(R.id.iv_scan, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.lin_tab, 8);
        sViewsWithIds.put(R.id.txt_all, 9);
        sViewsWithIds.put(R.id.txt_inspection, 10);
        sViewsWithIds.put(R.id.txt_protect, 11);
        sViewsWithIds.put(R.id.txt_repair, 12);
        sViewsWithIds.put(R.id.lin_set, 13);
        sViewsWithIds.put(R.id.offline_recyclerview, 14);
        sViewsWithIds.put(R.id.pop_bg_linear_layout, 15);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivDeleteContent;
    @NonNull
    public final android.widget.ImageView ivScan;
    @NonNull
    public final android.widget.LinearLayout linSet;
    @NonNull
    public final android.widget.LinearLayout linTab;
    @NonNull
    public final android.widget.LinearLayout linToolbar;
    @NonNull
    public final android.support.v7.widget.RecyclerView offlineRecyclerview;
    @NonNull
    public final android.widget.LinearLayout popBgLinearLayout;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView txtAll;
    @NonNull
    public final android.widget.TextView txtInspection;
    @NonNull
    public final android.widget.TextView txtProtect;
    @NonNull
    public final android.widget.TextView txtRepair;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.LinearLayout rootContainer;
    // variables
    @Nullable
    private BatchOrderViewModel mViewModel;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending from construction; the
     * constructor's invalidateAll then narrows it to 0x2, and every read or write happens under
     * the object's lock.
     */
    private long mDirtyFlags = -1L;
    public FragmentOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 is the slot count, one past the highest index 15; each cast below relies on its slot
        // holding that field's view type, so changing a view's type in the layout means changing
        // its cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ivDeleteContent = (android.widget.ImageView) bindings[5];
        this.ivScan = (android.widget.ImageView) bindings[6];
        this.linSet = (android.widget.LinearLayout) bindings[13];
        this.linTab = (android.widget.LinearLayout) bindings[8];
        this.linToolbar = (android.widget.LinearLayout) bindings[3];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Slots 0 and 1 are the only views whose plain tag is cleared once they are mapped; the
        // other slots are found by id through sViewsWithIds.
        this.rootFrame.setTag(null);
        this.rootContainer = (android.widget.LinearLayout) bindings[1];
        this.rootContainer.setTag(null);
        this.offlineRecyclerview = (android.support.v7.widget.RecyclerView) bindings[14];
        this.popBgLinearLayout = (android.widget.LinearLayout) bindings[15];
        this.searchEdit = (android.widget.EditText) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbarTitle = (android.widget.TextView) bindings[7];
        this.txtAll = (android.widget.TextView) bindings[9];
        this.txtInspection = (android.widget.TextView) bindings[10];
        this.txtProtect = (android.widget.TextView) bindings[11];
        this.txtRepair = (android.widget.TextView) bindings[12];
        // Registers this binding on the root view, then invalidateAll marks the binding dirty and
        // asks for the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns exactly 0x2, the full-refresh bit, instead of OR-ing, so earlier bits are
        // replaced; requestRebind runs only after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, which holds from construction until executeBindings
        // clears the word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 11 is accepted, and it goes to setViewModel with a cast that throws
        // ClassCastException for any other object type; every other id returns false, telling the
        // caller the variable doesn't belong to this layout.
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((BatchOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BatchOrderViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so this call
        // leaves the views unchanged.
        this.mViewModel = viewModel;
    }
    @Nullable
    public BatchOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during a pass
        // sets fresh bits for the next pass; the layout has no expressions, so nothing else is
        // done with the copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component from DataBindingUtil; when attachToRoot is true, the inflated
     * layout is added to root.
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOrderListBinding)DataBindingUtil.<FragmentOrderListBinding>inflate(inflater, R.layout.fragment_order_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container's layout params are applied, and passes through
     * bind so the root tag is still checked.
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_order_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag isn't this layout's marker, for example a view from another layout, gets a
     * RuntimeException naming the tag found; a null tag fails too, because equals on the literal
     * returns false.
     */
    @NonNull
    public static FragmentOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderListBinding(bindingComponent, view);
    }
}
