/*
 * Drives a four-level house picker (comm, group, building, unit) for the meter screen. Each select
 * or reset call updates the cid/gid/bid/uid filters, empties and hides the lower levels on the
 * activity, then calls getHouseResourceData to reload. The response goes to addDataLayout, which
 * shows or hides each level's tags and keeps the returned house map. startActivity then saves that
 * map to the history model, with the current cid and a dash-joined location, and opens the meter
 * screen. All shared state is the four id fields and houseMap. The ids stay null until the first
 * select or reset call sets them.
 */
package com.quamevel.ui.smartmeters;

import com.quamevel.bean.HouseBean;
import com.quamevel.bean.MeterHistoryBean;
import com.quamevel.bean.MeterHouseBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.model.MeterHistoryModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.functions.Action0;

public class MeterChooseHouseViewModel {

    private MeterChooseHouseActivity meterChooseHouseActivity;
    /**
     * The four ids are null until a select or reset call runs. After that, each holds either an
     * rid turned into text or the empty string, so the null test in onNext can only pass on the
     * first load.
     */
    private String cid;
    private String gid;
    private String bid;
    private String uid;
    /**
     * Replaced on every successful load, so startActivity passes whatever the most recent response
     * held, which may be null or empty.
     */
    LinkedHashMap<String,ArrayList<HouseBean>> houseMap;

    public MeterChooseHouseViewModel(MeterChooseHouseActivity meterChooseHouseActivity) {
        this.meterChooseHouseActivity = meterChooseHouseActivity;
    }

