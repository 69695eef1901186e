/*
 * Holds the view contract that the fragment implements and the presenter drives. Beyond the list
 * operations from BaseListView, it shows messages, opens the detail, search and batch-add screens,
 * redraws the breadcrumb navigation and shows list progress.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.ui.base.BaseListView;

import java.util.List;

public class HouseResourceViewContrast {

    interface View extends BaseListView{

        /*显示信息*/
        void showMsg(String message);

        /*跳转房源明细*/
        void openHouseResourceDetailActivity(int type,String id,int mode,int requestCode);

        /*跳转房源搜索页面*/
        void openHouseResourceSearchActivity(ResourceTypeBean typeBean);

        /*刷新列表树导航*/
        void showTreeSummary(List<ResourceTypeBean> typeBeanList);

        //跳转批量添加的房产资源目录
        void openBatchHouseResourceActivity(String houseLocation,int rid);

        //显示加载树状的进度滚动条
        void showProgressView();

    }

}
