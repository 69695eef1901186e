/*
 * Connects the payment-record filter layout to typed fields, so callers reach its eleven public
 * views without lookups. The constructor maps each view once through mapBindings, stores it in a
 * final field and schedules one binding pass. Because the layout has no variables or expressions,
 * that pass only clears the dirty flag. Every inflate overload and bind ends in the constructor,
 * and bind first confirms the root tag; callers then read or change the views directly.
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
 * Filter sheet of the payment records. It has no variables; the fragment reads and fills the views
 * it exposes by id.
 */
public class SearchFeeRecordLayoutBinding extends ViewDataBinding {

    /**
     * No nested layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, 1 to 11. Each slot must match the
        // cast the constructor applies to it, or that cast throws ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.receive_start_date_text, 1);
        sViewsWithIds.put(R.id.delete_receive_start_date_btn, 2);
        sViewsWithIds.put(R.id.receive_end_date_text, 3);
        sViewsWithIds.put(R.id.delete_receive_end_date_btn, 4);
        sViewsWithIds.put(R.id.pay_month_start_text, 5);
        sViewsWithIds.put(R.id.delete_pay_month_start_btn, 6);
        sViewsWithIds.put(R.id.pay_month_end_text, 7);
        sViewsWithIds.put(R.id.delete_pay_month_end_btn, 8);
        sViewsWithIds.put(R.id.fee_type_text, 9);
        sViewsWithIds.put(R.id.receive_person_text, 10);
        sViewsWithIds.put(R.id.search_btn, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView deletePayMonthEndBtn;
    @NonNull
    public final android.widget.ImageView deletePayMonthStartBtn;
    @NonNull
    public final android.widget.ImageView deleteReceiveEndDateBtn;
    @NonNull
    public final android.widget.ImageView deleteReceiveStartDateBtn;
    @NonNull
    public final android.widget.TextView feeTypeText;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.TextView payMonthEndText;
    @NonNull
    public final android.widget.TextView payMonthStartText;
    @NonNull
    public final android.widget.TextView receiveEndDateText;
    @NonNull
    public final android.widget.EditText receivePersonText;
    @NonNull
    public final android.widget.TextView receiveStartDateText;
    @NonNull
    public final android.widget.Button searchBtn;
    // variables
    private long mDirtyFlags = -1L;
    public SearchFeeRecordLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // The 12 slots cover indices 0 to 11. Slot 0 is the ScrollView root, located by its layout
        // tag, and the count must stay above the largest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.deletePayMonthEndBtn = (android.widget.ImageView) bindings[8];
        this.deletePayMonthStartBtn = (android.widget.ImageView) bindings[6];
        this.deleteReceiveEndDateBtn = (android.widget.ImageView) bindings[4];
        this.deleteReceiveStartDateBtn = (android.widget.ImageView) bindings[2];
        this.feeTypeText = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that let mapBindings find the root; setRootTag below then attaches this
        // binding to the root so DataBindingUtil can look it up from the view.
        this.mboundView0.setTag(null);
        this.payMonthEndText = (android.widget.TextView) bindings[7];
        this.payMonthStartText = (android.widget.TextView) bindings[5];
        this.receiveEndDateText = (android.widget.TextView) bindings[3];
        this.receivePersonText = (android.widget.EditText) bindings[10];
        this.receiveStartDateText = (android.widget.TextView) bindings[1];
        this.searchBtn = (android.widget.Button) bindings[11];
        setRootTag(root);
        // Marks a pass as pending and requests it, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. The field starts at -1, so the binding already reports
                // pending work before this assignment.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock that executeBindings uses keeps the answer consistent with a
        // pass clearing the flags at the same time.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock is the whole pass; afterwards
        // hasPendingBindings returns false until invalidateAll sets the bit again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and builds the binding registered for this
        // layout id; when attachToRoot is false, root only supplies layout parameters.
        return (SearchFeeRecordLayoutBinding)DataBindingUtil.<SearchFeeRecordLayoutBinding>inflate(inflater, R.layout.search_fee_record_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.search_fee_record_layout, null, false), bindingComponent);
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchFeeRecordLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of search_fee_record_layout carries this tag. Any other view, untagged
        // ones included, makes bind throw RuntimeException instead of mapping the wrong hierarchy.
        if (!"layout/search_fee_record_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchFeeRecordLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
