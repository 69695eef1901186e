/*
 * Turns InventoryBean records into rows of inventory_item_layout, showing each record's
 * certificate, status, creation time and name. The place row appears, filled with getInv_names,
 * only when the status contains "新"; any other status hides it. Holders are created in
 * OnCreateViewHolder and bound through ButterKnife.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.InventoryBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class InventoryAdapter extends RecyclerArrayAdapter<InventoryBean> {
    private Context context;

    public InventoryAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.inventory_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Takes the bean at this adapter position from the base class's item list.
        InventoryBean inventoryBean=getItem(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.tvCertificate.setText(inventoryBean.getCertificate());

        viewHolder.tvCertificate.setText(inventoryBean.getCertificate());
        viewHolder.tvState.setText(inventoryBean.getStatus());
        viewHolder.tvTime.setText(inventoryBean.getCreate_time());
        viewHolder.tvInventoryName.setText(inventoryBean.getName());
        // Visibility is set in both branches because holders are recycled: a row that showed the
        // place for one record must hide it for the next. A null status would throw here.
        if (!inventoryBean.getStatus().contains("新")){
            viewHolder.llInventoryPlace.setVisibility(View.GONE);
        }else {
            viewHolder.llInventoryPlace.setVisibility(View.VISIBLE);
            viewHolder.tvInventoryPlace.setText(inventoryBean.getInv_names());
        }

    }
    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * InventoryAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{


        @Bind(R.id.tv_certificate)
        TextView tvCertificate;

        @Bind(R.id.tv_status)
        TextView tvState;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_inventory_name)
        TextView tvInventoryName;
        @Bind(R.id.tv_inventory_place)
        TextView tvInventoryPlace;
        @Bind(R.id.ll_inventory_place)
        LinearLayout llInventoryPlace;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }


}
