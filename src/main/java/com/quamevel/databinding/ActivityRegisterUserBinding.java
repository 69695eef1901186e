/*
 * Wraps the register-user layout, whose root is a ScrollView, and exposes its views as public
 * fields for callers to use directly. The constructor maps 9 slots, and the inflate and bind
 * overloads reach it after the root tag check. There are no binding variables or expressions:
 * setVariable stores nothing, and executeBindings only clears the flag that invalidateAll sets.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;

public class ActivityRegisterUserBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 are found by id; slot 0 is the root ScrollView, the only view whose tag is
        // cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.register_company_id, 3);
        sViewsWithIds.put(R.id.company_post, 4);
        sViewsWithIds.put(R.id.contact_tv, 5);
        sViewsWithIds.put(R.id.contact_layout, 6);
        sViewsWithIds.put(R.id.company_auxiliary, 7);
        sViewsWithIds.put(R.id.register_next_step, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView companyAuxiliary;
    @NonNull
    public final android.widget.TextView companyPost;
    @NonNull
    public final com.quamevel.support.lib.FlowLayout contactLayout;
    @NonNull
    public final android.widget.TextView contactTv;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.EditText registerCompanyId;
    @NonNull
    public final android.widget.TextView registerNextStep;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final android.widget.TextView toolbarTitle;

    /**
     * mapBindings fills 9 slots, and each field casts its own slot, so a view of another type
     * fails with ClassCastException.
     */
    public ActivityRegisterUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.companyAuxiliary = (android.widget.ImageView) bindings[7];
        this.companyPost = (android.widget.TextView) bindings[4];
        this.contactLayout = (com.quamevel.support.lib.FlowLayout) bindings[6];
        this.contactTv = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.registerCompanyId = (android.widget.EditText) bindings[3];
        this.registerNextStep = (android.widget.TextView) bindings[8];
        this.toolBar = (Toolbar) bindings[1];
        this.toolbarTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only bit; assigning it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings clears the flag set by construction or by invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and any value, without storing it.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock; no view takes an expression, so nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityRegisterUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout id; the cast expects this class.
        return (ActivityRegisterUserBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_register_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegisterUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_register_user, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegisterUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted; anything else throws.
        if (!"layout/activity_register_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterUserBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
