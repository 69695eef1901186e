/*
 * Connects the views of the activity_new_meter_input layout to a MeterInputViewModel. It finds the
 * views once, copies the view model's observable strings and booleans into text views, edit fields
 * and container visibility, and sends two clicks back to view model methods. All pending work is
 * one long of dirty bits in mDirtyFlags. setViewModel, invalidateAll and the observable-change
 * handlers only set bits and request a rebind. executeBindings later takes and clears those bits
 * under the same lock and updates just the views whose bits were set. Each observable is
 * re-registered on every pass under a fixed local id from 0 to 13, so its later changes come back
 * through onFieldChange with that id.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.ui.base.DataBindingConverters;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.smartmeters.MeterInputViewModel;

/**
 * Implements OnClickListener.Listener so that the two OnClickListener objects built in the
 * constructor call back into _internalCallbackOnClick with their source id, 1 or 2.
 */
public class ActivityNewMeterInputBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * Kept null, so mapBindings is given no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /**
     * Maps view resource ids to slots 16 to 37 of the array that mapBindings fills. Slots 0 to 15
     * hold the root and the views that executeBindings writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Every public view field is assigned once in the constructor from its slot. Fields read from
     * slots 16 and up, such as this one, are only exposed here. Those from slots 1 to 15 are also
     * written by executeBindings.
     */
    @NonNull
    public final LinearLayout changeMeterDateLayout;
    
    @NonNull
    public final TextView currentInputDate;
    
    @NonNull
    public final EditText currentMeterReaderEdit;
    
    @NonNull
    public final LinearLayout currentMeterReaderLayout;
    
    @NonNull
    public final LinearLayout currentMeterRemark;
    
    @NonNull
    public final EditText currentMeterRemarkEdit;
    
    @NonNull
    public final ImageView deleteImage;
    
    @NonNull
    public final TextView dosageText;
    
    @NonNull
    public final AppCompatSpinner floorSpinner;
    
    @NonNull
    public final TextView floorTotalText;
    
    @NonNull
    public final FlowLayout houseFlowLayout;
    
    @NonNull
    public final TextView houseNameText;
    
    @NonNull
    public final ImageView meterArrowImageview;
    
    @NonNull
    public final LinearLayout meterBaseDataLayout;
    
    @NonNull
    public final TextView meterBaseDataText;
    
    @NonNull
    public final FlowLayout meterFlowLayout;
    
    @NonNull
    public final LinearLayout meterHouseLayout;
    
    @NonNull
    public final FlowLayout meterNumberFlowLayout;
    
    @NonNull
    public final TextView mterDateText;
    
    @NonNull
    public final TextView numberTitleLayout;
    
    @NonNull
    public final LinearLayout oldMeterDosageLayout;
    
    @NonNull
    public final TextView oldMeterDosageText;
    
    @NonNull
    public final TextView preMeterDateText;
    
    @NonNull
    public final TextView preReadNumberText;
    
    @NonNull
    public final AppCompatButton saveBtn;
    
    @NonNull
    public final TextView sourceLocationText;
    
    @NonNull
    public final TextView textView16;
    
    @NonNull
    public final TextView textView18;
    
    @NonNull
    public final TextView textView19;
    
    @NonNull
    public final TextView textView22;
    
    @NonNull
    public final TextView textView25;
    
    @NonNull
    public final TextView textView7;
    
    @NonNull
    public final TextView textView8;
    
    @NonNull
    public final TextView textView9;
    
    @NonNull
    public final TextView typeTitleText;
    
    /**
     * Slot 0, the root view passed to the constructor. Its tag is cleared like the bound views,
     * but no binding writes to it.
     */
    @NonNull
    private final ScrollView rootScrollView;
    
    /**
     * Shown or hidden by viewModel.changeLayout: VISIBLE when it is true, GONE when it is false or
     * cannot be read because the view model or the observable is null.
     */
    @NonNull
    private final LinearLayout changeLayoutContainer;
    
    /**
     * Shown or hidden by viewModel.showLastMeterLayout, following the same rule as
     * changeLayoutContainer.
     */
    @NonNull
    private final LinearLayout lastMeterContainer;
    /**
     * Read by executeBindings and by both click paths. While it is null, every bound value in a
     * pass is computed as null or false, and both clicks are ignored.
     */
    @Nullable
    private MeterInputViewModel mViewModel;
    /**
     * Click listener with source id 2, attached to saveBtn. It forwards to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click listener with source id 1, attached to currentInputDate.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Pending-work bits, guarded by synchronized(this). Bits 0 to 13 each mark one observable, bit
     * 14 (0x4000) a new view model, and bit 15 (0x8000) a full invalidation. It starts at -1L, but
     * the constructor's invalidateAll replaces that with 0x8000 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with a fixed slot, and the constructor reads the same slot
        // numbers. Changing one side without the other would cast the wrong view into a field.
        sViewsWithIds.put(R.id.meter_house_layout, 16);
        sViewsWithIds.put(R.id.floor_spinner, 17);
        sViewsWithIds.put(R.id.meter_arrow_imageview, 18);
        sViewsWithIds.put(R.id.house_flow_layout, 19);
        sViewsWithIds.put(R.id.type_title_text, 20);
        sViewsWithIds.put(R.id.meter_flow_layout, 21);
        sViewsWithIds.put(R.id.number_title_layout, 22);
        sViewsWithIds.put(R.id.meter_number_flow_layout, 23);
        sViewsWithIds.put(R.id.change_meter_date_layout, 24);
        sViewsWithIds.put(R.id.textView7, 25);
        sViewsWithIds.put(R.id.old_meter_dosage_layout, 26);
        sViewsWithIds.put(R.id.textView8, 27);
        sViewsWithIds.put(R.id.meter_base_data_layout, 28);
        sViewsWithIds.put(R.id.textView9, 29);
        sViewsWithIds.put(R.id.textView16, 30);
        sViewsWithIds.put(R.id.textView18, 31);
        sViewsWithIds.put(R.id.textView19, 32);
        sViewsWithIds.put(R.id.textView22, 33);
        sViewsWithIds.put(R.id.delete_image, 34);
        sViewsWithIds.put(R.id.current_meter_reader_layout, 35);
        sViewsWithIds.put(R.id.textView25, 36);
        sViewsWithIds.put(R.id.current_meter_remark, 37);
    }

    public ActivityNewMeterInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 passed up is the number of local observable ids, 0 to 13. It matches the cases in
        // onFieldChange and the ids given to updateRegistration.
        super(bindingComponent, root, 14);
        // 38 is the size of the slot array, one entry for each slot from 0 to 37. Slots 0 to 15
        // are the views bound by this class, and slots 16 to 37 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.changeMeterDateLayout = (LinearLayout) bindings[24];
        this.currentInputDate = (TextView) bindings[11];
        this.currentInputDate.setTag("text");
        this.currentMeterReaderEdit = (EditText) bindings[12];
        // Views in slots 0 to 15 have their tags set to null once mapBindings has filled the
        // array. The one exception is currentInputDate just above, which is given the tag text
        // instead.
        this.currentMeterReaderEdit.setTag(null);
        this.currentMeterReaderLayout = (LinearLayout) bindings[35];
        this.currentMeterRemark = (LinearLayout) bindings[37];
        this.currentMeterRemarkEdit = (EditText) bindings[14];
        this.currentMeterRemarkEdit.setTag(null);
        this.deleteImage = (ImageView) bindings[34];
        this.dosageText = (TextView) bindings[13];
        this.dosageText.setTag(null);
        this.floorSpinner = (AppCompatSpinner) bindings[17];
        this.floorTotalText = (TextView) bindings[2];
        this.floorTotalText.setTag(null);
        this.houseFlowLayout = (FlowLayout) bindings[19];
        this.houseNameText = (TextView) bindings[3];
        this.houseNameText.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.changeLayoutContainer = (LinearLayout) bindings[4];
        this.changeLayoutContainer.setTag(null);
        this.lastMeterContainer = (LinearLayout) bindings[8];
        this.lastMeterContainer.setTag(null);
        this.meterArrowImageview = (ImageView) bindings[18];
        this.meterBaseDataLayout = (LinearLayout) bindings[28];
        this.meterBaseDataText = (TextView) bindings[7];
        this.meterBaseDataText.setTag(null);
        this.meterFlowLayout = (FlowLayout) bindings[21];
        this.meterHouseLayout = (LinearLayout) bindings[16];
        this.meterNumberFlowLayout = (FlowLayout) bindings[23];
        this.mterDateText = (TextView) bindings[5];
        this.mterDateText.setTag(null);
        this.numberTitleLayout = (TextView) bindings[22];
        this.oldMeterDosageLayout = (LinearLayout) bindings[26];
        this.oldMeterDosageText = (TextView) bindings[6];
        this.oldMeterDosageText.setTag(null);
        this.preMeterDateText = (TextView) bindings[9];
        this.preMeterDateText.setTag(null);
        this.preReadNumberText = (TextView) bindings[10];
        this.preReadNumberText.setTag(null);
        this.saveBtn = (AppCompatButton) bindings[15];
        this.saveBtn.setTag(null);
        this.sourceLocationText = (TextView) bindings[1];
        this.sourceLocationText.setTag(null);
        this.textView16 = (TextView) bindings[30];
        this.textView18 = (TextView) bindings[31];
        this.textView19 = (TextView) bindings[32];
        this.textView22 = (TextView) bindings[33];
        this.textView25 = (TextView) bindings[36];
        this.textView7 = (TextView) bindings[25];
        this.textView8 = (TextView) bindings[27];
        this.textView9 = (TextView) bindings[29];
        this.typeTitleText = (TextView) bindings[20];
        // Stores this binding on the root view, so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Both listeners must exist before invalidateAll. The first executeBindings attaches them
        // to currentInputDate and saveBtn because bit 0x8000 is set.
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 0x8000 and requests the first rebind, so every bound view gets its value when
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8000 alone is enough, because every mask tested
                // in executeBindings includes it, so any bits it overwrites are covered by the
                // full pass.
                mDirtyFlags = 32768L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. This is true from construction until the first
            // executeBindings clears the flags, and again after each setViewModel or observable
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged. A
        // value of the wrong type throws ClassCastException from the cast.
        if (11 == variableId) {
            setViewModel((MeterInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MeterInputViewModel ViewModel) {
        // The reference is stored before bit 0x4000 is set, so the next executeBindings reads the
        // new view model. That bit is part of every data mask, so all fourteen observables are
        // re-read and re-registered. The click listeners, guarded by bit 0x8000 alone, are not set
        // again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that variable 11 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public MeterInputViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for the observable that fired. Ids 0
        // to 13 each go to one handler, and any other id returns false so nothing is marked. The
        // casts rely on ids 12 and 13 being registered with ObservableBoolean and the rest with
        // ObservableField of String.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentRemark((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBaseMeterData((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLastMeterData((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHouseName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelChangeTime((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelCurrentDosage((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelSourceLocation((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentMeterData((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelOldConsume((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelLastTime((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelCurrentTime((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelFloorTotal((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelChangeLayout((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelShowLastMeterLayout((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only when fieldId is 0, the id an observable reports when its
     * whole value is set. Any other fieldId is ignored. Returning true tells the caller that a
     * rebind is needed. Bit 0x1 feeds currentMeterRemarkEdit.
     */
    private boolean onChangeViewModelCurrentRemark(ObservableField<String> ViewModelCurrentRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds meterBaseDataText.
     */
    private boolean onChangeViewModelBaseMeterData(ObservableField<String> ViewModelBaseMeterData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds preReadNumberText.
     */
    private boolean onChangeViewModelLastMeterData(ObservableField<String> ViewModelLastMeterData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: houseName is set, and onFieldChange(3, obs, 0) reaches this handler, which ORs in
     * 0x8. The next pass then tests masks such as 0xc008, and only houseNameText has its text
     * written.
     */
    private boolean onChangeViewModelHouseName(ObservableField<String> ViewModelHouseName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mterDateText.
     */
    private boolean onChangeViewModelChangeTime(ObservableField<String> ViewModelChangeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds dosageText.
     */
    private boolean onChangeViewModelCurrentDosage(ObservableField<String> ViewModelCurrentDosage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds sourceLocationText.
     */
    private boolean onChangeViewModelSourceLocation(ObservableField<String> ViewModelSourceLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds currentMeterReaderEdit.
     */
    private boolean onChangeViewModelCurrentMeterData(ObservableField<String> ViewModelCurrentMeterData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds oldMeterDosageText.
     */
    private boolean onChangeViewModelOldConsume(ObservableField<String> ViewModelOldConsume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds preMeterDateText.
     */
    private boolean onChangeViewModelLastTime(ObservableField<String> ViewModelLastTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 feeds the text of currentInputDate.
     */
    private boolean onChangeViewModelCurrentTime(ObservableField<String> ViewModelCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds floorTotalText.
     */
    private boolean onChangeViewModelFloorTotal(ObservableField<String> ViewModelFloorTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds the visibility of changeLayoutContainer.
     */
    private boolean onChangeViewModelChangeLayout(ObservableBoolean ViewModelChangeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 feeds the visibility of lastMeterContainer.
     */
    private boolean onChangeViewModelShowLastMeterLayout(ObservableBoolean ViewModelShowLastMeterLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The dirty bits are copied and cleared in one locked step. A change that arrives while
        // views are being updated therefore sets fresh bits and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextWatcherAdapter viewModelTextWatcher = null;
        TextWatcherAdapter viewModelRemarkWatcher = null;
        java.lang.String viewModelCurrentRemarkGet = null;
        java.lang.String viewModelCurrentTimeGet = null;
        // The view model is read once into a local, so every read in this pass uses the same
        // object even if setViewModel runs meanwhile.
        MeterInputViewModel viewModel = mViewModel;
        java.lang.String viewModelBaseMeterDataGet = null;
        java.lang.String viewModelFloorTotalGet = null;
        java.lang.String viewModelLastMeterDataGet = null;
        java.lang.String viewModelCurrentMeterDataGet = null;
        java.lang.String viewModelHouseNameGet = null;
        java.lang.String viewModelChangeTimeGet = null;
        java.lang.String viewModelCurrentDosageGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelChangeTime = null;
        android.databinding.ObservableField<java.lang.String> viewModelSourceLocation = null;
        android.databinding.ObservableField<java.lang.String> viewModelOldConsume = null;
        int viewModelChangeLayoutViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> viewModelCurrentDosage = null;
        android.databinding.ObservableField<java.lang.String> viewModelCurrentMeterData = null;
        android.databinding.ObservableBoolean viewModelShowLastMeterLayout = null;
        android.databinding.ObservableField<java.lang.String> viewModelCurrentRemark = null;
        java.lang.String viewModelOldConsumeGet = null;
        java.lang.String viewModelLastTimeGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelFloorTotal = null;
        boolean viewModelChangeLayoutGet = false;
        java.lang.String viewModelSourceLocationGet = null;
        android.databinding.ObservableBoolean viewModelChangeLayout = null;
        int viewModelShowLastMeterLayoutViewVISIBLEViewGONE = 0;
        boolean viewModelShowLastMeterLayoutGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelBaseMeterData = null;
        android.databinding.ObservableField<java.lang.String> viewModelLastMeterData = null;
        android.databinding.ObservableField<java.lang.String> viewModelHouseName = null;
        android.databinding.ObservableField<java.lang.String> viewModelLastTime = null;
        android.databinding.ObservableField<java.lang.String> viewModelCurrentTime = null;

        // Covers bits 0 to 15. When none of them is set, no value is read, and every view write
        // below is also skipped, because each of their masks lies within this range.
        if ((dirtyFlags & 0xffffL) != 0) {


            // The two watcher objects are fetched only on a full invalidation or a new view model,
            // the 0xc000 part that every mask shares.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textWatcher
                        viewModelTextWatcher = viewModel.textWatcher;
                        // read viewModel.remarkWatcher
                        viewModelRemarkWatcher = viewModel.remarkWatcher;
                    }
            }
            // Every block from here on follows one pattern. When its own bit, bit 14 or bit 15 is
            // set, it reads the observable from the view model and re-registers it under its local
            // id so the listener follows the current object. It then reads the value, which stays
            // null or false when the view model or the observable is null.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentRemark
                        viewModelCurrentRemark = viewModel.currentRemark;
                    }
                    // Registering under id 0 is what routes a later currentRemark change back
                    // through onFieldChange to the bit 0x1 handler. Passing a new object here
                    // replaces the earlier registration for that id.
                    updateRegistration(0, viewModelCurrentRemark);


                    if (viewModelCurrentRemark != null) {
                        // read viewModel.currentRemark.get()
                        viewModelCurrentRemarkGet = viewModelCurrentRemark.get();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baseMeterData
                        viewModelBaseMeterData = viewModel.baseMeterData;
                    }
                    updateRegistration(1, viewModelBaseMeterData);


                    if (viewModelBaseMeterData != null) {
                        // read viewModel.baseMeterData.get()
                        viewModelBaseMeterDataGet = viewModelBaseMeterData.get();
                    }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastMeterData
                        viewModelLastMeterData = viewModel.lastMeterData;
                    }
                    updateRegistration(2, viewModelLastMeterData);


                    if (viewModelLastMeterData != null) {
                        // read viewModel.lastMeterData.get()
                        viewModelLastMeterDataGet = viewModelLastMeterData.get();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.houseName
                        viewModelHouseName = viewModel.houseName;
                    }
                    updateRegistration(3, viewModelHouseName);


                    if (viewModelHouseName != null) {
                        // read viewModel.houseName.get()
                        viewModelHouseNameGet = viewModelHouseName.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeTime
                        viewModelChangeTime = viewModel.changeTime;
                    }
                    updateRegistration(4, viewModelChangeTime);


                    if (viewModelChangeTime != null) {
                        // read viewModel.changeTime.get()
                        viewModelChangeTimeGet = viewModelChangeTime.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentDosage
                        viewModelCurrentDosage = viewModel.currentDosage;
                    }
                    updateRegistration(5, viewModelCurrentDosage);


                    if (viewModelCurrentDosage != null) {
                        // read viewModel.currentDosage.get()
                        viewModelCurrentDosageGet = viewModelCurrentDosage.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceLocation
                        viewModelSourceLocation = viewModel.sourceLocation;
                    }
                    updateRegistration(6, viewModelSourceLocation);


                    if (viewModelSourceLocation != null) {
                        // read viewModel.sourceLocation.get()
                        viewModelSourceLocationGet = viewModelSourceLocation.get();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentMeterData
                        viewModelCurrentMeterData = viewModel.currentMeterData;
                    }
                    updateRegistration(7, viewModelCurrentMeterData);


                    if (viewModelCurrentMeterData != null) {
                        // read viewModel.currentMeterData.get()
                        viewModelCurrentMeterDataGet = viewModelCurrentMeterData.get();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldConsume
                        viewModelOldConsume = viewModel.oldConsume;
                    }
                    updateRegistration(8, viewModelOldConsume);


                    if (viewModelOldConsume != null) {
                        // read viewModel.oldConsume.get()
                        viewModelOldConsumeGet = viewModelOldConsume.get();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastTime
                        viewModelLastTime = viewModel.lastTime;
                    }
                    updateRegistration(9, viewModelLastTime);


                    if (viewModelLastTime != null) {
                        // read viewModel.lastTime.get()
                        viewModelLastTimeGet = viewModelLastTime.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentTime
                        viewModelCurrentTime = viewModel.currentTime;
                    }
                    updateRegistration(10, viewModelCurrentTime);


                    if (viewModelCurrentTime != null) {
                        // read viewModel.currentTime.get()
                        viewModelCurrentTimeGet = viewModelCurrentTime.get();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.floorTotal
                        viewModelFloorTotal = viewModel.floorTotal;
                    }
                    updateRegistration(11, viewModelFloorTotal);


                    if (viewModelFloorTotal != null) {
                        // read viewModel.floorTotal.get()
                        viewModelFloorTotalGet = viewModelFloorTotal.get();
                    }
            }
            // Mask 0xd000 means a changeLayout change, a new view model or a full invalidation.
            // Example: with changeLayout true, get() returns true and the container becomes
            // VISIBLE. With a null view model the local stays false, and the container becomes
            // GONE.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeLayout
                        viewModelChangeLayout = viewModel.changeLayout;
                    }
                    updateRegistration(12, viewModelChangeLayout);


                    if (viewModelChangeLayout != null) {
                        // read viewModel.changeLayout.get()
                        viewModelChangeLayoutGet = viewModelChangeLayout.get();
                    }
                if((dirtyFlags & 0xd000L) != 0) {
                    if(viewModelChangeLayoutGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.changeLayout.get() ? View.VISIBLE : View.GONE
                    viewModelChangeLayoutViewVISIBLEViewGONE = ((viewModelChangeLayoutGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same steps as the changeLayout block, using bit 0x2000, local id 13 and
            // lastMeterContainer.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLastMeterLayout
                        viewModelShowLastMeterLayout = viewModel.showLastMeterLayout;
                    }
                    updateRegistration(13, viewModelShowLastMeterLayout);


                    if (viewModelShowLastMeterLayout != null) {
                        // read viewModel.showLastMeterLayout.get()
                        viewModelShowLastMeterLayoutGet = viewModelShowLastMeterLayout.get();
                    }
                if((dirtyFlags & 0xe000L) != 0) {
                    if(viewModelShowLastMeterLayoutGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.showLastMeterLayout.get() ? View.VISIBLE : View.GONE
                    viewModelShowLastMeterLayoutViewVISIBLEViewGONE = ((viewModelShowLastMeterLayoutGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Click listeners are attached only on a full invalidation, not on setViewModel. They read
        // mViewModel at click time rather than holding a view model, so they need no update when
        // it changes.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.currentInputDate.setOnClickListener(mCallback1);
            this.saveBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // currentInputDate both shows currentTime and, through mCallback1, starts the date
            // choice when clicked.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentInputDate, viewModelCurrentTimeGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // The reading is written through DataBindingConverters.bindEditText rather than
            // setText, as is the remark text further down.
            DataBindingConverters.bindEditText(this.currentMeterReaderEdit, viewModelCurrentMeterDataGet);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Attaches the view model's own watcher objects, so edits to the two EditTexts are
            // reported to them. This runs on every full invalidation or new view model.
            this.currentMeterReaderEdit.addTextChangedListener(viewModelTextWatcher);
            this.currentMeterRemarkEdit.addTextChangedListener(viewModelRemarkWatcher);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            DataBindingConverters.bindEditText(this.currentMeterRemarkEdit, viewModelCurrentRemarkGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dosageText, viewModelCurrentDosageGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.floorTotalText, viewModelFloorTotalGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.houseNameText, viewModelHouseNameGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // GONE rather than INVISIBLE, so a hidden container takes no space in the layout.
            this.changeLayoutContainer.setVisibility(viewModelChangeLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            this.lastMeterContainer.setVisibility(viewModelShowLastMeterLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.meterBaseDataText, viewModelBaseMeterDataGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mterDateText, viewModelChangeTimeGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldMeterDosageText, viewModelOldConsumeGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.preMeterDateText, viewModelLastTimeGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.preReadNumberText, viewModelLastMeterDataGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceLocationText, viewModelSourceLocationGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback1 on currentInputDate, and 2 from mCallback2 on saveBtn.
        // Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                MeterInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied to a local first, so the null check and the call use the
                // same object. With no view model the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Choosing the date is left to the view model. Any new value reaches the
                    // screen only when the view model sets an observable such as currentTime.
                    viewModel.chooseMeterDate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                MeterInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same null guard as case 1. With no view model, pressing saveBtn does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The clicked view, saveBtn, is passed on to the view model.
                    viewModel.saveAndContinue(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityNewMeterInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and otherwise behaves like the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewMeterInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_new_meter_input, attaches it to root only when
        // attachToRoot is true, and returns the binding created for the new root view.
        return (ActivityNewMeterInputBinding)DataBindingUtil.<ActivityNewMeterInputBinding>inflate(inflater, R.layout.activity_new_meter_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewMeterInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component. The layout is inflated with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewMeterInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // is checked before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_new_meter_input, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewMeterInputBinding bind(@NonNull View view) {
        // Uses the default component. Throws the same RuntimeException as the two-argument form
        // when the tag does not match.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewMeterInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag layout/activity_new_meter_input_0 is accepted. A view from
        // any other layout, or a view with a null tag, throws before any slot is cast to a view
        // type.
        if (!"layout/activity_new_meter_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewMeterInputBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.currentRemark
        flag 1 (0x2L): viewModel.baseMeterData
        flag 2 (0x4L): viewModel.lastMeterData
        flag 3 (0x8L): viewModel.houseName
        flag 4 (0x10L): viewModel.changeTime
        flag 5 (0x20L): viewModel.currentDosage
        flag 6 (0x40L): viewModel.sourceLocation
        flag 7 (0x80L): viewModel.currentMeterData
        flag 8 (0x100L): viewModel.oldConsume
        flag 9 (0x200L): viewModel.lastTime
        flag 10 (0x400L): viewModel.currentTime
        flag 11 (0x800L): viewModel.floorTotal
        flag 12 (0x1000L): viewModel.changeLayout
        flag 13 (0x2000L): viewModel.showLastMeterLayout
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.showLastMeterLayout.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.showLastMeterLayout.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.changeLayout.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.changeLayout.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
