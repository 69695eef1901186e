/*
 * Declares the view contract for the list screen as a BaseListView of OrderBean.
 */
package com.quamevel.ui.facilities.viewlist;

import com.quamevel.bean.OrderBean;
import com.quamevel.ui.base.BaseListView;

public class ViewListContrast {
    public interface View extends BaseListView<OrderBean> {

    }
}
