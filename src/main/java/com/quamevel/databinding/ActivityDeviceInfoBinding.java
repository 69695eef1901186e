/*
 * Fills the device-info screen from a DeviceInfoViewModel and sends its taps back to that model.
 * The constructor collects the layout's views by index and wires six click listeners.
 * executeBindings then copies the model's observable strings and booleans into texts,
 * visibilities, text colors and drawables. Each observable gets one bit in mDirtyFlags.
 * onFieldChange sets that bit when the observable reports a change, and the next rebind recomputes
 * only the values whose bit is set, or everything when the model is replaced or all bindings are
 * invalidated. Instances are created through the static inflate and bind factories, which check
 * the root view's layout tag first.
 */
package com.quamevel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quamevel.R;

/**
 * Implements the click Listener interface so that each of the six OnClickListener objects can call
 * back into _internalCallbackOnClick with its own numeric id, which then selects the model method
 * to run.
 */
public class ActivityDeviceInfoBinding extends  android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts with bindings of their own, so
     * mapBindings is given no include description.
     */
    private static final  android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; their slots 34 to 37 come after the tag-indexed views 0 to 33, which is why the
     * array has 38 entries.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 34: the toolbar; it has no expression, so its tag is never cleared and
        // executeBindings never touches it.
        sViewsWithIds.put(R.id.device_info_tool_bar, 34);
        sViewsWithIds.put(R.id.toolbar_title, 35);
        sViewsWithIds.put(R.id.txt_dev_name_title, 36);
        // Slot 37: the popup background layout, exposed publicly but given no binding.
        sViewsWithIds.put(R.id.pop_bg_linear_layout, 37);
    }

    /**
     * Taken from slot 34 via sViewsWithIds; the activity code can reach it, and executeBindings
     * never writes to it.
     */
    public final  android.support.v7.widget.Toolbar deviceInfoToolBar;

    /**
     * Taken from slot 37; public so the host can work with the popup background directly.
     */
    public final  android.widget.LinearLayout popBgLinearLayout;

    /**
     * Taken from slot 35; public and left entirely to the host code.
     */
    public final  android.widget.TextView toolbarTitle;

    /**
     * Slot 0, the root layout of the screen; it carries no expression here, only the cleared tag.
     */
    private final  android.widget.LinearLayout mboundView0;

    /**
     * Receives mCallback5 (showMore) and is shown only while toShowMore is false, so it disappears
     * once more details are visible.
     */
    private final  android.widget.TextView mboundView10;

    /**
     * Visible only while toShowMore is true; it carries no text binding.
     */
    private final  android.widget.LinearLayout mboundView11;

    /**
     * Shows the numbers field.
     */
    private final  android.widget.TextView mboundView12;

    /**
     * Shows parent_code.
     */
    private final  android.widget.TextView mboundView13;

    /**
     * Shows community_name.
     */
    private final  android.widget.TextView mboundView14;

    /**
     * Shows category_name.
     */
    private final  android.widget.TextView mboundView15;

    /**
     * Shows buy_date.
     */
    private final  android.widget.TextView mboundView16;

    /**
     * Shows buy_price.
     */
    private final  android.widget.TextView mboundView17;

    /**
     * Shows now_price.
     */
    private final  android.widget.TextView mboundView18;

    /**
     * Shows fixed_year.
     */
    private final  android.widget.TextView mboundView19;

    /**
     * Slot 2 frame; its tag is cleared, but no value is written to it in executeBindings.
     */
    private final  android.widget.FrameLayout mboundView2;

    /**
     * Shows warran_year.
     */
    private final  android.widget.TextView mboundView20;

    /**
     * Shows take_date.
     */
    private final  android.widget.TextView mboundView21;

    /**
     * Shows status.
     */
    private final  android.widget.TextView mboundView22;

    /**
     * Shows health_status.
     */
    private final  android.widget.TextView mboundView23;

    /**
     * Shows factory_date.
     */
    private final  android.widget.TextView mboundView24;

    /**
     * Receives mCallback6 (showLess) and is visible only while toShowMore is true, the opposite of
     * mboundView10.
     */
    private final  android.widget.TextView mboundView25;

    /**
     * Receives mCallback7, which calls toDeviceOrder.
     */
    private final  android.widget.LinearLayout mboundView26;

    /**
     * Its drawable follows dev_order_access: device_order_black when true, device_order_gry when
     * false.
     */
    private final  android.widget.ImageView mboundView27;

    /**
     * Its text color follows dev_order_access: grey when true, no_access_grey when false.
     */
    private final  android.widget.TextView mboundView28;

    /**
     * Receives mCallback8, which calls toDeviceRepair.
     */
    private final  android.widget.LinearLayout mboundView29;

    /**
     * Shows dv_name.
     */
    private final  android.widget.TextView mboundView3;

    /**
     * Its text color follows dev_repair_access, using the same grey and no_access_grey pair as the
     * other access indicators.
     */
    private final  android.widget.TextView mboundView30;

    /**
     * Receives mCallback9, which calls toOrderCheck.
     */
    private final  android.widget.LinearLayout mboundView31;

    /**
     * Its drawable follows order_check_access: ic_device_order_check_black when true,
     * ic_device_order_check_grey when false.
     */
    private final  android.widget.ImageView mboundView32;

    /**
     * Its text color follows order_check_access.
     */
    private final  android.widget.TextView mboundView33;

    /**
     * Shows the model field.
     */
    private final  android.widget.TextView mboundView4;

    /**
     * Shows dv_no.
     */
    private final  android.widget.TextView mboundView5;

    /**
     * Shows start_date.
     */
    private final  android.widget.TextView mboundView6;

    /**
     * Shows fact_serial.
     */
    private final  android.widget.TextView mboundView7;

    /**
     * Shows location.
     */
    private final  android.widget.TextView mboundView8;

    /**
     * Shows specifications.
     */
    private final  android.widget.TextView mboundView9;

    /**
     * Slot 1; public, and it receives mCallback4, which calls showPop.
     */
    public final  android.widget.TextView tvStartStopDev;

    /**
     * Taken from slot 36; public and carries no binding expression.
     */
    public final  android.widget.TextView txtDevNameTitle;

    // variables
    private  com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel mDeviceInfoViewModel;
    // click listeners
    private final  android.view.View.OnClickListener mCallback9;

    /**
     * Click id 5, attached to mboundView29, dispatches to toDeviceRepair.
     */
    private final  android.view.View.OnClickListener mCallback8;

    /**
     * Click id 4, attached to mboundView26, dispatches to toDeviceOrder.
     */
    private final  android.view.View.OnClickListener mCallback7;

    /**
     * Click id 3, attached to mboundView25, dispatches to showLess.
     */
    private final  android.view.View.OnClickListener mCallback6;

    /**
     * Click id 2, attached to mboundView10, dispatches to showMore.
     */
    private final  android.view.View.OnClickListener mCallback5;

    /**
     * Click id 1, attached to tvStartStopDev, dispatches to showPop; the field names and ids run
     * in opposite order, so mCallback9 carries id 6.
     */
    private final  android.view.View.OnClickListener mCallback4;
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    /**
     * Guarded by synchronized(this) wherever it is read or written. Bits 0x1 to 0x800000 stand for
     * observable slots 0 to 23, 0x1000000 means the model was replaced, and 0x2000000 means a full
     * invalidation. It starts at -1L, and the constructor's invalidateAll then overwrites it.
     */
    public ActivityDeviceInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 24 passed up is the number of observable slots, matching the localFieldId values 0
        // to 23 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 24);
        // Walks the inflated tree once, placing each tagged view at its index and each id-only
        // view at its sViewsWithIds slot, for 38 entries in total.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.deviceInfoToolBar = (android.support.v7.widget.Toolbar) bindings[34];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on each bound view once it has been found; views at slots 34 to 37
        // keep theirs because they are found by id instead.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.ImageView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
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
        this.popBgLinearLayout = (android.widget.LinearLayout) bindings[37];
        this.toolbarTitle = (android.widget.TextView) bindings[35];
        this.tvStartStopDev = (android.widget.TextView) bindings[1];
        this.tvStartStopDev.setTag(null);
        this.txtDevNameTitle = (android.widget.TextView) bindings[36];
        // Stores this binding on the root view so that the same binding object can later be
        // recovered from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Each listener carries this binding plus a fixed id; the id is the only thing
        // _internalCallbackOnClick uses to choose the model method.
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called last, after every view and callback field is assigned, because it marks every
        // binding dirty and schedules the first rebind that reads them all.
        invalidateAll();
    }

    /**
     * Forces every binding to be recomputed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is harmless because 0x2000000 is part of every
                // mask in executeBindings, so all values recompute anyway. It is also the only bit
                // that causes the click listeners to be attached.
                mDirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed; this layout has no child bindings to ask as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a model swap or invalidation, counts as
            // pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point used by code that only knows the variable id; it returns whether this
     * layout owns that id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the deviceInfoViewModel variable. Any other id is rejected with false and leaves
        // the state unchanged.
        if (3 == variableId) {
            setDeviceInfoViewModel((com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. With a null model every read in executeBindings is skipped, so texts become
     * null (shown empty), booleans act as false, and access indicators take their no-access look.
     */
    public void setDeviceInfoViewModel(@Nullable com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel DeviceInfoViewModel) {
        this.mDeviceInfoViewModel = DeviceInfoViewModel;
        synchronized(this) {
            // Bit 0x1000000 appears in every field mask, so a new model forces all 24 observables
            // to be re-read and re-registered against the new instance.
            mDirtyFlags |= 0x1000000L;
        }
        // Announces the change under the same id 3 used by setVariable, so observers of this
        // binding learn the variable changed.
        notifyPropertyChanged(3);
        // Schedules executeBindings rather than running it now; several changes before the next
        // frame collapse into one pass.
        super.requestRebind();
    }

    @Nullable
    public com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel getDeviceInfoViewModel() {
        return mDeviceInfoViewModel;
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot number given
     * to updateRegistration, so each case must cast to the type registered in that slot. A true
     * result makes the binding schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfoViewModelStartDate((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDeviceInfoViewModelWarranYear((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDeviceInfoViewModelFactSerial((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeDeviceInfoViewModelLocation((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeDeviceInfoViewModelNowPrice((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeDeviceInfoViewModelDvNo((android.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeDeviceInfoViewModelModel((android.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeDeviceInfoViewModelOrderCheckAccess((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeDeviceInfoViewModelCommunityName((android.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeDeviceInfoViewModelFactoryDate((android.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeDeviceInfoViewModelStatus((android.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeDeviceInfoViewModelBuyDate((android.databinding.ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeDeviceInfoViewModelParentCode((android.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeDeviceInfoViewModelToShowMore((android.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeDeviceInfoViewModelHealthStatus((android.databinding.ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeDeviceInfoViewModelTakeDate((android.databinding.ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeDeviceInfoViewModelBuyPrice((android.databinding.ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeDeviceInfoViewModelSpecifications((android.databinding.ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeDeviceInfoViewModelCategoryName((android.databinding.ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeDeviceInfoViewModelNumbers((android.databinding.ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeDeviceInfoViewModelDevOrderAccess((android.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeDeviceInfoViewModelFixedYear((android.databinding.ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeDeviceInfoViewModelDevRepairAccess((android.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeDeviceInfoViewModelDvName((android.databinding.ObservableField<String>) object, fieldId);
        }
        // A slot outside 0 to 23 has no registration, so it marks nothing and requests no rebind.
        return false;
    }
    /**
     * fieldId 0 is the id an observable uses when its whole value changes, as ObservableField.set
     * does. Other property ids are ignored and return false. This sets bit 0x1, which matches mask
     * 0x3000001 and updates mboundView6.
     */
    private boolean onChangeDeviceInfoViewModelStartDate(android.databinding.ObservableField<String> DeviceInfoViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2; under mask 0x3000002 the next pass re-reads warran_year and writes
     * mboundView20.
     */
    private boolean onChangeDeviceInfoViewModelWarranYear(android.databinding.ObservableField<String> DeviceInfoViewModelWarranYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4; mask 0x3000004 re-reads fact_serial into mboundView7.
     */
    private boolean onChangeDeviceInfoViewModelFactSerial(android.databinding.ObservableField<String> DeviceInfoViewModelFactSerial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8; mask 0x3000008 re-reads location into mboundView8.
     */
    private boolean onChangeDeviceInfoViewModelLocation(android.databinding.ObservableField<String> DeviceInfoViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10; mask 0x3000010 re-reads now_price into mboundView18.
     */
    private boolean onChangeDeviceInfoViewModelNowPrice(android.databinding.ObservableField<String> DeviceInfoViewModelNowPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20; mask 0x3000020 re-reads dv_no into mboundView5.
     */
    private boolean onChangeDeviceInfoViewModelDvNo(android.databinding.ObservableField<String> DeviceInfoViewModelDvNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40; mask 0x3000040 re-reads model into mboundView4.
     */
    private boolean onChangeDeviceInfoViewModelModel(android.databinding.ObservableField<String> DeviceInfoViewModelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is an ObservableBoolean. Its bit 0x80 matches mask 0x3000080, which recomputes both
     * the drawable for mboundView32 and the text color for mboundView33 from one read.
     */
    private boolean onChangeDeviceInfoViewModelOrderCheckAccess(android.databinding.ObservableBoolean DeviceInfoViewModelOrderCheckAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets bit 0x100; mask 0x3000100 re-reads community_name into mboundView14.
     */
    private boolean onChangeDeviceInfoViewModelCommunityName(android.databinding.ObservableField<String> DeviceInfoViewModelCommunityName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200; mask 0x3000200 re-reads factory_date into mboundView24.
     */
    private boolean onChangeDeviceInfoViewModelFactoryDate(android.databinding.ObservableField<String> DeviceInfoViewModelFactoryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets bit 0x400; mask 0x3000400 re-reads status into mboundView22.
     */
    private boolean onChangeDeviceInfoViewModelStatus(android.databinding.ObservableField<String> DeviceInfoViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets bit 0x800; mask 0x3000800 re-reads buy_date into mboundView16.
     */
    private boolean onChangeDeviceInfoViewModelBuyDate(android.databinding.ObservableField<String> DeviceInfoViewModelBuyDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets bit 0x1000; mask 0x3001000 re-reads parent_code into mboundView13.
     */
    private boolean onChangeDeviceInfoViewModelParentCode(android.databinding.ObservableField<String> DeviceInfoViewModelParentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, the toShowMore boolean, sets bit 0x2000. Mask 0x3002000 then re-applies the
     * visibility of mboundView10, mboundView11 and mboundView25 together.
     */
    private boolean onChangeDeviceInfoViewModelToShowMore(android.databinding.ObservableBoolean DeviceInfoViewModelToShowMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets bit 0x4000; mask 0x3004000 re-reads health_status into mboundView23.
     */
    private boolean onChangeDeviceInfoViewModelHealthStatus(android.databinding.ObservableField<String> DeviceInfoViewModelHealthStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets bit 0x8000; mask 0x3008000 re-reads take_date into mboundView21.
     */
    private boolean onChangeDeviceInfoViewModelTakeDate(android.databinding.ObservableField<String> DeviceInfoViewModelTakeDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets bit 0x10000; mask 0x3010000 re-reads buy_price into mboundView17.
     */
    private boolean onChangeDeviceInfoViewModelBuyPrice(android.databinding.ObservableField<String> DeviceInfoViewModelBuyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets bit 0x20000; mask 0x3020000 re-reads specifications into mboundView9.
     */
    private boolean onChangeDeviceInfoViewModelSpecifications(android.databinding.ObservableField<String> DeviceInfoViewModelSpecifications, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets bit 0x40000; mask 0x3040000 re-reads category_name into mboundView15.
     */
    private boolean onChangeDeviceInfoViewModelCategoryName(android.databinding.ObservableField<String> DeviceInfoViewModelCategoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets bit 0x80000; mask 0x3080000 re-reads numbers into mboundView12.
     */
    private boolean onChangeDeviceInfoViewModelNumbers(android.databinding.ObservableField<String> DeviceInfoViewModelNumbers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, a boolean, sets bit 0x100000; mask 0x3100000 recomputes the image of mboundView27
     * and the text color of mboundView28.
     */
    private boolean onChangeDeviceInfoViewModelDevOrderAccess(android.databinding.ObservableBoolean DeviceInfoViewModelDevOrderAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 sets bit 0x200000; mask 0x3200000 re-reads fixed_year into mboundView19.
     */
    private boolean onChangeDeviceInfoViewModelFixedYear(android.databinding.ObservableField<String> DeviceInfoViewModelFixedYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, a boolean, sets bit 0x400000; mask 0x3400000 recomputes only the text color of
     * mboundView30.
     */
    private boolean onChangeDeviceInfoViewModelDevRepairAccess(android.databinding.ObservableBoolean DeviceInfoViewModelDevRepairAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, the highest, sets bit 0x800000; mask 0x3800000 re-reads dv_name into mboundView3.
     */
    private boolean onChangeDeviceInfoViewModelDvName(android.databinding.ObservableField<String> DeviceInfoViewModelDvName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First, for each dirty slot, it reads the observable from the model,
     * re-registers it and computes the value to show. Then it writes each computed value to its
     * view under the same mask. Work is limited to the bits captured at entry.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock in one step, so a change arriving during
        // this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> deviceInfoViewModelStartDate = null;
        java.lang.String deviceInfoViewModelStartDateGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelWarranYear = null;
        java.lang.String deviceInfoViewModelWarranYearGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelFactSerial = null;
        java.lang.String deviceInfoViewModelFactSerialGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelLocation = null;
        java.lang.String deviceInfoViewModelLocationGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelNowPrice = null;
        java.lang.String deviceInfoViewModelNowPriceGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelDvNo = null;
        java.lang.String deviceInfoViewModelDvNoGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelModel = null;
        java.lang.String deviceInfoViewModelModelGet = null;
        android.databinding.ObservableBoolean deviceInfoViewModelOrderCheckAccess = null;
        boolean deviceInfoViewModelOrderCheckAccessBoolean = false;
        android.graphics.drawable.Drawable deviceInfoViewModelOrderCheckAccessBooleanMboundView32AndroidDrawableDeviceOrderCheckBlackMboundView32AndroidDrawableDeviceOrderCheckGrey = null;
        int deviceInfoViewModelOrderCheckAccessMboundView33AndroidColorGreyMboundView33AndroidColorNoAccessGrey = 0;
        android.databinding.ObservableField<String> deviceInfoViewModelCommunityName = null;
        java.lang.String deviceInfoViewModelCommunityNameGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelFactoryDate = null;
        java.lang.String deviceInfoViewModelFactoryDateGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelStatus = null;
        java.lang.String deviceInfoViewModelStatusGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelBuyDate = null;
        java.lang.String deviceInfoViewModelBuyDateGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelParentCode = null;
        java.lang.String deviceInfoViewModelParentCodeGet = null;
        android.databinding.ObservableBoolean deviceInfoViewModelToShowMore = null;
        boolean deviceInfoViewModelToShowMoreBoolean = false;
        int deviceInfoViewModelToShowMoreViewVISIBLEViewGONE = 0;
        int deviceInfoViewModelToShowMoreViewGONEViewVISIBLE = 0;
        android.databinding.ObservableField<String> deviceInfoViewModelHealthStatus = null;
        java.lang.String deviceInfoViewModelHealthStatusGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelTakeDate = null;
        java.lang.String deviceInfoViewModelTakeDateGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelBuyPrice = null;
        java.lang.String deviceInfoViewModelBuyPriceGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelSpecifications = null;
        java.lang.String deviceInfoViewModelSpecificationsGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelCategoryName = null;
        java.lang.String deviceInfoViewModelCategoryNameGet = null;
        android.databinding.ObservableField<String> deviceInfoViewModelNumbers = null;
        java.lang.String deviceInfoViewModelNumbersGet = null;
        android.databinding.ObservableBoolean deviceInfoViewModelDevOrderAccess = null;
        boolean deviceInfoViewModelDevOrderAccessBoolean = false;
        android.graphics.drawable.Drawable deviceInfoViewModelDevOrderAccessBooleanMboundView27AndroidDrawableDeviceOrderBlackMboundView27AndroidDrawableDeviceOrderGry = null;
        int deviceInfoViewModelDevOrderAccessMboundView28AndroidColorGreyMboundView28AndroidColorNoAccessGrey = 0;
        android.databinding.ObservableField<String> deviceInfoViewModelFixedYear = null;
        java.lang.String deviceInfoViewModelFixedYearGet = null;
        android.databinding.ObservableBoolean deviceInfoViewModelDevRepairAccess = null;
        boolean deviceInfoViewModelDevRepairAccessBoolean = false;
        int deviceInfoViewModelDevRepairAccessBooleanMboundView30AndroidColorGreyMboundView30AndroidColorNoAccessGrey = 0;
        android.databinding.ObservableField<String> deviceInfoViewModelDvName = null;
        java.lang.String deviceInfoViewModelDvNameGet = null;
        // Reads the model field once, so the whole pass uses the same instance even if
        // setDeviceInfoViewModel runs meanwhile.
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        // 0x3ffffff covers bits 0 to 25, that is every slot plus the model and invalidation bits;
        // with none of them set, no value is computed.
        if ((dirtyFlags & 0x3ffffffL) != 0) {

            // Each block tests its slot bit ORed with 0x3000000. For example, flags 0x1
            // (start_date changed) or 0x1000000 (new model) both match 0x3000001, while flags 0x2
            // alone does not, so start_date is skipped.
            if ((dirtyFlags & 0x3000001L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.start_date
                        deviceInfoViewModelStartDate = deviceInfoViewModel.start_date;
                    }
                    // Called even when the model is null. The listener for slot 0 then follows
                    // whatever observable the current model holds, and with null the slot is left
                    // with no observable.
                    updateRegistration(0, deviceInfoViewModelStartDate);

                    // A model whose field is null leaves the text null, so mboundView6 shows empty
                    // rather than failing.
                    if (deviceInfoViewModelStartDate != null) {
                        // read deviceInfoViewModel.start_date.get()
                        deviceInfoViewModelStartDateGet = deviceInfoViewModelStartDate.get();
                    }
            }
            if ((dirtyFlags & 0x3000002L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.warran_year
                        deviceInfoViewModelWarranYear = deviceInfoViewModel.warran_year;
                    }
                    // Re-registering here is what lets onChangeDeviceInfoViewModelWarranYear fire
                    // for the new model's warran_year after a model swap.
                    updateRegistration(1, deviceInfoViewModelWarranYear);

                    if (deviceInfoViewModelWarranYear != null) {
                        // read deviceInfoViewModel.warran_year.get()
                        deviceInfoViewModelWarranYearGet = deviceInfoViewModelWarranYear.get();
                    }
            }
            if ((dirtyFlags & 0x3000004L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.fact_serial
                        deviceInfoViewModelFactSerial = deviceInfoViewModel.fact_serial;
                    }
                    updateRegistration(2, deviceInfoViewModelFactSerial);

                    if (deviceInfoViewModelFactSerial != null) {
                        // read deviceInfoViewModel.fact_serial.get()
                        deviceInfoViewModelFactSerialGet = deviceInfoViewModelFactSerial.get();
                    }
            }
            if ((dirtyFlags & 0x3000008L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.location
                        deviceInfoViewModelLocation = deviceInfoViewModel.location;
                    }
                    updateRegistration(3, deviceInfoViewModelLocation);

                    if (deviceInfoViewModelLocation != null) {
                        // read deviceInfoViewModel.location.get()
                        deviceInfoViewModelLocationGet = deviceInfoViewModelLocation.get();
                    }
            }
            if ((dirtyFlags & 0x3000010L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.now_price
                        deviceInfoViewModelNowPrice = deviceInfoViewModel.now_price;
                    }
                    updateRegistration(4, deviceInfoViewModelNowPrice);

                    if (deviceInfoViewModelNowPrice != null) {
                        // read deviceInfoViewModel.now_price.get()
                        deviceInfoViewModelNowPriceGet = deviceInfoViewModelNowPrice.get();
                    }
            }
            if ((dirtyFlags & 0x3000020L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.dv_no
                        deviceInfoViewModelDvNo = deviceInfoViewModel.dv_no;
                    }
                    updateRegistration(5, deviceInfoViewModelDvNo);

                    if (deviceInfoViewModelDvNo != null) {
                        // read deviceInfoViewModel.dv_no.get()
                        deviceInfoViewModelDvNoGet = deviceInfoViewModelDvNo.get();
                    }
            }
            if ((dirtyFlags & 0x3000040L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.model
                        deviceInfoViewModelModel = deviceInfoViewModel.model;
                    }
                    updateRegistration(6, deviceInfoViewModelModel);

                    if (deviceInfoViewModelModel != null) {
                        // read deviceInfoViewModel.model.get()
                        deviceInfoViewModelModelGet = deviceInfoViewModelModel.get();
                    }
            }
            if ((dirtyFlags & 0x3000080L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.order_check_access
                        deviceInfoViewModelOrderCheckAccess = deviceInfoViewModel.order_check_access;
                    }
                    // Registering the boolean lets access changes recolor the order-check
                    // indicator without any call from the host.
                    updateRegistration(7, deviceInfoViewModelOrderCheckAccess);

                    if (deviceInfoViewModelOrderCheckAccess != null) {
                        // read deviceInfoViewModel.order_check_access.get()
                        deviceInfoViewModelOrderCheckAccessBoolean = deviceInfoViewModelOrderCheckAccess.get();
                    }
                // Both derived values depend on the one boolean, so they are computed together and
                // written together at the end under mask 0x3000080.
                if((dirtyFlags & 0x3000080L) != 0) {
                    if(deviceInfoViewModelOrderCheckAccessBoolean) {
                            // Records the chosen branch in high bits of the local copy only;
                            // mDirtyFlags is unaffected.
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            // A null model or null observable leaves the boolean false, so this
                            // branch selects the grey drawable and the no_access_grey color.
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }

                    // read deviceInfoViewModel.order_check_access.get() ? @drawable/ic_device_order_check_black : @drawable/ic_device_order_check_grey
                    deviceInfoViewModelOrderCheckAccessBooleanMboundView32AndroidDrawableDeviceOrderCheckBlackMboundView32AndroidDrawableDeviceOrderCheckGrey = ((deviceInfoViewModelOrderCheckAccessBoolean) ? (getDrawableFromResource(mboundView32, R.drawable.ic_device_order_check_black)) : (getDrawableFromResource(mboundView32, R.drawable.ic_device_order_check_grey)));
                    // read deviceInfoViewModel.order_check_access.get() ? @color/grey : @color/no_access_grey
                    deviceInfoViewModelOrderCheckAccessMboundView33AndroidColorGreyMboundView33AndroidColorNoAccessGrey = ((deviceInfoViewModelOrderCheckAccessBoolean) ? (getColorFromResource(mboundView33, R.color.grey)) : (getColorFromResource(mboundView33, R.color.no_access_grey)));
                }
            }
            if ((dirtyFlags & 0x3000100L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.community_name
                        deviceInfoViewModelCommunityName = deviceInfoViewModel.community_name;
                    }
                    updateRegistration(8, deviceInfoViewModelCommunityName);

                    if (deviceInfoViewModelCommunityName != null) {
                        // read deviceInfoViewModel.community_name.get()
                        deviceInfoViewModelCommunityNameGet = deviceInfoViewModelCommunityName.get();
                    }
            }
            if ((dirtyFlags & 0x3000200L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.factory_date
                        deviceInfoViewModelFactoryDate = deviceInfoViewModel.factory_date;
                    }
                    updateRegistration(9, deviceInfoViewModelFactoryDate);

                    if (deviceInfoViewModelFactoryDate != null) {
                        // read deviceInfoViewModel.factory_date.get()
                        deviceInfoViewModelFactoryDateGet = deviceInfoViewModelFactoryDate.get();
                    }
            }
            if ((dirtyFlags & 0x3000400L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.status
                        deviceInfoViewModelStatus = deviceInfoViewModel.status;
                    }
                    updateRegistration(10, deviceInfoViewModelStatus);

                    if (deviceInfoViewModelStatus != null) {
                        // read deviceInfoViewModel.status.get()
                        deviceInfoViewModelStatusGet = deviceInfoViewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0x3000800L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.buy_date
                        deviceInfoViewModelBuyDate = deviceInfoViewModel.buy_date;
                    }
                    updateRegistration(11, deviceInfoViewModelBuyDate);

                    if (deviceInfoViewModelBuyDate != null) {
                        // read deviceInfoViewModel.buy_date.get()
                        deviceInfoViewModelBuyDateGet = deviceInfoViewModelBuyDate.get();
                    }
            }
            if ((dirtyFlags & 0x3001000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.parent_code
                        deviceInfoViewModelParentCode = deviceInfoViewModel.parent_code;
                    }
                    updateRegistration(12, deviceInfoViewModelParentCode);

                    if (deviceInfoViewModelParentCode != null) {
                        // read deviceInfoViewModel.parent_code.get()
                        deviceInfoViewModelParentCodeGet = deviceInfoViewModelParentCode.get();
                    }
            }
            if ((dirtyFlags & 0x3002000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.toShowMore
                        deviceInfoViewModelToShowMore = deviceInfoViewModel.toShowMore;
                    }
                    // Registering toShowMore means that when showMore or showLess changes it, the
                    // three dependent views update on the next pass.
                    updateRegistration(13, deviceInfoViewModelToShowMore);

                    if (deviceInfoViewModelToShowMore != null) {
                        // read deviceInfoViewModel.toShowMore.get()
                        deviceInfoViewModelToShowMoreBoolean = deviceInfoViewModelToShowMore.get();
                    }
                // One boolean feeds two opposite visibilities. For true, the pair is VISIBLE for
                // mboundView11 and mboundView25 and GONE for mboundView10; for false, the pair is
                // reversed.
                if((dirtyFlags & 0x3002000L) != 0) {
                    if(deviceInfoViewModelToShowMoreBoolean) {
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x4000000000L;
                    }

                    // read deviceInfoViewModel.toShowMore.get() ? View.VISIBLE : View.GONE
                    deviceInfoViewModelToShowMoreViewVISIBLEViewGONE = ((deviceInfoViewModelToShowMoreBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read deviceInfoViewModel.toShowMore.get() ? View.GONE : View.VISIBLE
                    deviceInfoViewModelToShowMoreViewGONEViewVISIBLE = ((deviceInfoViewModelToShowMoreBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x3004000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.health_status
                        deviceInfoViewModelHealthStatus = deviceInfoViewModel.health_status;
                    }
                    updateRegistration(14, deviceInfoViewModelHealthStatus);

                    if (deviceInfoViewModelHealthStatus != null) {
                        // read deviceInfoViewModel.health_status.get()
                        deviceInfoViewModelHealthStatusGet = deviceInfoViewModelHealthStatus.get();
                    }
            }
            if ((dirtyFlags & 0x3008000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.take_date
                        deviceInfoViewModelTakeDate = deviceInfoViewModel.take_date;
                    }
                    updateRegistration(15, deviceInfoViewModelTakeDate);

                    if (deviceInfoViewModelTakeDate != null) {
                        // read deviceInfoViewModel.take_date.get()
                        deviceInfoViewModelTakeDateGet = deviceInfoViewModelTakeDate.get();
                    }
            }
            if ((dirtyFlags & 0x3010000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.buy_price
                        deviceInfoViewModelBuyPrice = deviceInfoViewModel.buy_price;
                    }
                    updateRegistration(16, deviceInfoViewModelBuyPrice);

                    if (deviceInfoViewModelBuyPrice != null) {
                        // read deviceInfoViewModel.buy_price.get()
                        deviceInfoViewModelBuyPriceGet = deviceInfoViewModelBuyPrice.get();
                    }
            }
            if ((dirtyFlags & 0x3020000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.specifications
                        deviceInfoViewModelSpecifications = deviceInfoViewModel.specifications;
                    }
                    updateRegistration(17, deviceInfoViewModelSpecifications);

                    if (deviceInfoViewModelSpecifications != null) {
                        // read deviceInfoViewModel.specifications.get()
                        deviceInfoViewModelSpecificationsGet = deviceInfoViewModelSpecifications.get();
                    }
            }
            if ((dirtyFlags & 0x3040000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.category_name
                        deviceInfoViewModelCategoryName = deviceInfoViewModel.category_name;
                    }
                    updateRegistration(18, deviceInfoViewModelCategoryName);

                    if (deviceInfoViewModelCategoryName != null) {
                        // read deviceInfoViewModel.category_name.get()
                        deviceInfoViewModelCategoryNameGet = deviceInfoViewModelCategoryName.get();
                    }
            }
            if ((dirtyFlags & 0x3080000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.numbers
                        deviceInfoViewModelNumbers = deviceInfoViewModel.numbers;
                    }
                    updateRegistration(19, deviceInfoViewModelNumbers);

                    if (deviceInfoViewModelNumbers != null) {
                        // read deviceInfoViewModel.numbers.get()
                        deviceInfoViewModelNumbersGet = deviceInfoViewModelNumbers.get();
                    }
            }
            if ((dirtyFlags & 0x3100000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.dev_order_access
                        deviceInfoViewModelDevOrderAccess = deviceInfoViewModel.dev_order_access;
                    }
                    updateRegistration(20, deviceInfoViewModelDevOrderAccess);

                    if (deviceInfoViewModelDevOrderAccess != null) {
                        // read deviceInfoViewModel.dev_order_access.get()
                        deviceInfoViewModelDevOrderAccessBoolean = deviceInfoViewModelDevOrderAccess.get();
                    }
                // As with order_check_access, false, including a missing model, selects
                // device_order_gry and no_access_grey.
                if((dirtyFlags & 0x3100000L) != 0) {
                    if(deviceInfoViewModelDevOrderAccessBoolean) {
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x1000000000L;
                    }

                    // read deviceInfoViewModel.dev_order_access.get() ? @drawable/device_order_black : @drawable/device_order_gry
                    deviceInfoViewModelDevOrderAccessBooleanMboundView27AndroidDrawableDeviceOrderBlackMboundView27AndroidDrawableDeviceOrderGry = ((deviceInfoViewModelDevOrderAccessBoolean) ? (getDrawableFromResource(mboundView27, R.drawable.device_order_black)) : (getDrawableFromResource(mboundView27, R.drawable.device_order_gry)));
                    // read deviceInfoViewModel.dev_order_access.get() ? @color/grey : @color/no_access_grey
                    deviceInfoViewModelDevOrderAccessMboundView28AndroidColorGreyMboundView28AndroidColorNoAccessGrey = ((deviceInfoViewModelDevOrderAccessBoolean) ? (getColorFromResource(mboundView28, R.color.grey)) : (getColorFromResource(mboundView28, R.color.no_access_grey)));
                }
            }
            if ((dirtyFlags & 0x3200000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.fixed_year
                        deviceInfoViewModelFixedYear = deviceInfoViewModel.fixed_year;
                    }
                    updateRegistration(21, deviceInfoViewModelFixedYear);

                    if (deviceInfoViewModelFixedYear != null) {
                        // read deviceInfoViewModel.fixed_year.get()
                        deviceInfoViewModelFixedYearGet = deviceInfoViewModelFixedYear.get();
                    }
            }
            if ((dirtyFlags & 0x3400000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.dev_repair_access
                        deviceInfoViewModelDevRepairAccess = deviceInfoViewModel.dev_repair_access;
                    }
                    updateRegistration(22, deviceInfoViewModelDevRepairAccess);

                    if (deviceInfoViewModelDevRepairAccess != null) {
                        // read deviceInfoViewModel.dev_repair_access.get()
                        deviceInfoViewModelDevRepairAccessBoolean = deviceInfoViewModelDevRepairAccess.get();
                    }
                // Only a color is derived here; the repair entry has no image binding, unlike the
                // other two access flags.
                if((dirtyFlags & 0x3400000L) != 0) {
                    if(deviceInfoViewModelDevRepairAccessBoolean) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }

                    // read deviceInfoViewModel.dev_repair_access.get() ? @color/grey : @color/no_access_grey
                    deviceInfoViewModelDevRepairAccessBooleanMboundView30AndroidColorGreyMboundView30AndroidColorNoAccessGrey = ((deviceInfoViewModelDevRepairAccessBoolean) ? (getColorFromResource(mboundView30, R.color.grey)) : (getColorFromResource(mboundView30, R.color.no_access_grey)));
                }
            }
            if ((dirtyFlags & 0x3800000L) != 0) {

                    if (deviceInfoViewModel != null) {
                        // read deviceInfoViewModel.dv_name
                        deviceInfoViewModelDvName = deviceInfoViewModel.dv_name;
                    }
                    updateRegistration(23, deviceInfoViewModelDvName);

                    if (deviceInfoViewModelDvName != null) {
                        // read deviceInfoViewModel.dv_name.get()
                        deviceInfoViewModelDvNameGet = deviceInfoViewModelDvName.get();
                    }
            }
        }
        // Writes begin only after every read is done, and each write repeats the mask of its read,
        // so a view is touched only when its source was recomputed this pass.
        if ((dirtyFlags & 0x3000001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, deviceInfoViewModelStartDateGet);
        }
        // The click listeners never change, so they are attached only on a full invalidation (bit
        // 0x2000000), which the constructor triggers once; a model swap alone leaves them in
        // place.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView25.setOnClickListener(mCallback6);
            this.mboundView26.setOnClickListener(mCallback7);
            this.mboundView29.setOnClickListener(mCallback8);
            this.mboundView31.setOnClickListener(mCallback9);
            this.tvStartStopDev.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3004000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, deviceInfoViewModelHealthStatusGet);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, deviceInfoViewModelLocationGet);
        }
        if ((dirtyFlags & 0x3010000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, deviceInfoViewModelBuyPriceGet);
        }
        if ((dirtyFlags & 0x3000002L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, deviceInfoViewModelWarranYearGet);
        }
        if ((dirtyFlags & 0x3000400L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, deviceInfoViewModelStatusGet);
        }
        if ((dirtyFlags & 0x3000100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, deviceInfoViewModelCommunityNameGet);
        }
        // Applies the two visibilities computed from toShowMore to their three views in the same
        // pass.
        if ((dirtyFlags & 0x3002000L) != 0) {
            this.mboundView10.setVisibility(deviceInfoViewModelToShowMoreViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(deviceInfoViewModelToShowMoreViewVISIBLEViewGONE);
            this.mboundView25.setVisibility(deviceInfoViewModelToShowMoreViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3080000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, deviceInfoViewModelNumbersGet);
        }
        if ((dirtyFlags & 0x3001000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, deviceInfoViewModelParentCodeGet);
        }
        if ((dirtyFlags & 0x3040000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, deviceInfoViewModelCategoryNameGet);
        }
        if ((dirtyFlags & 0x3008000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, deviceInfoViewModelTakeDateGet);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, deviceInfoViewModelBuyDateGet);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, deviceInfoViewModelNowPriceGet);
        }
        // Drawable and color both come from dev_order_access and are written together, so the icon
        // and label never disagree after a pass.
        if ((dirtyFlags & 0x3100000L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView27, deviceInfoViewModelDevOrderAccessBooleanMboundView27AndroidDrawableDeviceOrderBlackMboundView27AndroidDrawableDeviceOrderGry);
            this.mboundView28.setTextColor(deviceInfoViewModelDevOrderAccessMboundView28AndroidColorGreyMboundView28AndroidColorNoAccessGrey);
        }
        if ((dirtyFlags & 0x3000200L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, deviceInfoViewModelFactoryDateGet);
        }
        // Only the label color of the repair entry tracks dev_repair_access.
        if ((dirtyFlags & 0x3400000L) != 0) {
            this.mboundView30.setTextColor(deviceInfoViewModelDevRepairAccessBooleanMboundView30AndroidColorGreyMboundView30AndroidColorNoAccessGrey);
        }
        if ((dirtyFlags & 0x3800000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deviceInfoViewModelDvNameGet);
        }
        if ((dirtyFlags & 0x3000020L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, deviceInfoViewModelDvNoGet);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, deviceInfoViewModelModelGet);
        }
        if ((dirtyFlags & 0x3200000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, deviceInfoViewModelFixedYearGet);
        }
        if ((dirtyFlags & 0x3000004L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, deviceInfoViewModelFactSerialGet);
        }
        if ((dirtyFlags & 0x3020000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, deviceInfoViewModelSpecificationsGet);
        }
        // The order-check icon and label are updated together from the values derived under mask
        // 0x3000080.
        if ((dirtyFlags & 0x3000080L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView32, deviceInfoViewModelOrderCheckAccessBooleanMboundView32AndroidDrawableDeviceOrderCheckBlackMboundView32AndroidDrawableDeviceOrderCheckGrey);
            this.mboundView33.setTextColor(deviceInfoViewModelOrderCheckAccessMboundView33AndroidColorGreyMboundView33AndroidColorNoAccessGrey);
        }
    }

    /**
     * Click id 1 (tvStartStopDev).
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        // With no model set, the tap is ignored rather than throwing.
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.showPop();
        }
    }
    /**
     * Click id 2 (mboundView10); showMore runs only if a model is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.showMore();
        }
    }
    /**
     * Click id 3 (mboundView25); showLess runs only if a model is set.
     */
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.showLess();
        }
    }
    /**
     * Click id 4 (mboundView26); toDeviceOrder is called whatever dev_order_access shows, since
     * only the look of the entry depends on that flag here.
     */
    private void _internalCallbackOnClick4(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.toDeviceOrder();
        }
    }
    /**
     * Click id 5 (mboundView29); toDeviceRepair is called whatever dev_repair_access shows, since
     * only the label color depends on it here.
     */
    private void _internalCallbackOnClick5(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.toDeviceRepair();
        }
    }
    /**
     * Click id 6 (mboundView31); toOrderCheck runs only when a model is present.
     */
    private void _internalCallbackOnClick6(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.quamevel.ui.facilities.deviceinfo.DeviceInfoViewModel deviceInfoViewModel = mDeviceInfoViewModel;

        boolean deviceInfoViewModelJavaLangObjectNull = false;

        deviceInfoViewModelJavaLangObjectNull = (deviceInfoViewModel) != (null);
        if (deviceInfoViewModelJavaLangObjectNull) {
            deviceInfoViewModel.toOrderCheck();
        }
    }
    /**
     * Receives every tap from the six listeners and chooses the handler by the id each listener
     * was built with in the constructor.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // An id outside 1 to 6 matches no case and the tap does nothing.
        switch(sourceId) {
            case 6: {
                _internalCallbackOnClick6(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                _internalCallbackOnClick5(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnClick4(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
        }
    }

    /**
     * Uses the default binding component and passes the parent and attach flag through unchanged.
     */
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_device_info through DataBindingUtil, which returns an instance of this
     * class; the cast relies on that layout being mapped here.
     */
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDeviceInfoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_device_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Parentless inflate with the default binding component.
     */
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attachment, then binds the result, so the caller must add
     * the returned root to a parent itself.
     */
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_device_info, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binding a view tree from any other layout would leave the slot indices meaningless, so the
     * root tag is checked first.
     */
    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this exact string. A missing tag (null) or a tag from another layout
        // throws a RuntimeException that includes the tag found.
        if (!"layout/activity_device_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full rebind, so the returned
        // binding needs only setDeviceInfoViewModel to show data.
        return new ActivityDeviceInfoBinding(bindingComponent, view);
    }
}
