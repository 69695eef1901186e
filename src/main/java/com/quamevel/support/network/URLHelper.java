/*
 * Picks the API host and holds the request paths sent to it. getHost prefers a server address from
 * the settings, then falls back to the test or the official host by the debug-server flag.
 * RetrofitUtil uses the no-argument form as its default base URL. Each path is a plain string with
 * a version segment and an area segment. Some start with a slash and some don't, which changes the
 * resolved address only when the base URL has a path of its own.
 */
package com.quamevel.support.network;

import com.quamevel.support.settinghelper.SettingUtility;

public class URLHelper {
    /**
     * Neither host has a path, so as a Retrofit base URL each resolves every path below from the
     * host root, with or without a leading slash; a settings address that carries a path would
     * change that.
     */
    public static final String TEST_QUAMEVEL = "https://api.qa.service.example";
    public static final String OFFICIAL_QUAMEVEL = "https://api.service.example";


    /**
     * This is the default that RetrofitUtil uses when no base URL is passed.
     */
    public static String getHost() {
        return getHost(TEST_QUAMEVEL, OFFICIAL_QUAMEVEL);
    }

    /**
     * The server address of the settings when one is set; else the test or the official host, by
     * the debug server setting.
     */
    public static String getHost(String testHost, String officialHost) {
        // getServerAddress must not return null here, because isEmpty is called on its result
        // directly.
        String serverAddress = SettingUtility.getServerAddress();
        if (!serverAddress.isEmpty()) {
            return serverAddress;
        } else if (SettingUtility.getDebugServer()) {
            // Trace: with an empty address and the debug flag on, getHost() returns TEST_QUAMEVEL;
            // with the flag off it returns OFFICIAL_QUAMEVEL.
            return  testHost;
        } else {
            return  officialHost;
        }
    }

    //接口文档	默认需要传session_id

    public static final String login = "/v3/user/login"; //设备登入

    /**
     * The account paths use /v1, /v3 and /v4, and each constant carries its own version, so moving
     * one endpoint to another version means editing only its string.
     */
    public static final String register = "/v1/user/register"; //注册
    public static final String modify_pwd = "/v1/user/modify_pwd"; //密码修改
    public static final String get_code = "/v4/user/get_code"; //获取验证码

    /**
     * register_user and the three bind calls all sit under /v3/user.
     */
    public static final String register_user = "/v3/user/register_user"; //新版三方注册
    public static final String bind_mobile= "/v3/user/bind_mobile"; //绑定手机号码
    public static final String bind_new_corp= "/v3/user/bind_new_corp"; //绑定新组织
    public static final String bind_new_dev= "/v3/user/bind_new_dev"; //绑定新设备

    //用户
    public static final String chk_session = "v1/user/chk_session"; //校验session
    /**
     * In this user block chk_session, user_detail and save_moduls lack the leading slash, while
     * user_info and save_favors have it. Against a base URL with a path, the first three resolve
     * under that path and the other two from the host root.
     */
    public static final String user_detail = "v1/user/user_detail"; //用户详情
    public static final String user_info = "/v3/user/user_info"; //用户信息
    public static final String save_favors = "/v1/user/save_favors"; //保存收藏
    public static final String save_moduls = "v1/user/save_moduls"; //保存模块


