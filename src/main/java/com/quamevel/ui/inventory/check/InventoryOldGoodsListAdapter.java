/*
 * Binds each InventoryGoodsBean to the old-goods item layout through data binding and decides
 * whether that row's pass and reject buttons appear. Subclasses supply checkApproval, checkRefuse
 * and canEdit, which are asked on every bind, so changed answers show once rows are rebound.
 * Button presses in the layout reach the ActionHandleListener through an
 * InventoryGoodsItemActionHandle created for each row.
 */
package com.quamevel.ui.inventory.check;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.databinding.InventoryOldGoodsItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public abstract class InventoryOldGoodsListAdapter extends RecyclerArrayAdapter<InventoryGoodsBean> {

    private ActionHandleListener actionHandleListener;
    public InventoryOldGoodsListAdapter(Context context, ActionHandleListener actionHandleListener) {
        super(context);
        this.actionHandleListener = actionHandleListener;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_old_goods_item_layout, parent ,false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        InventoryGoodsBean inventoryBean = getItem(position);
        // Empty inventory and locator values are replaced with a placeholder on the bean itself,
        // so the change stays on the list item after binding.
        if(TextUtils.isEmpty(inventoryBean.getInventory())){
            inventoryBean.setInventory("(无)");
        }
        if(TextUtils.isEmpty(inventoryBean.getLocator())){
            inventoryBean.setLocator("(无)");
        }

        viewHolder.binding.setInventoryGoodsBean(inventoryBean);

        InventoryGoodsItemActionHandle handle = new InventoryGoodsItemActionHandle(actionHandleListener);
        viewHolder.binding.setActionHandle(handle);

        //待审核
        if(inventoryBean.getState().equals("0")){
            viewHolder.binding.passBtn.setVisibility(View.VISIBLE);
            viewHolder.binding.rejectBtn.setVisibility(View.VISIBLE);
            //判断是否有审批权限
            if(!checkApproval()){
                viewHolder.binding.passBtn.setVisibility(View.GONE);
            }
            if(!checkRefuse()){
                viewHolder.binding.rejectBtn.setVisibility(View.GONE);
            }
        }
        //已通过或已拒绝
        else {
            viewHolder.binding.passBtn.setVisibility(View.INVISIBLE);
            viewHolder.binding.rejectBtn.setVisibility(View.INVISIBLE);
        }

        // Without edit rights both buttons are removed, whatever the state or permissions.
        if(!canEdit()){
            viewHolder.binding.passBtn.setVisibility(View.GONE);
            viewHolder.binding.rejectBtn.setVisibility(View.GONE);
        }
        // Applies the bound values at once, so a recycled view does not briefly show the previous
        // row's data.
        viewHolder.binding.executePendingBindings();
    }

    public abstract boolean checkApproval();

    public abstract boolean checkRefuse();
    public abstract boolean canEdit();
    private class ViewHolder extends RecyclerView.ViewHolder{

        private final InventoryOldGoodsItemLayoutBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Receives the row's bean and the action string passed from the layout.
     */
    interface ActionHandleListener{
        void action(InventoryGoodsBean inventoryGoodsBean, String action);
    }
}
