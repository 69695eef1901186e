/*
 * Walks the device-type tree by loading the children of the current node, sending its row id and
 * area id as parent_id and area_id. chooseList holds the breadcrumb path from the root, and the
 * view redraws it after every change. Tapping a type-2 item returns it as the result; any other
 * item is added to the path and its children are loaded. Picking a breadcrumb cuts the path back
 * to that entry and reloads its children.
 */
package com.quamevel.ui.facilities.devicetype;

import android.app.Activity;
import android.content.Intent;

import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceTypePresenter extends BaseListPresenter<DeviceTypeBean> {

    private static final int DEV_SEARCH_FLAG = 3;
    private final WorkOrderRepository workOrderRepository;

    /**
     * Both ids start at 0, so the first load asks for parent_id 0 and area_id 0.
     */
    private int rowId = 0;
    private int areaId = 0;
    private List<DeviceTypeBean> chooseList = new ArrayList<>();
    private DeviceTypeBean typeBean;
    private final DeviceTypeContrast.View view;

    public DeviceTypePresenter(DeviceTypeContrast.View view, WorkOrderRepository workOrderRepository) {
        super(view);
        this.view = view;
        this.workOrderRepository = workOrderRepository;
    }

    @Override
    public void loadNewData() {
        super.loadNewData();

        HashMap<String, String> para = new HashMap<>();
        para.put("appid", "YOUR_APP_ID");
        para.put("session_id", SettingUtility.getSessionId());
        para.put("parent_id", rowId + "");
        para.put("area_id", areaId + "");
        workOrderRepository.getDeviceType(para).unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    protected void showNewData(List<DeviceTypeBean> data) {
        // Copies name, type, area id and row id from each bean into a new item view model, keeping
        // the same order.
        ArrayList<DeviceTypeItemViewModel> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            DeviceTypeItemViewModel deviceTypeItemViewModel = new DeviceTypeItemViewModel();
            deviceTypeItemViewModel.setName(data.get(i).getName());
            deviceTypeItemViewModel.setType(data.get(i).getType());
            deviceTypeItemViewModel.setArea_id(data.get(i).getArea_id());
            deviceTypeItemViewModel.setRow_id(data.get(i).getRow_id());

            list.add(deviceTypeItemViewModel);
        }

        view.showNewData(list);
    }

    public void itemClick(int position) {
        // The position indexes the presenter's loaded list, so it must match the order shown by
        // the adapter.
        typeBean = getList().get(position);
        rowId = typeBean.getRow_id();
        areaId = typeBean.getArea_id();

        // Type 2 is treated as a leaf and returned at once; any other type adds a breadcrumb level
        // and loads its children.
        if (typeBean.getType() == 2) {
            view.activityResult(typeBean);
        } else {
            chooseList.add(typeBean);
            view.showTreeSummary(chooseList);
            loadNewData();
        }
    }

    public void addTreeTitle() {
        typeBean = new DeviceTypeBean();
        typeBean.setName("设备类型");
        // The root breadcrumb is a new bean with only a name, placed at index 0 so breadcrumb
        // indices start at the root.
        chooseList.add(0, typeBean);
        view.showTreeSummary(chooseList);
    }

    public void openDeviceTypeSearch() {
        // Passes the node most recently tapped or chosen from the breadcrumb, or the root bean if
        // neither has happened yet.
        view.openDeviceTypeSearchActivity(typeBean);
    }

    public void resetNavList(int position) {
        typeBean = chooseList.get(position);
        rowId = typeBean.getRow_id();
        areaId = typeBean.getArea_id();
        loadNewData();
        // For example, with the path [root, A, B] and position 1, the path becomes [root, A]. The
        // result is a subList view over the previous list.
        chooseList = chooseList.subList(0, position + 1);
        view.showTreeSummary(chooseList);
        if (chooseList.size() > 1) {
            chooseList = chooseList.subList(0, position + 1);
        }
        view.showTreeSummary(chooseList);
    }

    public void activityResult(int requestCode, Intent data) {
        // Only results from the search screen are handled: the host activity returns the search's
        // intent unchanged and finishes.
        if (requestCode == DEV_SEARCH_FLAG) {
            ((DeviceTypeFragment) view).getActivity().setResult(Activity.RESULT_OK, data);
            ((DeviceTypeFragment) view).getActivity().finish();
        }
    }
}
