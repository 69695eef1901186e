/*
 * Edits the goods list of an inbound storage order. It merges a newly chosen or edited goods entry
 * into the list, clears locators when the warehouse changes, and flattens the list into the
 * pipe-separated items string sent on submit. Each list method changes the given list and returns
 * it.
 */
package com.quamevel.model.inventory;

import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.StorageHouseBean;

import java.util.List;

//处理添加入库一些常规操作
public class AddInStorageModel {

    /**
     * Entries with the same item_id share one unit price. When not editing, the new price is
     * copied onto them; when editing, g takes theirs. With isAdd false, a matching item and
     * locator adds g's quantity into that entry; otherwise g is appended. With isAdd true, only
     * the matching entry at newPosition is overwritten and g is never appended to a non-empty
     * list.
     */
    public List<GoodsBean> updateGoods(GoodsBean g, boolean isEdit, List<GoodsBean> oldList, boolean isAdd, int newPosition) {
        String unit_price = g.getUnit_price();
        double item_num = g.getItem_num();
        int locator_id = g.getLocator_id();
        if (!oldList.isEmpty()) {
            boolean isSame = false;//物料相同
            boolean isSame2 = false;//库位相同
            for (int i = 0; i < oldList.size(); i++) {
                GoodsBean goodsBean = oldList.get(i);
                if (g.getItem_id() == goodsBean.getItem_id()) {
                    if (!isEdit) {
                        goodsBean.setUnit_price(g.getUnit_price());
                    } else {
                        g.setUnit_price(goodsBean.getUnit_price());
                    }
                    isSame = true;
                    if (!isAdd) {
                        if (locator_id == goodsBean.getLocator_id()) {
                            // item_num carries over between matches. For example, g with 3 and a
                            // matching entry with 5 leaves 8 in that entry.
                            item_num += goodsBean.getItem_num();
                            goodsBean.setItem_num(item_num);
                            isSame2 = true;
                        }
                    } else {
                        //更改该位置物料的所有信息
                        if (i == newPosition) {
                            goodsBean.setUnit_price(unit_price);
                            goodsBean.setItem_num(item_num);
                            goodsBean.setLocator(g.getLocator());
                            goodsBean.setLocator_id(locator_id);
                        }
                    }
                }
            }

            // g is added when no entry has its item, or when its item exists but not at the same
            // locator.
            if (!isAdd && (!isSame || !isSame2)) {
                oldList.add(g);
            }
        } else {
            oldList.add(g);
        }

        return oldList;
    }


    /**
     * Every entry moves to the new warehouse. Its locator is reset to id 0 and an empty name, so a
     * locator must be chosen again.
     */
    public List<GoodsBean> upDateLocator(List<GoodsBean> oldList, StorageHouseBean inventory, int newInventoryId) {
        for (int i = 0; i < oldList.size(); i++) {
            GoodsBean goodsBean = oldList.get(i);
            goodsBean.setInventory(inventory.getName());
            goodsBean.setInventory_id(newInventoryId);
            goodsBean.setLocator_id(0);
            goodsBean.setLocator("");
        }
        return oldList;
    }


    /**
     * 封装入库数据
     *
     * @param list
     * @return
     */
    public String getItems(List<GoodsBean> list) {
        // Each entry becomes "item_id,inventory_id,locator_id,item_num,unit_price", and entries
        // are joined by "|", for example "1,2,3,5.0,9.9|4,2,0,1.0,2". An empty list gives "".
        StringBuilder sb = new StringBuilder();
        GoodsBean goods;
        for (int i = 0; i < list.size(); i++) {
            goods = list.get(i);

            sb.append(goods.getItem_id());
            sb.append(",");
            sb.append(goods.getInventory_id());
            sb.append(",");
            sb.append(goods.getLocator_id());
            sb.append(",");
            sb.append(goods.getItem_num());
            sb.append(",");
            sb.append(goods.getUnit_price());

            if (i != list.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }
}
