/*
 * Builds lookup tables that tie each home-screen entry's localized label to a fixed string code or
 * to a drawable resource id, and each top-level module code to its label and back. Every table is
 * a new HashMap filled on each call, with labels read through getStr from the app-wide context.
 * Label text is therefore the shared key: a label found in getFavMap is looked up again in
 * getFavDrawable to get its icon. getMenu and getMenuCode hold the same seventeen pairs in
 * opposite directions, and nothing is cached between calls.
 */
package com.quamevel.support.utils;

import com.quamevel.R;

import java.util.HashMap;

/**
 * No fields are declared, so nothing is shared between calls or threads, and each returned map
 * belongs only to the caller that asked for it.
 */
public class MainMenuUtility {
    //FAV KEY VALUE
    public static HashMap<String, String> getFavMap() {
        // The table is rebuilt from scratch on every call, with one string-resource lookup per
        // entry, so a caller that needs it repeatedly can keep the returned map instead of calling
        // again.
        HashMap<String, String> map = new HashMap<>();
        // Keys are display text, not resource ids, so if two resources resolved to identical words
        // in the active language, the later put would overwrite the earlier one and one code would
        // be lost; every label in this table has to stay distinct text.
        map.put(getStr(R.string.inner_email), "oa_1_12_00") ;//内部邮箱
        map.put(getStr(R.string.document_center), "oa_1_11_1");//文档中心
        map.put(getStr(R.string.contacts), "oa_1_14_1");//通讯录


        // The Chinese section comments group entries only for reading; HashMap keeps no insertion
        // order, so neither these groups nor this sequence survive into the returned map, and the
        // map cannot be used to order items on screen.
        map.put(getStr(R.string.work_flow), "oa_1_1");//工作流程
        map.put(getStr(R.string.mobile_sign_in), "hr_0_5_0");//移动签到


        map.put(getStr(R.string.house_input), "pm_1_5_7a");//表具录入
        map.put(getStr(R.string.public_meter_input), "pm_1_5_7d");//公用表录入
        map.put(getStr(R.string.meter_search), "pm_1_5_7b");//表具查询
        map.put(getStr(R.string.meter_scanner), "pm_1_5_7c");//表具扫描

        map.put(getStr(R.string.inspection_scanner), "pm_2_0");//巡检扫描
        map.put(getStr(R.string.inspection_forms), "pm_2_0_4");//巡检单


        //客户服务
        map.put(getStr(R.string.service_receipt), "ps_1_1_0");//服务受理
        map.put(getStr(R.string.wait_handle), "ps_1_1_2");//待处理单据
        map.put(getStr(R.string.handled), "ps_1_1_3");//已处理单据

        map.put(getStr(R.string.to_service), "ps_1_1_5");//上门服务

        map.put(getStr(R.string.owner_message), "pm_1_3_0");//业主留言

        map.put(getStr(R.string.task_for_the_order), "ps_1_1_6");//单号服务任务
        map.put(getStr(R.string.online_housekeeper), "ps_1_1_7");//在线主管


        //设备管理
        map.put(getStr(R.string.order_execution), "dv_0_2_2b");//单据执行
        map.put(getStr(R.string.order_search), "dv_0_2_2c");//已处理单据查询
        map.put(getStr(R.string.temp_order), "dv_0_2_2d");//待处理单据
        map.put(getStr(R.string.device_repair), "dv_0_2_2e");//设备报修
        map.put(getStr(R.string.device_repair_location), "dv_0_0_8");//报修定位
        map.put(getStr(R.string.device_repair_nfc), "dv_0_3_4");//nfc设备报修
        map.put(getStr(R.string.order_check), "dv_0_2_3");//单据审核


        //环境管理
        map.put(getStr(R.string.wait_inspection), "hj_1_0_2_4a");//待巡检
        map.put(getStr(R.string.inspection_record), "hj_1_0_2_4b");//巡检记录
        map.put(getStr(R.string.inspection_feedback), "hj_1_0_2_4c");//巡检单反馈
        map.put(getStr(R.string.inspection_random), "hj_1_0_2_4d");//随机抽检
        map.put(getStr(R.string.daily_task), "hj_1_0_2_3a");//日常任务
        map.put(getStr(R.string.work_record), "hj_1_0_2_3b");//工作记录
        map.put(getStr(R.string.deploy_scanner), "hj_1_0_2_3c");//布防
        map.put(getStr(R.string.environment_location), "hj_1_0_1_6");//环境定位
        map.put(getStr(R.string.environment_nfc), "hj_1_0_1_5");

        //消息中心
        map.put(getStr(R.string.announcement), "oa_1_6_0");//公告信息
        map.put(getStr(R.string.system_message), "sys_0");//系统信息


        //仓库管理
        map.put(getStr(R.string.in_storage), "sc_0_0");
        map.put(getStr(R.string.out_storage), "sc_0_1");
        map.put(getStr(R.string.transfer), "sc_0_2");
        map.put(getStr(R.string.inventory), "sc_0_3");


        //订单管理
        map.put(getStr(R.string.patrol_management), "om_0_0");


        //智能应用
        map.put(getStr(R.string.associated_location), "om_0_0_1_0_14");
        map.put(getStr(R.string.nfc_setting), "om_0_0_1_0_15");
        map.put(getStr(R.string.house_resource), "pm_1_2_0");

        map.put(getStr(R.string.mobile_open_door), "zj_1_8_5");//手机开门
        map.put(getStr(R.string.bluetooth_setting), "zj_1_8_6");//蓝牙开门设置


        //考评
        map.put(getStr(R.string.check_evaluate_manage), "c16");//考评管理


        //人员管理
        map.put(getStr(R.string.wageInquiry), "hr_0_6_3");//工资查询
        map.put(getStr(R.string.personnel_review), "hr_0_0");//人员审核
        map.put(getStr(R.string.attendance_management), "hr_0_3");//出勤管理
        map.put(getStr(R.string.personel_affair_approval), "hr_0_5_5");//人事管理审批
        map.put(getStr(R.string.personel_affair_draft), "hr_0_5_4");//人事管理草稿


        //采购管理
        map.put(getStr(R.string.cost_approval), "purchase_6");//费用采购审批
        map.put(getStr(R.string.goods_approval), "purchase_5");//物品采购审批
        map.put(getStr(R.string.cart_approval), "purchase_7");//物品申领审批
        map.put(getStr(R.string.goods_history), "purchase_8");//物品申领历史记录

        //质量管理
        map.put(getStr(R.string.environment_check), "qm_1_0_1_1");//环境检查
        map.put(getStr(R.string.environment_excute), "qm_1_0_1_2");//环境执行
        //行政管理
        map.put(getStr(R.string.seal_apply), "adm_1_9_2_4");//印章申请
        map.put(getStr(R.string.seal_approve), "adm_1_9_2_5");//印章审批
        map.put(getStr(R.string.seal_manage), "adm_1_9_2_6");//印章管理

        map.put(getStr(R.string.car_manage), "adm_1_9_4_6");//车辆申请
        map.put(getStr(R.string.car_approve), "adm_1_9_4_7");//车辆审批

        map.put(getStr(R.string.license_apply), "adm_1_9_3_4");//证章申请
        map.put(getStr(R.string.license_approve), "adm_1_9_3_5");//证章审批
        map.put(getStr(R.string.license_manage), "adm_1_9_3_6");//证章管理

        map.put(getStr(R.string.asset_mine), "adm_1_9_1_8");//固定资产
        map.put(getStr(R.string.asset_approve), "adm_1_9_1_9");//固定资产
        map.put(getStr(R.string.asset_manage), "adm_1_9_1_10");//固定资产

        map.put(getStr(R.string.contract_expire), "adm_1_9_0_4");//合同到期
        map.put(getStr(R.string.contract_approve), "adm_1_9_0_5");//合同审批
        map.put(getStr(R.string.performance), "hr_0_9_5");//绩效管理


        //BI报表
        map.put(getStr(R.string.bi_property_fee), "report_1_9_1");//BI报表-物业费处理情况

        //质量控制
        map.put(getStr(R.string.qc_my_plan), "qmp_2");//我的计划
        map.put(getStr(R.string.distribution), "qmp_3");//分发
        map.put(getStr(R.string.Handle), "qmp_4");//处理
        map.put(getStr(R.string.Reexamination), "qmp_5");//复查

        // The map is mutable and new, so changes a caller makes to it do not reach later calls,
        // which each build their own copy.
        return map;
    }

