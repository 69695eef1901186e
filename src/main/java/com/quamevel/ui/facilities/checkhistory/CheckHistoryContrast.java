/*
 * Declares the View contract that the check-history fragment implements for its presenter.
 */
package com.quamevel.ui.facilities.checkhistory;

import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.ui.base.BaseListView;

public class CheckHistoryContrast {
    public interface View extends BaseListView<CheckHistoryBean>{
        void openViewListActivity();
    }
}
