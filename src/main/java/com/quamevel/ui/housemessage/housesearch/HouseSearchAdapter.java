/*
 * Binds each ResourceTypeBean result to a house_search_item_layout row through data binding. It
 * then overwrites the name text with the output of Utility.matcherSearchTitle. That call is given
 * blue, the item name and the presenter's current search key, so each row reflects whatever key
 * the presenter holds at bind time.
 */
package com.quamevel.ui.housemessage.housesearch;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.databinding.HouseSearchItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;

public class HouseSearchAdapter extends RecyclerArrayAdapter<ResourceTypeBean> {
    private HouseSearchPresenter presenter;
    public HouseSearchAdapter(Context context, HouseSearchPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_search_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.binding.setViewModel(getItem(position));
        myViewHolder.binding.executePendingBindings();
        // This runs after executePendingBindings so that the formatted name replaces whatever the
        // binding wrote into txtName; reversing the order would let the binding overwrite it.
        myViewHolder.binding.txtName.setText(Utility.matcherSearchTitle(Color.BLUE,getItem(position).getName(),presenter.getSearchData()));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        HouseSearchItemLayoutBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the inflated row once per holder; OnBindViewHolder later reuses this binding
            // instead of looking views up again.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
