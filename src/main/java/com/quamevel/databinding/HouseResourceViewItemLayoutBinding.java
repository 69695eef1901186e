/*
 * Binds one house resource row to a ResourceTypeBean view model. The name text comes from getName,
 * and the edit and delete icons share one visibility taken from isEdit. setViewModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings later takes and clears those
 * bits under the lock; if bit 0x1 or 0x2 was set, it rereads the bean and writes all three views.
 * The static bind and inflate methods build the binding only from a view whose root tag matches
 * this layout.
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
import com.quamevel.bean.ResourceTypeBean;

/**
 * Binds one house resource row: the name comes from the view model, and the edit and delete
 * buttons show only while its edit flag is set. The level icon is only exposed by id.
 */
public class HouseResourceViewItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_house_type is located by id, into slot 4. The constructor's casts fix what sits
        // in slots 0 to 3.
        sViewsWithIds.put(R.id.iv_house_type, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivEditItem;
    @NonNull
    public final android.widget.ImageView ivHouseType;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView name;
    // variables
    @Nullable
    private ResourceTypeBean mViewModel;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2, which
     * still forces a first full pass.
     */
    private long mDirtyFlags = -1L;
    public HouseResourceViewItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4. The count has to exceed slot 4 from sViewsWithIds, and each
        // cast below must match the view type held in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivDelete = (android.widget.ImageView) bindings[3];
        // Tags are cleared on each view that executeBindings writes to. ivHouseType, located by
        // id, keeps its tag.
        this.ivDelete.setTag(null);
        this.ivEditItem = (android.widget.ImageView) bindings[2];
        this.ivEditItem.setTag(null);
        this.ivHouseType = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. executeBindings tests mask 0x3, so this bit alone
                // refreshes the name and both icons, even when no view model has been set.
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
        // Only variable id 11 is accepted, and the object is cast to ResourceTypeBean, so another
        // type under that id throws ClassCastException. Any other id returns false and changes
        // nothing.
        if (11 == variableId) {
            setViewModel((ResourceTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ResourceTypeBean viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. It is ORed in, so an already pending
            // full-rebind bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public ResourceTypeBean getViewModel() {
        return mViewModel;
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
        // read java.lang.String com.quamevel.bean.ResourceTypeBean.getName()
        java.lang.String viewModelName = null;
        // read boolean com.quamevel.bean.ResourceTypeBean.isEdit()
        boolean viewModelEdit = false;
        int viewModelEditViewVISIBLEViewGONE = 0;
        com.quamevel.bean.ResourceTypeBean viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the name stays null and the edit flag false, so the text
                // shows nothing and both icons become GONE. For example, a bean whose isEdit
                // returns true gives VISIBLE for both icons.
                if (viewModel != null) {
                    // read java.lang.String com.quamevel.bean.ResourceTypeBean.getName()
                    viewModelName = viewModel.getName();
                    // read boolean com.quamevel.bean.ResourceTypeBean.isEdit()
                    viewModelEdit = viewModel.isEdit();
                }
                // viewModelEdit ? View.VISIBLE : View.GONE
                viewModelEditViewVISIBLEViewGONE = ((viewModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            // The edit and delete icons always receive the same visibility value, so they appear
            // and disappear together.
            this.ivEditItem.setVisibility(viewModelEditViewVISIBLEViewGONE);
            this.ivDelete.setVisibility(viewModelEditViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HouseResourceViewItemLayoutBinding)DataBindingUtil.<HouseResourceViewItemLayoutBinding>inflate(inflater, R.layout.house_resource_view_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.house_resource_view_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HouseResourceViewItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one whose root tag was replaced, is rejected
        // with RuntimeException before any binding is built.
        if (!"layout/house_resource_view_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseResourceViewItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
