/*
 * Backs the device-info layout with observable fields and click handlers. showDeviceInfo copies
 * each bean value through showInfo, which turns null into empty text and strips HTML, and then
 * runs accessControl to set the permission flags. The navigation methods check those flags and
 * either start the target screen with dv_id and dv_name or show a toast. The activity reference is
 * used to start screens and to open the start/stop popup.
 */
package com.quamevel.ui.facilities.deviceinfo;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Html;
import android.text.TextUtils;

import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.devicerepair.DeviceRepairActivity;
import com.quamevel.ui.facilities.ordercheck.OrderCheckActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import java.util.ArrayList;

public class DeviceInfoViewModel {
    public final ObservableField<String> dv_id = new ObservableField<>();
    public final ObservableField<String> dv_name = new ObservableField<>();
    /**
     * Filled from the bean's dv_type.
     */
    public final ObservableField<String> dvType = new ObservableField<>();
    /**
     * Filled from the bean's code.
     */
    public final ObservableField<String> dv_no = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> numbers = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableField<String> parent_code = new ObservableField<>();
    public final ObservableField<String> fact_serial = new ObservableField<>();
    public final ObservableField<String> community_name = new ObservableField<>();
    public final ObservableField<String> category_name = new ObservableField<>();
    public final ObservableField<String> model = new ObservableField<>();
    public final ObservableField<String> buy_date = new ObservableField<>();
    public final ObservableField<String> buy_price = new ObservableField<>();
    public final ObservableField<String> now_price = new ObservableField<>();
    public final ObservableField<String> fixed_year = new ObservableField<>();
    public final ObservableField<String> warran_year = new ObservableField<>();
    public final ObservableField<String> take_date = new ObservableField<>();
    public final ObservableField<String> status = new ObservableField<>();
    public final ObservableField<String> health_status = new ObservableField<>();
    public final ObservableField<String> factory_date = new ObservableField<>();
    public final ObservableField<String> start_date = new ObservableField<>();
    public final ObservableField<String> location = new ObservableField<>();
    public final ObservableField<String> specifications = new ObservableField<>();
    public final ObservableField<String> remark = new ObservableField<>();
    /**
     * Toggled by showMore and showLess to expand or collapse the extra detail section.
     */
    public final ObservableBoolean toShowMore= new ObservableBoolean(false);
    /**
     * The permission flags start false and are only ever set to true by accessControl, never
     * reset; once granted they stay true for this model's life.
     */
    public final ObservableBoolean dev_order_access = new ObservableBoolean(false);
    public final ObservableBoolean dev_repair_access = new ObservableBoolean(false);
    public final ObservableBoolean order_check_access = new ObservableBoolean(false);
    /**
     * Passed as the third argument to OrderCheckActivity.newIntent.
     */
    public static final String DEVICE_INFORMATION_JUMP = "0";
    private DeviceInfoActivity deviceInfoActivity;

    public DeviceInfoViewModel(DeviceInfoActivity deviceInfoActivity) {
        this.deviceInfoActivity = deviceInfoActivity;
    }

    public void showMore() {
        toShowMore.set(true);
    }
    public void showLess() {
        toShowMore.set(false);
    }

    public void showPop(){
        deviceInfoActivity.showPop();
    }

    /**
     * The intent carries whatever dv_id and dv_name hold at the moment of the click, which is
     * empty text before details load.
     */
    public void toDeviceOrder() {
        if (dev_order_access.get()) {
            deviceInfoActivity.startActivity(OrderListActivity.newIntent(dv_id.get(),dv_name.get()));
        } else {
            Utility.showToast("没有设备工单权限");
        }
    }

    public void toDeviceRepair() {
        if (dev_repair_access.get()) {
            deviceInfoActivity.startActivity(DeviceRepairActivity.newIntent(dv_id.get(),dv_name.get()));
        } else {
            Utility.showToast("没有设备报修权限");
        }
    }

    public void toOrderCheck() {
        if (order_check_access.get()) {
            deviceInfoActivity.startActivity(OrderCheckActivity.newIntent(dv_id.get(),dv_name.get(),DEVICE_INFORMATION_JUMP));
        } else {
            Utility.showToast("没有工单检查权限");
        }
    }

    /**
     * Expects a non-null bean. dv_id is set first because accessControl, called last, reads it.
     */
    public void showDeviceInfo(DeviceInfoBean bean) {
        dv_id.set(showInfo(bean.getDv_id()));
        dv_name.set(showInfo(bean.getName()));
        dvType.set(showInfo(bean.getDv_type()));
        dv_no.set(showInfo(bean.getCode()));
        start_date.set(showInfo(bean.getStart_date()));
        fact_serial.set(showInfo(bean.getFact_serial()));
        location.set(showInfo(bean.getLocation()));
        specifications.set(showInfo(bean.getSpecifications()));
        numbers.set(showInfo(bean.getNumbers()));
        parent_code.set(showInfo(bean.getParent_code()));
        community_name.set(showInfo(bean.getCommunity_name()));
        category_name.set(showInfo(bean.getCategory_name()));
        buy_date.set(showInfo(bean.getBuy_date()));
        buy_price.set(showInfo(bean.getBuy_price()));
        now_price.set(showInfo(bean.getNow_price()));
        warran_year.set(showInfo(bean.getWarran_year()));
        fixed_year.set(showInfo(bean.getFixed_year()));
        take_date.set(showInfo(bean.getTake_date()));
        status.set(showInfo(bean.getStatus()));
        health_status.set(showInfo(bean.getHealth_status()));
        factory_date.set(showInfo(bean.getFactory_date()));
        model.set(showInfo(bean.getModel()));
        accessControl();
    }

    /**
     * Null becomes "" and HTML is reduced to plain text. For example, "a&amp;b" becomes "a&b" and
     * "<b>x</b>" becomes "x".
     */
    private String showInfo(String value) {
        String text= "";
        if (value != null) {
            text=value;
        }
        return Html.fromHtml(text).toString();
    }

    /**
     * Does nothing while dv_id is empty. The permission list comes from
     * Utility.getLimit(SettingUtility.getAccess()) and is cast to ArrayList. "dv_0_2_2" unlocks
     * both device orders and repair, and "dv_0_2_3" unlocks order check. For example, a list
     * holding only "dv_0_2_3" sets order_check_access and leaves the other two flags unchanged.
     */
    public void accessControl() {
        if (!TextUtils.isEmpty(dv_id.get())) {
            ArrayList<String> menuList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if ( menuList!=null && menuList.contains("dv_0_2_2")) {
                dev_order_access.set(true);
                dev_repair_access.set(true);
            }
            if (menuList!=null && menuList.contains("dv_0_2_3")) {
                order_check_access.set(true);
            }
        }
    }
}
