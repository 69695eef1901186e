/*
 * Binds stored meter history records to data-bound rows that show the house location. The
 * constructor keeps the caller's list. Delete removes a record from that list and saves the whole
 * remaining list through MeterHistoryModel. A row tap opens NewMeterInputActivity with the
 * record's house map, cid and location when the device is online, and otherwise shows a toast.
 */
package com.quamevel.ui.smartmeters.historyrecord;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.MeterHistoryBean;
import com.quamevel.databinding.MeterHistoryItemLayoutBinding;
import com.quamevel.model.MeterHistoryModel;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.smartmeters.NewMeterInputActivity;

import java.util.ArrayList;

public class MeterHistoryAdapter extends RecyclerView.Adapter<MeterHistoryAdapter.HistoryBindingViewHolder>{
    /**
     * Kept by reference, so removals here also change the list held by whoever built the adapter.
     */
    private ArrayList<MeterHistoryBean> historyData;

    public MeterHistoryAdapter(ArrayList<MeterHistoryBean> historyData) {
        this.historyData = historyData;
    }

    @Override
    public HistoryBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MeterHistoryItemLayoutBinding binding = MeterHistoryItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new HistoryBindingViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(HistoryBindingViewHolder holder, final int position) {
        // Final so both click listeners act on the record bound at this moment.
        final MeterHistoryBean meterHistoryBean = historyData.get(position);
        // A new view model is made on each bind, and houseLocation is set before it is attached,
        // so a recycled row shows the current record.
        MeterHistoryViewModel meterHistoryViewModel = new MeterHistoryViewModel();

        meterHistoryViewModel.houseLocation.set(meterHistoryBean.getHouseLocation());
        holder.getBinding().setMeterHistoryViewModel(meterHistoryViewModel);
        holder.getBinding().deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除历史记录数据，并且在本地更新保存
                notifyItemRemoved(position);
                notifyItemRangeChanged(position,getItemCount());
                // Removal is by object, and then the full list is saved so storage matches what is
                // left.
                historyData.remove(meterHistoryBean);
                MeterHistoryModel.getInstance().saveHistoryList(historyData);
            }
        });

        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked at tap time, so going offline after the list loads
                // still blocks entry.
                if(Utility.isConnected(view.getContext())) {
                    view.getContext().startActivity(NewMeterInputActivity.newIntent(meterHistoryBean.getHouseMap(), meterHistoryBean.getCid(), meterHistoryBean.getHouseLocation()));
                } else {
                    Utility.showToast(R.string.not_net_do_not_enter);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return historyData == null ? 0 : historyData.size();
    }

    public class HistoryBindingViewHolder extends RecyclerView.ViewHolder {
        private final MeterHistoryItemLayoutBinding binding;

        public HistoryBindingViewHolder(View itemView) {
            super(itemView);
            // getBinding returns the binding made here for this row's root view.
            binding = DataBindingUtil.bind(itemView);
        }

        public MeterHistoryItemLayoutBinding getBinding() {
            return binding;
        }
    }
}
