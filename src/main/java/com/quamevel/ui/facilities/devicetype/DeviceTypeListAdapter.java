/*
 * Binds each DeviceTypeItemViewModel to a data-bound device_type_choose_item row through a holder
 * that keeps the row's binding.
 */
package com.quamevel.ui.facilities.devicetype;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.databinding.DeviceTypeChooseItemBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class DeviceTypeListAdapter extends RecyclerArrayAdapter<DeviceTypeItemViewModel> {

    public DeviceTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_type_choose_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder sHolder = (ViewHolder) holder;
        sHolder.mBinding.setViewModel(getItem(position));
        // Applies the new view model right away so a recycled row does not briefly show the
        // previous item's values.
        sHolder.mBinding.executePendingBindings();

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private DeviceTypeChooseItemBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder and reused each time the row is rebound.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}
