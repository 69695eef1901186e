/*
 * Binds one stocktake goods row. Seven text views show fields of an InventoryGoodsBean, and the
 * pass and reject buttons call the action handle's actionOrder with that bean and a code string.
 * The bean and handle setters set their dirty bits and request a rebind. executeBindings clears
 * the bits under the lock, rewrites the texts when the bean bit or the full-rebind bit is set, and
 * attaches the click listeners only on a full pass. Clicks arrive through
 * _internalCallbackOnClick, which dispatches by listener id and reads the current handle and bean
 * at click time.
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
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.ui.inventory.check.InventoryGoodsItemActionHandle;

/**
 * Binds one audit row of a stocktake: the goods, where it lies, its book and counted quantities,
 * and the pass ("1") and reject ("2") buttons, which hand the row's bean to the action handle.
 */
public class InventoryOldGoodsItemLayoutBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.Button passBtn;
    @NonNull
    public final android.widget.Button rejectBtn;
    // variables
    @Nullable
    private InventoryGoodsBean mInventoryGoodsBean;
    @Nullable
    private InventoryGoodsItemActionHandle mActionHandle;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // Dirty flag value: 0x1 bean, 0x2 handle, 0x4 all.
    private long mDirtyFlags = -1L;

    public InventoryOldGoodsItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots, 0 to 9, none mapped by id. The root is in slot 0, seven TextViews in slots 1
        // to 7, passBtn in 8 and rejectBtn in 9. Each cast must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.passBtn = (android.widget.Button) bindings[8];
        this.passBtn.setTag(null);
        this.rejectBtn = (android.widget.Button) bindings[9];
        this.rejectBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // This call comes after the listeners exist, so the first pass, with bit 0x4 set, can
        // attach them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. Bit 0x4 alone
                // covers both the text rewrite (mask 0x5) and the listener step (mask 0x4).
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
        // Ids come from BR fields. An object of the wrong type for either id throws
        // ClassCastException, and any other id returns false.
        if (com.quamevel.BR.inventoryGoodsBean == variableId) {
            setInventoryGoodsBean((InventoryGoodsBean) variable);
        }
        else if (com.quamevel.BR.actionHandle == variableId) {
            setActionHandle((InventoryGoodsItemActionHandle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInventoryGoodsBean(@Nullable InventoryGoodsBean InventoryGoodsBean) {
        this.mInventoryGoodsBean = InventoryGoodsBean;
        synchronized(this) {
            // Bit 0x1 is part of mask 0x5, so a new bean rewrites all seven texts on the next pass
            // but leaves the listeners untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.inventoryGoodsBean);
        super.requestRebind();
    }
    @Nullable
    public InventoryGoodsBean getInventoryGoodsBean() {
        return mInventoryGoodsBean;
    }
    /**
     * Only marks the handle as changed; the click callbacks read mActionHandle when they fire.
     */
    public void setActionHandle(@Nullable InventoryGoodsItemActionHandle ActionHandle) {
        this.mActionHandle = ActionHandle;
        synchronized(this) {
            // No mask in executeBindings includes 0x2. This bit only keeps hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.quamevel.BR.actionHandle);
        super.requestRebind();
    }
    @Nullable
    public InventoryGoodsItemActionHandle getActionHandle() {
        return mActionHandle;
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
        InventoryGoodsBean inventoryGoodsBean = mInventoryGoodsBean;
        java.lang.String inventoryGoodsBeanItemName = null;
        java.lang.String inventoryGoodsBeanStdSize = null;
        java.lang.String inventoryGoodsBeanInventory = null;
        java.lang.String inventoryGoodsBeanLocator = null;
        java.lang.String inventoryGoodsBeanLotNumber = null;
        java.lang.String inventoryGoodsBeanItemNum = null;
        java.lang.String inventoryGoodsBeanChkNum = null;

        // Mask 0x5 is bean bit 0x1 or full bit 0x4. For example, after setActionHandle alone the
        // flags are 0x2, and 0x2 & 0x5 is 0, so no text is touched.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null bean all seven values stay null, so every text view is cleared.
                if (inventoryGoodsBean != null) {
                    inventoryGoodsBeanItemName = inventoryGoodsBean.getItem_name();
                    inventoryGoodsBeanStdSize = inventoryGoodsBean.getStd_size();
                    inventoryGoodsBeanInventory = inventoryGoodsBean.getInventory();
                    inventoryGoodsBeanLocator = inventoryGoodsBean.getLocator();
                    inventoryGoodsBeanLotNumber = inventoryGoodsBean.getLot_number();
                    inventoryGoodsBeanItemNum = inventoryGoodsBean.getItem_num();
                    inventoryGoodsBeanChkNum = inventoryGoodsBean.getChk_num();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // getItem_name, getStd_size, getInventory, getLocator, getLot_number, getItem_num and
            // getChk_num fill slots 1 to 7 in that order.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, inventoryGoodsBeanItemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, inventoryGoodsBeanStdSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, inventoryGoodsBeanInventory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, inventoryGoodsBeanLocator);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, inventoryGoodsBeanLotNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, inventoryGoodsBeanItemNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, inventoryGoodsBeanChkNum);
        }
        // Listeners are attached only on a full pass. They need no refresh when the bean or handle
        // changes, because each click reads the fields anew.
        if ((dirtyFlags & 0x4L) != 0) {
            this.passBtn.setOnClickListener(mCallback1);
            this.rejectBtn.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    /**
     * Click id 1 on passBtn: actionHandle.actionOrder(inventoryGoodsBean, "1").
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InventoryGoodsItemActionHandle actionHandle = mActionHandle;
        InventoryGoodsBean inventoryGoodsBean = mInventoryGoodsBean;
        // With no handle set, the click does nothing. When a handle exists, a null bean is still
        // passed on.
        if ((actionHandle) != (null)) {
            // Passes the bean current at click time. If a pass is still pending, this can differ
            // from the bean whose texts are shown.
            actionHandle.actionOrder(inventoryGoodsBean, "1");
        }
    }
    /**
     * Click id 2 on rejectBtn: actionHandle.actionOrder(inventoryGoodsBean, "2").
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InventoryGoodsItemActionHandle actionHandle = mActionHandle;
        InventoryGoodsBean inventoryGoodsBean = mInventoryGoodsBean;
        if ((actionHandle) != (null)) {
            // Same as the pass button but with code "2". Both buttons share one handle method and
            // differ only in this string.
            actionHandle.actionOrder(inventoryGoodsBean, "2");
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Any sourceId other than 1 or 2 falls through and is ignored.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
        }
    }

    @NonNull
    public static InventoryOldGoodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InventoryOldGoodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the given parent through DataBindingUtil, which builds this binding for
        // the layout.
        return (InventoryOldGoodsItemLayoutBinding)DataBindingUtil.<InventoryOldGoodsItemLayoutBinding>inflate(inflater, R.layout.inventory_old_goods_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static InventoryOldGoodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InventoryOldGoodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A detached inflate followed by bind, so the root tag check still runs.
        return bind(inflater.inflate(R.layout.inventory_old_goods_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static InventoryOldGoodsItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InventoryOldGoodsItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is refused with RuntimeException, so a row from
        // another layout never reaches the slot casts.
        if (!"layout/inventory_old_goods_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InventoryOldGoodsItemLayoutBinding(bindingComponent, view);
    }
}
