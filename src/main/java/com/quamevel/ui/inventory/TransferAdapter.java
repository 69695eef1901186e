/*
 * Shows transfer records in a RecyclerView. Each row is inflated from transfer_item_layout and
 * held by a ButterKnife-bound ViewHolder. It is then filled from the TransferBean at that position
 * with the certificate, status, creation time and the sending and receiving inventories.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.TransferBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class TransferAdapter extends RecyclerArrayAdapter<TransferBean> {
    /**
     * Kept for inflating rows in OnCreateViewHolder.
     */
    private Context context;

    public TransferAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transfer_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransferBean transferBean = getItem(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tvCertificate.setText(transferBean.getCertificate());
        holder1.tvState.setText(transferBean.getStatus());
        holder1.tvTime.setText(transferBean.getCreate_time());

        // Names longer than six characters are cut and marked; for example, a send inventory of
        // "Warehouse North" shows as "Wareho...—>". Both branches append the arrow, so the sending
        // side always points to the receiving one.
        if (!TextUtils.isEmpty(transferBean.getSend_inventory()) && transferBean.getSend_inventory().length() > 6) {
            holder1.tvSendInventory.setText(transferBean.getSend_inventory().substring(0, 6) + "...—>");
        } else {
            // A null send inventory shows the arrow alone.
            holder1.tvSendInventory.setText((transferBean.getSend_inventory() == null ? "" : transferBean.getSend_inventory()) + "—>");
        }

        holder1.tvState.setText(transferBean.getStatus());

        // The receiving name is cut in the same way but without the arrow. A short or null name is
        // passed to setText unchanged.
        if (!TextUtils.isEmpty(transferBean.getRcv_inventory()) && transferBean.getRcv_inventory().length() > 6) {
            holder1.tvRcvInventory.setText(transferBean.getRcv_inventory().substring(0, 6) + "...");
        } else {
            holder1.tvRcvInventory.setText(transferBean.getRcv_inventory());
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_certificate)
        TextView tvCertificate;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_status)
        TextView tvState;
        @Bind(R.id.tv_rcv_inventory)
        TextView tvRcvInventory;
        @Bind(R.id.tv_send_inventory)
        TextView tvSendInventory;

        /**
         * Binding in the constructor sets each holder's fields once, when its row is inflated, so
         * OnBindViewHolder can use them directly.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