    /**
     * Equipment paths span /v1, /v2 and /v3, with workorder_list and remind_data on /v3, so check
     * the version of each constant rather than of the section.
     */
    public static final String workorder_list = "/v3/equipment/workorder_list";  //获取工单列表
    public static final String search_condition = "/v1/equipment/search_condition"; //获取工单搜索条件
    public static final String workorder_detail = "/v1/equipment/workorder_detail"; //查询工单详情
    public static final String workorder_advance = "/v1/equipment/workorder_advance"; //工单前进
    public static final String start_device = "/v1/equipment/start_device"; //设备启动
    public static final String stop_device = "/v1/equipment/stop_device"; //设备停止
    public static final String order_condition = "/v1/equipment/order_condition"; //请求参数接口
    public static final String create_repairorder = "/v1/equipment/create_repairorder"; //创建工单
    /**
     * Three place_info paths exist, under equipment, inspect and environment; the dev_ and evn_
     * prefixes keep the constant names distinct.
     */
    public static final String dev_place_info = "/v1/equipment/place_info"; //获取位置
    public static final String dev_detail = "/v1/equipment/dev_detail"; //设备参数详情
    public static final String remind_data = "/v3/equipment/remind_data"; //信息提醒
    /**
     * meter_number and new_meter_number call the same endpoint name on v1 and v2; only the v2
     * string begins with a slash.
     */
    public static final String meter_number = "v1/meter/meter_number"; //抄表编号获取
    public static final String new_meter_number = "/v2/meter/meter_number"; //抄表编号获取
    public static final String last_meter_data = "/v1/meter/last_meter_data"; //抄表最后一条数据获取
    /**
     * These three call check_record, check_list and check_save in the equipment area, not the
     * endpoints of the same names under environment or inventory.
     */
    public static final String order_check_check_record = "/v1/equipment/check_record"; //工单点检记录
    public static final String order_check_check_list = "/v1/equipment/check_list"; //工单点检明细
    public static final String order_check_check_save = "/v1/equipment/check_save"; //工单点检保存
    public static final String dev_place_update = "/v1/equipment/place_update"; //保存位置
    /**
     * The constant names differ from the endpoint names, dev_category and dev_category_search, so
     * search by the path when matching server calls.
     */
    public static final String device_type = "/v2/equipment/dev_category"; //获取工单类型+分组
    public static final String search_device_type = "/v2/equipment/dev_category_search"; //搜索工单类型
    public static final String dev_status = "/v1/equipment/dev_status"; //更改设备状态
    public static final String dev_repair = "/v1/equipment/dev_repair"; //报修
    public static final String workorder_list_offline = "/v1/equipment/offline_list"; //离线工单列表
    public static final String workorder_action = "/v2/equipment/workorder_action"; //执行工单操作
    /**
     * search_condition, areaorder_list and areaorder_save each exist on v1 and v2 as separate
     * constants, so a caller picks the version by the constant it passes.
     */
    public static final String search_condition_v2 = "/v2/equipment/search_condition"; //获取工单搜索条件
    public static final String areaorder_list = "/v1/equipment/areaorder_list"; //获取区域工单列表
    public static final String areaorder_list_v2 = "/v2/equipment/areaorder_list"; //获取区域工单列表带工单类型条件
    public static final String areaorder_save = "/v1/equipment/areaorder_save"; //保存区域工单
    public static final String areaorder_save_v2 = "/v2/equipment/areaorder_save"; //保存带工单类型的区域工单
    public static final String areaorder_param = "/v1/equipment/areaorder_param"; //区域工单参数
    /**
     * These inspect paths are /v2; the /v1 and /v3 inspect paths are defined further down.
     */
    public static final String order_monitoring = "/v2/inspect/order_monitoring"; //获取工作监控数据
    public static final String place_info = "/v2/inspect/place_info"; // 巡检位置信息
    public static final String place_update = "/v2/inspect/place_update"; // 保存巡检位置信息
    /**
     * The three *_record constants here lack the leading slash while their *_add counterparts have
     * it.
     */
    public static final String store_record = "v1/inventory/store_record"; // 出入库记录
    public static final String store_add = "/v1/inventory/store_add"; // 新增出入库单
    public static final String transfer_record = "v1/inventory/transfer_record"; //仓库调拨记录
    public static final String transfer_add = "/v1/inventory/transfer_add"; // 新增仓库调拨单
    public static final String delivery_record = "v1/inventory/delivery_record"; //发货记录

