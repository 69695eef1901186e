/*
 * Wraps fragment_house_resource_view. mapBindings fills eleven slots: tagged views take 0 to 5 and
 * views found by id take 6 to 10. Three dirty bits drive executeBindings: 0x1 for a change in
 * viewModel.isEdit, 0x2 for a new viewModel and 0x4 for invalidateAll. Any set bit re-reads
 * isEdit, re-registers the observer on it and sets the visibility of the two edit texts. Only the
 * 0x4 pass attaches the four click listeners, whose source ids 1 to 4 route to the view model in
 * _internalCallbackOnClick. The inflate methods end either in DataBindingUtil.inflate or in bind,
 * which checks the root tag.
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

import com.quamevel.BR;
import com.quamevel.R;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewModel;

/**
 * Binds the house resource tree screen. The search field, the clear text and the 编辑/完成 texts
 * forward their clicks to the view model; its isEdit flag shows one of the two edit texts.
 */
public class FragmentHouseResourceViewBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static, so every instance shares it; mapBindings reads it in each constructor to turn view
     * ids into slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 5 hold the tagged root, the container, the search field, the clear text and
        // the two edit texts, so these ids take 6 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.house_message_tool_bar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.ib_action, 8);
        sViewsWithIds.put(R.id.choose_tree_linear_layout, 9);
        sViewsWithIds.put(R.id.pop_bg_linear_layout, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout chooseTreeLinearLayout;
    @NonNull
    public final android.widget.FrameLayout flHouseResourceView;
    @NonNull
    public final android.support.v7.widget.Toolbar houseMessageToolBar;
    @NonNull
    public final android.widget.ImageButton ibAction;
    @NonNull
    public final android.widget.LinearLayout popBgLinearLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView clearTextView;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    // variables
    @Nullable
    private HouseResourceViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentHouseResourceViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: viewModel.isEdit.
        super(bindingComponent, root, 1);
        // Eleven slots, 0 to 10. sViewsWithIds goes up to 10, so the count must stay one higher
        // than its largest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.chooseTreeLinearLayout = (android.widget.LinearLayout) bindings[9];
        // Slot 0, the layout root, is the FrameLayout; rootLayout in slot 1 is a tagged child
        // view.
        this.flHouseResourceView = (android.widget.FrameLayout) bindings[0];
        this.flHouseResourceView.setTag(null);
        this.houseMessageToolBar = (android.support.v7.widget.Toolbar) bindings[6];
        this.ibAction = (android.widget.ImageButton) bindings[8];
        this.popBgLinearLayout = (android.widget.LinearLayout) bindings[10];
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.searchEdit.setTag(null);
        this.clearTextView = (android.widget.TextView) bindings[3];
        this.clearTextView.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.toolbarTitle = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Each listener carries the source id that _internalCallbackOnClick switches on: 1 for
        // searchEdit, 2 for clearTextView, 3 for mboundView4 and 4 for mboundView5.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. Every test in executeBindings masks
                // with 0x4 or 0x7, so this one bit forces both the listener step and the
                // visibility step.
                mDirtyFlags = 0x4L;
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
        // Variable id 11 is the only one accepted, and setViewModel notifies with the same 11. Any
        // other id returns false, and a value of the wrong type throws ClassCastException.
        if (11 == variableId) {
            setViewModel((HouseResourceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HouseResourceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 falls within the 0x7 mask, so the next pass re-registers on the new model's
            // isEdit and recomputes both visibilities. It leaves the listeners as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public HouseResourceViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isEdit observable registered by updateRegistration(0, ...) in
        // executeBindings. No other field is registered, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEdit((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEdit(android.databinding.ObservableBoolean ViewModelIsEdit, int fieldId) {
        // Only a BR._all notice, the id an ObservableBoolean sends from set, marks flag 0x1.
        // Returning true makes the base class schedule a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read android.databinding.ObservableBoolean viewModel.isEdit
        android.databinding.ObservableBoolean viewModelIsEdit = null;
        // read boolean viewModel.isEdit.get()
        boolean viewModelIsEditGet = false;
        int viewModelIsEditViewGONEViewVISIBLE = 0;
        int viewModelIsEditViewVISIBLEViewGONE = 0;
        com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewModel viewModel = mViewModel;

        // Any of the three bits triggers this read. With a null model, viewModelIsEdit stays null,
        // updateRegistration(0, null) drops the old observer, and isEdit counts as false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEdit
                    viewModelIsEdit = viewModel.isEdit;
                }
                // Observes the flag, so setEditModel/cancelEditModel switch the texts at once.
                updateRegistration(0, viewModelIsEdit);

                if (viewModelIsEdit != null) {
                    // read viewModel.isEdit.get()
                    viewModelIsEditGet = viewModelIsEdit.get();
                }
                // viewModel.isEdit.get() ? View.GONE : View.VISIBLE
                viewModelIsEditViewGONEViewVISIBLE = ((viewModelIsEditGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // viewModel.isEdit.get() ? View.VISIBLE : View.GONE
                viewModelIsEditViewVISIBLEViewGONE = ((viewModelIsEditGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full rebind sets the listeners; they read mViewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clearTextView.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.searchEdit.setOnClickListener(mCallback1);
        }
        // Worked case: isEdit true gives mboundView4 GONE and mboundView5 VISIBLE. False, or no
        // model, gives the reverse, so exactly one of the two edit texts shows.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView4.setVisibility(viewModelIsEditViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewModelIsEditViewVISIBLEViewGONE);
        }
    }
    // click callbacks: 1 opens the search, 2 clears the navigation list, 3 starts and 4 ends the
    // edit mode
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewModel viewModel = mViewModel;
        // With no view model set, a click does nothing.
        if (viewModel == null) {
            return;
        }
        // Ids 1 to 4 are the only ones created in the constructor; any other id matches no case
        // and is ignored.
        switch(sourceId) {
            case 1: {
                viewModel.openHouseResourceSearch();
                break;
            }
            case 2: {
                viewModel.clearNavList();
                break;
            }
            case 3: {
                viewModel.setEditModel();
                break;
            }
            case 4: {
                viewModel.cancelEditModel();
                break;
            }
        }
    }
    /**
     * The three- and four-argument forms go through DataBindingUtil.inflate and may attach to
     * root. The one- and two-argument forms inflate with no parent and pass the view to bind.
     */
    @NonNull
    public static FragmentHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHouseResourceViewBinding)DataBindingUtil.<FragmentHouseResourceViewBinding>inflate(inflater, R.layout.fragment_house_resource_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHouseResourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_house_resource_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHouseResourceViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHouseResourceViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the fragment_house_resource_view tag throws RuntimeException, so the slot
        // casts in the constructor never meet views from another layout.
        if (!"layout/fragment_house_resource_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHouseResourceViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isEdit
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
