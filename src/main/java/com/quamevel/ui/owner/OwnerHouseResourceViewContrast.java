package com.quamevel.ui.owner;

import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.ui.base.BaseListView;

import java.util.List;

/**
 * MVP Contrast
 */
public class OwnerHouseResourceViewContrast {
    /**
     * Calls the presenter makes on its view, on top of the list operations from BaseListView.
     */
    interface View extends BaseListView {
        /**
         * 跳转到 房源录入的 批量录入房间list界面
         *
         * @param rid  父节点的rid
         * @param type 父节点的type
         */
        void openBatchHouseResourceActivity(String rid, int type);

        /**
         * 跳转至 房源树状查看 的房源详情界面
         */
        void openHouseResourceDetailActivity(int type, String rid, int villageType, int isSold, String number);


        /**
         * Opens the owner info search for the given resource.
         */
        void openOwnerInfoSearchActivity(ResourceTypeBean resourceType);

        /**
         * 展示出资料的关联树
         *
         * @param resourceTypeBeans
         */
        void showTreeSummary(List<ResourceTypeBean> resourceTypeBeans);

        void showProgressView();

        void showMsg(String msg);
    }
}