    public static final String delivery_add = "/v1/inventory/delivery_add"; //新增发货记录
    /**
     * inventory_record and inventory_check_list reuse the endpoint names check_record and
     * check_list, which also exist under equipment and environment; only the area segment tells
     * them apart.
     */
    public static final String inventory_record = "v1/inventory/check_record";	//盘点列表
    public static final String inventory_check_confirm = "/v1/inventory/check_confirm";	//盘点单抄码
    public static final String inventory_check_list = "v1/inventory/check_list";	//盘点单明细
    public static final String inventory_check_audit = "/v1/inventory/check_audit";	//盘点单审核
    public static final String inventory_check_execute = "/v1/inventory/check_execute";	//生成盘点单

    /**
     * offline_data sits under environment on v1, while the other two offline paths sit under
     * inspect on v2.
     */
    public static final String offline_save = "/v2/inspect/offline_save"; //巡检离线工单保持
    public static final String offline_data = "/v1/environment/offline_data"; //巡检,环境保洁数据下载
    public static final String get_offline_patrol_order_List = "/v2/inspect/offline_list"; //离线巡检工单列表
    public static final String temp_save_owner = "/v1/temperature/saveownertem"; //体温保存

    //岗位相关
    public static final String get_post = "/v3/user/get_post"; //岗位列表
    public static final String get_dept = "/v3/user/get_dept"; //部门列表
    /**
     * get_contacts and contacts_list both call an endpoint named get_contacts, one in the user
     * area and one in the oa area.
     */
    public static final String get_contacts = "v1/user/get_contacts";	//获取分组联系人
    public static final String contacts_list = "v1/oa/get_contacts"; //获取联系人
    public static final String get_transpond = "v1/workflow/get_transpond";		//获取转发选择人
    public static final String save_transpond = "v1/workflow/save_transpond";		//保存转发
    public static final String transfer_condition = "/v1/inventory/transfer_condition"; // 仓库调拨单条件
    public static final String delivery_condition = "/v1/inventory/delivery_condition"; // 发货出库单条件

public static final String instock_condition = "/v1/inventory/instock_condition"; // 出入库单条件
public static final String get_plcae_task = "/v2/inspect/get_place_task"; // 获取部门、区域、巡检任务

    //流程相关
    public static final String flow_list = "v1/workflow/flow_list";		//列表(流程)
    /**
     * Workflow paths mix versions: send_flow, flow_view, flow_next, flow_next_deal and draft_save
     * are v2, and the rest of this block is v1. No path in the block starts with a slash.
     */
    public static final String favor_set = "v1/workflow/favor_set";		//设置/取消关注
    public static final String send_flow = "v2/workflow/send_flow";		//发送流程
    public static final String flow_view = "v2/workflow/flow_view";		//流程信息
	/**
	 * Many workflow endpoints have a customer-area twin further down with the same endpoint name
	 * and version; flow_next and customer_flow_next are both v2, and flow_back and
	 * customer_flow_back are both v1.
	 */
	public static final String flow_next = "v2/workflow/flow_next";		//前进下一步
	public static final String flow_next_deal = "v2/workflow/flow_next_deal";	//前进下一步处理
	public static final String flow_back = "v1/workflow/flow_back";		//流程退回
	public static final String flow_del = "v1/workflow/flow_del";		    //流程废止
	public static final String draft_save = "v2/workflow/draft_save";	//流程信息保存
	public static final String my_apply = "v1/workflow/my_apply";	//我的申请
	public static final String my_approved = "v1/workflow/my_approved";	//我的已审批
	public static final String relevance_flow = "v1/workflow/relevance_flow";	//相关流程

    //附件上传
	public static final String statuses_upload = "/v1/upload/tmp_upload";	//多图多附件一起上传
	public static final String new_statuses_upload = "v1/upload/tmp_upload";	//多图多附件一起上传

    //待办流程
    public static final String wait_approve = "v1/workflow/wait_approve";	//待办流程
    public static final String todo_list = "v2/msgcenter/todo_list";	//待办列表

