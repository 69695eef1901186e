/*
 * Binds OrderBean items to batch-order list rows through data binding. Each bind wraps the order
 * in a new BatchOrderItemViewModel, colours the row text by its read and result flags, and sets up
 * the batch checkbox. Toggling the box writes the checked state back into the OrderBean, so the
 * state survives scrolling and rebinding.
 */
package com.quamevel.ui.facilities.batchorder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.databinding.BatchOrderChooseItemBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class BatchOrderListAdapter extends RecyclerArrayAdapter<OrderBean> {
    private LayoutInflater inflater;
    Context context;
    public BatchOrderListAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.batch_order_choose_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder deviceHolder = (ViewHolder) holder;
        // Built anew on each bind, so state that must last is kept in the OrderBean held by the
        // list.
        final BatchOrderItemViewModel viewModel = new BatchOrderItemViewModel();
        viewModel.transformEntity(getItem(position));
        deviceHolder.mBinding.setViewModel(viewModel);

        // A recycled holder may still carry green from an earlier row, so the status text first
        // goes back to the colors captured when the holder was created.
        deviceHolder.mBinding.statusText.setTextColor(deviceHolder.statusTextDefaultColors);
        // Read rows get a gray job number and date, and all three texts turn green when there is a
        // result. Unread rows get a black job number and date, with the status text in its default
        // color.
        if(viewModel.isReaded()){
            deviceHolder.mBinding.jobNumber.setTextColor(context.getResources().getColor(R.color.lightgray));
            deviceHolder.mBinding.orderDateText.setTextColor(context.getResources().getColor(R.color.lightgray));
            if(viewModel.isHssResult()){
                deviceHolder.mBinding.statusText.setTextColor(context.getResources().getColor(R.color.device_green));
                deviceHolder.mBinding.jobNumber.setTextColor(context.getResources().getColor(R.color.device_green));
                deviceHolder.mBinding.orderDateText.setTextColor(context.getResources().getColor(R.color.device_green));
            }
        }else{
            deviceHolder.mBinding.jobNumber.setTextColor(context.getResources().getColor(R.color.black));
            deviceHolder.mBinding.orderDateText.setTextColor(context.getResources().getColor(R.color.black));
        }

        if(viewModel.isSingleDev()){
            deviceHolder.mBinding.cbBatch.setBackgroundResource(R.drawable.ic_batch_order_checked);
            // The listener is cleared before setChecked, so one left from an earlier bind of this
            // holder does not fire and write into an order.
            deviceHolder.mBinding.cbBatch.setOnCheckedChangeListener(null);
            deviceHolder.mBinding.cbBatch.setChecked(true);
            deviceHolder.mBinding.cbBatch.setClickable(false);
        }else{
            deviceHolder.mBinding.cbBatch.setClickable(true);
            if(viewModel.isChecked()){
                deviceHolder.mBinding.cbBatch.setChecked(true);
                deviceHolder.mBinding.cbBatch.setBackgroundResource(R.drawable.ic_checked);
            }else {
                deviceHolder.mBinding.cbBatch.setChecked(false);
                deviceHolder.mBinding.cbBatch.setBackgroundResource(R.drawable.ic_uncheck);
            }
            deviceHolder.mBinding.cbBatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if(isChecked) {
                        view.setBackgroundResource(R.drawable.ic_checked);
                        view.setChecked(true);
                        // getAdapterPosition gives the holder's position at click time rather than
                        // the position captured at bind, so the right order is updated even after
                        // rows move.
                        getItem(holder.getAdapterPosition()).setCheckedItem(true);
                        viewModel.setChecked(true);
                    }else{
                        view.setBackgroundResource(R.drawable.ic_uncheck);
                        view.setChecked(false);
                        viewModel.setChecked(false);
                        getItem(holder.getAdapterPosition()).setCheckedItem(false);
                    }
                }
            });
        }
        // Applies the new view model at once instead of on the next frame, so a recycled row does
        // not briefly show the previous order.
        deviceHolder.mBinding.executePendingBindings();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private BatchOrderChooseItemBinding mBinding;
        private ColorStateList statusTextDefaultColors;
        public ViewHolder(View itemView) {
            super(itemView);
            mBinding= DataBindingUtil.bind(itemView);
            // Captured once from the inflated layout, so each bind can restore the original status
            // text color.
            statusTextDefaultColors = mBinding.statusText.getTextColors();
        }
    }

}