    /**
     * Resolves a string resource id against the application context held by the GlobalContext
     * singleton, so that context must be set up before any table in this class is built; the text
     * comes from the resources of the locale active at the moment of the call.
     */
    private static String getStr(int id) {
        // Because keys are read at call time, a map kept across a language change still holds the
        // old labels, and a lookup with a label in the new language returns null.
        return GlobalContext.getInstance().getString(id) ;
    }


    //FAV KEY DRAWABLE
    public static HashMap<String, Integer> getFavDrawable() {
        // Values are R.drawable ids boxed as Integer, keyed by the same label text as getFavMap,
        // so the icon for a favourite is found by using the label that produced its code; a label
        // absent here yields null, and unboxing that into an int throws NullPointerException.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(getStr(R.string.inner_email), R.drawable.ic_inner_email) ;//内部邮箱
        map.put(getStr(R.string.document_center), R.drawable.ic_document_center);//文档中心
        map.put(getStr(R.string.contacts), R.drawable.ic_contacts);//通讯录


        map.put(getStr(R.string.work_flow), R.drawable.ic_work_flow);//工作流程
        map.put(getStr(R.string.mobile_sign_in), R.drawable.ic_mobile_sign);//移动签到


        map.put(getStr(R.string.house_input), R.drawable.ic_meter_input);//表具录入
        map.put(getStr(R.string.public_meter_input), R.drawable.ic_public_meter);//公用表录入
        map.put(getStr(R.string.meter_search), R.drawable.ic_meter_search);//表具查询
        map.put(getStr(R.string.meter_scanner), R.drawable.ic_scanner_meter);//表具扫描

        map.put(getStr(R.string.inspection_scanner), R.drawable.ic_inspection_scanner);//巡检扫描
        map.put(getStr(R.string.inspection_forms), R.drawable.ic_inspection_forms);//巡检单


        //客户服务
        map.put(getStr(R.string.service_receipt), R.drawable.ic_service_handle);//服务受理
        map.put(getStr(R.string.to_service), R.drawable.ic_to_service);//上门服务
        map.put(getStr(R.string.wait_handle), R.drawable.ic_wait_handle);//待处理单据
        map.put(getStr(R.string.handled), R.drawable.ic_handled);//已处理单据
        // client_info is keyed only in this table; getFavMap has no code for it, so its label
        // resolves to an icon but not to a code. Each label that getFavMap does contain also has
        // an entry here.
        map.put(getStr(R.string.client_info), R.drawable.ic_client_information);//客户资料

        //设备管理
        map.put(getStr(R.string.device_repair), R.drawable.ic_device_repare);//设备报修
        map.put(getStr(R.string.device_repair_nfc), R.drawable.icon_device_repair_nfc);//nfc设备报修
        map.put(getStr(R.string.order_check), R.drawable.ic_order_check);//单据审核
        map.put(getStr(R.string.order_execution), R.drawable.ic_order_execution);//单据执行
        // One icon may serve several labels: this entry and environment_location both map to
        // ic_order_location, which is allowed because only keys must be unique.
        map.put(getStr(R.string.device_repair_location), R.drawable.ic_order_location);//单据定位
        map.put(getStr(R.string.order_search), R.drawable.ic_order_search);//单据查询
        map.put(getStr(R.string.temp_order), R.drawable.ic_temp_order);//待处理单据

        //环境管理
        map.put(getStr(R.string.wait_inspection), R.drawable.ic_wait_inspect);//待巡检
        map.put(getStr(R.string.inspection_record), R.drawable.ic_inspect_record);//巡检查询
        map.put(getStr(R.string.inspection_feedback), R.drawable.ic_inspect_feedback);//巡检单反馈
        map.put(getStr(R.string.inspection_random), R.drawable.ic_random_check);//随机抽检
        map.put(getStr(R.string.daily_task), R.drawable.ic_daily_work);//日常任务
        map.put(getStr(R.string.work_record), R.drawable.ic_work_record);//工作记录
        map.put(getStr(R.string.deploy_scanner), R.drawable.ic_deploy_scanner);//布防扫描
        map.put(getStr(R.string.environment_location), R.drawable.ic_order_location);//环境定位
        map.put(getStr(R.string.environment_nfc),R.drawable.icon_environment_nfc);

        //消息中心
        map.put(getStr(R.string.announcement), R.drawable.ic_announcement);//公告信息
        map.put(getStr(R.string.system_message), R.drawable.ic_system_info);//系统消息


        //仓库管理
        map.put(getStr(R.string.in_storage), R.drawable.ic_in_storage);//入库信息
        map.put(getStr(R.string.out_storage), R.drawable.ic_out_storage);//出库信息
        map.put(getStr(R.string.transfer), R.drawable.ic_transfer);//转移信息
        map.put(getStr(R.string.inventory), R.drawable.ic_inventory);//盘点信息


        //订单管理
        map.put(getStr(R.string.patrol_management), R.drawable.ic_pratrol_manager);//巡更管理
        map.put(getStr(R.string.associated_location), R.drawable.icon_location_association);//地磁关联
        // Shares icon_location_association with associated_location on the line above.
        map.put(getStr(R.string.nfc_setting), R.drawable.icon_location_association);//nfc设置


        //智能应用
        map.put(getStr(R.string.house_resource), R.drawable.ic_house_resource);//房屋资源
        map.put(getStr(R.string.owner_message), R.drawable.ic_ownwer_message);//业主留言

        map.put(getStr(R.string.task_for_the_order), R.drawable.ic_task_custom_server);//单号服务任务
        map.put(getStr(R.string.online_housekeeper), R.drawable.ic_online_housekeeper);//在线主管


        map.put(getStr(R.string.mobile_open_door), R.drawable.ic_open_door);//手机开门
        map.put(getStr(R.string.bluetooth_setting), R.drawable.ic_door_match);//蓝牙开门设置


        //考评管理
        map.put(getStr(R.string.check_evaluate_manage), R.drawable.ic_evaluate_manage);//考评管理
        map.put(getStr(R.string.wageInquiry), R.drawable.personal_salary_inquiries);//工资查询
        map.put(getStr(R.string.personnel_review), R.drawable.icon_personal_manage);//人员审核

        map.put(getStr(R.string.attendance_management), R.drawable.icon_attendance);//出勤管理
        map.put(getStr(R.string.personel_affair_approval), R.drawable.icon_for_personel_affair_approval);//人事管理审批
        map.put(getStr(R.string.personel_affair_draft), R.drawable.icon_for_personel_affair_draft);//人事管理草稿

        //采购管理
        map.put(getStr(R.string.cost_approval), R.drawable.icon_cost_approval);//费用采购审批
        map.put(getStr(R.string.goods_approval), R.drawable.icon_procurement_approval);//物品采购审批
        map.put(getStr(R.string.cart_approval), R.drawable.icon_commodity_purchase);//物品申领审批
        map.put(getStr(R.string.goods_history), R.drawable.icon_subscription_history);//物品申领历史记录

        //质量管理
        map.put(getStr(R.string.environment_check), R.drawable.icon_for_environment_check);//环境检查
        map.put(getStr(R.string.environment_excute),R.drawable.icon_for_environment_excute);//环境执行


        //BI报表
        map.put(getStr(R.string.bi_property_fee),R.drawable.icon_for_bi_property_fee);//BI报表-物业费处理情况
        //行政管理
        map.put(getStr(R.string.seal_apply),R.drawable.icon_for_seal_apply);//印章申请
        map.put(getStr(R.string.seal_approve),R.drawable.icon_for_seal_approve);//印章审批
        map.put(getStr(R.string.seal_manage),R.drawable.icon_for_seal_manage);//印章管理

        map.put(getStr(R.string.car_manage),R.drawable.icon_for_car_manage);//车辆申请
        map.put(getStr(R.string.car_approve),R.drawable.icon_for_car_approve);//车辆审批

        map.put(getStr(R.string.license_apply),R.drawable.icon_for_license_apply);//证章申请
        map.put(getStr(R.string.license_approve),R.drawable.icon_for_license_approve);//证章审批
        map.put(getStr(R.string.license_manage),R.drawable.icon_for_license_manage);//证章管理

        map.put(getStr(R.string.asset_mine),R.drawable.icon_for_asset_mine);//固定资产管理
        map.put(getStr(R.string.asset_approve),R.drawable.icon_for_asset_approve);//固定资产审批
        map.put(getStr(R.string.asset_manage), R.drawable.icon_for_asset_manage);//固定资产管理员

        map.put(getStr(R.string.contract_expire), R.drawable.icon_for_contract_expire);//合同到期审批
        map.put(getStr(R.string.contract_approve), R.drawable.icon_for_contract_approve);//合同审批
        map.put(getStr(R.string.performance),R.drawable.icon_for_performance);//绩效管理

        //质量控制
        map.put(getStr(R.string.qc_my_plan),R.drawable.icon_for_myplan);//我的计划
        map.put(getStr(R.string.distribution),R.drawable.icon_for_distribution);//分发
        map.put(getStr(R.string.Handle), R.drawable.icon_for_handle);//处理
        map.put(getStr(R.string.Reexamination), R.drawable.icon_for_reexamination);//复查

        // As with getFavMap, a label read under another language than the one this map was built
        // with finds no icon and returns null.
        return map;
    }


