/*
 * Keeps component name strings in one place as public constants; the class has no methods or
 * state.
 */
package com.quamevel.support.utils.reactnative;

/**
 * 将所有组件名称放在这里，已达到统一管理的目的
 */

public class Component {

    /**
     * Constant names and their values differ in places, for example GOODS_SELECT holds
     * "PURGoodsSelectMain", so search by value as well as by name when tracing a component.
     */
    public static final String PERFORMANCE = "Performance";

    public static final String WAGEINQUIRY = "WageInquiry";
    public static final String CONTRACTEXPIRE = "ContractExpire";

    //采购流程
    public static final String GOODS_SELECT = "PURGoodsSelectMain";//采购流程二级选择器组件
    /**
     * The purchasing entries share the "PUR" prefix and the "Main" suffix in their values.
     */
    public static final String GOODS_APPROVAL_LIST = "PURGoodsApprovalMain";//采购申请列表
    public static final String COST_APPROVAL_LIST = "PURCostApprovalMain";//费用申请列表
    public static final String PUR_HISTORY = "PURHistoryMain"; //采购申请审批记录

    /**
     * The two customer-service entries are kept next to each other; one is for flows being handled
     * and one for tasks.
     */
    public static final String CUSTOM_SERVER_HANDING = "CustomServerHandling";//自定义客服流程处理中
    public static final String TASK_CUSTOM_SERVIER = "TaskCustomServer";//自定义客服流程任务

    //费用收支BI报表
    public static final String BI_PROPERTY_FEE="PropertyFeeBI";

    //审批列表
    public static final String APPROVAL_LIST = "ApprovalMain";
    /**
     * Its value ends in "MainView", unlike the "Main" suffix used by APPROVAL_LIST.
     */
    public static final String DRAFT_LIST = "DraftMainView";

    //表单列表
    public static final String CHECKINMANAGE = "CheckInManage"; //入住管理
   /**
    * Form-list entries: asset, licence and seal management sit with check-in management.
    */
   public static final String ASSETMANAGE = "AssetManage"; //资产列表

   public static final String LICENSEMANAGE = "LicenseManage"; //营业执照管理

    public static final String SEALMANAGE = "SealManage"; //印章管理




/**
 * 待办列表
 * */

    public static final String CONTRACTAPPROVE="ContractApprove";

    /**
     * Personnel and vehicle management, followed by the approval entries for vehicles, assets,
     * licences and seals.
     */
    public static final String PERSONNELMANAGE = "PersonnelManage"; //人员管理
    public static final String CARMANAGE = "CarManage"; //车辆管理

    public static final String CARAPPROVE = "CarApprove";
    public static final String ASSETAPPROVE = "AssetApprove";
    public static final String LICENSEAPPROVE = "LicenseApprove";
    public static final String SEALAPPROVE = "SealApprove";

    //申请列表：
    public static final String SEALAPPLY = "SealApply";
    /**
     * Application entries for licences and seals.
     */
    public static final String LICENSEAPPLY = "LicenseApply";

    //任务列表-我的处理栏目
    public static final String ASSETMINE = "AssetMine";

    /**
     * The value keeps the underscore and the capital letters exactly as written.
     */
    public static final String ONLINE_HOUSEKEEPER = "Online_Housekeeper";

/**
 * 巡检点派发功能
 */
    public static final String QC_Plan = "QC_Plan";
    /**
     * The QC_ constants use the same text for name and value, unlike most others here.
     */
    public static final String QC_Assignment = "QC_Assignment";
    public static final String QC_Rectify = "QC_Rectify";
    public static final String QC_Review = "QC_Review";
/***
 * 启动环境
 */
    public static final String ENVIRONMENT_EXCUTE = "EnvironmentExcuteMain";
    /**
     * Both environment values end in "Main"; ENVIRONMENT_EXCUTE is the one for starting the
     * environment flow.
     */
    public static final String ENVIRONMENTCHECK = "EnvironmentCheckMain";

}
