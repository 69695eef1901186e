// Part of the stand-in for the app's server (see Backend.java): the facilities and equipment paths (v1/v2 equipment, device places, offline download),
// registered from Backend's route table. The data is the seed's "equipment" key: categories, devices,
// maintenance params (by maint_id), work orders (param values by row_id, attachments by upload name), check values and check records.
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Answers the equipment paths with handlers that read and change the shared Backend.state
 * "equipment" object in place, so edits such as a claimed, completed or newly filed order show up
 * in later list calls. Most order replies go through out(), which joins an order with its device,
 * its community name and the params with the same maint_id. Those params carry their values,
 * flagged normal against value_min and value_max when result_type is 1. Attachments appear only if
 * their upload name is still in Backend.uploads. orderAction and complete move status_id among
 * 0/6, 2, 3, 4 and 5, and only orders at 5 can be checked.
 */
final class FacilitiesRoutes {

    /** status_id → its name and colour; 0/6 wait, 2 running, 3 suspended, 4 cancelled, 5 done. */
    private static final String[][] STATUS = {{"0", "待领取", "#FFFF9800"}, {"6", "待执行", "#FFFF9800"}, {"2", "执行中", "#FF187AFF"},
            {"3", "挂起", "#FF9E9E9E"}, {"4", "作废", "#FF9E9E9E"}, {"5", "已完成", "#FF4CAF50"}};
    private static final String[] TABS = {"", "巡检", "维保", "维修"};

    private FacilitiesRoutes() {
    }