    //获取房屋资源信息
    public void getHouseResourceData() {
        meterChooseHouseActivity.hideLoadFailLayout();
        meterChooseHouseActivity.showLoadingLayout();
        // The ids are sent as they stand: null on the first request, and empty strings for levels
        // that have been cleared.
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("cid", cid);
        map.put("gid", gid);
        map.put("bid", bid);
        map.put("uid", uid);
        HouseModel.getInstance()
                .getMeterHouseResource(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after both success and error, so the loading layout is removed
                        // whichever callback fires.
                        meterChooseHouseActivity.hideLoadingLayout();
                    }
                })
                .subscribe(new ServiceResponse<MeterHouseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the view changes on failure; the ids are kept, so the next call
                        // repeats the same request.
                        meterChooseHouseActivity.showLoadFailLayout();
                    }

                    @Override
                    public void onNext(MeterHouseBean meterHouseBean) {
                        // The empty page appears only on the first load, when all four ids are
                        // still null and no comm list came back. After any select or reset the ids
                        // are at least empty strings, so an empty result goes to addDataLayout
                        // instead, which hides every level.
                        if(cid == null && gid == null && bid == null && uid == null
                                && (meterHouseBean.getComm() == null || meterHouseBean.getComm().isEmpty())) {
                            meterChooseHouseActivity.showEmptyLayout();//显示空页面
                        } else {
                            addDataLayout(meterHouseBean);
                        }
                    }
                });
    }

    //加载数据
    private void addDataLayout(MeterHouseBean meterHouseBean) {
        //添加选择小区层
        if(meterHouseBean.getComm() != null && !meterHouseBean.getComm().isEmpty()) {
            // All four levels follow the same rule. A non-null, non-empty list shows the level and
            // fills its tags; otherwise that level's flow layout is hidden.
            meterChooseHouseActivity.showCommLayout();
            meterChooseHouseActivity.addCommLayout(meterHouseBean.getComm());
        } else {
            meterChooseHouseActivity.hideCommFlowLayout();
        }

        //添加选择组团层
        if(meterHouseBean.getGroup() != null && !meterHouseBean.getGroup().isEmpty()) {
            meterChooseHouseActivity.showGroupLayout();
            meterChooseHouseActivity.addGroupLayout(meterHouseBean.getGroup());
        } else {
            meterChooseHouseActivity.hideGroupFlowLayout();
        }

        //添加楼栋层
        if(meterHouseBean.getBuilding() != null && !meterHouseBean.getBuilding().isEmpty()) {
            meterChooseHouseActivity.showBuildingLayout();
            meterChooseHouseActivity.addBuildingLayout(meterHouseBean.getBuilding());
        } else {
            meterChooseHouseActivity.hideBuildingFlowLayout();
        }

        //添加门栋层
        if(meterHouseBean.getUnit() != null && !meterHouseBean.getUnit().isEmpty()) {
            meterChooseHouseActivity.showUnitLayout();
            meterChooseHouseActivity.addUnitLayout(meterHouseBean.getUnit());
        } else {
            meterChooseHouseActivity.hideUnitFlowLayout();
        }

        //保存房屋信息
        houseMap = meterHouseBean.getHouse();

        //根据房屋信息数据是否为空来启用或禁用视图
        if(meterHouseBean.getHouse() != null && !meterHouseBean.getHouse().isEmpty()) {
            // Selection controls are enabled only when the response holds at least one house
            // entry.
            meterChooseHouseActivity.enableView(true);
        } else {
            meterChooseHouseActivity.enableView(false);
        }
    }

    //小区选项卡
    public void selectCommItem(ResourceTypeBean resourceTypeBean, ArrayList<ResourceTypeBean> commData) {
        // The rid is joined with an empty string to make the text id. The lower ids become empty,
        // so the next request carries only this cid.
        cid = resourceTypeBean.getRid() + "";
        gid = "";
        bid = "";
        uid = "";

        meterChooseHouseActivity.updateSelectCommItem(resourceTypeBean, commData);
        // The lower levels get empty tag lists before they are hidden, so no tags from the
        // previous community stay on screen while the reload runs.
        meterChooseHouseActivity.addGroupLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addBuildingLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());

        meterChooseHouseActivity.hideGroupLayout();
        meterChooseHouseActivity.hideBuildingLayout();
        meterChooseHouseActivity.hideUnitLayout();
        getHouseResourceData();
    }

    //组团选项卡
    public void selectGroupItem(ResourceTypeBean resourceTypeBean, ArrayList<ResourceTypeBean> groupData) {
        // Same pattern one level down: cid is kept and the lower ids are cleared. For example, cid
        // 5 with group rid 12 sends cid=5, gid=12, bid="", uid="".
        gid = resourceTypeBean.getRid() + "";
        bid = "";
        uid = "";

        meterChooseHouseActivity.updateSelectGroupItem(resourceTypeBean, groupData);
        meterChooseHouseActivity.addBuildingLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.hideBuildingLayout();
        meterChooseHouseActivity.hideUnitLayout();
        getHouseResourceData();
    }

    //楼栋选项卡
    public void selectBuildingItem(ResourceTypeBean resourceTypeBean, ArrayList<ResourceTypeBean> buildingData) {
        bid = resourceTypeBean.getRid() + "";
        uid = "";

        meterChooseHouseActivity.updateSelectBuildingItem(resourceTypeBean, buildingData);
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.hideUnitLayout();
        getHouseResourceData();
    }

    //门栋选项卡
    public void selectUnitItem(ResourceTypeBean resourceTypeBean, ArrayList<ResourceTypeBean> unitData) {
        uid = resourceTypeBean.getRid() + "";

        meterChooseHouseActivity.updateSelectUnitItem(resourceTypeBean, unitData);
        getHouseResourceData();
    }

    //添加小区层重置操作
    public void resetCommData() {
        // Clearing to empty strings rather than null means a reload after a reset never reaches
        // the empty page, even when no data comes back.
        cid = "";
        gid = "";
        bid = "";
        uid = "";

        //重置选择类型标题
        meterChooseHouseActivity.hideSelectCommTitle();
        meterChooseHouseActivity.hideSelectGroupTitle();
        meterChooseHouseActivity.hideSelectBuildingTitle();
        meterChooseHouseActivity.hideSelectUnitTitle();

        //移除所有标签
        meterChooseHouseActivity.addCommLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addGroupLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addBuildingLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());

        //隐藏
        meterChooseHouseActivity.hideCommLayout();
        meterChooseHouseActivity.hideGroupLayout();
        meterChooseHouseActivity.hideBuildingLayout();
        meterChooseHouseActivity.hideUnitLayout();

        //重新获取数据
        getHouseResourceData();
    }

    //添加组团层重置操作
    public void resetGroupData() {
        // The comm tags stay in place; only the group level and the levels below it lose their
        // titles and tags and are hidden.
        meterChooseHouseActivity.hideSelectGroupTitle();
        meterChooseHouseActivity.hideSelectBuildingTitle();
        meterChooseHouseActivity.hideSelectUnitTitle();

        gid = "";
        bid = "";
        uid = "";

        //移除所有标签
        meterChooseHouseActivity.addGroupLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addBuildingLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());

        //隐藏
        meterChooseHouseActivity.hideGroupLayout();
        meterChooseHouseActivity.hideBuildingLayout();
        meterChooseHouseActivity.hideUnitLayout();

        //重新获取数据
        getHouseResourceData();
    }

    //添加楼栋层重置操作
    public void resetBuildingData() {
        meterChooseHouseActivity.hideSelectBuildingTitle();
        meterChooseHouseActivity.hideSelectUnitTitle();

        bid = "";
        uid = "";

        //移除所有标签
        meterChooseHouseActivity.addBuildingLayout(new ArrayList<ResourceTypeBean>());
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());

        //隐藏
        meterChooseHouseActivity.hideBuildingLayout();
        meterChooseHouseActivity.hideUnitLayout();

        //重新获取数据
        getHouseResourceData();
    }

    //添加门栋层重置操作
    public void resetUnitData() {
        meterChooseHouseActivity.hideSelectUnitTitle();

        uid = "";

        //移除所有标签
        meterChooseHouseActivity.addUnitLayout(new ArrayList<ResourceTypeBean>());

        //隐藏
        meterChooseHouseActivity.hideUnitLayout();

        //重新获取数据
        getHouseResourceData();
    }

    //保存历史记录并启动表计Activity
    public void startActivity(String commText, String groupText, String buildingText, String unitText) {
        // The history entry is written first, with the same cid, location and house map that are
        // then handed to the meter activity.
        String houseLocation = getHouseLocation(commText,groupText,buildingText, unitText);

        MeterHistoryBean meterHistoryBean = new MeterHistoryBean();
        meterHistoryBean.setCid(cid);
        meterHistoryBean.setHouseLocation(houseLocation);
        meterHistoryBean.setHouseMap(houseMap);
        MeterHistoryModel.getInstance().saveHistory(meterHistoryBean);

        meterChooseHouseActivity.startMeterActivity(houseMap, cid, houseLocation);
    }

    //拼接房屋位置
    private String getHouseLocation(String commText, String groupText, String buildingText, String unitText) {
        // The community text always comes first, and each non-empty lower label is added after a
        // dash. For example, "A", "", "3", "2" gives "A-3-2". The three lower texts are compared
        // with equals, so none of them may be null.
        StringBuilder houseLocationBuilder = new StringBuilder();
        houseLocationBuilder.append(commText);
        if (!groupText.equals(""))
            houseLocationBuilder.append("-").append(groupText);
        if (!buildingText.equals(""))
            houseLocationBuilder.append("-").append(buildingText);
        if (!unitText.equals(""))
            houseLocationBuilder.append("-").append(unitText);
        return houseLocationBuilder.toString();
    }
}
