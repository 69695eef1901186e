/*
 * Binds one RealmOrderBean to a list row. mapBindings fills fifteen slots: the tagged root and
 * four text views take 0 to 4, and views found by id take 5 to 14. setViewModel stores the bean
 * and sets flag 0x1, and invalidateAll sets 0x2. Any pass with either bit reads the bean's device
 * name, status, oid, start time and colour and writes them into the four texts. The other views
 * carry no bound values and are reached only through their public fields.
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
import com.quamevel.bean.database.RealmOrderBean;

/**
 * Binds one cached order row: device name, status in its colour, "工单号：oid" and start time; the
 * detail and action views are looked up by id.
 */
public class FragmentOfflineOrderListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id; the tagged root (slot 0) and the bound views (binding_N) take the
        // lower slots.
        sViewsWithIds.put(R.id.cb_status, 5);
        sViewsWithIds.put(R.id.detail_content_layout, 6);
        sViewsWithIds.put(R.id.txt_executor, 7);
        sViewsWithIds.put(R.id.txt_location, 8);
        sViewsWithIds.put(R.id.txt_content, 9);
        sViewsWithIds.put(R.id.lin_action, 10);
        sViewsWithIds.put(R.id.order_ope_first, 11);
        sViewsWithIds.put(R.id.order_ope_second, 12);
        sViewsWithIds.put(R.id.order_ope_third, 13);
        sViewsWithIds.put(R.id.offline_lin_action, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mainContentLayout;
    @NonNull
    private final android.widget.TextView devNameView;
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.TextView devNumView;
    @NonNull
    private final android.widget.TextView dateView;
    @NonNull
    public final android.widget.ImageView cbStatus;
    @NonNull
    public final android.widget.LinearLayout detailContentLayout;
    @NonNull
    public final android.widget.TextView txtExecutor;
    @NonNull
    public final android.widget.TextView txtLocation;
    @NonNull
    public final android.widget.TextView txtContent;
    @NonNull
    public final android.widget.LinearLayout linAction;
    @NonNull
    public final android.widget.TextView orderOpeFirst;
    @NonNull
    public final android.widget.TextView orderOpeSecond;
    @NonNull
    public final android.widget.TextView orderOpeThird;
    @NonNull
    public final android.widget.LinearLayout offlineLinAction;
    // variables
    @Nullable
    private RealmOrderBean mViewModel;
    private long mDirtyFlags = -1L;

    public FragmentOfflineOrderListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots, 0 to 14. sViewsWithIds tops out at 14, so adding an id means raising this
        // count.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mainContentLayout = (android.widget.LinearLayout) bindings[0];
        this.mainContentLayout.setTag(null);
        this.devNameView = (android.widget.TextView) bindings[1];
        // The four text views in slots 1 to 4 were found by binding tags, which are cleared here
        // once the fields hold them.
        this.devNameView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[2];
        this.statusView.setTag(null);
        this.devNumView = (android.widget.TextView) bindings[3];
        this.devNumView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        this.cbStatus = (android.widget.ImageView) bindings[5];
        this.detailContentLayout = (android.widget.LinearLayout) bindings[6];
        this.txtExecutor = (android.widget.TextView) bindings[7];
        this.txtLocation = (android.widget.TextView) bindings[8];
        this.txtContent = (android.widget.TextView) bindings[9];
        this.linAction = (android.widget.LinearLayout) bindings[10];
        this.orderOpeFirst = (android.widget.TextView) bindings[11];
        this.orderOpeSecond = (android.widget.TextView) bindings[12];
        this.orderOpeThird = (android.widget.TextView) bindings[13];
        this.offlineLinAction = (android.widget.LinearLayout) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full pass; together with setViewModel's 0x1 it makes up the 0x3 mask
                // in executeBindings.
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
        // Only BR.viewModel is accepted; a value that is not a RealmOrderBean throws
        // ClassCastException at the cast.
        if (com.quamevel.BR.viewModel == variableId) {
            setViewModel((RealmOrderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RealmOrderBean viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 falls within mask 0x3, so the next pass rewrites all four texts and the
            // status colour from the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quamevel.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public RealmOrderBean getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so later changes inside the same bean reach the views only when
        // setViewModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RealmOrderBean viewModel = mViewModel;
        java.lang.String devName = null;
        java.lang.String status = null;
        java.lang.String devNum = null;
        java.lang.String startTime = null;
        // Opaque black, kept when the bean is null or its colour string is empty.
        int statusColor = 0xFF000000;

        // Worked case: a bean with oid 42 and an empty colour gives devNum "工单号：42" and black
        // status text. With no bean, all four strings stay null and the colour stays black.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    devName = viewModel.getDev_name();
                    status = viewModel.getStatus();
                    // String concatenation turns a null oid into the text null after the prefix,
                    // not an empty value.
                    devNum = "工单号：" + viewModel.getOid();
                    startTime = viewModel.getStart_time();
                    // TextUtils.isEmpty treats null and the empty string alike. Any other value
                    // goes to Color.parseColor, which accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException on a string it cannot parse.
                    statusColor = android.text.TextUtils.isEmpty(viewModel.getColor()) ? 0xFF000000 : android.graphics.Color.parseColor(viewModel.getColor());
                }
        }
        // Same mask as the read above, so reading and writing always happen together.
        // TextViewBindingAdapter.setText skips the call when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.devNameView, devName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, status);
            // Only statusView gets a colour; the other three texts keep the colours from the
            // layout.
            this.statusView.setTextColor(statusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.devNumView, devNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, startTime);
        }
    }

    /**
     * Uses the default component; with attachToRoot true the row is added to root at once.
     */
    @NonNull
    public static FragmentOfflineOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOfflineOrderListItemBinding)DataBindingUtil.<FragmentOfflineOrderListItemBinding>inflate(inflater, R.layout.fragment_offline_order_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOfflineOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_offline_order_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOfflineOrderListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOfflineOrderListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_offline_order_list_item is accepted; otherwise the
        // RuntimeException names the tag it found.
        if (!"layout/fragment_offline_order_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOfflineOrderListItemBinding(bindingComponent, view);
    }
}
