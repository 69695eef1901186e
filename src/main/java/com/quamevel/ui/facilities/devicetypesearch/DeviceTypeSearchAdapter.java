/*
 * Adapts DeviceTypeBean search results for the list. Each row is inflated and bound through data
 * binding. Its name is then overwritten with a copy highlighted against the presenter's current
 * search key. The key is read from the presenter on every bind, so rows rebound after a new search
 * pick up the new highlight.
 */
package com.quamevel.ui.facilities.devicetypesearch;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.databinding.DeviceTypeSearchItemBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;

public class DeviceTypeSearchAdapter extends RecyclerArrayAdapter<DeviceTypeBean> {
    private DeviceTypeSearchPresenter presenter;

    public DeviceTypeSearchAdapter(Context context, DeviceTypeSearchPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .device_type_search_item, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.binding.setViewModel(getItem(position));
        // executePendingBindings applies the bound values now. The highlighted name set on the
        // next line therefore stays visible instead of being replaced by a deferred binding pass.
        mHolder.binding.executePendingBindings();
        // Matches of the current key within the name are coloured blue. The key is empty until the
        // first search is made.
        mHolder.binding.devName.setText(Utility.matcherSearchTitle(Color.BLUE, getItem(position).getName(), presenter.getSearchData()));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private DeviceTypeSearchItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches the generated binding to the already inflated row
            // view.
            binding = DataBindingUtil.bind(view);
        }
    }
}
