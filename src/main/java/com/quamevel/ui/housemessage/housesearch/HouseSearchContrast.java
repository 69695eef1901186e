/*
 * Declares the calls the search presenter makes back on its screen: location text, messages and
 * opening details.
 */
package com.quamevel.ui.housemessage.housesearch;

import com.quamevel.ui.base.BaseListView;

public class HouseSearchContrast {
    interface View extends BaseListView {
        void showSourceLocation(String location);

        void showMsg(String msg);

        void openHouseResourceDetailActivity(int type,String title,int from,int requestCode);
    }
}
