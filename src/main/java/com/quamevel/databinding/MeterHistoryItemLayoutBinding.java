/*
 * Shows a MeterHistoryViewModel's observable houseLocation in one row's text view, and gives
 * callers the row's views. Callers create it through inflate or bind, then pass a model through
 * setMeterHistoryViewModel or setVariable. Setters and observable changes only raise bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits out under the lock and
 * writes the text. The observable is registered again on every pass, so a later change to
 * houseLocation comes back through onFieldChange as bit 0x1. deleteBtn is found by id, and the
 * bindings never touch it.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.ui.smartmeters.historyrecord.MeterHistoryViewModel;

/**
 * Binds one row of the house-input history: the location text follows the view model's
 * houseLocation, and deleteBtn is handed to the adapter.
 */
public class MeterHistoryItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete button has no binding tag, so mapBindings finds it by this id and puts it in
        // slot 2, after the tagged root and the text view.
        sViewsWithIds.put(R.id.delete_btn, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView houseLocationText;
    @NonNull
    public final android.widget.Button deleteBtn;
    // variables
    @Nullable
    private MeterHistoryViewModel mMeterHistoryViewModel;
    /**
     * invalidateAll replaces this start value with 0x4 at the end of the constructor. Bit 0x1
     * marks a houseLocation change, 0x2 a new view model and 0x4 a full refresh.
     */
    private long mDirtyFlags = -1L;
    public MeterHistoryItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: meterHistoryViewModel.houseLocation.
        super(bindingComponent, root, 1);
        // Slot 0 is the tagged root, 1 the tagged location text, 2 the delete button by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Sets back to null the tags that mapBindings matched on. deleteBtn was found by id, so it
        // keeps its tag.
        this.mboundView0.setTag(null);
        this.houseLocationText = (android.widget.TextView) bindings[1];
        this.houseLocationText.setTag(null);
        this.deleteBtn = (android.widget.Button) bindings[2];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Makes the first pass write the text even before any model is set, which leaves the text
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x4 lies inside the 0x7 mask, so it alone makes
                // the next executeBindings run the whole update.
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
        // Only id 8 is accepted. Any other id leaves the model unchanged and returns false.
        if (8 == variableId) {
            setMeterHistoryViewModel((MeterHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMeterHistoryViewModel(@Nullable MeterHistoryViewModel MeterHistoryViewModel) {
        this.mMeterHistoryViewModel = MeterHistoryViewModel;
        synchronized(this) {
            // The bit is raised under the lock, so it is not lost while executeBindings swaps the
            // flags on another thread.
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's property listeners about id 8, the same id setVariable accepts,
        // before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public MeterHistoryViewModel getMeterHistoryViewModel() {
        return mMeterHistoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The constructor asked for one observable slot, and slot 0 holds houseLocation.
                // Every other slot reports no change.
                return onChangeMeterHistoryViewModelHouseLocation((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMeterHistoryViewModelHouseLocation(ObservableField<String> MeterHistoryViewModelHouseLocation, int fieldId) {
        // Only fieldId 0 marks the text dirty. Any other field id is ignored and returns false.
        if (fieldId == 0) {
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
            // Copies and clears the flags in one locked step. A change that arrives while the
            // views are being written then raises fresh bits for the next pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeterHistoryViewModel meterHistoryViewModel = mMeterHistoryViewModel;
        // meterHistoryViewModel.houseLocation
        ObservableField<String> meterHistoryViewModelHouseLocation = null;
        // meterHistoryViewModel.houseLocation.get()
        java.lang.String meterHistoryViewModelHouseLocationGet = null;

        // The 0x7 mask covers all three bits, so any pending change reads the whole expression
        // again. For example, a new model (0x2) whose houseLocation field is null ends with null
        // text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (meterHistoryViewModel != null) {
                    meterHistoryViewModelHouseLocation = meterHistoryViewModel.houseLocation;
                }
                // Registers slot 0 again on every pass. A new model moves the listener to its own
                // houseLocation, and a null model or null field removes it, so the previous model
                // stops causing rebinds.
                updateRegistration(0, meterHistoryViewModelHouseLocation);


                if (meterHistoryViewModelHouseLocation != null) {
                    meterHistoryViewModelHouseLocationGet = meterHistoryViewModelHouseLocation.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model, a null field and a null value all reach this call as null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.houseLocationText, meterHistoryViewModelHouseLocationGet);
        }
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MeterHistoryItemLayoutBinding)DataBindingUtil.<MeterHistoryItemLayoutBinding>inflate(inflater, R.layout.meter_history_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.meter_history_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MeterHistoryItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout must carry exactly this tag. A view from another layout, or a
        // view with no tag, throws a RuntimeException that names the tag it found.
        if (!"layout/meter_history_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeterHistoryItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): meterHistoryViewModel.houseLocation
        flag 1 (0x2L): meterHistoryViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