    //MENU CODE AND NAME
    public static HashMap<String, String> getMenu() {
        // Maps each module code to its localized name; getMenuCode holds the same pairs reversed.
        // For example, get("HR") here yields the text of R.string.personnel_manage, and passing
        // that text to getMenuCode().get gives back "HR".
        HashMap<String, String> map = new HashMap<>();
        // Codes are exact, case-sensitive strings, so a lookup with "oa" instead of "OA" finds
        // nothing.
        map.put("OA", getStr(R.string.personal_work));//个人工作
        map.put("IM", getStr(R.string.smart_meter));//智能表务
        map.put("DI", getStr(R.string.daily_inspection));//日常巡更
        map.put("CS", getStr(R.string.customer_service));//客户服务
        map.put("DM", getStr(R.string.device_management));//设备管理
        map.put("EM", getStr(R.string.environment_management));//环境管理
        map.put("MC", getStr(R.string.message_center));//消息中心
        map.put("SC", getStr(R.string.storage_management));//仓库管理
        map.put("OM", getStr(R.string.order_management));//订单管理
        map.put("IA", getStr(R.string.intelligent_application));//智能应用
        // This label is also a favourite key in getFavMap and getFavDrawable; those are separate
        // maps, so the same text maps to "EV" here and to "c16" there without conflict.
        map.put("EV", getStr(R.string.check_evaluate_manage));//考评管理
        map.put("HR", getStr(R.string.personnel_manage));//人员管理
        map.put("PC", getStr(R.string.purchasing_management));//采购管理
        map.put("QM", getStr(R.string.quality_management));//质量管理
        map.put("BI", getStr(R.string.bi_report));//BI报表
        map.put("ADM", getStr(R.string.admin_manager));//行政管理
        map.put("QC", getStr(R.string.quality_control));//质量控制
        return map;
    }