    static void register() {
        Backend.route("v1/equipment/dev_status", true, c -> {
            JSONObject dev = device(c.param("dev_id"));
            if (dev == null) {
                return Backend.fail(1, "设备不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("status_id", dev.getIntValue("status_id"));
            data.put("is_optstop", dev.getIntValue("is_optstop"));
            return Backend.ok("", data);
        });
        Backend.route("v1/equipment/dev_detail", true, c -> {
            JSONObject dev = device(c.param("dev_id"));
            if (dev == null) {
                return Backend.fail(1, "设备不存在");
            }
            JSONObject data = new JSONObject(true);
            data.putAll(dev);
            data.put("community_name", community(dev.getString("area_id")));
            data.put("status", dev.getIntValue("status_id") == 3 ? "运行" : "停用");
            return Backend.ok("", data);
        });
        Backend.route("v1/equipment/start_device", true, c -> setRunning(c, 3, "设备已开启"));
        Backend.route("v1/equipment/stop_device", true, c -> setRunning(c, 4, "设备已停用"));
        Backend.route("v2/equipment/areaorder_list", true, FacilitiesRoutes::areaOrders);
        Backend.route("v2/equipment/areaorder_save", true, FacilitiesRoutes::saveAreaOrders);
        Backend.route("v2/equipment/search_condition", true, FacilitiesRoutes::searchCondition);
        Backend.route("v3/equipment/workorder_list", true, FacilitiesRoutes::orderList);
        Backend.route("v1/equipment/workorder_advance", true, c -> {
            JSONObject order = order(c.param("oid"));
            if (order == null) {
                return Backend.fail(1, "工单不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("advance", order.containsKey("advance") ? order.getIntValue("advance") : 1);
            return Backend.ok("", data);
        });
        Backend.route("v2/equipment/workorder_action", true, FacilitiesRoutes::orderAction);
        Backend.route("v1/equipment/workorder_detail", true, c -> {
            JSONObject order = order(c.param("oid"));
            return order == null ? Backend.fail(1, "工单不存在") : Backend.ok("", out(order));
        });
        Backend.route("v1/equipment/dev_repair", true, c -> newOrder(c, "1", "报修成功"));
        Backend.route("v1/equipment/create_repairorder", true, c -> newOrder(c, "2", "工单已生成"));
        Backend.route("v2/equipment/dev_category", true, c -> categories(c, null));
        Backend.route("v2/equipment/dev_category_search", true, c -> categories(c, c.param("key")));
        Backend.route("v1/equipment/check_list", true, FacilitiesRoutes::checkList);
        Backend.route("v1/equipment/check_save", true, FacilitiesRoutes::checkSave);
        Backend.route("v1/equipment/check_record", true, c -> {
            JSONArray mine = new JSONArray();
            for (Object record : equipment().getJSONArray("check_records")) {
                if (((JSONObject) record).getIntValue("checker_uid") == c.user.getIntValue("user_id")) {
                    mine.add(0, record);
                }
            }
            return Backend.ok("", page(mine, c));
        });
        Backend.route("v1/equipment/offline_list", true, FacilitiesRoutes::offlineList);
        Backend.route("v1/equipment/place_info", true, c -> {
            JSONObject dev = device(c.param("dv_id"));
            if (dev == null) {
                return Backend.fail(1, "设备不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("community_name", community(dev.getString("area_id")));
            for (String key : new String[]{"place_name", "longitude", "latitude"}) {
                data.put(key, dev.getString(key));
            }
            return Backend.ok("", data);
        });
        Backend.route("v1/equipment/place_update", true, c -> {
            JSONObject dev = device(c.param("dv_id"));
            if (dev == null) {
                return Backend.fail(1, "设备不存在");
            }
            if (!c.param("longitude").matches("-?[\\d.]+") || !c.param("latitude").matches("-?[\\d.]+")) {
                return Backend.fail(1, "坐标无效");
            }
            dev.put("longitude", c.param("longitude"));
            dev.put("latitude", c.param("latitude"));
            dev.put("qr_code", c.param("qr_code"));
            return Backend.ok("设备定位录入成功", null);
        });
    }

    // ---- state ----

    static JSONObject equipment() {
        return Backend.state.getJSONObject("equipment");
    }

    private static JSONObject find(String list, String key, String id) {
        return Backend.find(equipment().getJSONArray(list), key, id);
    }

    static JSONObject device(String id) {
        return find("devices", "dv_id", id);
    }

    static JSONObject order(String oid) {
        return find("orders", "oid", oid);
    }

    private static String community(String id) {
        for (Object item : Backend.state.getJSONArray("communities")) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return ((JSONObject) item).getString("name");
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean in(String list, String value) {
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
    }

    /** The items location .. location+count of the list. */
    private static JSONArray page(JSONArray list, Backend.Call c) {
        return Backend.page(c, list, list.size());
    }

    /** An order as the app reads it: status name and colour, the device, the params with their values, the attachments. */
    private static JSONObject out(JSONObject order) {
        JSONObject o = new JSONObject(true);
        o.putAll(order);
        for (String[] status : STATUS) {
            if (status[0].equals(order.getString("status_id"))) {
                o.put("status", status[1]);
                o.put("color", status[2]);
            }
        }
        JSONObject dev = device(order.getString("dev_id"));
        o.put("dev_name", dev.getString("name"));
        o.put("location", community(dev.getString("area_id")) + dev.getString("place_name"));
        o.put("is_xunjian", "1".equals(order.getString("tab")) ? "1" : "0");
        JSONObject values = order.getJSONObject("values");
        JSONArray params = new JSONArray();
        for (Object item : equipment().getJSONArray("params")) {
            JSONObject param = (JSONObject) item;
            if (param.getIntValue("maint_id") == order.getIntValue("maint_id")) {
                JSONObject p = new JSONObject(true);
                p.putAll(param);
                String value = values == null ? null : values.getString(param.getString("row_id"));
                p.put("value", value == null ? "" : value);
                p.put("isnormal", value == null || normal(param, value) ? "1" : "0");
                params.add(p);
            }
        }
        o.put("param_value", params);
        o.put("attach_img", attachments(order.getString("img")));
        o.put("attach_audio", attachments(order.getString("audio")));
        o.remove("values");
        return o;
    }

    private static boolean normal(JSONObject param, String value) {
        if (!"1".equals(param.getString("result_type"))) {
            return true;
        }
        try {
            float v = Float.parseFloat(value);
            String min = param.getString("value_min");
            String max = param.getString("value_max");
            return (min == null || min.isEmpty() || v >= Float.parseFloat(min)) && (max == null || max.isEmpty() || v <= Float.parseFloat(max));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "id||old_name||new_name||size,..." → the kept uploads as AttachBeans. */
    private static JSONArray attachments(String text) {
        JSONArray list = new JSONArray();
        if (text == null) {
            return list;
        }
        for (String item : text.split(",")) {
            String[] parts = item.split("\\|\\|");
            if (parts.length == 4 && Backend.uploads.containsKey(parts[2])) {
                JSONObject attach = new JSONObject(true);
                attach.put("id", Backend.number(parts[0], 0));
                attach.put("old_name", parts[1]);
                attach.put("file_name", parts[1]);
                attach.put("new_name", parts[2]);
                attach.put("file_size", Backend.number(parts[3], 0));
                attach.put("file_ext", parts[2].contains(".") ? parts[2].substring(parts[2].lastIndexOf('.')) : "");
                attach.put("url", Backend.baseUrl + "/files/" + parts[2]);
                list.add(attach);
            }
        }
        return list;
    }

    // ---- handlers ----

    private static Backend.Reply setRunning(Backend.Call c, int status, String msg) {
        JSONObject dev = device(c.param("dev_id"));
        if (dev == null || dev.getIntValue("is_optstop") != 1) {
            return Backend.fail(1, dev == null ? "设备不存在" : "该设备不可启停");
        }
        if (c.param("etime").isEmpty() || (status == 3 && c.param("stime").compareTo(c.param("etime")) > 0)) {
            return Backend.fail(1, "时间设置有误");
        }
        dev.put("status_id", status);
        return Backend.ok(msg, null);
    }

    private static Backend.Reply areaOrders(Backend.Call c) {
        String day = c.param("region_date").length() >= 10 ? c.param("region_date").substring(0, 10) : "";
        JSONArray list = new JSONArray();
        boolean xunjian = false, other = false;
        for (Object item : equipment().getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            if (c.param("region_id").equals(order.getString("region_id")) && order.getString("start_time").startsWith(day)) {
                list.add(out(order));
                xunjian |= "1".equals(order.getString("tab"));
                other |= !"1".equals(order.getString("tab"));
            }
        }
        if (list.isEmpty()) {
            return Backend.fail(1, "该区域没有工单");
        }
        JSONObject data = new JSONObject(true);
        data.put("both", xunjian && other ? 1 : 0);
        data.put("list", list);
        return Backend.ok("", data);
    }

    private static Backend.Reply saveAreaOrders(Backend.Call c) {
        JSONArray orders;
        try {
            orders = JSON.parseArray(c.param("param"));
        } catch (RuntimeException e) {
            orders = null;
        }
        if (orders == null || orders.isEmpty()) {
            return Backend.fail(1, "没有要提交的工单");
        }
        for (Object item : orders) {
            if (order(((JSONObject) item).getString("oid")) == null) {
                return Backend.fail(1, "工单不存在");
            }
        }
        for (Object item : orders) {
            JSONObject sent = (JSONObject) item;
            complete(order(sent.getString("oid")), c.user, sent.getString("result"), sent.getString("remark"), sent.getJSONArray("param"),
                    sent.getString("other_persons"), sent.getString("img"), sent.getString("audio"));
        }
        return Backend.ok("提交成功，共" + orders.size() + "条工单", null);
    }

    private static void complete(JSONObject order, JSONObject user, String result, String remark, JSONArray params, String others, String img, String audio) {
        JSONObject values = new JSONObject(true);
        for (Object p : params == null ? new JSONArray() : params) {
            values.put(((JSONObject) p).getString("param_id"), ((JSONObject) p).getString("value"));
        }
        order.put("values", values);
        order.put("status_id", 5);
        order.put("results", result);
        order.put("remark", remark);
        order.put("other_persons", others);
        order.put("img", img);
        order.put("audio", audio);
        order.put("complete_time", now());
        order.put("act_executor", user.getString("real_name"));
        order.put("act_executor_uid", user.getIntValue("user_id"));
        order.put("updated", System.currentTimeMillis() / 1000);
    }

    private static JSONArray choices(String[][] items) {
        JSONArray list = new JSONArray();
        for (String[] item : items) {
            JSONObject choice = new JSONObject(true);
            choice.put("id", item[0]);
            choice.put("name", item[1]);
            choice.put("select", 1);
            list.add(choice);
        }
        return list;
    }

    private static Backend.Reply searchCondition(Backend.Call c) {
        List<Object> mine = c.user.getJSONArray("community");
        String[][] communities = new String[mine.size()][];
        for (int i = 0; i < communities.length; i++) {
            communities[i] = new String[]{mine.get(i).toString(), community(mine.get(i).toString())};
        }
        String[][] status = new String[STATUS.length][];
        for (int i = 0; i < status.length; i++) {
            status[i] = new String[]{STATUS[i][0], STATUS[i][1]};
        }
        JSONObject data = new JSONObject(true);
        data.put("community", choices(communities));
        data.put("status", choices(status));
        data.put("type", choices(new String[][]{{"1", "巡检"}, {"2", "维保"}, {"3", "维修"}}));
        data.put("source_type", choices(new String[][]{{"0", "计划工单"}, {"1", "报修工单"}, {"2", "流程工单"}}));
        data.put("cycle_type", new JSONArray());
        data.put("n_time", 0);
        return Backend.ok("", data);
    }

    /** Filtered by the picked communities (else the user's), status, source, cycle, tab, device, start time range and executors; paged. */
    private static Backend.Reply orderList(Backend.Call c) {
        String communities = c.param("comm_id").isEmpty() ? c.user.getJSONArray("community").toJavaList(String.class).toString()
                .replaceAll("[\\[\\] ]", "") : c.param("comm_id");
        JSONArray list = new JSONArray();
        for (Object item : equipment().getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            JSONObject dev = device(order.getString("dev_id"));
            String start = order.getString("start_time");
            boolean executor = in(c.param("uid"), order.getString("executor_uid")) || in(c.param("uid"), order.getString("act_executor_uid"));
            if (in(communities, dev.getString("area_id")) && in(c.param("status"), order.getString("status_id"))
                    && in(c.param("source_type"), order.getString("source_type")) && in(c.param("tab"), order.getString("tab"))
                    && (order.getString("cycle_type").isEmpty() || in(c.param("cycle_type"), order.getString("cycle_type")))
                    && (c.param("dev_id").isEmpty() || c.param("dev_id").equals(order.getString("dev_id")))
                    && dev.getString("name").contains(c.param("dev_id").isEmpty() ? c.param("dev_name") : "")
                    && start.compareTo(c.param("stime")) >= 0 && (c.param("etime").isEmpty() || start.compareTo(c.param("etime")) <= 0) && executor) {
                list.add(0, out(order));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", page(list, c));
        data.put("total_number", list.size());
        return Backend.ok("", data);
    }

    private static Backend.Reply orderAction(Backend.Call c) {
        JSONObject order = order(c.param("oid"));
        if (order == null) {
            return Backend.fail(1, "工单不存在");
        }
        int status = order.getIntValue("status_id");
        String type = c.param("type");
        boolean open = status != 4 && status != 5;
        JSONObject user = c.user;
        if ("get".equals(type) && (status == 0 || status == 6)) {
            order.put("status_id", 2);
            order.put("act_executor", user.getString("real_name"));
            order.put("act_executor_uid", user.getIntValue("user_id"));
        } else if ("suspend".equals(type) && status == 2) {
            if (c.param("reason").isEmpty()) {
                return Backend.fail(1, "请填写挂起原因");
            }
            order.put("status_id", 3);
            order.put("reason", c.param("reason"));
        } else if ("resume".equals(type) && status == 3) {
            order.put("status_id", 2);
        } else if ("cancel".equals(type) && open) {
            order.put("status_id", 4);
        } else if ("complete".equals(type) && open) {
            JSONArray params;
            try {
                params = JSON.parseArray(c.param("param"));
            } catch (RuntimeException e) {
                return Backend.fail(1, "参数格式错误");
            }
            complete(order, user, c.param("result"), c.param("remark"), params, c.param("other_persons"), c.param("img"), c.param("audio"));
            return Backend.ok("工单已完成", null);
        } else {
            return Backend.fail(1, "工单当前状态不能执行该操作");
        }
        order.put("updated", System.currentTimeMillis() / 1000);
        return Backend.ok("操作成功", null);
    }

    /** A repair order (source 1 from dev_repair, 2 from a flow) waiting to be claimed, listed in workorder_list. */
    private static Backend.Reply newOrder(Backend.Call c, String source, String msg) {
        if (device(c.param("dev_id")) == null) {
            return Backend.fail(1, "设备不存在");
        }
        if (c.param("content").isEmpty()) {
            return Backend.fail(1, "报修内容不能为空");
        }
        JSONArray orders = equipment().getJSONArray("orders");
        int oid = 0;
        for (Object item : orders) {
            oid = Math.max(oid, ((JSONObject) item).getIntValue("oid"));
        }
        JSONObject order = new JSONObject(true);
        order.put("oid", oid + 1);
        order.put("dev_id", Backend.number(c.param("dev_id"), 0));
        order.put("type", 0);
        order.put("status_id", 0);
        order.put("tab", "3");
        order.put("source_type", source);
        order.put("cycle_type", "");
        order.put("region_id", "");
        order.put("start_time", now());
        order.put("end_time", "");
        order.put("executor", "");
        order.put("executor_uid", 0);
        order.put("maint_id", 0);
        order.put("content", c.param("content"));
        order.put("results", "");
        order.put("remark", "");
        order.put("contact", c.param("contact"));
        order.put("img", c.param("img"));
        order.put("audio", c.param("audio"));
        order.put("user_name", c.user.getString("real_name"));
        order.put("updated", System.currentTimeMillis() / 1000);
        orders.add(order);
        return Backend.ok(msg, null);
    }

    /** The children of parent_id (categories and, type 2, devices) in area_id; with a key, the devices under parent_id whose name has it. */
    private static Backend.Reply categories(Backend.Call c, String key) {
        JSONArray list = new JSONArray();
        String area = c.param("area_id");
        for (Object item : equipment().getJSONArray("categories")) {
            JSONObject category = (JSONObject) item;
            if (key == null && category.getString("parent_id").equals(c.param("parent_id")) && (area.equals("0") || area.equals(category.getString("area_id")))) {
                list.add(category);
            }
        }
        for (Object item : equipment().getJSONArray("devices")) {
            JSONObject dev = (JSONObject) item;
            boolean under = key == null ? dev.getString("category_id").equals(c.param("parent_id")) : under(dev.getString("category_id"), c.param("parent_id"));
            if (under && (key == null || dev.getString("name").contains(key)) && (area.isEmpty() || area.equals("0") || area.equals(dev.getString("area_id")))) {
                JSONObject type = new JSONObject(true);
                type.put("row_id", dev.getIntValue("dv_id"));
                type.put("name", dev.getString("name"));
                type.put("type", 2);
                type.put("area_id", dev.getIntValue("area_id"));
                type.put("nfc_bind", dev.getString("nfc_bind"));
                list.add(type);
            }
        }
        if (key != null && list.isEmpty()) {
            return Backend.fail(1, "没有找到相关设备");
        }
        return Backend.ok("", list);
    }

    private static boolean under(String category, String parent) {
        for (String at = category; at != null; ) {
            if (parent.isEmpty() || parent.equals("0") || at.equals(parent)) {
                return true;
            }
            JSONObject node = find("categories", "row_id", at);
            at = node == null ? null : node.getString("parent_id");
        }
        return false;
    }

    private static Backend.Reply checkList(Backend.Call c) {
        if (device(c.param("dev_id")) == null) {
            return Backend.fail(2, "设备不存在");
        }
        JSONArray list = new JSONArray();
        for (Object item : equipment().getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getString("dev_id").equals(c.param("dev_id")) && order.getIntValue("status_id") == 5) {
                JSONObject row = new JSONObject(true);
                row.put("oid", order.getIntValue("oid"));
                row.put("status", order.containsKey("check_result") ? "已检查" : "未检查");
                row.put("type", TABS[order.getIntValue("tab")]);
                row.put("content", order.getString("content"));
                row.put("executor", order.getString("act_executor"));
                row.put("complete_time", order.getString("complete_time"));
                row.put("check_result", order.getString("check_result"));
                row.put("remark", order.getString("check_remark"));
                list.add(row);
            }
        }
        if (list.isEmpty()) {
            return Backend.fail(2, "该设备没有可检查的工单");
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("value", equipment().getJSONArray("check_values"));
        return Backend.ok("", data);
    }

    private static Backend.Reply checkSave(Backend.Call c) {
        JSONObject order = order(c.param("oid"));
        JSONObject value = find("check_values", "value_id", c.param("value_id"));
        if (order == null || !order.getString("dev_id").equals(c.param("dev_id")) || order.getIntValue("status_id") != 5) {
            return Backend.fail(1, "工单不存在");
        }
        if (value == null || c.param("remark").isEmpty()) {
            return Backend.fail(1, "请选择检查结果并填写备注");
        }
        order.put("check_result", value.getString("value"));
        order.put("check_remark", c.param("remark"));
        JSONObject record = new JSONObject(true);
        record.put("oid", order.getIntValue("oid"));
        record.put("status", "已检查");
        record.put("result", value.getString("value"));
        record.put("type", TABS[order.getIntValue("tab")]);
        record.put("content", order.getString("content"));
        record.put("executor", order.getString("act_executor"));
        record.put("complete_time", order.getString("complete_time"));
        record.put("checker", c.user.getString("real_name"));
        record.put("checker_uid", c.user.getIntValue("user_id"));
        record.put("check_time", now());
        record.put("remark", c.param("remark"));
        equipment().getJSONArray("check_records").add(record);
        return Backend.ok("检查已保存", null);
    }

    /** The open orders the user may execute, changed since recenttime (s), with their devices and params; raw JSON, paged. */
    private static Backend.Reply offlineList(Backend.Call c) {
        long since = Long.parseLong("0" + c.param("recenttime").replaceAll("\\D", ""));
        int uid = c.user.getIntValue("user_id");
        JSONArray orders = new JSONArray();
        for (Object item : equipment().getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            int executor = order.getIntValue("executor_uid");
            if (order.getIntValue("status_id") != 4 && order.getIntValue("status_id") != 5 && order.getLongValue("updated") >= since
                    && (c.user.getIntValue("limits") == 1 || executor == 0 || executor == uid || order.getIntValue("act_executor_uid") == uid)) {
                orders.add(out(order));
            }
        }
        orders = page(orders, c);
        JSONArray devs = new JSONArray();
        JSONArray params = new JSONArray();
        for (Object item : orders) {
            JSONObject order = (JSONObject) item;
            JSONObject dev = new JSONObject(true);
            dev.put("dev_id", order.getIntValue("dev_id"));
            dev.put("dev_name", order.getString("dev_name"));
            dev.put("location", order.getString("location"));
            devs.add(dev);
            params.addAll(order.getJSONArray("param_value"));
            order.remove("param_value");
        }
        JSONObject data = new JSONObject(true);
        data.put("list", orders);
        data.put("dev", devs);
        data.put("param", params);
        data.put("recenttime", System.currentTimeMillis() / 1000);
        return Backend.ok("", data);
    }
}
