/*
 * Prepares a stock transfer. It flattens the chosen goods into the items string while checking
 * quantities, removes list entries about to be replaced, and trims the receiving warehouse's
 * locators to those allowed for the item.
 */
package com.quamevel.model.inventory;

import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class AddTransferModel {

    /**
     * Each entry becomes "row_id,rcv_locator_id,item_num", joined by "|". Any entry with a
     * quantity of 0 or less, or above stock, shows a toast and makes the whole result null.
     */
    public String getItems(List<TransferGoodsBean> goodsBeanList) {
        StringBuilder sb = new StringBuilder();
        TransferGoodsBean transferGoodsBean;
        for (int i = 0; i < goodsBeanList.size(); i++) {
            // Works on what Utility.cloneData returns. A null result is skipped and adds nothing
            // to the string.
            transferGoodsBean = Utility.cloneData(goodsBeanList.get(i));
            if (transferGoodsBean != null) {
                sb.append(transferGoodsBean.getRow_id());
                sb.append(",");
                //未选库位且调入仓库有库位时，默认取第一个库位
                if (transferGoodsBean.getRcv_locator_id() == 0 && transferGoodsBean.getRcvInventoryBean().getLocator().size() > 0) {
                    // If no receiving locator is set and the receiving warehouse has locators, the
                    // first one's id is written.
                    transferGoodsBean.setRcv_locator_id(transferGoodsBean.getRcvInventoryBean().getLocator().get(0).getId());
                }
                sb.append(transferGoodsBean.getRcv_locator_id());
                sb.append(",");
                sb.append(transferGoodsBean.getItem_num());

                // These checks run after the entry is appended, but a null return discards the
                // partial string.
                if (transferGoodsBean.getItem_num() <= 0) {
                    Utility.showToast(transferGoodsBean.getItem_name() + "调拨数量必须大于0");
                    return null;
                }
                if (transferGoodsBean.getItem_num() > Double.valueOf(transferGoodsBean.getQuantity())) {
                    Utility.showToast(transferGoodsBean.getItem_name() + "调拨数量不能大于库存");
                    return null;
                }
                if (i != goodsBeanList.size() - 1) {
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Removes from oldGoodsBean every entry whose row_id appears in goodsBeans, then returns that
     * same list. For example, old row ids [1,2,3] and new [2] leave [1,3].
     */
    public List<TransferGoodsBean> replaceTheSame(List<TransferGoodsBean> oldGoodsBean, ArrayList<TransferGoodsBean> goodsBeans) {
        List<Integer> rowIds = new ArrayList<>();

        for (int i = 0; i < goodsBeans.size(); i++) {
            rowIds.add(goodsBeans.get(i).getRow_id());
        }
        for (int i = 0; i < oldGoodsBean.size(); i++) {
            if (rowIds.contains(oldGoodsBean.get(i).getRow_id())) {
                oldGoodsBean.remove(oldGoodsBean.get(i));
                // Stepping back one keeps the loop on the element that shifted into the removed
                // slot.
                i--;
            }
        }
        return oldGoodsBean;
    }

    /**
     * 判断物料和库位的关联
     * 库位关联了物料且不包含该物料时，移除该库位
     *
     * @param goodsBean
     * @return
     */
    public TransferGoodsBean filterLocators(TransferGoodsBean goodsBean) {
        // A locator is removed only if its item_ids list is non-empty and lacks this item's id as
        // a string. Locators with a null or empty item_ids list are kept. The receiving
        // warehouse's locator list is changed in place.
        for (int i = 0; i < goodsBean.getRcvInventoryBean().getLocator().size(); i++) {
            if (goodsBean.getRcvInventoryBean().getLocator().get(i).getItem_ids() != null && goodsBean.getRcvInventoryBean().getLocator().get(i).getItem_ids().size() > 0) {
                if (!goodsBean.getRcvInventoryBean().getLocator().get(i).getItem_ids().contains(String.valueOf(goodsBean.getItem_id()))) {
                    goodsBean.getRcvInventoryBean().getLocator().remove(i);
                    i--;
                }
            }
        }
        return goodsBean;
    }
}
