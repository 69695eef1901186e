/*
 * Binds one row of the order list to an OrderListItemViewModel. The constructor resolves seventeen
 * view slots. setViewModel marks the binding dirty and requests a rebind, and executeBindings
 * later copies the model's device name, status text and colour, device number and date into four
 * private text views. A long of dirty bits, guarded by the object's lock, carries requests from
 * the setters to the binding pass: 0x1 means the model changed and 0x2 a full refresh. The static
 * inflate and bind methods create or check the row's view tree and all end in the constructor.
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
import com.quamevel.ui.facilities.orderlist.OrderListItemViewModel;

public class FragmentOrderListItemBinding extends ViewDataBinding {

    /**
     * Null because the row layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 16 come from this id map; slots 0 to 4 (the row's root layout and the four text
     * views the model fills) are not listed here, and the constructor clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cb_status, 5);
        sViewsWithIds.put(R.id.detail_content_layout, 6);
        sViewsWithIds.put(R.id.txt_executor, 7);
        sViewsWithIds.put(R.id.txt_location, 8);
        sViewsWithIds.put(R.id.txt_content, 9);
        sViewsWithIds.put(R.id.lin_action, 10);
        sViewsWithIds.put(R.id.order_ope_first, 11);
        sViewsWithIds.put(R.id.order_ope_second, 12);
        sViewsWithIds.put(R.id.order_ope_third, 13);
        sViewsWithIds.put(R.id.lin_action_white, 14);
        sViewsWithIds.put(R.id.action_progressbar, 15);
        sViewsWithIds.put(R.id.offline_lin_action, 16);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar actionProgressbar;
    @NonNull
    public final android.widget.ImageView cbStatus;
    @NonNull
    public final android.widget.LinearLayout detailContentLayout;
    @NonNull
    public final android.widget.LinearLayout linAction;
    @NonNull
    public final android.widget.LinearLayout linActionWhite;
    @NonNull
    public final android.widget.LinearLayout mainContentLayout;
    @NonNull
    public final android.widget.LinearLayout offlineLinAction;
    @NonNull
    public final android.widget.TextView orderOpeFirst;
    @NonNull
    public final android.widget.TextView orderOpeSecond;
    @NonNull
    public final android.widget.TextView orderOpeThird;
    @NonNull
    public final android.widget.TextView txtContent;
    @NonNull
    public final android.widget.TextView txtExecutor;
    @NonNull
    public final android.widget.TextView txtLocation;
    /**
     * Private because only executeBindings writes to these text views, so outside code changes
     * what they show only through the view model.
     */
    @NonNull
    private final android.widget.TextView devNameView;
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.TextView devNumView;
    @NonNull
    private final android.widget.TextView dateView;
    // variables
    @Nullable
    private OrderListItemViewModel mViewModel;
    /**
     * -1 sets every bit so the row counts as pending from construction; every read and write of
     * this word happens under the object's lock.
     */
    private long mDirtyFlags = -1L;
    public FragmentOrderListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots, indexes 0 to 16; each cast below must match the view type at that slot in the
        // row layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.actionProgressbar = (android.widget.ProgressBar) bindings[15];
        this.cbStatus = (android.widget.ImageView) bindings[5];
        this.detailContentLayout = (android.widget.LinearLayout) bindings[6];
        this.linAction = (android.widget.LinearLayout) bindings[10];
        this.linActionWhite = (android.widget.LinearLayout) bindings[14];
        this.mainContentLayout = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 4 are the only views whose plain tag is cleared after mapping.
        this.mainContentLayout.setTag(null);
        this.devNameView = (android.widget.TextView) bindings[1];
        this.devNameView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[2];
        this.statusView.setTag(null);
        this.devNumView = (android.widget.TextView) bindings[3];
        this.devNumView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        this.offlineLinAction = (android.widget.LinearLayout) bindings[16];
        this.orderOpeFirst = (android.widget.TextView) bindings[11];
        this.orderOpeSecond = (android.widget.TextView) bindings[12];
        this.orderOpeThird = (android.widget.TextView) bindings[13];
        this.txtContent = (android.widget.TextView) bindings[9];
        this.txtExecutor = (android.widget.TextView) bindings[7];
        this.txtLocation = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Leaves 0x2 pending, so the first pass writes to the text views even if no model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing, so any pending 0x1 is replaced; the 0x3 mask in
                // executeBindings still covers 0x2, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or from any setter call, until executeBindings clears the word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 11 is routed, to setViewModel, with a cast that throws ClassCastException on a
        // wrong type; other ids return false.
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((OrderListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OrderListItemViewModel viewModel) {
        // Sets bit 0x1 under the lock before requesting a rebind, so the scheduled pass is sure to
        // see it: flags 0 become 0x1, 0x1 & 0x3 is nonzero, and the views are rewritten. Passing
        // null also sets the bit, which sets the four text views to null.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 11 before scheduling the rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public OrderListItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step: a setViewModel call during the pass sets a
            // new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read int com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getStatusColor()
        int viewModelStatusColor = 0;
        // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevStatus()
        java.lang.String viewModelDevStatus = null;
        // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevNum()
        java.lang.String viewModelDevNum = null;
        // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDate()
        java.lang.String viewModelDate = null;
        // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevName()
        java.lang.String viewModelDevName = null;
        // Reads mViewModel once, so all five values in one pass come from the same model even if
        // setViewModel runs meanwhile.
        com.quamevel.ui.facilities.orderlist.OrderListItemViewModel viewModel = mViewModel;

        // Mask 0x3 accepts a model change (0x1) or a full refresh (0x2); for example, after
        // invalidateAll the flags are 0x2, 0x2 & 0x3 = 0x2, so the values are read, while flags of
        // 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stay: four null strings and colour 0.
                if (viewModel != null) {
                    // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDate()
                    viewModelDate = viewModel.getDate();
                    // read int com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getStatusColor()
                    viewModelStatusColor = viewModel.getStatusColor();
                    // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevName()
                    viewModelDevName = viewModel.getDevName();
                    // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevStatus()
                    viewModelDevStatus = viewModel.getDevStatus();
                    // read java.lang.String com.quamevel.ui.facilities.orderlist.OrderListItemViewModel.getDevNum()
                    viewModelDevNum = viewModel.getDevNum();
                }
        }
        // Tests the same mask again, so the views are written exactly when the values were read,
        // including the null defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.devNameView, viewModelDevName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelDevStatus);
            // setTextColor takes a packed ARGB int, not a resource id, so with a null model the
            // status text gets colour 0, which is fully transparent.
            this.statusView.setTextColor(viewModelStatusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.devNumView, viewModelDevNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, viewModelDate);
        }
    }
    @NonNull
    public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil so the row can be inflated into a parent such as a list container;
        // attachToRoot decides whether it is added at once.
        return (FragmentOrderListItemBinding)DataBindingUtil.<FragmentOrderListItemBinding>inflate(inflater, R.layout.fragment_order_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_order_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrderListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view's tag isn't this row
        // layout's marker; a null tag also fails.
        if (!"layout/fragment_order_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
