/*
 * Binds the order-executor layout to an OrderExecutorViewModel, and every inflate and bind
 * overload ends in the constructor after the root tag check. Setting the view model sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings copies the model's devNumber, remark and
 * devName into three text views when either bit is set, and installs the click listeners and the
 * remark text watcher only when 0x2 is set. Clicks come back through _internalCallbackOnClick, and
 * edits to remarkEdit flow into the model through the inverse listener. The dirty bits are read
 * and written under the instance lock.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.ui.facilities.orderexecutor.OrderExecutorViewModel;

public class ActivityOrderExecutorBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the array that mapBindings returns, here slots 6 to
        // 17; slots 0 to 5 are the views whose tags the constructor clears after taking them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.radioGroup, 7);
        sViewsWithIds.put(R.id.normal_radio, 8);
        sViewsWithIds.put(R.id.breakdown_radio, 9);
        sViewsWithIds.put(R.id.repairing_radio, 10);
        sViewsWithIds.put(R.id.stop_radio, 11);
        sViewsWithIds.put(R.id.order_executor_other_person_layout, 12);
        sViewsWithIds.put(R.id.order_executor_other_person_flow_layout, 13);
        sViewsWithIds.put(R.id.attach_recycleview, 14);
        sViewsWithIds.put(R.id.device_param_recycleview, 15);
        sViewsWithIds.put(R.id.ibtn_add_rec, 16);
        sViewsWithIds.put(R.id.ibtn_add_pic, 17);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView attachRecycleview;
    @NonNull
    public final android.widget.RadioButton breakdownRadio;
    @NonNull
    public final android.support.v7.widget.RecyclerView deviceParamRecycleview;
    @NonNull
    public final android.widget.ImageButton ibtnAddPic;
    @NonNull
    public final android.widget.ImageButton ibtnAddRec;
    @NonNull
    public final android.widget.ImageView ivSend;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RadioButton normalRadio;
    @NonNull
    public final android.widget.Button orderExecutorOtherPersonBtn;
    @NonNull
    public final com.quamevel.support.lib.FlowLayout orderExecutorOtherPersonFlowLayout;
    @NonNull
    public final android.widget.LinearLayout orderExecutorOtherPersonLayout;
    @NonNull
    public final android.widget.TextView orderNumberText;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.EditText remarkEdit;
    @NonNull
    public final android.widget.RadioButton repairingRadio;
    @NonNull
    public final android.widget.RadioButton stopRadio;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    // variables
    @Nullable
    private OrderExecutorViewModel mViewModel;
    /**
     * Click listener with source id 2; it is attached to orderExecutorOtherPersonBtn and reaches
     * addContact through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Click listener with source id 1; it is attached to ivSend and reaches send through
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    /**
     * mapBindings walks the root into 18 slots, and each field casts its own slot, so a view of
     * another type fails here with ClassCastException.
     */
    public ActivityOrderExecutorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.attachRecycleview = (android.support.v7.widget.RecyclerView) bindings[14];
        this.breakdownRadio = (android.widget.RadioButton) bindings[9];
        this.deviceParamRecycleview = (android.support.v7.widget.RecyclerView) bindings[15];
        this.ibtnAddPic = (android.widget.ImageButton) bindings[17];
        this.ibtnAddRec = (android.widget.ImageButton) bindings[16];
        this.ivSend = (android.widget.ImageView) bindings[2];
        this.ivSend.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.normalRadio = (android.widget.RadioButton) bindings[8];
        this.orderExecutorOtherPersonBtn = (android.widget.Button) bindings[5];
        this.orderExecutorOtherPersonBtn.setTag(null);
        this.orderExecutorOtherPersonFlowLayout = (com.quamevel.support.lib.FlowLayout) bindings[13];
        this.orderExecutorOtherPersonLayout = (android.widget.LinearLayout) bindings[12];
        this.orderNumberText = (android.widget.TextView) bindings[3];
        this.orderNumberText.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[7];
        this.remarkEdit = (android.widget.EditText) bindings[4];
        this.remarkEdit.setTag(null);
        this.repairingRadio = (android.widget.RadioButton) bindings[10];
        this.stopRadio = (android.widget.RadioButton) bindings[11];
        this.toolbar = (Toolbar) bindings[6];
        this.toolbarTitle = (android.widget.TextView) bindings[1];
        this.toolbarTitle.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback32 = new OnClickListener(this, 2);
        mCallback31 = new OnClickListener(this, 1);
        // Runs last, so the callbacks and all view fields are assigned before any bind. Flag 0x2
        // makes the first executeBindings also install the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x2 alone reaches every block in
                // executeBindings: 0x2 & 0x2 and 0x2 & 0x3 are both nonzero, so the texts are
                // refreshed as well.
                mDirtyFlags = 0x2L;
        }
        // Queues executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a setViewModel or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the viewModel variable
        if (11 == variableId) {
            setViewModel((OrderExecutorViewModel) variable);
        }
        else {
            // Any id other than the view model's returns false, so the caller learns that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before bit 0x1 is set, so the next executeBindings reads the new
     * model. The OR keeps a pending 0x2. A null model is accepted and later clears the three
     * texts.
     */
    public void setViewModel(@Nullable OrderExecutorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public OrderExecutorViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The super call passed 0 observed fields, so changes inside the view model are not tracked.
     * The texts refresh only after setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a bit set while binding runs is kept for
        // the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.quamevel.ui.facilities.orderexecutor.OrderExecutorViewModel viewModel = mViewModel;
        java.lang.String viewModelDevName = null;
        java.lang.String viewModelRemark = null;
        java.lang.String viewModelDevNumber = null;

        // Either bit triggers a reread. With a null viewModel all three strings stay null, and
        // setText then clears the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.remark
                    viewModelRemark = viewModel.getRemark();
                    // read viewModel.devNumber
                    viewModelDevNumber = viewModel.getDevNumber();
                    // read viewModel.devName
                    viewModelDevName = viewModel.getDevName();
                }
        }
        // Only full invalidation reinstalls the listeners; setViewModel alone (0x1) skips this
        // block, since the listeners read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivSend.setOnClickListener(mCallback31);
            this.orderExecutorOtherPersonBtn.setOnClickListener(mCallback32);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumberText, viewModelDevNumber);
            // The watcher installed above is already on remarkEdit, so a change here also reaches
            // the inverse listener and setRemark.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkEdit, viewModelRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelDevName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to OnClickListener in the constructor: 1 calls send and 2 calls
        // addContact. The model is read at click time, so a null model ignores the click, and any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                OrderExecutorViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.send();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                OrderExecutorViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.addContact();
                }
                break;
            }
        }
    }
    // writes the edited text of remarkEdit back into viewModel.remark
    private InverseBindingListener remarkEditandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current text of remarkEdit as a String and hands it to setRemark; when no view
        // model is set, the edit is dropped.
        @Override
        public void onChange() {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    OrderExecutorViewModel viewModel = mViewModel;
                    // callbackArg_0
                    java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(remarkEdit);



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.setRemark(((java.lang.String) callbackArg_0));
                    }
        }
    };
    @NonNull
    public static ActivityOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for that layout id; the cast
        // expects this class.
        return (ActivityOrderExecutorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_order_executor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderExecutorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.activity_order_executor, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrderExecutorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderExecutorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. Any other tag, or none, throws, so bind
        // rejects views from other layouts.
        if (!"layout/activity_order_executor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderExecutorBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
