/*
 * Binds the order-detail layout to an OrderDetailViewModel. Three text views show the order id,
 * executor and results, and the parameter list is handed to a recycler view. setViewModel stores
 * the model and sets dirty bit 1, invalidateAll sets bit 2, and executeBindings refreshes all four
 * views when either bit is set. Each pass reads its values once from a snapshot of the model, so a
 * null model sets the texts to null and passes a null list. Changes inside the model are not
 * observed, so the views refresh only after setViewModel or invalidateAll.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quamevel.support.lib.FlowLayout;
import com.quamevel.ui.base.DataBindingConverters;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;
import com.quamevel.ui.facilities.orderdetail.OrderDetailViewModel;

public class ActivityOrderDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 5 through 21. Slots 0 to 4 (the root, three text views and recyclerView)
     * carry expressions and are reached by binding index instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FlowLayout attachFlowLayout;
    @NonNull
    public final RecyclerView attachRecycleview;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Private text views written only by executeBindings: slot 1 shows getOid, slot 2
     * getAct_executor and slot 3 getResults.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final ImageView orderDetailCommitPersonBtn;
    @NonNull
    public final Button orderDetailOtherPersonBtn;
    @NonNull
    public final FlowLayout orderDetailOtherPersonFlowLayout;
    @NonNull
    public final LinearLayout orderDetailOtherPersonLayout;
    @NonNull
    public final TableRow orderDetailOtherPersonsTable;
    @NonNull
    public final TextView orderDetailOtherPersonsTxt;
    @NonNull
    public final ScrollView orderDetailSv;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView texParamTitle;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView txtCompleteTime;
    @NonNull
    public final TextView txtContent;
    @NonNull
    public final TextView txtExecutor;
    @NonNull
    public final TextView txtRemark;
    @NonNull
    public final TextView txtStartTime;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; executeBindings tests both with
     * mask 0x3.
     */
    private long mDirtyFlags;
    @Nullable
    private OrderDetailViewModel mViewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quamevel.R.id.tool_bar, 5);
        sViewsWithIds.put(com.quamevel.R.id.toolbar_title, 6);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_commit_person_btn, 7);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_sv, 8);
        sViewsWithIds.put(com.quamevel.R.id.txt_start_time, 9);
        sViewsWithIds.put(com.quamevel.R.id.txt_complete_time, 10);
        sViewsWithIds.put(com.quamevel.R.id.txt_executor, 11);
        sViewsWithIds.put(com.quamevel.R.id.txt_content, 12);
        sViewsWithIds.put(com.quamevel.R.id.txt_remark, 13);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_other_persons_table, 14);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_other_persons_txt, 15);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_other_person_layout, 16);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_other_person_flow_layout, 17);
        sViewsWithIds.put(com.quamevel.R.id.order_detail_other_person_btn, 18);
        sViewsWithIds.put(com.quamevel.R.id.tex_param_title, 19);
        sViewsWithIds.put(com.quamevel.R.id.attach_recycleview, 20);
        sViewsWithIds.put(com.quamevel.R.id.attach_flow_layout, 21);
    }

    public ActivityOrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 22 slots hold indices 0 through 21, the highest being attachFlowLayout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.attachFlowLayout = (FlowLayout) bindings[21];
        this.attachRecycleview = (RecyclerView) bindings[20];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root. The three text views and
        // recyclerView below are likewise left with null tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.orderDetailCommitPersonBtn = (ImageView) bindings[7];
        this.orderDetailOtherPersonBtn = (Button) bindings[18];
        this.orderDetailOtherPersonFlowLayout = (FlowLayout) bindings[17];
        this.orderDetailOtherPersonLayout = (LinearLayout) bindings[16];
        this.orderDetailOtherPersonsTable = (TableRow) bindings[14];
        this.orderDetailOtherPersonsTxt = (TextView) bindings[15];
        this.orderDetailSv = (ScrollView) bindings[8];
        // recyclerView sits in slot 4 and has no entry in sViewsWithIds, so it is not located by
        // its id.
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.texParamTitle = (TextView) bindings[19];
        this.toolBar = (Toolbar) bindings[5];
        this.toolbarTitle = (TextView) bindings[6];
        this.txtCompleteTime = (TextView) bindings[10];
        this.txtContent = (TextView) bindings[12];
        this.txtExecutor = (TextView) bindings[11];
        this.txtRemark = (TextView) bindings[13];
        this.txtStartTime = (TextView) bindings[9];
        this.setRootTag(root);
        // Replaces the -1 with bit 2, so the first pass fills every bound view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than OR-ed. Dropping a pending bit 1 loses nothing,
            // because mask 0x3 refreshes the same views.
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
        // Variable id 11 is the only one accepted; other ids return false.
        if (11 == variableId) {
            this.setViewModel((OrderDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Set under the lock so the bit cannot be lost to a pass that is clearing the flags at
            // the same moment.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(11);
        // Schedules a pass; with bit 1 set, every bound view is refreshed from the new model.
        super.requestRebind();
    }

    @Nullable
    public OrderDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step. A setViewModel during the pass
            // sets a fresh bit and schedules another pass instead of being erased.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelOid = null;
        java.util.ArrayList<DeviceParamItemViewModel> viewModelParamList = null;
        String viewModelResults = null;
        // Takes a snapshot of the model, so a concurrent setViewModel cannot mix values from two
        // models within one pass.
        OrderDetailViewModel viewModel = this.mViewModel;
        String viewModelAct_executor = null;
        // Example: after setViewModel the flags are 1, 1 & 3 is 1, and the four getters run. With
        // flags at 0 nothing is read.
        if((dirtyFlags & 0x3L) != 0) {
            // With a null model the four locals stay null, and the views are then set from those
            // nulls.
            if(viewModel != null) {
                viewModelOid = viewModel.getOid();
                viewModelParamList = viewModel.getParamList();
                viewModelAct_executor = viewModel.getAct_executor();
                viewModelResults = viewModel.getResults();
            }
        }
        // Uses the same mask as the read block, so views are written exactly when values were
        // read.
        if((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelOid);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelAct_executor);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelResults);
            // Passes the parameter list, or null when there is no model, to the shared converter
            // together with recyclerView.
            DataBindingConverters.bindRecycleView(this.recyclerView, viewModelParamList);
        }
    }

    /**
     * Returns false because no observable field is registered. Edits inside the model therefore
     * need setViewModel or invalidateAll before they show.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the order-detail layout, optionally attaching it to root, and
        // creates the binding for it.
        return ((ActivityOrderDetailBinding) (DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, com.quamevel.R.layout.activity_order_detail, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then applies the same tag check as bind.
        return bind(inflater.inflate(com.quamevel.R.layout.activity_order_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other root tag, or none, throws a RuntimeException that names the tag found.
        if(!"layout/activity_order_detail_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityOrderDetailBinding(bindingComponent, view);
    }
}
