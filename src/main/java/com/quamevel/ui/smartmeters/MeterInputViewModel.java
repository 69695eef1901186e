/*
 * A meter-reading entry screen's view model: it builds floor and room lists from a floor-keyed
 * house map, loads meter types and meter numbers from the server, shows the selected meter's last
 * reading, and computes usage while the user types. Choosing a room, meter type or fee type calls
 * loadMeterData, which picks the first meter number; selectMeterNumber then fetches that meter's
 * last and change-over data. A reading is saved to the server when online, after which
 * switchToNext moves on to the next meter, room or floor; offline it is stored as a local draft.
 * The selected room, type, meter number and number list are shared state read by these steps, and
 * initData must run first because it fills floorList and houseList.
 */
package com.quamevel.ui.smartmeters;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.HouseBean;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.model.MeterModel;
import com.quamevel.model.MeterTempModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class MeterInputViewModel {

    /**
     * Values for the type field, which is sent as the "type" request parameter; type starts as the
     * room value "fj".
     */
    public static final String FJ = "fj";
    public static final String GT = "gt";

    public final ObservableField<String> sourceLocation = new ObservableField<>();

    public final ObservableField<String> floorTotal = new ObservableField<>();
    public final ObservableField<String> houseName = new ObservableField<>();
    public final ObservableField<String> changeTime = new ObservableField<>();
    /**
     * Filled from meter info and used only when changeLayout is true, to compute usage against the
     * new meter's base reading.
     */
    public final ObservableField<String> oldConsume = new ObservableField<>();
    public final ObservableField<String> baseMeterData = new ObservableField<>();

    /**
     * Last reading of the selected meter; loadMeterData empties both when the room has no meters.
     */
    public final ObservableField<String> lastTime = new ObservableField<>();
    public final ObservableField<String> lastMeterData = new ObservableField<>();

    /**
     * Fields for the reading being entered; currentTime is set by selectMeterDate and emptied by
     * clearDate.
     */
    public final ObservableField<String> currentTime = new ObservableField<>();
    public final ObservableField<String> currentMeterData = new ObservableField<>();
    public final ObservableField<String> currentRemark = new ObservableField<>();
    public final ObservableField<String> currentDosage = new ObservableField<>();

    /**
     * showLastMeterLayout is true only after a non-empty meter number list loads; changeLayout is
     * true when meter info reports change == 1, and it switches both the usage formula and the
     * save checks to the new-meter base.
     */
    public final ObservableBoolean showLastMeterLayout = new ObservableBoolean();
    public final ObservableBoolean changeLayout = new ObservableBoolean();

    /**
     * floorList gets the "楼层" placeholder at index 0, so its indexes match the floor list shown by
     * the activity.
     */
    private List<String> floorList;
    private ArrayList<HouseBean> houseList;

    private String type = "fj";

    private MeterBaseDataBean selectMeterTypeBean;
    private HouseBean selectHouseBean;

    private String communityId;
    private String houseLocation;

    private MeterBaseDataBean selectMeterNumberBean;
    /**
     * Kept so getNextMeterNumber can step to the meter after the one just saved.
     */
    private List<MeterBaseDataBean> selectMeterNumberList;

    private NewMeterInputActivity activity;

    private HashMap<String, ArrayList<HouseBean>> houseMap;

    /**
     * Set only by selectFloorHouse; switchToNext reads it to decide whether a concrete floor is
     * chosen.
     */
    private String mSelectFloorName;

    /**
     * Keeps at most two decimals, then recomputes usage from the typed reading.
     */
    public TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String data = s.toString();

            int index = data.indexOf(".");

            // 最多保留两位小数
            if (index != -1) {
                // Digits after the point; for "12.345" index is 2 and count is 3, so the value
                // becomes "12.34".
                int count = data.length() - 1 - index;

                if (count >= 2) {
                    data = data.substring(0, index + 3);
                }
            }
            // 当前抄表数据
            currentMeterData.set(data);

            String lastData = lastMeterData.get();

            // Usage is cleared when either value is empty; a non-numeric reading leaves the
            // previous usage shown.
            if (TextUtils.isEmpty(lastData) || TextUtils.isEmpty(data)) {
                currentDosage.set("");
            } else if (Utility.isNumberic(data)) {

                Double dosage;

                // A changed meter's usage is (current − base) + old-meter usage, e.g. base 100,
                // current 130, old 20 gives 50; otherwise it is current − last, e.g. 230.5 − 200
                // gives 30.5.
                if (changeLayout.get()) {
                    double dishu = NumberUtil.subtract(Double.valueOf(data).doubleValue(),
                            Double.valueOf(baseMeterData.get()).doubleValue());

                    dosage = Double.valueOf(NumberUtil.add(dishu, Double.valueOf(oldConsume.get()).doubleValue()));
                } else {
                    dosage = Double.valueOf(NumberUtil.subtract(Double.valueOf(data).doubleValue(),
                            Double.valueOf(lastData).doubleValue()));
                }

                currentDosage.set(Utility.transformDecimal(dosage));
            }
        }
    };

    /**
     * Mirrors the remark text into currentRemark, which both save paths send.
     */
    public TextWatcherAdapter remarkWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String remark = s.toString();

            currentRemark.set(remark);
        }
    };

    /**
     * Only stores its arguments; the lists and server calls are set up by initData.
     */
    public MeterInputViewModel(NewMeterInputActivity activity,
                               HashMap<String, ArrayList<HouseBean>> houseMap,
                               String communityId, String houseLocation) {

        this.activity = activity;
        this.houseMap = houseMap;
        this.communityId = communityId;
        this.houseLocation = houseLocation;
    }

    /**
     * houseList spans every floor; the total floor count is computed before the placeholder is
     * added, and the contains check stops a repeated call from inserting it twice.
     */
    public void initData() {
        // 获取楼层信息
        floorList = MeterModel.getInstance().getFloorList(houseMap);
        // 根据楼层信息获取楼层下所有的房间
        houseList = MeterModel.getInstance().getHouseList(floorList, houseMap);
        activity.showHouseList(houseList);
        //获取所有房间后，默认选中第一个房间
        if (!houseList.isEmpty()) {
            // On the first call no meter type has been chosen yet, so this only shows an empty
            // meter number list; meters load once the type request answers.
            selectHouseItem(houseList.get(0), houseList);
        }
        //显示总楼层数
        floorTotal.set("/" + MeterModel.getInstance().getTotalFloor(floorList));

        if (!floorList.contains("楼层")) {
            floorList.add(0, "楼层");
        }
        activity.showFloorList(floorList);

        //显示地址
        sourceLocation.set(houseLocation);

        //获取表类型数据
        getMeterBaseData();
    }

    /**
     * Requests the meter types; selecting the first one starts loadMeterData if a room is already
     * selected.
     */
    private void getMeterBaseData() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        MeterModel.getInstance().getMeterBaseData(params).subscribe(new ServiceResponse<MeterBean>() {
            @Override
            public void onNext(MeterBean meterBean) {
                ArrayList<MeterBaseDataBean> typeBeens = meterBean.getType();

                if (typeBeens != null) {
                    activity.showMeterType(typeBeens);
                    if (!typeBeens.isEmpty()) {
                        selectMeterTypeItem(typeBeens.get(0), typeBeens);
                    }
                }
            }
        });
    }

    /**
     * 设置抄表类型
     *
     * @param type fj:房间，gt:公摊
     */
    public void setType(String type) {
        // Stored before the check so a later room or type choice loads meters with this fee type.
        this.type = type;
        if (selectHouseBean == null || selectMeterTypeBean == null) {
            activity.showMeterNumber(new ArrayList<MeterBaseDataBean>());
            return;
        }

        loadMeterData();
    }

    /**
     * Updates the name and highlight, then loads meters only when a type is also chosen, otherwise
     * showing an empty number list.
     */
    public void selectHouseItem(HouseBean houseItem, ArrayList<HouseBean> houseBeens) {
        selectHouseBean = houseItem;
        houseName.set(houseItem.getName());
        activity.updateSelectHouse(houseItem, houseBeens);

        if (selectHouseBean == null || selectMeterTypeBean == null) {
            activity.showMeterNumber(new ArrayList<MeterBaseDataBean>());
            return;
        }
        loadMeterData();
    }

    /**
     * Unlike the room and fee-type paths, a missing room here is reported with a toast by valid.
     */
    public void selectMeterTypeItem(MeterBaseDataBean meterType, ArrayList<MeterBaseDataBean> meterBeens) {
        selectMeterTypeBean = meterType;
        activity.updateSelectMeterType(meterType, meterBeens);

        if (!valid(selectHouseBean, selectMeterTypeBean)) {
            return;
        }
        loadMeterData();
    }

    private boolean valid(HouseBean selectHouseBean, MeterBaseDataBean selectMeterTypeBean) {
        if (selectHouseBean == null) {
            Utility.showToast("请先选择房间");
            return false;
        }

        if (selectMeterTypeBean == null) {
            Utility.showToast("请先选择表类型");
            return false;
        }
        return true;
    }

    /**
     * Needs both a room and a type, and fetches the meter numbers for the community, room, type
     * and fee type.
     */
    private void loadMeterData() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        params.put("community_id", communityId);
        params.put("house_id", "" + selectHouseBean.getId());
        params.put("category_id", "" + selectMeterTypeBean.getId());
        params.put("type", type);

        MeterModel.getInstance().getMeterNumber(params).subscribe(new ServiceResponse<List<MeterBaseDataBean>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                activity.hideProgressDialog();
            }

            @Override
            public void onNext(List<MeterBaseDataBean> carryMeterBeans) {
                activity.showMeterNumber(carryMeterBeans);
                // The first meter is selected, and its last reading arrives in a later callback;
                // an empty result clears every last and change-over field so stale values from the
                // previous room can't show.
                if (!carryMeterBeans.isEmpty()) {
                    selectMeterNumber(carryMeterBeans.get(0), carryMeterBeans);
                    showLastMeterLayout.set(true);
                } else {
                    selectMeterNumberBean = null;
                    lastTime.set("");
                    lastMeterData.set("");
                    changeTime.set("");
                    baseMeterData.set("");
                    oldConsume.set("");
                    changeLayout.set(false);
                    showLastMeterLayout.set(false);
                }
                // 清空当前数据
                currentMeterData.set("");
                currentRemark.set("");
            }
        });
    }

    /**
     * Records the meter and its list for switchToNext, then fetches the meter's last reading and
     * change-over data behind a progress dialog that finallyDo hides on success or error.
     */
    public void selectMeterNumber(MeterBaseDataBean meterNumberBean, List<MeterBaseDataBean> meterNumberList) {
        selectMeterNumberBean = meterNumberBean;
        selectMeterNumberList = meterNumberList;
        activity.updateSelectMeterNumber(meterNumberBean, meterNumberList);

        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("meter_id", "" + meterNumberBean.getId());

        activity.showProgressDialog();
        MeterModel.getInstance().getMeterInfo(params)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        activity.hideProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<MeterBean>() {
                    @Override
                    public void onNext(MeterBean meterBean) {
                        // 最后一次抄表时间
                        lastTime.set(TimeUtility.formateDate(meterBean.getLast_date()));
                        // 最后一次抄表数据
                        lastMeterData.set(meterBean.getLast_data());
                        // 是否更换了表
                        changeLayout.set(meterBean.getChange() == 1);
                        // 换表时间
                        changeTime.set(TimeUtility.formateDate(Long.valueOf(meterBean.getChangetime()).longValue()));
                        // 老表用量
                        oldConsume.set(meterBean.getOldyongliang());
                        // 新表基数
                        baseMeterData.set(meterBean.getDishu());

                        // Clears a reading typed for the previously selected meter.
                        currentMeterData.set("");
                    }
                });
    }

    /**
     * 显示时间选择对话框
     */
    public void chooseMeterDate() {
        activity.showDateDialog();
    }

    /**
     * Checks run in order and the first failure shows its toast and stops the save.
     */
    private boolean valid(MeterBaseDataBean meterTypeBean, MeterBaseDataBean meterNumberBean,
                          String baseData, String lastTime,
                          String currentTime, String meterData, String lastData) {
        if (meterTypeBean == null) {
            Utility.showToast(R.string.meter_is_no_empty);
            return false;
        }

        if (meterNumberBean == null) {
            Utility.showToast(R.string.meter_number_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(currentTime)) {
            Utility.showToast(R.string.current_date_is_no_empty);
            return false;
        }


        if (TextUtils.isEmpty(meterData)) {
            Utility.showToast(R.string.current_data_is_no_empty);
            return false;
        } else if (!Utility.isNumberic(meterData)) {
            Utility.showToast(R.string.current_data_form_is_no_right);
            return false;
        }

        // For an unchanged meter the reading may not drop below the last one: last 200, current
        // 199.5 gives −0.5 and is rejected; an empty last reading skips this check.
        if (!changeLayout.get() && !TextUtils.isEmpty(lastData)) {
            if (Double.valueOf(NumberUtil.subtract(meterData, lastData)) < 0.0) {
                Utility.showToast(R.string.current_data_not_min_last_data);
                return false;
            }
        }

        // For a changed meter the reading is compared with the new meter's base instead, and only
        // when that base is numeric.
        if (changeLayout.get() && !TextUtils.isEmpty(baseData) && Utility.isNumberic(baseData)) {
            if (Double.valueOf(NumberUtil.subtract(meterData, baseData)) < 0.0) {
                Utility.showToast(R.string.current_data_is_big);
                return false;
            }
        }
        return true;
    }

    /**
     * Saves only after every check in valid passes.
     */
    public void saveAndContinue(View view) {
        if (valid(selectMeterTypeBean, selectMeterNumberBean,
                baseMeterData.get(), lastTime.get(),
                currentTime.get(), currentMeterData.get(), lastMeterData.get())) {

            // Offline, only a local draft is stored, without a meter id. The view does not
            // advance to the next meter as it does after an online save.
            if (Utility.isConnected(view.getContext())) {
                saveDataToWeb();
            } else {
                MeterBean meterBean = new MeterBean();

                meterBean.setFee_type(type);
                meterBean.setMeter_category_name(selectMeterTypeBean.getName());
                // The community name is the part of the location before the first "-", e.g.
                // "A-3-101" gives "A".
                meterBean.setCommunity_name(sourceLocation.get().split("-")[0]);
                meterBean.setMeter_number(selectMeterNumberBean.getNumber());
                meterBean.setCurrent_date(currentTime.get());
                meterBean.setCurrent_data(currentMeterData.get());
                meterBean.setCurrent_remark(currentRemark.get());
                meterBean.setAccount(SettingUtility.getAccount());

                MeterTempModel.getInstance().saveMeterData(meterBean);

                Utility.showToast("已暂存了数据");
                activity.resetMeterNumber();
            }
        }
    }

    /**
     * 获取根据当前表信息获取下一步操作
     * 1.如果当前表列表还有下一个表，则选择下一个表
     * 2.如果当前表列表没有下一个表，则选择下一个房间
     * 3.如果下一个房间不在当前楼层，则选择下一层楼
     */
    private void switchToNext() {
        // Steps to the next meter in the current list first; only when none is left does it look
        // for another room.
        MeterBaseDataBean meterBaseDataBean = getNextMeterNumber();
        if (meterBaseDataBean == null) {
            // The next room is taken from the full houseList, so it may lie on another floor.
            HouseBean houseBean = getNextHouse(selectHouseBean, houseList);
            if (houseBean != null) {
                // With a concrete floor chosen, a next room outside that floor moves the selection
                // to the next floor index, e.g. floorList ["楼层", "1", "2"] on "1" selects index 2;
                // on the last floor nothing changes.
                if (!mSelectFloorName.equals("楼层")) {
                    ArrayList<HouseBean> houses = getHouseUnderFloor(mSelectFloorName, houseMap, houseList);

                    if (!isExistFloor(houseBean, houses)) {
                        int currentIndex = floorList.indexOf(mSelectFloorName);
                        int nextIndex = currentIndex + 1;
                        if (nextIndex < floorList.size()) {
                            activity.selectConcreateFloor(nextIndex);
                        }
                    } else {
                        selectHouseItem(houseBean, houses);
                    }
                } else {
                    selectHouseItem(houseBean, houseList);
                }
            }
        } else {
            selectMeterNumber(meterBaseDataBean, selectMeterNumberList);
        }
    }

    /**
     * Matches rooms by id rather than by object, so rooms from houseMap and houseList compare
     * equal.
     */
    private boolean isExistFloor(HouseBean houseBean, ArrayList<HouseBean> houses) {
        boolean exist = false;
        for (HouseBean house : houses) {
            if (houseBean.getId() == house.getId()){
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Sends the meter id, date, reading and remark behind a progress dialog.
     */
    private void saveDataToWeb() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        params.put("meter_id", "" + selectMeterNumberBean.getId());
        params.put("time", currentTime.get());
        params.put("data", currentMeterData.get());
        params.put("remark", currentRemark.get());

        activity.showProgressDialog();
        MeterModel.getInstance().saveMeterData(params)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        activity.hideProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String s) {
                        Utility.showToast(s);
                        // 继续下一步的抄表操作
                        switchToNext();
                        // 抄表完成后，重置表
                        activity.resetMeterNumber();
                        // 抄表完成后，重置备注信息
                        activity.resetMeterRemark();
                    }
                });
    }

    /**
     * 根据当前抄表信息获取下一个需要抄表的信息
     */
    private MeterBaseDataBean getNextMeterNumber() {
        // indexOf uses equality, so if the selected meter is not in the list the index is −1 and
        // the first meter is returned; with three meters and the third selected, index 3 is out of
        // range and null is returned.
        if (selectMeterNumberList == null || selectMeterNumberList.isEmpty()) {
            return null;
        }

        int index = selectMeterNumberList.indexOf(selectMeterNumberBean);
        int nextIndex = index + 1;
        if (nextIndex < selectMeterNumberList.size()) {
            return selectMeterNumberList.get(nextIndex);
        }

        return null;
    }

    /**
     * 根据当前选择房间信息获取下一个房间信息
     */
    private HouseBean getNextHouse(HouseBean currentHouse, ArrayList<HouseBean> houseBeens) {

        // Same rule as getNextMeterNumber: a room not in the list yields the first room, and the
        // last room yields null.
        int index = houseBeens.indexOf(currentHouse);
        int nextIndex = index + 1;
        if (nextIndex < houseBeens.size()) {
            return houseBeens.get(nextIndex);
        }
        return null;
    }

    /**
     * 选择完当前日期，设置日期
     */
    public void selectMeterDate(Date date) {
        // Stored formatted, and sent as the "time" parameter on an online save.
        currentTime.set(TimeUtility.formateDate(date));
    }

    /*
     * 根据名字选择该层楼
     */
    public void selectFloorHouse(String floorName) {
        // Shows that floor's rooms and selects the first one, which may load its meters.
        mSelectFloorName = floorName;
        ArrayList<HouseBean> houses = getHouseUnderFloor(floorName, houseMap, houseList);
        activity.showHouseList(houses);
        if (!houses.isEmpty()) {
            selectHouseItem(houses.get(0), houses);
        }
    }

    /**
     * 解析楼层房间信息：楼层为数字时返回该楼层下的房间，否则返回原房间列表
     */
    private ArrayList<HouseBean> getHouseUnderFloor(String floor, HashMap<String, ArrayList<HouseBean>> houseMap, ArrayList<HouseBean> houses) {
        // A non-numeric name such as the "楼层" placeholder returns the full room list; a numeric
        // name returns that floor's rooms from houseMap.
        if (!Utility.isNumber(floor) || houses == null || houses.isEmpty()) {
            return houses;
        }
        return houseMap.get(floor);
    }

    /**
     * With the date empty, valid blocks saving until a new date is chosen.
     */
    public void clearDate() {
        currentTime.set("");
    }
}
