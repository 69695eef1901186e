/*
 * Gives typed access to one screen's image, text views and edit fields (name, sex, phone,
 * verification, telephone and address), and writes no values into them. Callers inflate or bind
 * the layout and then work with these views directly. The single dirty bit only tracks whether the
 * first rebind has run. setVariable and onFieldChange leave the screen unchanged.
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

/**
 * Holds references to the views of person_infor (personal info). It has no variables or
 * expressions, so a rebind changes nothing on screen.
 */
public class PersonInforBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All nine views are found by id into slots 1 through 9. Slot 0 holds the tagged root.
        sViewsWithIds.put(R.id.heat_image, 1);
        sViewsWithIds.put(R.id.account_text, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.sex_edit, 4);
        sViewsWithIds.put(R.id.phone_edit, 5);
        sViewsWithIds.put(R.id.verification_code, 6);
        sViewsWithIds.put(R.id.input_verification_code, 7);
        sViewsWithIds.put(R.id.tel_edit, 8);
        sViewsWithIds.put(R.id.address_edit, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView heatImage;
    @NonNull
    public final android.widget.TextView accountText;
    @NonNull
    public final android.widget.EditText nameEdit;
    @NonNull
    public final android.widget.TextView sexEdit;
    @NonNull
    public final android.widget.EditText phoneEdit;
    @NonNull
    public final android.widget.EditText verificationCode;
    @NonNull
    public final android.widget.TextView inputVerificationCode;
    @NonNull
    public final android.widget.EditText telEdit;
    @NonNull
    public final android.widget.EditText addressEdit;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PersonInforBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the FrameLayout root plus the nine id-matched views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.heatImage = (android.widget.ImageView) bindings[1];
        this.accountText = (android.widget.TextView) bindings[2];
        this.nameEdit = (android.widget.EditText) bindings[3];
        this.sexEdit = (android.widget.TextView) bindings[4];
        this.phoneEdit = (android.widget.EditText) bindings[5];
        this.verificationCode = (android.widget.EditText) bindings[6];
        this.inputVerificationCode = (android.widget.TextView) bindings[7];
        this.telEdit = (android.widget.EditText) bindings[8];
        this.addressEdit = (android.widget.EditText) bindings[9];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root had a binding tag to clear. The id-matched views keep their own tags.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag exists only so hasPendingBindings reports true until the first
                // executeBindings.
                mDirtyFlags = 0x1L;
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
            // Nothing is stored: every id reports true and the value is dropped.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observables, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flags, so hasPendingBindings turns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static PersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts the DataBindingUtil result to this class. The view is attached to root only when
        // attachToRoot is true.
        return (PersonInforBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.person_infor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonInforBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters meant for a parent are not applied. The
        // result then passes the tag check in bind.
        return bind(inflater.inflate(R.layout.person_infor, null, false), bindingComponent);
    }
    @NonNull
    public static PersonInforBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonInforBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other view, including one with a null tag,
        // throws a RuntimeException that names the tag it found.
        if (!"layout/person_infor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonInforBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
