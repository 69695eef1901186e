/*
 * Builds the items string for an outbound storage order from the batches (lots) chosen under each
 * goods entry. It checks the requested quantities against stock along the way.
 */
package com.quamevel.model.inventory;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.LotBean;
import com.quamevel.support.utils.Utility;

import java.util.List;

public class AddOutStorageModel {


    /**
     * 封装出库单物料数组
     *
     * @param list
     * @return
     */
    public String getItems(List<GoodsBean> list) {
        // Produces "lotRowId,lotItemNum" pairs joined by "|" across all lots of all goods. Goods
        // without lots add nothing. If a goods total or a single lot exceeds its stock, it shows a
        // toast and returns null instead of a string.
        StringBuilder sb = new StringBuilder();
        GoodsBean goods;
        for (int i = 0; i < list.size(); i++) {
            goods = list.get(i);
            if (goods.getItem_num() > Double.valueOf(goods.getQuantity())) {
                Utility.showToast(goods.getItem_name() + "出库数量不能大于库存");
                return null;
            }

            List<LotBean> lotBeanList = goods.getLot_list();
            if (lotBeanList != null && !lotBeanList.isEmpty()) {
                // The separator is added only when something is already written, so goods with no
                // lots leave no empty segment.
                if (sb.length() > 0) {
                    sb.append("|");
                }

                for (int j = 0; j < lotBeanList.size(); j++) {
                    LotBean lotBean = lotBeanList.get(j);

                    sb.append(lotBean.getRow_id());
                    sb.append(",");
                    LogUtil.e("--------lotBean--------------" + lotBean.getRow_id());
                    sb.append(lotBean.getItem_num());
                    // The quantity is appended before this check, but returning null discards the
                    // partial string.
                    if (Double.valueOf(lotBean.getItem_num()) > Double.valueOf(lotBean.getQuantity())) {
                        Utility.showToast(goods.getItem_name() + "出库数量不能大于库存");
                        return null;
                    }

                    if (j != lotBeanList.size() - 1) {
                        sb.append("|");
                    }
                }

            }
        }
        return sb.toString();
    }

}