    //外勤和考勤
	public static final String sign_main = "/v1/attendance/sign_main";	//考勤主页
	public static final String sign_in = "/v1/attendance/sign_in";		//签到签出
	public static final String sign_record = "/v1/attendance/sign_record";	//签到记录
    /**
     * get_task and save_result form the /v2 inspect pair, and only get_task starts with a slash;
     * inspect_get_task and inspect_save_result further down are the /v1 pair.
     */
    public static final String get_task = "/v2/inspect/get_task"; //获取最近的巡检工单
    public static final String save_result = "v2/inspect/save_result";	//保存巡检结果

    public static final String flow_schedule = "/v1/workflow/flow_schedule";	//流程意见

	//密钥密钥开门
    public static final String key_list = "/v1/system/key_list";	//密钥列表（包含已绑定密钥和可绑定密钥)
    public static final String key_bind = "/v1/system/key_bind";	//绑定密钥
    public static final String key_unbind = "/v1/system/key_unbind"; //解绑密钥

	//更多 服务协议
    public static final String service_agreement = "/v1/user/service_agreement"; //服务协议

    //获取开关提示音开启状态
    public static final String get_isopen = "/v1/push/get_isopen"; //获取提示音开启状态
	public static final String set_isopen = "/v1/push/set_isopen"; //设置提示音
	public static final String set_remind_isopen = "/v1/push/set_remind_isopen"; //设置提醒开关
	public static final String get_remind_list = "/v1/push/get_remind_list"; //消息列表

    //消息通知
	public static final String notice_list = "/v1/msgcenter/notice_list"; //消息通知列表	
	public static final String notice_view = "/v1/msgcenter/notice_view"; //消息通知详情	

	/**
	 * In this environment block, every path is /v1 except save_check and save_random_check on /v2.
	 * GET_AREA_INFO is the only one without a leading slash and with a camel-case endpoint.
	 */
	public static final String check_detail = "/v1/environment/check_detail"; //巡检详情
	public static final String region_job = "/v1/environment/region_job"; //工作清单列表,巡检
	public static final String evn_place_info = "/v1/environment/place_info"; //巡检位置信息
	public static final String evn_place_update = "/v1/environment/place_update"; //保存位置信息
	public static final String job_record = "/v1/environment/job_record"; //巡检历史记录
	public static final String random_check = "/v1/environment/random_check"; //随手拍记录
	public static final String job_detail = "/v1/environment/job_detail"; //巡检任务详情
	public static final String save_job = "/v1/environment/save_job"; //提交巡检结果
	public static final String check_list = "/v1/environment/check_list"; //巡检工单列表，新版本
	public static final String save_check = "/v2/environment/save_check"; //保存巡检
	public static final String save_random_check = "/v2/environment/save_random_check"; //保存随手拍
	public static final String GET_AREA_INFO = "v1/environment/getAreaInfo"; //区域信息

	//工作计划
	public static final String eval_list = "/v1/eval/eval_list"; //工作计划列表

    //不合格整改
	public static final String unqualified_check_record = "/v1/environment/unqualified_check_record"; //登记记录
		
	/**
	 * Every eval path, here and in the personal assessment block, is /v1 with a leading slash.
	 */
	public static final String exam_commit = "/v1/eval/exam_commit"; //登记任务考核提交
	public static final String exam_detail = "/v1/eval/exam_detail"; //考核任务详情
	
	/**
	 * This check_record is the environment endpoint; inventory_record and order_check_check_record
	 * call endpoints of the same name in other areas.
	 */
	public static final String check_record = "/v1/environment/check_record"; //巡检记录
	public static final String check_record_detail = "/v1/environment/check_record_detail"; //巡检记录详情
	public static final String back_unqualified_job = "/v1/environment/back_unqualified_job"; //回单任务

	//个人考核
	public static final String assess_me = "/v1/eval/assess_me"; //求助处罚记录
	public static final String assess_detail = "/v1/eval/assess_detail"; //求助处罚详情
	public static final String assess_commit = "/v1/eval/assess_commit"; //求助处罚结果提交
	public static final String assessed_detail = "/v1/eval/assessed_detail"; //被处罚记录详情
	/**
	 * The constant name drops the my_ prefix that the endpoint name my_assessed_discuss carries.
	 */
	public static final String assessed_discuss = "/v1/eval/my_assessed_discuss"; //我被处罚的记录
	
