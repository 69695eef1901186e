/*
 * Binds a settings screen made of ten on/off switches, showing or hiding their rows according to a
 * list of string codes and setting each switch's checked state from a string map. Callers hand in
 * a list, a map and an action handle through setters or setVariable, and each setter marks a bit
 * in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits under
 * the object lock, then updates only the views whose inputs changed. Each switch's listener
 * carries a numeric id, and _internalCallbackOnCheckedChanged turns that id into a map key and
 * passes it to the current action handle with the switch's new state.
 */
package com.quamevel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quamevel.R;

/**
 * Implements the checked-change Listener so that all ten switch listeners call back into this one
 * object, which tells them apart by the source id each listener was built with.
 */
public class ActivityMessageSettingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but take no binding expression, keyed by resource id, with the slot in
     * the bindings array where mapBindings puts each one.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 21 is the last of the 22 slots passed to mapBindings, so this text view is found by
        // its id and not by a binding tag.
        sViewsWithIds.put(R.id.wait_approval_msg_setting_text, 21);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout announcementMsgSettingLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat announcementMsgSettingSwitchCompat;
    @NonNull
    public final android.support.v7.widget.SwitchCompat deviceEndRemindSettingLayoutSwitchCompat;
    @NonNull
    public final android.widget.LinearLayout emailMsgSettingLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat emailMsgSettingSwitchCompat;
    /**
     * The private views have no public field and are reached only through the bindings slot in
     * their name; apart from the root ScrollView, each exists so executeBindings can set its
     * visibility.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final android.widget.LinearLayout myApplyMsgSettingLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat myApplyMsgSettingSwitchCompat;
    @NonNull
    public final android.support.v7.widget.SwitchCompat orderExecutionMsgSettingSwitchCompat;
    @NonNull
    public final android.support.v7.widget.SwitchCompat patrolRemindSettingSwitchCompat;
    @NonNull
    public final android.support.v7.widget.SwitchCompat serviceReceiptMsgSettingSwitchCompat;
    @NonNull
    public final android.support.v7.widget.SwitchCompat systemMessageMsgSettingSwitchCompat;
    @NonNull
    public final android.widget.LinearLayout waitApprovalMsgSettingLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat waitApprovalMsgSettingSwitchCompat;
    @NonNull
    public final android.widget.TextView waitApprovalMsgSettingText;
    @NonNull
    public final android.support.v7.widget.SwitchCompat waitHandleMsgSettingSwitchCompat;
    // variables
    @Nullable
    private java.util.List<java.lang.String> mList;
    /**
     * Read when a switch changes, not during executeBindings, so a new handle takes effect on the
     * next toggle without any view update.
     */
    @Nullable
    private com.quamevel.ui.preference.MessageSettingActivity.ActionHandle mActionHandle;
    /**
     * Each switch is checked only when its key maps to the exact string "Y"; a missing key, a null
     * value or a null map leaves the switch unchecked.
     */
    @Nullable
    private java.util.HashMap<java.lang.String, java.lang.String> mMap;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback27;
    /**
     * Each listener is built once in the constructor and kept in a field, so executeBindings can
     * install the same instance on its switch.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback28;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback25;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback26;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback23;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback24;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback21;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback22;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback30;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback29;
    // Dirty flag value
    private long mDirtyFlags = -1L;

    /**
     * Looks up every tagged or id-bearing view under root into a 22-slot array, copies the slots
     * into fields, creates the ten listeners, then forces a full first bind. The 0 passed to super
     * means no observable fields are tracked.
     */
    public ActivityMessageSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.announcementMsgSettingLayout = (android.widget.LinearLayout) bindings[7];
        // Clears the binding tag that mapBindings used to find this view, so the view's tag is
        // left free once the lookup is done.
        this.announcementMsgSettingLayout.setTag(null);
        this.announcementMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[8];
        this.announcementMsgSettingSwitchCompat.setTag(null);
        this.deviceEndRemindSettingLayoutSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[17];
        this.deviceEndRemindSettingLayoutSwitchCompat.setTag(null);
        this.emailMsgSettingLayout = (android.widget.LinearLayout) bindings[1];
        this.emailMsgSettingLayout.setTag(null);
        this.emailMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.emailMsgSettingSwitchCompat.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.myApplyMsgSettingLayout = (android.widget.LinearLayout) bindings[3];
        this.myApplyMsgSettingLayout.setTag(null);
        this.myApplyMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[4];
        this.myApplyMsgSettingSwitchCompat.setTag(null);
        this.orderExecutionMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[15];
        this.orderExecutionMsgSettingSwitchCompat.setTag(null);
        this.patrolRemindSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[20];
        this.patrolRemindSettingSwitchCompat.setTag(null);
        this.serviceReceiptMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[10];
        this.serviceReceiptMsgSettingSwitchCompat.setTag(null);
        this.systemMessageMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[13];
        this.systemMessageMsgSettingSwitchCompat.setTag(null);
        this.waitApprovalMsgSettingLayout = (android.widget.LinearLayout) bindings[5];
        this.waitApprovalMsgSettingLayout.setTag(null);
        this.waitApprovalMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.waitApprovalMsgSettingSwitchCompat.setTag(null);
        // Found by id through sViewsWithIds and not through a binding tag, so it has no tag to
        // clear.
        this.waitApprovalMsgSettingText = (android.widget.TextView) bindings[21];
        this.waitHandleMsgSettingSwitchCompat = (android.support.v7.widget.SwitchCompat) bindings[12];
        this.waitHandleMsgSettingSwitchCompat.setTag(null);
        // Stores this binding on the root view so that later lookups of the root find the same
        // binding object.
        setRootTag(root);
        // listeners
        mCallback27 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 7);
        // The second argument is the source id that _internalCallbackOnCheckedChanged switches on,
        // and it always equals the field number minus 20. For example, mCallback27 carries 7,
        // which maps to key "M10".
        mCallback28 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback25 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 5);
        mCallback26 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 6);
        mCallback23 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback24 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback21 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback22 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback30 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 10);
        mCallback29 = new android.databinding.generated.callback.OnCheckedChangeListener(this, 9);
        // Sets every dirty bit, so the first executeBindings sets visibility, checked state and
        // listeners even before any variable is supplied.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 list, 0x2 action handle, 0x4 map, 0x8 full refresh. Marks
     * everything for rebinding and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x8 alone matches all three
                // masks in executeBindings (0x9, 0xc and 0x8), so any bits it overwrites are still
                // covered.
                mDirtyFlags = 8L;
        }
        // Only schedules the rebind; views change when executeBindings runs, not here.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from a setter or invalidateAll until
     * executeBindings takes the snapshot and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the same variable ids the setters pass to notifyPropertyChanged: 6 is the
     * list, 1 the action handle, 7 the map. A value of the wrong type throws ClassCastException
     * from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setList((java.util.List<java.lang.String>) variable);
        }
        else if (1 == variableId) {
            setActionHandle((com.quamevel.ui.preference.MessageSettingActivity.ActionHandle) variable);
        }
        else if (7 == variableId) {
            setMap((java.util.HashMap<java.lang.String, java.lang.String>) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the reference the caller passes. The contains checks run only when bit 0x1 or 0x8 is
     * set, so later changes to the same list show only after another setList or invalidateAll.
     */
    public void setList(@Nullable java.util.List<java.lang.String> List) {
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public java.util.List<java.lang.String> getList() {
        return mList;
    }
    /**
     * Sets bit 0x2, which no mask in executeBindings tests on its own, so this causes a pass that
     * updates no views; the new handle is picked up by the callbacks.
     */
    public void setActionHandle(@Nullable com.quamevel.ui.preference.MessageSettingActivity.ActionHandle ActionHandle) {
        this.mActionHandle = ActionHandle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.quamevel.ui.preference.MessageSettingActivity.ActionHandle getActionHandle() {
        return mActionHandle;
    }
    /**
     * Sets bit 0x4, which selects only the switch-state block in executeBindings. As with the
     * list, later edits to the same map are not seen until a setter or invalidateAll runs again.
     */
    public void setMap(@Nullable java.util.HashMap<java.lang.String, java.lang.String> Map) {
        this.mMap = Map;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public java.util.HashMap<java.lang.String, java.lang.String> getMap() {
        return mMap;
    }

    /**
     * With zero observable fields registered in the constructor, there is never a field change to
     * react to, so it always reports no rebind needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes in a fixed order: it works out values from the list and the map,
     * then sets visibility, then checked state, and finally installs listeners on a full refresh.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so a setter that runs during
            // this pass marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> list = mList;
        java.util.HashMap<java.lang.String, java.lang.String> map = mMap;
        int listContainsOa160Visibility = 0;
        int listContainsOa1121Visibility = 0;
        int listContainsPs112Visibility = 0;
        int listContainsDv022Visibility = 0;
        int listContainsOm00Visibility = 0;
        int listContainsPs110Visibility = 0;
        int listContainsOa111Visibility = 0;
        int listContainsOa112Visibility = 0;
        boolean mapM1EqualsY = false;
        boolean mapM2EqualsY = false;
        boolean mapM3EqualsY = false;
        boolean mapM4EqualsY = false;
        boolean mapM5EqualsY = false;
        boolean mapM6EqualsY = false;
        boolean mapM10EqualsY = false;
        boolean mapM11EqualsY = false;
        boolean mapM13EqualsY = false;
        boolean mapM14EqualsY = false;

        // Mask 0x9 is list or full refresh. For example, after only setList the flags are 0x1: 0x1
        // & 0x9 is nonzero, so visibility is recomputed, while 0x1 & 0xc is zero, so the switches
        // are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean listContainsOa160 = false;
            boolean listContainsOa1121 = false;
            boolean listContainsPs112 = false;
            boolean listContainsDv022 = false;
            boolean listContainsOm00 = false;
            boolean listContainsPs110 = false;
            boolean listContainsOa111 = false;
            boolean listContainsOa112 = false;
            // With a null list every flag stays false, so every code-driven row below becomes
            // GONE.
            if (list != null) {
                listContainsDv022 = list.contains("dv_0_2_2");
                listContainsPs110 = list.contains("ps_1_1_0");
                listContainsOa1121 = list.contains("oa_1_12_1");
                listContainsPs112 = list.contains("ps_1_1_2");
                listContainsOa111 = list.contains("oa_1_1_1");
                listContainsOa112 = list.contains("oa_1_1_2");
                listContainsOm00 = list.contains("om_0_0");
                listContainsOa160 = list.contains("oa_1_6_0");
            }
            // GONE rather than INVISIBLE, so a hidden row takes no space in its parent layout.
            listContainsOa160Visibility = ((listContainsOa160) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsOa1121Visibility = ((listContainsOa1121) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsPs112Visibility = ((listContainsPs112) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsDv022Visibility = ((listContainsDv022) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsOm00Visibility = ((listContainsOm00) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsPs110Visibility = ((listContainsPs110) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsOa111Visibility = ((listContainsOa111) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            listContainsOa112Visibility = ((listContainsOa112) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc is map or full refresh; bit 0x4 alone from setMap selects it.
        if ((dirtyFlags & 0xcL) != 0) {
            java.lang.String mapM1 = null;
            java.lang.String mapM2 = null;
            java.lang.String mapM3 = null;
            java.lang.String mapM4 = null;
            java.lang.String mapM5 = null;
            java.lang.String mapM6 = null;
            java.lang.String mapM10 = null;
            java.lang.String mapM11 = null;
            java.lang.String mapM13 = null;
            java.lang.String mapM14 = null;
            // With a null map every value stays null, so every switch ends up unchecked.
            if (map != null) {
                mapM2 = map.get("M2");
                mapM10 = map.get("M10");
                mapM4 = map.get("M4");
                mapM6 = map.get("M6");
                mapM1 = map.get("M1");
                mapM11 = map.get("M11");
                mapM13 = map.get("M13");
                mapM5 = map.get("M5");
                mapM14 = map.get("M14");
                mapM3 = map.get("M3");
            }
            // The comparison is exact and case-sensitive, so a value such as "y" or "N" leaves the
            // switch unchecked.
            mapM2EqualsY = (mapM2 != null) && mapM2.equals("Y");
            mapM10EqualsY = (mapM10 != null) && mapM10.equals("Y");
            mapM4EqualsY = (mapM4 != null) && mapM4.equals("Y");
            mapM6EqualsY = (mapM6 != null) && mapM6.equals("Y");
            mapM1EqualsY = (mapM1 != null) && mapM1.equals("Y");
            mapM11EqualsY = (mapM11 != null) && mapM11.equals("Y");
            mapM13EqualsY = (mapM13 != null) && mapM13.equals("Y");
            mapM5EqualsY = (mapM5 != null) && mapM5.equals("Y");
            mapM14EqualsY = (mapM14 != null) && mapM14.equals("Y");
            mapM3EqualsY = (mapM3 != null) && mapM3.equals("Y");
        }
        // Uses the same mask as the computation above, so the visibility values here are never the
        // zero defaults of a pass that skipped that computation.
        if ((dirtyFlags & 0x9L) != 0) {

            this.announcementMsgSettingLayout.setVisibility(listContainsOa160Visibility);
            this.emailMsgSettingLayout.setVisibility(listContainsOa1121Visibility);
            this.mboundView11.setVisibility(listContainsPs112Visibility);
            // One code can drive more than one view: dv_0_2_2 sets both mboundView14 and
            // mboundView16, and om_0_0 sets both mboundView18 and mboundView19.
            this.mboundView14.setVisibility(listContainsDv022Visibility);
            this.mboundView16.setVisibility(listContainsDv022Visibility);
            this.mboundView18.setVisibility(listContainsOm00Visibility);
            this.mboundView19.setVisibility(listContainsOm00Visibility);
            this.mboundView9.setVisibility(listContainsPs110Visibility);
            this.myApplyMsgSettingLayout.setVisibility(listContainsOa111Visibility);
            this.waitApprovalMsgSettingLayout.setVisibility(listContainsOa112Visibility);
        }
        // Once listeners are installed, a checked state changed here fires the switch's listener,
        // so a later setMap that flips a switch also calls onCompletedChanged for its key.
        if ((dirtyFlags & 0xcL) != 0) {

            // Each switch reads the same key its listener reports; here, key "M4" pairs with
            // mCallback24, whose id is 4.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.announcementMsgSettingSwitchCompat, mapM4EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deviceEndRemindSettingLayoutSwitchCompat, mapM13EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailMsgSettingSwitchCompat, mapM1EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.myApplyMsgSettingSwitchCompat, mapM2EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.orderExecutionMsgSettingSwitchCompat, mapM11EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.patrolRemindSettingSwitchCompat, mapM14EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.serviceReceiptMsgSettingSwitchCompat, mapM5EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.systemMessageMsgSettingSwitchCompat, mapM10EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.waitApprovalMsgSettingSwitchCompat, mapM3EqualsY);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.waitHandleMsgSettingSwitchCompat, mapM6EqualsY);
        }
        // Only a full refresh sets bit 0x8, so listeners are installed once, in the first pass.
        // Because this block follows the checked-state block, setting the first checked states
        // does not trigger any callback.
        if ((dirtyFlags & 0x8L) != 0) {

            // The null InverseBindingListener means a toggle does not write back into the map;
            // only the action handle learns of the change.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.announcementMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback24, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.deviceEndRemindSettingLayoutSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback29, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.emailMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback21, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.myApplyMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback22, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.orderExecutionMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback28, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.patrolRemindSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback30, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.serviceReceiptMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback25, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.systemMessageMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback27, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.waitApprovalMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback23, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.waitHandleMsgSettingSwitchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback26, (android.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // actionHandle
        com.quamevel.ui.preference.MessageSettingActivity.ActionHandle actionHandle = mActionHandle;
        // actionHandle != null
        boolean actionHandleJavaLangObjectNull = false;

        // Turns a listener id into a map key: ids 1 to 6 give "M1" to "M6", and ids 7 to 10 give
        // "M10", "M11", "M13" and "M14". An id outside 1 to 10 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                // With no action handle set, the toggle is dropped, although the switch itself
                // still shows the new state.
                if (actionHandleJavaLangObjectNull) {

                    // The second argument is the switch's new checked state, passed on unchanged
                    // together with the key.
                    actionHandle.onCompletedChanged("M1", callbackArg_1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M2", callbackArg_1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M3", callbackArg_1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M4", callbackArg_1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M5", callbackArg_1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M6", callbackArg_1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    // Id 7 comes from mCallback27, which sits on the system-message switch, and
                    // that switch's checked state is also read from "M10".
                    actionHandle.onCompletedChanged("M10", callbackArg_1);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    actionHandle.onCompletedChanged("M11", callbackArg_1);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    // Id 9 comes from mCallback29, which sits on the device-end switch, and that
                    // switch's checked state is read from "M13".
                    actionHandle.onCompletedChanged("M13", callbackArg_1);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // actionHandle
                actionHandle = mActionHandle;
                // actionHandle != null
                actionHandleJavaLangObjectNull = (actionHandle) != (null);
                if (actionHandleJavaLangObjectNull) {

                    // Id 10 comes from mCallback30, which sits on the patrol switch, and that
                    // switch's checked state is read from "M14".
                    actionHandle.onCompletedChanged("M14", callbackArg_1);
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates against the given parent, so the root view gets layout params from it and is
        // attached when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityMessageSettingBinding>inflate(inflater, com.quamevel.R.layout.activity_message_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so the root's layout_ attributes are not
        // turned into layout params, and then binds the detached view.
        return bind(inflater.inflate(com.quamevel.R.layout.activity_message_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the root of activity_message_setting. Any
        // other view, including one with a null tag, throws before a binding is created.
        if (!"layout/activity_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is created on each call, and its constructor forces a full bind of the
        // given view.
        return new ActivityMessageSettingBinding(bindingComponent, view);
    }

}
