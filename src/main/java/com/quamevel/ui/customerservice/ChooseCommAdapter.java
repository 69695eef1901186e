/*
 * Shows a list of ResourceTypeBean items, each row inflated from choose_comm_item_layout and bound
 * through data binding. The view holder keeps the row's binding, so binding a position sets the
 * bean as the view model and then writes a shortened name into the name view.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.databinding.ChooseCommItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class ChooseCommAdapter extends RecyclerArrayAdapter<ResourceTypeBean> {

    public ChooseCommAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself later.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_comm_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        ResourceTypeBean responseBean = getItem(position);
        viewHolder.mBinding.setViewModel(responseBean);
        // The bindings are applied now, so the setText below runs after them and the truncated
        // name is what stays in the name view.
        viewHolder.mBinding.executePendingBindings();
        String string = getItem(position).getName();
        if(!TextUtils.isEmpty(string)){
            // Names longer than 12 characters keep their first 12 and get "..." appended, so a
            // 15-character name shows 12 plus "...". Null or empty names are set unchanged.
            if(string.length()>12){
                string = string.substring(0, 12) + "...";
            }
        }
        viewHolder.mBinding.name.setText(string);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ChooseCommItemLayoutBinding mBinding;
        public ViewHolder(View itemView) {
            super(itemView);
            // Returns the binding generated for the inflated row, which OnBindViewHolder reads
            // through mBinding.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}
