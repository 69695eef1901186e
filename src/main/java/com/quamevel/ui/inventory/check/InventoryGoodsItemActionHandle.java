/*
 * Forwards a row's bean and action string from the item layout's data binding to the listener the
 * adapter was given, which decides what the action means.
 */
package com.quamevel.ui.inventory.check;

import com.quamevel.bean.InventoryGoodsBean;

public class InventoryGoodsItemActionHandle {

    private InventoryOldGoodsListAdapter.ActionHandleListener actionHandleListener;

    public InventoryGoodsItemActionHandle(InventoryOldGoodsListAdapter.ActionHandleListener actionHandleListener) {
        this.actionHandleListener = actionHandleListener;
    }

    public void actionOrder(InventoryGoodsBean inventoryGoodsBean, String action) {
        actionHandleListener.action(inventoryGoodsBean, action);
    }
}
