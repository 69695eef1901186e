/*
 * Binds a list of DeviceParamItemViewModel rows to the order_detail_contain_item layout through
 * data binding, one row per list entry. A null list gives zero items instead of failing. Each
 * ViewHolder binds its view once when it is created. onBindViewHolder only swaps the view model
 * and runs executePendingBindings, so a recycled row shows its new values at once, before it is
 * measured.
 */
package com.quamevel.ui.facilities.orderdetail;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.databinding.OrderDetailContainItemBinding;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;

import java.util.ArrayList;

public class OrderDetailParamAdapter extends RecyclerView.Adapter<OrderDetailParamAdapter.ViewHolder>{

    private ArrayList<DeviceParamItemViewModel> list;

    public OrderDetailParamAdapter(ArrayList<DeviceParamItemViewModel> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_contain_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setViewModel(list.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        OrderDetailContainItemBinding binding;
        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
