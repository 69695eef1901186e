/*
 * Holds the View contract for transfer lists, adding message display.
 */
package com.quamevel.ui.inventory;

import com.quamevel.ui.base.BaseListView;

public class TransferViewContrast {

    interface View extends BaseListView {

        public void showMsg(String msg);
    }
}