    /**
     * The inverse holds only while all seventeen module names are distinct text in the active
     * language; two equal names would leave one code unreachable from its label, because the later
     * put overwrites the earlier.
     */
    public static HashMap<String, String> getMenuCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put(getStr(R.string.personal_work), "OA");//个人工作
        map.put(getStr(R.string.smart_meter), "IM");//智能表务
        map.put(getStr(R.string.daily_inspection), "DI");//日常巡更
        map.put(getStr(R.string.customer_service), "CS");//客户服务
        map.put(getStr(R.string.device_management), "DM");//设备管理
        map.put(getStr(R.string.environment_management), "EM");//环境管理
        map.put(getStr(R.string.message_center), "MC");//消息中心
        map.put(getStr(R.string.storage_management), "SC");//仓库管理
        map.put(getStr(R.string.order_management), "OM");//订单管理
        map.put(getStr(R.string.intelligent_application), "IA");//智能应用
        map.put(getStr(R.string.check_evaluate_manage), "EV");//考评管理
        map.put(getStr(R.string.personnel_manage), "HR");//人员管理
        map.put(getStr(R.string.purchasing_management), "PC");//采购管理
        map.put(getStr(R.string.quality_management), "QM");//质量管理
        map.put(getStr(R.string.bi_report), "BI");//BI报表
        map.put(getStr(R.string.admin_manager), "ADM");//行政管理
        map.put(getStr(R.string.quality_control), "QC");//质量控制
        // A name that is not listed, or that was read under a different locale than this map,
        // returns null from get.
        return map;
    }

}
