/*
 * Wraps an inflated sign_success view tree in a binding whose fields hold the toolbar and its
 * title, the time, name and address texts, the note input, the show-input image, the RecyclerView
 * and the finish button. Callers get an instance only from the static inflate or bind methods,
 * which all end in the constructor. The constructor looks the views up through sViewsWithIds and
 * then calls invalidateAll. From then on, the dirty flags are the only state that changes, read
 * and written under the instance lock: invalidateAll sets them and requests a rebind,
 * hasPendingBindings reports them, and executeBindings clears them.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the sign-in completion layout to view fields only. It holds no variables and no bound
 * expressions, so a binding pass changes no views.
 */
public class SignSuccessBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivShowInputLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView signAddress;
    @NonNull
    public final Button signFinish;
    @NonNull
    public final TextView signName;
    @NonNull
    public final EditText signNote;
    @NonNull
    public final TextView signTime;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Non-zero while a binding pass is pending. Every access locks on this instance, so a call to
     * invalidateAll from another thread cannot interleave with executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 to 9 of the bindings array, and each slot must match its cast
        // in the constructor. Slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quamevel.R.id.tool_bar, 1);
        sViewsWithIds.put(com.quamevel.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.quamevel.R.id.sign_time, 3);
        sViewsWithIds.put(com.quamevel.R.id.sign_name, 4);
        sViewsWithIds.put(com.quamevel.R.id.sign_address, 5);
        sViewsWithIds.put(com.quamevel.R.id.sign_note, 6);
        sViewsWithIds.put(com.quamevel.R.id.iv_show_input_layout, 7);
        sViewsWithIds.put(com.quamevel.R.id.recyclerView, 8);
        sViewsWithIds.put(com.quamevel.R.id.sign_finish, 9);
    }

    public SignSuccessBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields the base class watches. With none, onFieldChange
        // never has a change to handle.
        super(bindingComponent, root, 0);
        // Every bit set, so the binding counts as pending from the start. invalidateAll then sets
        // the value to 1, which is still non-zero.
        this.mDirtyFlags = -1L;
        // 10 slots, indices 0 to 9. The count must stay above the largest slot in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivShowInputLayout = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind just checked, so that setRootTag can store this binding
        // on the root view instead.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.signAddress = (TextView) bindings[5];
        this.signFinish = (Button) bindings[9];
        this.signName = (TextView) bindings[4];
        this.signNote = (EditText) bindings[6];
        this.signTime = (TextView) bindings[3];
        this.toolBar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.setRootTag(root);
        // The last step of construction: it marks the binding dirty and schedules a pass that will
        // clear the flags.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True, for example, right after construction, when the flags are 1; false once
            // executeBindings has reset them to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id and value, yet keeps nothing, so setting a variable has no
        // effect on the views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is watched, so no change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only copies the flags and resets them to 0 under the lock, which ends the
        // pending state without touching any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component. The four-argument overload leaves inflation and the
        // optional attach to root to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding type made for the
        // sign_success layout.
        return ((SignSuccessBinding) (DataBindingUtil.<SignSuccessBinding>inflate(inflater, com.quamevel.R.layout.sign_success, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static SignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result to bind, so a missing or wrong root tag
        // still raises the RuntimeException there.
        return bind(inflater.inflate(com.quamevel.R.layout.sign_success, null, false), bindingComponent);
    }

    @NonNull
    public static SignSuccessBinding bind(@NonNull View view) {
        // Supplies the default component for callers that have none of their own.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignSuccessBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the view carries the sign_success root tag, so a
        // view from another layout cannot be bound here.
        if(!"layout/sign_success_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SignSuccessBinding(bindingComponent, view);
    }
}
