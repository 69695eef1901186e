/*
 * Drives the device-type search. It keeps the current key and the parent DeviceTypeBean, builds
 * the request parameters from them on each load, and feeds the repository's observable into the
 * base class's refresh subscriber, which fills the list. searchData stores the key before checking
 * it, so a later refresh sends that key even when it was rejected as empty.
 */
package com.quamevel.ui.facilities.devicetypesearch;

import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

public class DeviceTypeSearchPresenter extends BaseListPresenter<DeviceTypeBean> {
    private final DeviceTypeSearchContrast.View view;
    private final WorkOrderRepository workOrderRepository;
    private DeviceTypeBean typeBean;
    private String typeName;
    /**
     * Starts empty, so the fragment's first load sends an empty key.
     */
    private String key = "";


    public String getTypeName() {
        return typeName;
    }

    public DeviceTypeSearchPresenter(DeviceTypeSearchContrast.View view, WorkOrderRepository workOrderRepository, DeviceTypeBean typeBean) {
        super(view);
        this.view = view;
        this.workOrderRepository = workOrderRepository;
        this.typeBean = typeBean;
        this.typeName = typeBean.getName();
    }

    public void init() {
        view.showSourceLocation(typeName);
    }

    @Override
    public void loadNewData() {
        super.loadNewData();
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        // The parent's row id and area id are sent as strings; for example, row id 12 is sent as
        // "12".
        param.put("parent_id", typeBean != null ? typeBean.getRow_id() + "" : "");
        param.put("area_id", typeBean != null ? typeBean.getArea_id() + "" : "");
        param.put("key", key);
        // unsafeSubscribe attaches the base list subscriber directly, without RxJava's
        // SafeSubscriber wrapper.
        workOrderRepository.searchDeviceType(param).unsafeSubscribe(getRefreshSubscriber());
    }

    public void itemClick(int position) {
        // position indexes the list the base presenter filled on the last load. The bean found
        // there goes back to the view as the screen result.
        view.activityResult(getList().get(position));
    }

    public void searchData(String key) {
        // The key is stored before it is checked, so both the adapter's highlight and later
        // refreshes use it.
        this.key = key;
        if (valide(key))
            loadNewData();
        else
            view.showEmptyLayout();
    }

    public String getSearchData() {
        return key;
    }

    private boolean valide(String key) {
        // key must not be null. Only exactly empty text is rejected, so text made only of spaces
        // still starts a load.
        if (key.equals("")) {
            view.showMsg("请输入搜索关键字");
            return false;
        }
        return true;
    }
}
