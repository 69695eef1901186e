/*
 * Binds the owner's house-resource screen to an OwnerHouseResourceViewModel and routes two clicks
 * to it. The constructor resolves eight view slots and creates two click listeners, which call
 * back into _internalCallbackOnClick with ids 1 and 2. On a full refresh, executeBindings attaches
 * them to the search field and the clear text view. Each click reads mViewModel when it fires, so
 * setViewModel redirects clicks without reattaching listeners, and a click while no model is set
 * does nothing.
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
import com.quamevel.ui.owner.OwnerHouseResourceViewModel;

public class FragmentOwnerHouseResourceViewBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 come from this id map; slots 0 to 3 (the root frame, its layout, the clear text
     * view and the search field) are not listed, and the constructor clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.house_message_tool_bar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.choose_tree_linear_layout, 6);
        sViewsWithIds.put(R.id.pop_bg_linear_layout, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout chooseTreeLinearLayout;
    @NonNull
    public final android.widget.FrameLayout flHouseResourceView;
    @NonNull
    public final android.support.v7.widget.Toolbar houseMessageToolBar;
    @NonNull
    public final android.widget.LinearLayout popBgLinearLayout;
    /**
     * Private because the binding only attaches a click listener to these views and does nothing
     * else with them.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView clearTextView;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    // variables
    @Nullable
    private OwnerHouseResourceViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * -1 marks the binding pending from construction; every access happens under the object's
     * lock.
     */
    private long mDirtyFlags = -1L;
    public FragmentOwnerHouseResourceViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots, indexes 0 to 7, each cast to its field's view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chooseTreeLinearLayout = (android.widget.LinearLayout) bindings[6];
        this.flHouseResourceView = (android.widget.FrameLayout) bindings[0];
        this.flHouseResourceView.setTag(null);
        this.houseMessageToolBar = (android.support.v7.widget.Toolbar) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.clearTextView = (android.widget.TextView) bindings[3];
        this.clearTextView.setTag(null);
        this.popBgLinearLayout = (android.widget.LinearLayout) bindings[7];
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.searchEdit.setTag(null);
        this.toolbarTitle = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the only bit that makes executeBindings attach the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the word.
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
        // Only id 11 is routed, to setViewModel; a non-matching object throws ClassCastException,
        // and other ids return false.
        if (11 == variableId) {
            setViewModel((OwnerHouseResourceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OwnerHouseResourceViewModel viewModel) {
        // Sets 0x1 and requests a rebind, but executeBindings acts only on 0x2, so that pass
        // attaches nothing; clicks still reach the new model because they read mViewModel when
        // they fire.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public OwnerHouseResourceViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so bits set during the pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quamevel.ui.owner.OwnerHouseResourceViewModel viewModel = mViewModel;

        // Only a full refresh attaches listeners: after setViewModel alone, the flags are 0x1, and
        // 0x1 & 0x2 = 0, so the existing listeners stay attached.
        if ((dirtyFlags & 0x2L) != 0) {

            // The clear text view gets the id-2 listener and the search field gets the id-1
            // listener; swapping these swaps which view-model action each view triggers.
            this.clearTextView.setOnClickListener(mCallback9);
            this.searchEdit.setOnClickListener(mCallback8);
        }
    }
    // click callbacks: 1 opens the search, 2 clears the navigation list
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.quamevel.ui.owner.OwnerHouseResourceViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click before any model is set, or after setViewModel(null), fails this check
                // and is dropped without error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openHouseResourceSearch();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.quamevel.ui.owner.OwnerHouseResourceViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same null check as case 1, so clearing with no model attached does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearNavList();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with the given component; attachToRoot decides whether the inflated
        // layout is added to root.
        return (FragmentOwnerHouseResourceViewBinding)DataBindingUtil.<FragmentOwnerHouseResourceViewBinding>inflate(inflater, R.layout.fragment_owner_house_resource_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_owner_house_resource_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOwnerHouseResourceViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view's tag isn't this layout's
        // marker; a null tag fails as well.
        if (!"layout/fragment_owner_house_resource_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOwnerHouseResourceViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
