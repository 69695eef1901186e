/*
 * Shows one charge record in a row. The constructor maps thirteen views, setChargeNoteBean stores
 * a record and requests a pass, and executeBindings copies nine string getters into nine text
 * views. mDirtyFlags is the state these steps share: invalidateAll and the setter set bits under a
 * lock, and executeBindings reads and clears it to decide whether to touch the views. Until a
 * record is set, or when it is null, all nine texts are set to null. typeLayout,
 * unpaidFeeArrowImage and detailContentLayout are exposed with nothing bound to them, for the
 * caller to handle.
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
import com.quamevel.bean.ChargeNoteBean;

/**
 * Binds one unpaid charge line: item name and amount in the header, and the detail rows (standard,
 * fee cycle, bill month, due date, receivable, received, owed) from the charge record.
 */
public class UnpaidFeeDetailItemLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the three views without a binding expression are located by id, in slots 10 to 12.
        // Slots 1 to 9 hold the text views that carry expressions and are found by their binding
        // tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.type_layout, 10);
        sViewsWithIds.put(R.id.unpaid_fee_arrow_image, 11);
        sViewsWithIds.put(R.id.detail_content_layout, 12);
    }
    // views
    @NonNull
    public final android.widget.TextView chargeProjectText;
    @NonNull
    public final android.widget.LinearLayout detailContentLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.LinearLayout typeLayout;
    @NonNull
    public final android.widget.ImageView unpaidFeeArrowImage;
    // variables
    @Nullable
    private ChargeNoteBean mChargeNoteBean;
    /**
     * Bit 0x1 marks a new charge record and bit 0x2 a full invalidation. Starting at -1 sets both,
     * so a fresh binding reports pending work.
     */
    private long mDirtyFlags = -1L;
    public UnpaidFeeDetailItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 observable fields the record is treated as a plain object, so changes made inside
        // it are not shown until setChargeNoteBean is called again.
        super(bindingComponent, root, 0);
        // The 13 slots, indices 0 to 12, must exceed the largest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.chargeProjectText = (android.widget.TextView) bindings[1];
        // The lookup tag of each bound view is cleared once it is mapped, here and for views 0 and
        // 2 to 9 below.
        this.chargeProjectText.setTag(null);
        this.detailContentLayout = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.typeLayout = (android.widget.LinearLayout) bindings[10];
        this.unpaidFeeArrowImage = (android.widget.ImageView) bindings[11];
        setRootTag(root);
        // Requests the first pass, which writes the current record, still null at this point, into
        // all nine text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, not the record's 0x1. Both fall inside the 0x3 mask that
                // executeBindings tests, so either one refreshes every bound view.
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
        // 2 is the variable id of chargeNoteBean, the same id the setter notifies. Any other id
        // returns false, and a non-null value that is not a ChargeNoteBean throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setChargeNoteBean((ChargeNoteBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChargeNoteBean(@Nullable ChargeNoteBean chargeNoteBean) {
        // The field is written before the lock is taken and is read by executeBindings at pass
        // time. If the setter is called several times before one pass, only the last record is
        // shown.
        this.mChargeNoteBean = chargeNoteBean;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending 0x2 invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners that variable 2 changed.
        notifyPropertyChanged(2);
        // Schedules a pass rather than running it, so the views change after this call returns.
        super.requestRebind();
    }
    @Nullable
    public ChargeNoteBean getChargeNoteBean() {
        return mChargeNoteBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means bits set after this point start a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getCname()
        java.lang.String chargeNoteBeanCname = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getAmount()
        java.lang.String chargeNoteBeanAmount = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getSname()
        java.lang.String chargeNoteBeanSname = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getFee_cycle()
        java.lang.String chargeNoteBeanFee_cycle = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getBelong_monthly()
        java.lang.String chargeNoteBeanBelong_monthly = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getShould_date()
        java.lang.String chargeNoteBeanShould_date = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getFactcharge()
        java.lang.String chargeNoteBeanFactcharge = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getRealcharge()
        java.lang.String chargeNoteBeanRealcharge = null;
        // read java.lang.String com.quamevel.bean.ChargeNoteBean.getNot_receive()
        java.lang.String chargeNoteBeanNot_receive = null;
        // Reads the record once into a local, so all nine getters use the same object even if the
        // setter runs during the pass.
        com.quamevel.bean.ChargeNoteBean chargeNoteBean = mChargeNoteBean;

        // The 0x3 mask covers both bits. For example, flags of 0x2 after construction give 0x2 &
        // 0x3 = 2, which is nonzero, so the block runs; flags of 0 skip both the reads and the
        // writes.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null record every local stays null, so the views below receive null text
                // instead of keeping the previous record's values.
                if (chargeNoteBean != null) {
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getCname()
                    chargeNoteBeanCname = chargeNoteBean.getCname();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getAmount()
                    chargeNoteBeanAmount = chargeNoteBean.getAmount();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getSname()
                    chargeNoteBeanSname = chargeNoteBean.getSname();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getFee_cycle()
                    chargeNoteBeanFee_cycle = chargeNoteBean.getFee_cycle();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getBelong_monthly()
                    chargeNoteBeanBelong_monthly = chargeNoteBean.getBelong_monthly();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getShould_date()
                    chargeNoteBeanShould_date = chargeNoteBean.getShould_date();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getFactcharge()
                    chargeNoteBeanFactcharge = chargeNoteBean.getFactcharge();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getRealcharge()
                    chargeNoteBeanRealcharge = chargeNoteBean.getRealcharge();
                    // read java.lang.String com.quamevel.bean.ChargeNoteBean.getNot_receive()
                    chargeNoteBeanNot_receive = chargeNoteBean.getNot_receive();
                }
        }
        // Uses the same mask as the read block, so views are written exactly when values were
        // read. TextViewBindingAdapter.setText skips a view whose text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            // Views 1 to 9 take, in order, cname, amount, sname, fee_cycle, belong_monthly,
            // should_date, factcharge, realcharge and not_receive.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chargeProjectText, chargeNoteBeanCname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, chargeNoteBeanAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, chargeNoteBeanSname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, chargeNoteBeanFee_cycle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, chargeNoteBeanBelong_monthly);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, chargeNoteBeanShould_date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, chargeNoteBeanFactcharge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, chargeNoteBeanRealcharge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, chargeNoteBeanNot_receive);
        }
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates unpaid_fee_detail_item_layout into root; with attachToRoot
        // false, root only supplies layout parameters, which suits adapters building rows.
        return (UnpaidFeeDetailItemLayoutBinding)DataBindingUtil.<UnpaidFeeDetailItemLayoutBinding>inflate(inflater, R.layout.unpaid_fee_detail_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the result through bind for the tag check.
        return bind(inflater.inflate(R.layout.unpaid_fee_detail_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UnpaidFeeDetailItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one without a tag, makes bind throw RuntimeException.
        if (!"layout/unpaid_fee_detail_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnpaidFeeDetailItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): chargeNoteBean
        flag 1 (0x2L): null
    flag mapping end*/
}