	//更新
	public static final String version_check = "/v1/system/version_check"; //版本检测
	public static final String android_patch = "/v1/system/android_patch"; //补丁
	public static final String stranger_info = "/v1/system/stranger_info"; //获取激活手机入口的地址

	public static final String save_log = "/v1/system/save_log"; //客户端日志存储

	//系统
	public static final String launch_img = "v2/system/launch_img"; //启动图
	public static final String unread_sms = "v1/system/unread_sms"; //未读消息
	public static final String visite_confirm = "/v2/system/visite_confirm"; //访客确认
	public static final String visite_save = "/v2/system/visite_save"; //访客保存

	//网页资源
	public static final String android_ps = "/data/js/android_ps.js";
	/**
	 * These four are script and stylesheet files under /data with no version segment; their
	 * leading slash resolves them from the host root.
	 */
	public static final String android_wf = "/data/js/android_wf.js";
	public static final String jquery = "/data/js/jquery.min.js";
	public static final String wf_css = "/data/css/android_wf.css";

	//邮箱
	public static final String email_list = "v1/oa/mail_list";	//邮件列表
	/**
	 * No path in the mail block starts with a slash; notice_num sits under system while the others
	 * use oa.
	 */
	public static final String notice_num = "v1/system/notice_num";		//邮件未读数量及考勤发布数量
	public static final String mail_recover = "v1/oa/mail_recover";	//恢复邮件
	public static final String mail_operate = "v1/oa/mail_operate";	//邮件操作
	public static final String mail_mark = "v1/oa/mail_mark";		//标记邮件
	public static final String mail_info = "v1/oa/mail_info";		//邮件显示
	public static final String mail_send = "v1/oa/mail_send";		//邮件发送
	public static final String user_disk = "v1/oa/user_disk";		//用户云盘
	public static final String mail_delete = "v1/oa/mail_delete";	//删除邮件

	//代理
	public static final String save_proxy = "v1/workflow/save_proxy"; //保存代理设置
	public static final String get_proxy = "v1/workflow/get_proxy"; //获取代理设置

	//意见
	public static final String get_transpond_opinion = "v1/workflow/get_transpond_opinion"; //获取常用意见
	public static final String save_transpond_opinion = "v1/workflow/save_transpond_opinion"; //保存常用意见

	//订单
	public static final String customer_next_deal = "v2/customer/flow_next_deal";
	public static final String customer_send_deal = "v2/customer/send_flow_deal";
	public static final String customer_get_transpond = "v1/customer/get_transpond"; 	//获取转发联系人
	public static final String customer_send_flow = "/v2/customer/send_flow"; //发送新流程
	public static final String customer_flow_schedule = "v1/customer/flow_schedule";
	public static final String customer_flow_draft = "v2/customer/flow_draft"; //流程草稿
	public static final String customer_draft_save = "/v2/customer/draft_save"; //草稿保存
	public static final String customer_my_approved = "v1/customer/my_approved"; //我的已审批
	public static final String customer_search = "/v1/customer/customer_search"; //客户搜索
	public static final String customer_search_owner = "/v1/customer/search_owner"; //业主搜索
	public static final String expends_query = "v1/customer/expends_query"; //费用查询
	public static final String request_view = "v1/customer/request_view"; //申请查看

	//用户基本信息
    public static final String save_corpinfo = "/v2/user/save_corpinfo"; //保存公司概要信息
    /**
     * These two share a comment but call different endpoints, save_corpinfo and save_corp_profile.
     */
    public static final String save_company_profile = "/v2/user/save_corp_profile"; //保存公司概要信息
    public static final String save_userinfo = "/v3/user/save_userinfo"; //保存用户信息

