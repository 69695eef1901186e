// Stand-in for the BGA base adapter library (cn.bingoogolapple.baseadapter.databinding): the
// binding class of the library's dummy item layout bga_baseadapter_item_databinding_dummy, which
// android/databinding/DataBinderMapperImpl maps. It binds no view and keeps no variable.
package cn.bingoogolapple.baseadapter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BgaBaseadapterItemDatabindingDummyBinding extends ViewDataBinding {

    public BgaBaseadapterItemDatabindingDummyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
