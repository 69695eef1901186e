/*
 * Wraps the personal-info edit layout and exposes its views as public fields for callers to drive
 * directly. The constructor maps 14 slots, and the inflate and bind overloads all reach it after
 * checking the root tag. The layout declares no binding variables: setVariable returns true for
 * any id and stores nothing, and executeBindings only clears the dirty flag. So nothing is ever
 * written into the views here, and the flag only tells hasPendingBindings whether that empty pass
 * has run.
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
import com.quamevel.support.lib.CircleImageView;

public class ActivityPersonalInfoEditBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view except the root is found by id, in slots 1 to 13; slot 0, the root, is the
        // only one whose tag is cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.heat_image, 3);
        sViewsWithIds.put(R.id.select_heat, 4);
        sViewsWithIds.put(R.id.register_account_number, 5);
        sViewsWithIds.put(R.id.textView10, 6);
        sViewsWithIds.put(R.id.register_verification_code, 7);
        sViewsWithIds.put(R.id.input_verification_code, 8);
        sViewsWithIds.put(R.id.textView11, 9);
        sViewsWithIds.put(R.id.register_password, 10);
        sViewsWithIds.put(R.id.register_password_again, 11);
        sViewsWithIds.put(R.id.register_name, 12);
        sViewsWithIds.put(R.id.register_submit, 13);
    }
    // views
    @NonNull
    public final CircleImageView heatImage;
    @NonNull
    public final android.widget.TextView inputVerificationCode;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText registerAccountNumber;
    @NonNull
    public final android.widget.EditText registerName;
    @NonNull
    public final android.widget.EditText registerPassword;
    @NonNull
    public final android.widget.EditText registerPasswordAgain;
    @NonNull
    public final android.widget.TextView registerSubmit;
    @NonNull
    public final android.widget.EditText registerVerificationCode;
    @NonNull
    public final android.widget.TextView selectHeat;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final android.widget.TextView toolbarTitle;

    /**
     * mapBindings fills 14 slots, and each field casts its own slot, so a view of another type
     * fails with ClassCastException.
     */
    public ActivityPersonalInfoEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.heatImage = (CircleImageView) bindings[3];
        this.inputVerificationCode = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerAccountNumber = (android.widget.EditText) bindings[5];
        this.registerName = (android.widget.EditText) bindings[12];
        this.registerPassword = (android.widget.EditText) bindings[10];
        this.registerPasswordAgain = (android.widget.EditText) bindings[11];
        this.registerSubmit = (android.widget.TextView) bindings[13];
        this.registerVerificationCode = (android.widget.EditText) bindings[7];
        this.selectHeat = (android.widget.TextView) bindings[4];
        this.textView10 = (android.widget.TextView) bindings[6];
        this.textView11 = (android.widget.TextView) bindings[9];
        this.toolBar = (Toolbar) bindings[1];
        this.toolbarTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Queues the single bind pass; after construction, hasPendingBindings is true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only bit in use; assigning it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, and after each invalidateAll, until executeBindings clears the
        // flag.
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
        // No fields are observed (the super call passed 0), so this has nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock and binds nothing, because no view here takes an
        // expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for that layout id; the cast
        // expects this class.
        return (ActivityPersonalInfoEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_personal_info_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.activity_personal_info_edit, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalInfoEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string, or bind throws instead of wrapping a view
        // from another layout.
        if (!"layout/activity_personal_info_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalInfoEditBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