    //订单
    //基础
    public static final String flow_draft = "v2/workflow/flow_draft"; //流程草稿
    public static final String transfer_view = "/v1/inventory/transfer_view"; // 仓库调拨单详情
    public static final String store_view = "/v1/inventory/store_view"; // 出入库单详情
    public static final String delivery_view = "/v1/inventory/delivery_view"; // 发货单详情
    /**
     * send_flow_deal and flow_draft are v2 like the other workflow sending paths, while
     * flow_retract is v1.
     */
    public static final String send_flow_deal = "v2/workflow/send_flow_deal"; //流程发送处理
    public static final String flow_retract = "v1/workflow/flow_retract"; //撤回，发送多次才有

    //联系人
    public static final String customer_relevance_flow = "v1/customer/relevance_flow"; //是否相关流程
    /**
     * This is the customer twin of wait_approve, on the same v1 version.
     */
    public static final String customer_wait_approve = "v1/customer/wait_approve"; //待审批的数量
    public static final String get_return_summary = "v1/customer/get_return_summary"; //退货单收发货信息
    public static final String save_return_summary = "v1/customer/save_return_summary"; //保存退货单收发货信息
    public static final String send_service = "/v2/customer/send_service"; //转派
    public static final String customer_detail = "v1/customer/customer_detail"; // 申请单列表核心数据
    /**
     * service_list is on v3 while customer_detail stays on v1, both without a leading slash.
     */
    public static final String service_list = "v3/customer/service_list"; // 申请单列表核心数据
    /**
     * This holds the same path as item_list below; the two are separate constants, so changing one
     * leaves the other as it was.
     */
    public static final String transfer_item_list = "/v1/inventory/item_list"; // 不同类型表体内容

    /**
     * No customer path in this block starts with a slash, matching its workflow counterparts
     * above.
     */
    public static final String save_comment = "v1/customer/save_comment";
    public static final String customer_flow_list = "v1/customer/flow_list";
    public static final String customer_flow_next = "v2/customer/flow_next";
    public static final String customer_flow_view = "v2/customer/flow_view";
    public static final String customer_flow_back = "v1/customer/flow_back";
    public static final String customer_save_transpond = "v1/customer/save_transpond";
    public static final String customer_save_opinion = "v1/customer/save_transpond_opinion";
    public static final String customer_transpond_opinion = "v1/customer/get_transpond_opinion";
    /**
     * In the meter block only meter_base_data lacks the leading slash; the others are /v1/meter
     * with one.
     */
    public static final String meter_base_data = "v1/meter/base_data"; // 抄表
    public static final String meter_data = "/v1/meter/meter_data"; // 抄表
    public static final String meter_save_data = "/v1/meter/save_data"; // 提交抄表
    public static final String meter_save_cache = "/v1/meter/save_cache"; // 抄表暂存
    public static final String meter_search_data = "/v1/meter/search_data"; // 根据水电表编号获取抄表数据
    public static final String meter_modify_data = "/v1/meter/modify_data"; // 修改抄表数据


    //意见
    public static final String save_send = "/v1/inventory/save_send"; // 忽略未通过的申请意见，发送
    public static final String save_store = "/v1/inventory/save_store"; // 操作后生成出入库单
    public static final String save_transfer = "/v1/inventory/save_transfer"; // 操作后生成仓库调拨单
    public static final String temp_save = "/v1/inventory/temp_save"; // 申请单暂存
    public static final String item_list = "/v1/inventory/item_list"; // 明细列表item/list
    public static final String item_info = "/v1/inventory/item_info"; // 商品条码或计量单位条码查询
    public static final String scan_add_in = "/v1/inventory/scan_add_in"; // 扫码新增单个商品
    public static final String meter_record = "/v1/meter/meter_record"; // 抄表记录
    /**
     * The temperature area has two paths: saveownertem, held in temp_save_owner above, and
     * userinfo here.
     */
    public static final String temp_userinfo = "/v1/temperature/userinfo"; // 预警通知体温获取

