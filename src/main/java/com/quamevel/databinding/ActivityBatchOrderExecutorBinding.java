/*
 * Connects the batch order executor layout to a BatchOrderExecutorViewModel. It keeps references
 * to the layout's views and copies the view model's device number, device name and remark into
 * three text views. Edits to the remark are sent back to the view model, and two clicks are routed
 * to send and addContact. Changes are recorded as dirty bits under a lock and applied together in
 * executeBindings, so setViewModel and invalidateAll only mark work and request a rebind.
 * Instances come from inflate or bind, and bind refuses a view whose tag is not this layout's tag.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.ui.facilities.batchorder.BatchOrderExecutorViewModel;

public class ActivityBatchOrderExecutorBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the array filled by mapBindings. Slots 0 to 5 are the root
     * and the views carrying bindings, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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
    public final RecyclerView attachRecycleview;
    @NonNull
    public final RadioButton breakdownRadio;
    @NonNull
    public final RecyclerView deviceParamRecycleview;
    @NonNull
    public final ImageButton ibtnAddPic;
    @NonNull
    public final ImageButton ibtnAddRec;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton normalRadio;
    @NonNull
    public final Button orderExecutorOtherPersonBtn;
    @NonNull
    public final FlowLayout orderExecutorOtherPersonFlowLayout;
    @NonNull
    public final LinearLayout orderExecutorOtherPersonLayout;
    @NonNull
    public final TextView orderNumberText;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final EditText remarkEdit;
    @NonNull
    public final RadioButton repairingRadio;
    @NonNull
    public final RadioButton stopRadio;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    // variables
    @Nullable
    private BatchOrderExecutorViewModel mViewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback13;
    /**
     * Routed by source id 2 to addContact. mCallback13 uses id 1 for send.
     */
    @Nullable
    private final View.OnClickListener mCallback14;
    /**
     * Two-way half of the remark binding: each text change in remarkEdit writes the current string
     * to the view model through setRemark. While no view model is set, the edit is dropped.
     */
    private InverseBindingListener remarkEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
// Inverse of viewModel.setRemark(...)
// is viewModel.getRemark()
            String remarkEditandroidTextAttrChanged = TextViewBindingAdapter.getTextString(remarkEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BatchOrderExecutorViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setRemark((remarkEditandroidTextAttrChanged));
            }
        }
    };

    /**
     * Fills an 18-slot array from the view tree and assigns each view field from its slot. The
     * closing invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2, so the
     * first executeBindings both attaches listeners and fills the text.
     */
    public ActivityBatchOrderExecutorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.attachRecycleview = (RecyclerView) bindings[14];
        this.breakdownRadio = (RadioButton) bindings[9];
        this.deviceParamRecycleview = (RecyclerView) bindings[15];
        this.ibtnAddPic = (ImageButton) bindings[17];
        this.ibtnAddRec = (ImageButton) bindings[16];
        this.ivSend = (ImageView) bindings[2];
        this.ivSend.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.normalRadio = (RadioButton) bindings[8];
        this.orderExecutorOtherPersonBtn = (Button) bindings[5];
        this.orderExecutorOtherPersonBtn.setTag(null);
        this.orderExecutorOtherPersonFlowLayout = (FlowLayout) bindings[13];
        this.orderExecutorOtherPersonLayout = (LinearLayout) bindings[12];
        this.orderNumberText = (TextView) bindings[3];
        this.orderNumberText.setTag(null);
        this.radioGroup = (RadioGroup) bindings[7];
        this.remarkEdit = (EditText) bindings[4];
        this.remarkEdit.setTag(null);
        this.repairingRadio = (RadioButton) bindings[10];
        this.stopRadio = (RadioButton) bindings[11];
        this.toolbar = (Toolbar) bindings[6];
        this.toolbarTitle = (TextView) bindings[1];
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x2 marks a full rebind. It is the only bit that attaches the click listeners and
            // the text watcher.
            mDirtyFlags = 0x2L;

        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;

            }

        }
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // 11 is the only variable id accepted here, and it is the id setViewModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (11 == variableId) {

            setViewModel((BatchOrderExecutorViewModel) variable);

        } else {

            variableSet = false;

        }

        return variableSet;

    }

    /**
     * The view model is stored before bit 0x1 is set, so the rebind reads the new value. The text
     * views refresh on the next executeBindings, but the listeners are not attached again because
     * 0x2 stays clear.
     */
    public void setViewModel(@Nullable BatchOrderExecutorViewModel viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {

            mDirtyFlags |= 0x1L;

        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public BatchOrderExecutorViewModel getViewModel() {

        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {

            // The pending bits are copied and cleared together under the lock, so bits set while
            // binding runs are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;

        }

        java.lang.String viewModelRemark = null;
        java.lang.String viewModelDevNumber = null;
        java.lang.String viewModelDevName = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BatchOrderExecutorViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel != null);
        // Getters are read when either bit is set and a view model exists. With a null view model
        // the three strings stay null, and the text views are set to null. Example: construction
        // leaves 0x2 and setViewModel adds 0x1, giving 0x3, so getters are read, listeners
        // attached and text filled. A later setViewModel alone gives 0x1 and only refreshes the
        // text.
        if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {




            viewModelRemark = viewModel.getRemark();
            viewModelDevNumber = viewModel.getDevNumber();
            viewModelDevName = viewModel.getDevName();
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.ivSend.setOnClickListener(mCallback13);
            this.orderExecutorOtherPersonBtn.setOnClickListener(mCallback14);
            // Only the inverse listener is installed, and the other three watcher callbacks are
            // passed as null.
            TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, remarkEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.orderNumberText, viewModelDevNumber);
            TextViewBindingAdapter.setText(this.remarkEdit, viewModelRemark);
            TextViewBindingAdapter.setText(this.toolbarTitle, viewModelDevName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // Source ids match those given to mCallback13 and mCallback14. Each click is ignored while
        // no view model is set.
        switch (sourceId) {

            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BatchOrderExecutorViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.send();
                }
                break;
            }

            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BatchOrderExecutorViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addContact();
                }
                break;
            }
        }

        return;

    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityBatchOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil, which attaches the view to root only when attachToParent
     * is true.
     */
    @NonNull
    public static ActivityBatchOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBatchOrderExecutorBinding) DataBindingUtil.<ActivityBatchOrderExecutorBinding>inflate(inflater, com.quamevel.R.layout.activity_batch_order_executor, root, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityBatchOrderExecutorBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBatchOrderExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates with no parent and without attaching, then checks the tag and binds through
        // bind.
        return bind(inflater.inflate(com.quamevel.R.layout.activity_batch_order_executor, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBatchOrderExecutorBinding bind(@NonNull android.view.View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBatchOrderExecutorBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {

        // Only a view whose tag equals this layout's own tag is accepted. Any other view,
        // including one with no tag, throws a RuntimeException naming the tag it found.
        if (!"layout/activity_batch_order_executor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBatchOrderExecutorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
