/*
 * Wraps an inflated web page viewer layout and exposes its toolbar, title, progress bar and web
 * view as fields found once by id. Both bind overloads and the parentless inflate overloads reach
 * the constructor after a root tag check, while the parent-taking overloads inflate through
 * DataBindingUtil. The constructor maps five slots, clears the root's layout tag, stores the
 * binding on the root and marks it dirty. A single dirty bit, guarded by the binding's lock, is
 * set by invalidateAll, cleared by executeBindings and reported by hasPendingBindings.
 */
package com.quamevel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binds the web page viewer layout to view fields only. It holds no variables and no bound
 * expressions, so a binding pass changes no views.
 */
public class FilesOpenWebBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Filled from slot 3; no binding expression updates it, so callers drive its progress.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Slot 4, the highest slot in use; a non-WebView under the webView id makes the constructor's
     * cast throw ClassCastException.
     */
    @NonNull
    public final WebView webView;
    /**
     * Pending-binding bits; after construction every access holds the lock on this.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 to 4 of the bindings array, and each slot must match its cast
        // in the constructor. Slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quamevel.R.id.toolbar, 1);
        sViewsWithIds.put(com.quamevel.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.quamevel.R.id.progressBar, 3);
        // For example, webView maps to slot 4 and the constructor reads bindings[4] into webView;
        // the slot count of 5 must grow if a slot 5 is added here.
        sViewsWithIds.put(com.quamevel.R.id.webView, 4);
    }

    public FilesOpenWebBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are marked during mapping; invalidateAll at the end of the constructor resets
        // this to 1 and schedules the first pass.
        this.mDirtyFlags = -1L;
        // 5 slots, indices 0 to 4. The count must stay above the largest slot in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag once mapBindings has matched slot 0 by it.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.webView = (WebView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because any nonzero value is pending; the lock keeps this apart
            // from executeBindings' read-and-clear.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags after invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is discarded and true is returned for every id, as no variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked read-and-zero is what ends the pending state; the pass itself updates no
            // view.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FilesOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FilesOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return ((FilesOpenWebBinding) (DataBindingUtil.<FilesOpenWebBinding>inflate(inflater, com.quamevel.R.layout.files_open_web, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static FilesOpenWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FilesOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A parentless inflate leaves the root's XML layout parameters unused, then bind checks
        // the root tag.
        return bind(inflater.inflate(com.quamevel.R.layout.files_open_web, null, false), bindingComponent);
    }

    @NonNull
    public static FilesOpenWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FilesOpenWebBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the view carries the files_open_web root tag, so a
        // view from another layout cannot be bound here.
        if(!"layout/files_open_web_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FilesOpenWebBinding(bindingComponent, view);
    }
}