    /**
     * The resource_list endpoint exists on three versions: resource_list (v1), meter_resource_list
     * (v2) and resource_list_v3; resource_search and search_resource_list_v3 are the v1 and v3
     * search pair.
     */
    public static final String resource_list_v3 = "/v3/house/resource_list"; // 资源列表
    public static final String search_resource_list_v3 = "/v3/house/resource_search"; // 搜索资源列表
    public static final String meter_resource_list = "/v2/house/resource_list"; // 抄表房源列表

    /**
     * bindAndroid is the only push path without a leading slash; the other push paths are /v1/push
     * with one.
     */
    public static final String bindAndroid = "v1/push/bindAndroid"; // 推送，绑定设备


    //********************************ai城市*******************

    public static final String inspect_get_task = "/v1/inspect/get_task"; // 获取巡检任务列表
    /**
     * This is the /v1 inspect pair that matches get_task and save_result on /v2 above.
     */
    public static final String inspect_save_result = "/v1/inspect/save_result"; // 保存巡检结果
    /**
     * Every address-book and qualification path from here to resource_info is /v1/house with a
     * leading slash.
     */
    public static final String resource_list = "/v1/house/resource_list"; // 地址簿资源列表
    public static final String resource_new = "/v1/house/resource_new"; // 地址簿新增资源节点
    public static final String resource_save = "/v1/house/resource_save"; // 地址簿保存资源位置
    public static final String resource_search = "/v1/house/resource_search"; // 地址簿搜索资源列表
    public static final String resource_del = "/v1/house/resource_del"; // 地址簿删除资源列表
    public static final String resource_sel = "/v1/house/resource_sel"; // 地址簿连接到父层资源
    public static final String house_preview = "/v1/house/house_preview"; // 资质审核预览表
    public static final String house_add = "/v1/house/house_add"; // 资质审核新增
    public static final String resource_info = "/v1/house/resource_info"; // 资源信息
    /**
     * Each v1 inspect search endpoint has a v2 twin among the wor_order_ constants, matched by
     * endpoint name: total_search, search_condition and detail_search.
     */
    public static final String inspect_total_search = "/v1/inspect/total_search"; // 搜索总数
    public static final String inspect_search_condition = "/v1/inspect/search_condition"; // 智慧巡检搜索条件
    public static final String inspect_detail_search = "/v1/inspect/detail_search"; // 智慧巡检明细搜索
    public static final String inspect_record_detail = "/v1/inspect/record_detail"; // 智慧巡检巡检记录
    public static final String wor_order_detail_search = "/v2/inspect/detail_search"; // 智慧巡检巡检记录明细
    public static final String wor_order_search_condition = "/v2/inspect/search_condition"; // 新版本智慧巡检条件
    public static final String wor_order_total_search = "/v2/inspect/total_search"; // 智慧巡检巡检记录
    /**
     * place_list begins with a slash and order_list does not, although both are /v2 inspect paths.
     */
    public static final String place_list = "/v2/inspect/place_list"; // 智慧巡检位置列表
    public static final String order_list = "v2/inspect/order_list"; // 我的巡检

    //NFC标签
    public static final String GET_PLACE_INFO = "v3/inspect/get_place_info"; // 获取位置信息
    /**
     * None of the three NFC paths start with a slash; the device label goes through a separate v1
     * nfc area, while the place label uses v3 inspect.
     */
    public static final String SAVE_NFC_LABEL = "v3/inspect/save_nfc_for_place"; // 保存位置NFC标签
    public static final String SAVE_DECIVE_NFC_LABEL = "v1/nfc/enter_nfc"; // 保存设备NFC标签

    //通讯录
    public static final String unbind_list = "/v1/system/unbind_list"; // 通讯录联系人状态

    //安全保障
    public static final String upload_access_log = "/v1/system/upload_access_log"; // 上传合法访问记录
    /**
     * Both system paths in this last block are /v1 with a leading slash.
     */
    public static final String save_feedback = "/v1/system/save_feedback"; // 保存反馈


}
