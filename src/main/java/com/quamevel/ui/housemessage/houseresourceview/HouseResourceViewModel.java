/*
 * Data-binding model for the screen. The layout calls its methods, which forward search,
 * breadcrumb clearing and edit toggling to the presenter. The fragment reads its isEdit flag to
 * mark newly loaded rows, and the edit toggles set that flag before telling the presenter, so
 * later loads agree with the rows already flagged.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import android.databinding.ObservableBoolean;

/**
 * 房产资源模型
 */

public class HouseResourceViewModel {

    private HouseResourceViewPresenter presenter;

    public final ObservableBoolean isEdit = new ObservableBoolean(false); // 编辑模式

    public HouseResourceViewModel(HouseResourceViewPresenter presenter) {
        this.presenter = presenter;
    }

    /*打开房产资源搜索页面*/
    public void openHouseResourceSearch(){
        presenter.openHouseResourceSearch();
    }

    /*清空树状列表*/
    public void clearNavList(){
      presenter.clearNavList();
    }

    /*设置编辑模式*/
    public void setEditModel(){
        isEdit.set(true);
        presenter.editMode(true);
    }

    /*取消编辑模式*/
    public void cancelEditModel(){
        isEdit.set(false);
        presenter.editMode(false);
    }

}
