// Part of the stand-in for the app's server (see Backend.java): the patrol order, daily inspection and environment management paths,
// registered from Backend's route table.
// Seed keys: "patrol" (places, tasks, routes, orders with times counted in hours from the current hour, results),
// "inspection" (the old daily inspection: sites, routes, records counted in days back from today) and "environment"
// (areas, checks, jobs). Every answer is computed from that state and the request; writes change it.
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;
import static com.quamevel.backend.Backend.route;
import static com.quamevel.backend.Backend.state;

/**
 * Answers patrol, daily-inspection and environment requests from the shared Backend state, once
 * register() has tied each path to its handler through Backend.route. Each handler reads its
 * parameters from the call, filters by the calling user's routes, communities or job lists, and
 * returns a Backend ok or fail reply; the save paths change the state objects in place, so later
 * reads see the change. Order windows are recomputed on every call from the current hour, and an
 * order counts as missed only when it is read after its latest time, never by being stored that
 * way. New inspection records, jobs and random checks take the last entry's id plus one. A failed
 * check goes through back_unqualified_job, which adds a rectification job that save_job later
 * marks done, and offline_data builds its job details by calling jobDetail with a fresh call that
 * carries only the user and the job_id.
 */
final class PatrolEnvRoutes {

    private static final String NO_ORDER = "很抱歉，当前没有可操作的巡检工单";
    /** Order states: 1 waiting, 2 done, 3 missed (past its latest time, computed), 4 done late. */
    private static final int WAITING = 1, DONE = 2, MISSED = 3, LATE = 4;

    private PatrolEnvRoutes() {
    }

    static void register() {
        route("v2/inspect/order_list", true, PatrolEnvRoutes::orderList);
        route("v2/inspect/get_task", true, PatrolEnvRoutes::getTask);
        route("v2/inspect/save_result", true, c -> saveOrder(c, now()));
        route("v2/inspect/offline_save", true, c -> saveOrder(c, c.param("inspection_time").isEmpty() ? now() : Long.parseLong(c.param("inspection_time"))));
        route("v2/inspect/offline_list", true, PatrolEnvRoutes::offlineList);
        route("v2/inspect/place_info", true, PatrolEnvRoutes::placeInfo);
        route("v2/inspect/place_update", true, PatrolEnvRoutes::placeUpdate);
        route("v2/inspect/place_list", true, c -> ok("", placesByCommunity(c, false)));
        route("v3/inspect/get_place_info", true, c -> ok("", placesByCommunity(c, true)));
        route("v3/inspect/save_nfc_for_place", true, PatrolEnvRoutes::saveNfcForPlace);
        route("v3/inspect/get_task_by_nfc", true, PatrolEnvRoutes::taskByNfc);
        route("v1/nfc/enter_nfc", true, PatrolEnvRoutes::enterNfc);
        route("v2/inspect/order_monitoring", true, PatrolEnvRoutes::orderMonitoring);
        route("v2/inspect/search_condition", true, PatrolEnvRoutes::planCondition);
        route("v2/inspect/total_search", true, PatrolEnvRoutes::planTotal);
        route("v2/inspect/detail_search", true, PatrolEnvRoutes::planDetail);

        route("v1/inspect/search_condition", true, PatrolEnvRoutes::inspectCondition);
        route("v1/inspect/total_search", true, PatrolEnvRoutes::inspectTotal);
        route("v1/inspect/detail_search", true, PatrolEnvRoutes::inspectDetail);
        route("v1/inspect/record_detail", true, PatrolEnvRoutes::inspectRecordDetail);
        route("v1/inspect/get_task", true, PatrolEnvRoutes::inspectGetTask);
        route("v1/inspect/save_result", true, PatrolEnvRoutes::inspectSave);

        route("v1/environment/check_list", true, c -> ok("", checks(c, false, "")));
        route("v1/environment/job_list", true, c -> ok("", jobs(c, "")));
        route("v1/environment/region_job", true, c -> ok("", jobs(c, c.param("area_id"))));
        route("v1/environment/job_record", true, PatrolEnvRoutes::jobRecord);
        route("v1/environment/check_record", true, PatrolEnvRoutes::checkRecord);
        route("v1/environment/unqualified_check_record", true, PatrolEnvRoutes::unqualifiedRecord);
        route("v1/environment/check_record_detail", true, PatrolEnvRoutes::checkRecordDetail);
        route("v1/environment/job_detail", true, PatrolEnvRoutes::jobDetail);
        route("v1/environment/back_unqualified_job", true, PatrolEnvRoutes::backUnqualified);
        route("v1/environment/save_job", true, PatrolEnvRoutes::saveJob);
        route("v1/environment/offline_data", true, PatrolEnvRoutes::offlineData);
        route("v1/environment/getAreaInfo", true, PatrolEnvRoutes::areaInfo);
        route("v1/environment/place_info", true, PatrolEnvRoutes::areaPlaceInfo);
        route("v1/environment/place_update", true, PatrolEnvRoutes::areaPlaceUpdate);
        route("v1/environment/check_detail", true, PatrolEnvRoutes::checkDetail);
        route("v1/environment/random_check", true, PatrolEnvRoutes::randomCheck);
        route("v2/environment/save_check", true, PatrolEnvRoutes::saveCheck);
        route("v2/environment/save_random_check", true, PatrolEnvRoutes::saveRandomCheck);
    }

    // ---- shared ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static long parseDay(String day, long otherwise) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** Midnight of today, less days. */
    private static long dayStart(int daysAgo) {
        return parseDay(format("yyyy-MM-dd", now()), 0) - daysAgo * 86400L;
    }

    private static JSONObject find(JSONObject part, String list, String key, String id) {
        return find(part.getJSONArray(list), key, id);
    }

    private static JSONObject find(JSONArray list, String key, String id) {
        return Backend.find(list, key, id);
    }

    private static String communityName(Object id) {
        JSONObject community = find(state, "communities", "id", String.valueOf(id));
        return community == null ? "" : community.getString("name");
    }

    private static boolean inCommunities(Backend.Call call, Object communityId) {
        JSONArray communities = call.user.getJSONArray("community");
        return communities != null && communities.contains(String.valueOf(communityId));
    }

    private static boolean hasCoordinates(Backend.Call call) {
        return call.param("longitude").matches("-?[0-9.]+") && call.param("latitude").matches("-?[0-9.]+");
    }

    private static String coordinate(String value) {
        return String.format("%.6f", Double.parseDouble(value));
    }

    // ---- patrol ----

    private static JSONObject patrol() {
        return state.getJSONObject("patrol");
    }

    /** start, end and latest time of an order in seconds: its hours count from the current hour. */
    private static long[] times(JSONObject order) {
        long hour = now() / 3600 * 3600;
        long start = hour + order.getIntValue("start_hour") * 3600L;
        long end = start + order.getIntValue("hours") * 3600L;
        return new long[]{start, end, end + order.getIntValue("late_minutes") * 60L};
    }

    private static int status(JSONObject order) {
        int status = order.getIntValue("status");
        return status == WAITING && times(order)[2] < now() ? MISSED : status;
    }

    private static boolean operable(JSONObject order) {
        long[] times = times(order);
        return status(order) == WAITING && times[0] <= now();
    }

    private static JSONArray userRoutes(Backend.Call call) {
        JSONArray routes = new JSONArray();
        for (Object route : patrol().getJSONArray("routes")) {
            if (Backend.has((JSONObject) route, "users", call.user.getIntValue("user_id"))) {
                routes.add(route);
            }
        }
        return routes;
    }

    private static JSONObject userOrder(Backend.Call call, String orderId) {
        JSONObject order = find(patrol(), "orders", "order_id", orderId);
        return order != null && find(userRoutes(call), "id", order.getString("route_id")) != null ? order : null;
    }

    private static JSONObject place(String placeId) {
        return find(patrol(), "places", "place_id", placeId);
    }

    private static JSONObject routeBrief(JSONObject route) {
        JSONObject brief = new JSONObject(true);
        brief.put("id", route.getIntValue("id"));
        brief.put("name", route.getString("name"));
        return brief;
    }

    private static JSONArray ordersOf(int routeId, String placeId) {
        JSONArray orders = new JSONArray();
        for (Object item : patrol().getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getIntValue("route_id") == routeId && (placeId.isEmpty() || order.getString("place_id").equals(placeId))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static String timeRange(JSONArray orders) {
        long first = Long.MAX_VALUE, last = 0;
        for (Object order : orders) {
            first = Math.min(first, times((JSONObject) order)[0]);
            last = Math.max(last, times((JSONObject) order)[1]);
        }
        return orders.isEmpty() ? "" : format("HH:mm", first) + "~" + format("HH:mm", last);
    }

    /** The user's routes; the chosen one (route_id, else the first with orders at place_id when flag is 1) with its orders. */
    private static Backend.Reply orderList(Backend.Call call) {
        JSONArray routes = userRoutes(call);
        String placeId = "1".equals(call.param("flag")) ? call.param("place_id") : "";
        JSONObject current = null;
        for (Object route : routes) {
            JSONObject candidate = (JSONObject) route;
            if (call.param("route_id").isEmpty() ? current == null && !ordersOf(candidate.getIntValue("id"), placeId).isEmpty()
                    : candidate.getString("id").equals(call.param("route_id"))) {
                current = candidate;
            }
        }
        if (!call.param("route_id").isEmpty() && current == null) {
            return fail(1, "巡检路线不存在");
        }
        JSONObject data = new JSONObject(true);
        JSONArray briefs = new JSONArray();
        for (Object route : routes) {
            briefs.add(routeBrief((JSONObject) route));
        }
        data.put("route", briefs);
        JSONArray rows = new JSONArray();
        data.put("cur_route", current == null ? 0 : current.getIntValue("id"));
        if (current != null) {
            JSONArray orders = ordersOf(current.getIntValue("id"), placeId);
            for (Object item : orders) {
                JSONObject order = (JSONObject) item;
                long[] times = times(order);
                JSONObject row = new JSONObject(true);
                row.put("order_id", order.getIntValue("order_id"));
                row.put("place_id", order.getIntValue("place_id"));
                row.put("place_name", place(order.getString("place_id")).getString("place_name"));
                row.put("order_time", format("HH:mm", times[0]) + "~" + format("HH:mm", times[1]));
                row.put("max_late_time", format("HH:mm", times[2]));
                row.put("status", status(order));
                rows.add(row);
            }
            data.put("time_range", timeRange(orders));
        }
        data.put("order", rows);
        return ok("", data);
    }

    private static JSONObject taskOf(String taskId, boolean offline) {
        JSONObject task = find(patrol(), "tasks", "task_id", taskId);
        JSONObject copy = new JSONObject(true);
        copy.put("task_id", task.getIntValue("task_id"));
        copy.put(offline ? "task_name" : "name", task.getString("name"));
        copy.put("remark", task.getString("remark"));
        copy.put("exception", task.getJSONArray("exception"));
        return copy;
    }

    private static JSONObject orderDetail(JSONObject order) {
        JSONObject place = place(order.getString("place_id"));
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.getIntValue("order_id"));
        data.put("place_id", place.getIntValue("place_id"));
        data.put("place_name", place.getString("place_name"));
        data.put("community_name", communityName(place.get("community_id")));
        data.put("route_name", find(patrol(), "routes", "id", order.getString("route_id")).getString("name"));
        data.put("qr_code", place.getString("qr_code"));
        data.put("inspection_time", now());
        data.put("status", status(order));
        JSONArray tasks = new JSONArray();
        for (Object taskId : order.getJSONArray("task_ids")) {
            tasks.add(taskOf(String.valueOf(taskId), false));
        }
        data.put("tasks", tasks);
        return data;
    }

    /** The operable order of one of the user's routes at the place. */
    private static JSONObject placeOrder(Backend.Call call, String placeId) {
        for (Object route : userRoutes(call)) {
            for (Object order : ordersOf(((JSONObject) route).getIntValue("id"), placeId)) {
                if (operable((JSONObject) order)) {
                    return (JSONObject) order;
                }
            }
        }
        return null;
    }

    /** By order_id, or the operable order at place_id or at the place of qr_code. */
    private static Backend.Reply getTask(Backend.Call call) {
        JSONObject order;
        if (!call.param("order_id").isEmpty()) {
            order = userOrder(call, call.param("order_id"));
            order = order != null && operable(order) ? order : null;
        } else {
            JSONObject place = call.param("place_id").isEmpty() ? find(patrol(), "places", "qr_code", call.param("qr_code")) : place(call.param("place_id"));
            order = place == null ? null : placeOrder(call, place.getString("place_id"));
        }
        return order == null ? fail(1, NO_ORDER) : ok("", orderDetail(order));
    }

    /** save_result and offline_save: param is [{task_id, status (1 normal, 2 abnormal), remark, img, audio, is_deal}]. */
    private static Backend.Reply saveOrder(Backend.Call call, long inspectionTime) {
        JSONObject order = userOrder(call, call.param("order_id"));
        if (order == null || order.getIntValue("status") != WAITING) {
            return fail(1, "该巡检工单不存在或已提交");
        }
        long[] times = times(order);
        if (inspectionTime < times[0] || inspectionTime > times[2]) {
            return fail(1, "不在该工单的巡检时间内，无法提交");
        }
        JSONArray param;
        try {
            param = JSON.parseArray(call.param("param"));
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null || param.size() != order.getJSONArray("task_ids").size()) {
            return fail(1, "巡检任务不完整");
        }
        for (Object item : param) {
            JSONObject task = (JSONObject) item;
            if (task.getIntValue("status") == 2 && task.getString("remark") == null || task.getIntValue("status") == 2 && task.getString("remark").isEmpty()) {
                return fail(1, "请填写异常描述");
            }
        }
        order.put("status", inspectionTime > times[1] ? LATE : DONE);
        JSONObject result = new JSONObject(true);
        result.put("order_id", order.getIntValue("order_id"));
        result.put("user_name", call.user.getString("real_name"));
        result.put("inspection_time", inspectionTime);
        result.put("longitude", call.param("longitude"));
        result.put("latitude", call.param("latitude"));
        result.put("tasks", param);
        patrol().getJSONArray("results").add(result);
        return ok("提交成功", null);
    }

    /** The user's routes with their waiting orders not yet past their latest time, and the tasks they name. */
    private static Backend.Reply offlineList(Backend.Call call) {
        JSONArray routes = new JSONArray();
        JSONArray all = new JSONArray();
        JSONArray taskIds = new JSONArray();
        for (Object item : userRoutes(call)) {
            JSONObject route = routeBrief((JSONObject) item);
            JSONArray orders = new JSONArray();
            for (Object value : ordersOf(route.getIntValue("id"), "")) {
                JSONObject order = (JSONObject) value;
                if (status(order) != WAITING) {
                    continue;
                }
                JSONObject place = place(order.getString("place_id"));
                long[] times = times(order);
                JSONObject row = new JSONObject(true);
                row.put("order_id", order.getIntValue("order_id"));
                row.put("place_id", place.getIntValue("place_id"));
                row.put("place_name", place.getString("place_name"));
                row.put("community_name", communityName(place.get("community_id")));
                row.put("start_time", times[0]);
                row.put("end_time", times[1]);
                row.put("max_late_time", times[2]);
                row.put("qr_code", place.getString("qr_code"));
                row.put("task_ids", order.getJSONArray("task_ids"));
                orders.add(row);
                all.add(order);
                for (Object taskId : order.getJSONArray("task_ids")) {
                    if (!taskIds.contains(taskId)) {
                        taskIds.add(taskId);
                    }
                }
            }
            route.put("order", orders);
            routes.add(route);
        }
        JSONArray tasks = new JSONArray();
        for (Object taskId : taskIds) {
            tasks.add(taskOf(String.valueOf(taskId), true));
        }
        JSONObject data = new JSONObject(true);
        long first = Long.MAX_VALUE, last = 0;
        for (Object order : all) {
            first = Math.min(first, times((JSONObject) order)[0]);
            last = Math.max(last, times((JSONObject) order)[2]);
        }
        data.put("range_start", all.isEmpty() ? 0 : first);
        data.put("range_end", last);
        data.put("time_range", timeRange(all));
        data.put("cur_route", routes.isEmpty() ? 0 : ((JSONObject) routes.get(0)).getIntValue("id"));
        data.put("route", routes);
        data.put("task", tasks);
        return ok("", data);
    }

    private static Backend.Reply placeInfo(Backend.Call call) {
        JSONObject place = call.param("place_id").isEmpty() ? find(patrol(), "places", "qr_code", call.param("qr_code")) : place(call.param("place_id"));
        if (place == null) {
            // A third-party code not yet tied to a place: its coordinates are to be entered.
            return call.param("qr_code").isEmpty() ? fail(1, "巡检地点不存在") : ok("", JSON.parseObject("{\"place_id\":\"\",\"longitude\":\"0.000000\",\"latitude\":\"0.000000\"}"));
        }
        JSONObject data = new JSONObject(true);
        data.put("place_id", place.getString("place_id"));
        data.put("place_name", place.getString("place_name"));
        data.put("community_name", communityName(place.get("community_id")));
        data.put("longitude", place.getString("longitude"));
        data.put("latitude", place.getString("latitude"));
        return ok("", data);
    }

    /** New coordinates for the place; a qr_code given (third-party code) is tied to the place. */
    private static Backend.Reply placeUpdate(Backend.Call call) {
        JSONObject place = place(call.param("place_id"));
        if (place == null) {
            return fail(1, "请选择巡检地点");
        }
        if (!hasCoordinates(call)) {
            return fail(1, "未获取到位置信息");
        }
        place.put("longitude", coordinate(call.param("longitude")));
        place.put("latitude", coordinate(call.param("latitude")));
        if (!call.param("qr_code").isEmpty()) {
            place.put("qr_code", call.param("qr_code"));
        }
        return ok("位置信息录入成功", null);
    }

    /** [{community_id, community_name, list:[{place_id, place_name[, nfc_code]}]}] of the user's communities. */
    private static JSONArray placesByCommunity(Backend.Call call, boolean withNfc) {
        JSONArray list = new JSONArray();
        for (Object id : call.user.getJSONArray("community")) {
            JSONArray places = new JSONArray();
            for (Object item : patrol().getJSONArray("places")) {
                JSONObject place = (JSONObject) item;
                if (place.getString("community_id").equals(id)) {
                    JSONObject row = new JSONObject(true);
                    row.put("place_id", place.getIntValue("place_id"));
                    row.put("place_name", place.getString("place_name"));
                    if (withNfc) {
                        row.put("nfc_code", place.getString("nfc_code"));
                    }
                    places.add(row);
                }
            }
            JSONObject community = new JSONObject(true);
            community.put("community_id", Integer.parseInt(id.toString()));
            community.put("community_name", communityName(id));
            community.put("list", places);
            list.add(community);
        }
        return list;
    }

    private static Backend.Reply saveNfcForPlace(Backend.Call call) {
        JSONObject place = place(call.param("place_id"));
        if (place == null) {
            return fail(1, "请选择巡检地点");
        }
        if (call.param("nfc_code").isEmpty()) {
            return fail(1, "请先写入NFC标签");
        }
        for (Object other : patrol().getJSONArray("places")) {
            if (call.param("nfc_code").equals(((JSONObject) other).getString("nfc_code"))) {
                ((JSONObject) other).put("nfc_code", "");
            }
        }
        place.put("nfc_code", call.param("nfc_code"));
        return ok("NFC标签设置成功", null);
    }

    /** The operable order at the tag's place; order_id 0 when the place has none. */
    private static Backend.Reply taskByNfc(Backend.Call call) {
        JSONObject place = find(patrol(), "places", "nfc_code", call.param("nfc_code"));
        if (call.param("nfc_code").isEmpty() || place == null) {
            return fail(1, "该标签未绑定巡检地点");
        }
        JSONObject order = placeOrder(call, place.getString("place_id"));
        return ok("", order == null ? JSON.parseObject("{\"order_id\":0}") : orderDetail(order));
    }

    /** The user's routes and the places of route_id (else the first route) that have coordinates. */
    private static Backend.Reply orderMonitoring(Backend.Call call) {
        JSONArray routes = userRoutes(call);
        JSONObject current = call.param("route_id").isEmpty() ? (routes.isEmpty() ? null : routes.getJSONObject(0))
                : find(routes, "id", call.param("route_id"));
        if (current == null && !call.param("route_id").isEmpty()) {
            return fail(1, "巡检路线不存在");
        }
        JSONArray briefs = new JSONArray();
        for (Object route : routes) {
            briefs.add(routeBrief((JSONObject) route));
        }
        JSONArray coordinates = new JSONArray();
        JSONArray seen = new JSONArray();
        for (Object order : current == null ? new JSONArray() : ordersOf(current.getIntValue("id"), "")) {
            JSONObject place = place(((JSONObject) order).getString("place_id"));
            if (!seen.contains(place.get("place_id")) && Double.parseDouble(place.getString("longitude")) != 0) {
                seen.add(place.get("place_id"));
                JSONObject row = new JSONObject(true);
                row.put("latitude", place.getString("latitude"));
                row.put("longitude", place.getString("longitude"));
                row.put("name", place.getString("place_name"));
                coordinates.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("route", briefs);
        data.put("coordinates", coordinates);
        return ok("", data);
    }

    /** The user's communities; with community_id also its route plans. */
    private static Backend.Reply planCondition(Backend.Call call) {
        JSONObject data = new JSONObject(true);
        JSONArray communities = new JSONArray();
        for (Object id : call.user.getJSONArray("community")) {
            JSONObject community = new JSONObject(true);
            community.put("id", Integer.parseInt(id.toString()));
            community.put("name", communityName(id));
            communities.add(community);
        }
        data.put("community", communities);
        JSONArray plans = new JSONArray();
        for (Object item : patrol().getJSONArray("routes")) {
            JSONObject route = (JSONObject) item;
            if (route.getString("community_id").equals(call.param("community_id"))) {
                plans.add(routeBrief(route));
            }
        }
        data.put("route_plan", plans);
        return ok("", data);
    }

    /** The orders of the plan (route) whose window starts within stime..etime, grouped by their time slot. */
    private static java.util.Map<String, JSONArray> planOrders(Backend.Call call) {
        java.util.Map<String, JSONArray> slots = new java.util.TreeMap<>();
        long from = parseDay(call.param("stime"), 0), to = parseDay(call.param("etime"), Long.MAX_VALUE - 86400) + 86400;
        for (Object item : ordersOf(Integer.parseInt("0" + call.param("plan_id").replaceAll("\\D", "")), "")) {
            JSONObject order = (JSONObject) item;
            long[] times = times(order);
            if (times[0] >= from && times[0] < to) {
                String slot = format("MM-dd HH:mm", times[0]) + "~" + format("HH:mm", times[1]);
                slots.computeIfAbsent(slot, k -> new JSONArray()).add(order);
            }
        }
        return slots;
    }

    private static boolean abnormal(JSONObject result) {
        for (Object task : result.getJSONArray("tasks")) {
            if (((JSONObject) task).getIntValue("status") == 2) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject resultOf(JSONObject order) {
        return find(patrol(), "results", "order_id", order.getString("order_id"));
    }

    /** Per slot: normal, abnormal, due, unchecked, checked, missed, late, made up (made up: none here). */
    private static Backend.Reply planTotal(Backend.Call call) {
        JSONArray data = new JSONArray();
        for (java.util.Map.Entry<String, JSONArray> slot : planOrders(call).entrySet()) {
            int[] nums = new int[8];
            for (Object item : slot.getValue()) {
                JSONObject order = (JSONObject) item;
                int status = status(order);
                JSONObject result = resultOf(order);
                nums[2]++;
                nums[result == null ? 3 : 4]++;
                if (result != null) {
                    nums[abnormal(result) ? 1 : 0]++;
                }
                nums[5] += status == MISSED ? 1 : 0;
                nums[6] += status == LATE ? 1 : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("time_range", slot.getKey());
            row.put("color", nums[5] > 0 ? "#E64340" : "#1AAD19");
            row.put("nums", nums[0] + "," + nums[1] + "," + nums[2] + "," + nums[3] + "," + nums[4] + "," + nums[5] + "," + nums[6] + "," + nums[7]);
            data.add(row);
        }
        return ok("", data);
    }

    private static final String[] STATUS_NAMES = {"", "未检", "已检", "漏检", "晚检"};
    private static final String[] STATUS_COLORS = {"", "#999999", "#1AAD19", "#E64340", "#F0AD4E"};

    private static Backend.Reply planDetail(Backend.Call call) {
        if (call.param("plan_id").replaceAll("\\D", "").isEmpty()) {
            return fail(1, "请选择巡检计划");
        }
        JSONArray data = new JSONArray();
        for (java.util.Map.Entry<String, JSONArray> slot : planOrders(call).entrySet()) {
            JSONArray places = new JSONArray();
            for (Object item : slot.getValue()) {
                JSONObject order = (JSONObject) item;
                JSONObject result = resultOf(order);
                if (!call.param("user_name").isEmpty() && (result == null || !result.getString("user_name").contains(call.param("user_name")))) {
                    continue;
                }
                long[] times = times(order);
                int status = status(order);
                JSONObject row = new JSONObject(true);
                row.put("location", places.size() + 1);
                row.put("place_name", place(order.getString("place_id")).getString("place_name"));
                row.put("status", STATUS_NAMES[status]);
                row.put("status_color", STATUS_COLORS[status]);
                row.put("times", format("HH:mm", times[0]) + "~" + format("HH:mm", times[1]));
                row.put("late_time", format("HH:mm", times[2]));
                row.put("inspector", result == null ? "" : result.getString("user_name"));
                row.put("inspection_time", result == null ? "" : format("HH:mm", result.getLongValue("inspection_time")));
                JSONArray tasks = new JSONArray();
                for (Object task : result == null ? new JSONArray() : result.getJSONArray("tasks")) {
                    JSONObject done = (JSONObject) task;
                    JSONObject line = new JSONObject(true);
                    line.put("task_name", find(patrol(), "tasks", "task_id", done.getString("task_id")).getString("name"));
                    line.put("task_status", done.getIntValue("status") == 2 ? "异常" : "正常");
                    line.put("task_color", done.getIntValue("status") == 2 ? "#E64340" : "#1AAD19");
                    line.put("task_result", done.getString("remark") == null ? "" : done.getString("remark"));
                    tasks.add(line);
                }
                row.put("task", tasks);
                row.put("executor", result == null ? "" : result.getString("user_name"));
                places.add(row);
            }
            if (places.isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("time_range", slot.getKey());
            group.put("color", "#1AAD19");
            group.put("place", places);
            data.add(group);
        }
        return ok("", data);
    }

    // ---- daily inspection (v1) ----

    private static JSONObject inspection() {
        return state.getJSONObject("inspection");
    }

    private static Backend.Reply inspectCondition(Backend.Call call) {
        JSONObject data = new JSONObject(true);
        JSONArray communities = new JSONArray();
        for (Object id : call.user.getJSONArray("community")) {
            JSONObject community = new JSONObject(true);
            community.put("community_id", Integer.parseInt(id.toString()));
            community.put("community_name", communityName(id));
            communities.add(community);
        }
        data.put("community", communities);
        String communityId = call.param("community_id");
        if (communityId.equals("-1") && !communities.isEmpty()) {
            communityId = communities.getJSONObject(0).getString("community_id");
        }
        JSONArray routes = new JSONArray();
        for (Object item : inspection().getJSONArray("routes")) {
            JSONObject route = (JSONObject) item;
            if (route.getString("community_id").equals(communityId)) {
                JSONObject row = new JSONObject(true);
                row.put("route_id", route.getIntValue("route_id"));
                row.put("route_name", route.getString("route_name"));
                routes.add(row);
            }
        }
        data.put("route", routes);
        return ok("", data);
    }

    private static long recordTime(JSONObject record) {
        return dayStart(record.getIntValue("days_ago")) + record.getIntValue("minute") * 60L;
    }

    /** The records of the routes asked (route_id, else the community's) within stime..etime. */
    private static JSONArray inspectRecords(Backend.Call call, JSONObject route) {
        long from = parseDay(call.param("stime"), 0), to = parseDay(call.param("etime"), Long.MAX_VALUE - 86400) + 86400;
        JSONArray records = new JSONArray();
        for (Object item : inspection().getJSONArray("records")) {
            JSONObject record = (JSONObject) item;
            long time = recordTime(record);
            if (record.getString("route_id").equals(route.getString("route_id")) && time >= from && time < to
                    && (call.param("user_name").isEmpty() || record.getString("user_name").contains(call.param("user_name")))) {
                records.add(record);
            }
        }
        return records;
    }

    private static JSONArray askedRoutes(Backend.Call call) {
        JSONArray routes = new JSONArray();
        for (Object item : inspection().getJSONArray("routes")) {
            JSONObject route = (JSONObject) item;
            if (route.getString("community_id").equals(call.param("community_id"))
                    && (call.param("route_id").matches("0|-1|") || route.getString("route_id").equals(call.param("route_id")))) {
                routes.add(route);
            }
        }
        return routes;
    }

    private static boolean recordAbnormal(JSONObject record) {
        for (Object task : record.getJSONArray("task_list")) {
            if (((JSONObject) task).getIntValue("status") != 0) {
                return true;
            }
        }
        return false;
    }

    /** Per route: its sites, the sites checked, missed and abnormal in the period. */
    private static Backend.Reply inspectTotal(Backend.Call call) {
        JSONArray data = new JSONArray();
        for (Object item : askedRoutes(call)) {
            JSONObject route = (JSONObject) item;
            JSONArray checked = new JSONArray();
            int abnormal = 0;
            for (Object record : inspectRecords(call, route)) {
                if (!checked.contains(((JSONObject) record).get("site_id"))) {
                    checked.add(((JSONObject) record).get("site_id"));
                }
                abnormal += recordAbnormal((JSONObject) record) ? 1 : 0;
            }
            int sites = route.getJSONArray("site_ids").size();
            JSONObject row = new JSONObject(true);
            row.put("route_name", route.getString("route_name"));
            row.put("site_num", sites);
            row.put("check_num", checked.size());
            row.put("miss_num", sites - checked.size());
            row.put("abnormal", abnormal);
            row.put("persent", sites == 0 ? "0%" : checked.size() * 100 / sites + "%");
            JSONObject group = new JSONObject(true);
            group.put("route_name", route.getString("route_name"));
            group.put("record", new JSONArray(java.util.Collections.singletonList(row)));
            data.add(group);
        }
        return ok("", data);
    }

    private static JSONObject site(String siteId) {
        return find(inspection(), "sites", "site_id", siteId);
    }

    /** {"yyyy-MM-dd": [{route_name, route_record:[{record_id, site_name, task_name, post_time, result, color}]}]}. */
    private static Backend.Reply inspectDetail(Backend.Call call) {
        java.util.Map<String, JSONArray> days = new java.util.TreeMap<>();
        for (Object item : askedRoutes(call)) {
            JSONObject route = (JSONObject) item;
            for (Object value : inspectRecords(call, route)) {
                JSONObject record = (JSONObject) value;
                String day = format("yyyy-MM-dd", recordTime(record));
                JSONArray groups = days.computeIfAbsent(day, k -> new JSONArray());
                JSONObject group = null;
                for (Object g : groups) {
                    group = ((JSONObject) g).getString("route_name").equals(route.getString("route_name")) ? (JSONObject) g : group;
                }
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("route_name", route.getString("route_name"));
                    group.put("route_record", new JSONArray());
                    groups.add(group);
                }
                boolean abnormal = recordAbnormal(record);
                JSONObject row = new JSONObject(true);
                row.put("record_id", record.getIntValue("record_id"));
                row.put("site_name", site(record.getString("site_id")).getString("site_name"));
                row.put("task_name", record.getJSONArray("task_list").size() + "项");
                row.put("post_time", format("HH:mm", recordTime(record)));
                row.put("result", abnormal ? "异常" : "正常");
                row.put("color", abnormal ? "#E64340" : "#1AAD19");
                group.getJSONArray("route_record").add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.putAll(days);
        return ok("", data);
    }

    private static Backend.Reply inspectRecordDetail(Backend.Call call) {
        JSONObject record = find(inspection(), "records", "record_id", call.param("record_id"));
        if (record == null) {
            return fail(1, "巡检记录不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("route_name", find(inspection(), "routes", "route_id", record.getString("route_id")).getString("route_name"));
        data.put("user_name", record.getString("user_name"));
        data.put("inspect_time", recordTime(record));
        data.put("site_name", site(record.getString("site_id")).getString("site_name"));
        data.put("desc", record.getString("desc"));
        data.put("task_list", record.getJSONArray("task_list"));
        return ok("", data);
    }

    /** The site of the scanned code: its tasks and the user's routes through it. */
    private static Backend.Reply inspectGetTask(Backend.Call call) {
        JSONObject site = find(inspection(), "sites", "qr_code", call.param("qr_code"));
        if (site == null) {
            return fail(1, "无效的巡检二维码");
        }
        JSONArray routes = new JSONArray();
        for (Object item : inspection().getJSONArray("routes")) {
            JSONObject route = (JSONObject) item;
            if (route.getJSONArray("site_ids").contains(site.get("site_id")) && Backend.has(route, "users", call.user.getIntValue("user_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("route_id", route.getIntValue("route_id"));
                row.put("route_name", route.getString("route_name"));
                row.put("route_site_id", site.getIntValue("site_id"));
                routes.add(row);
            }
        }
        if (routes.isEmpty()) {
            return fail(1, "您没有经过该地点的巡检路线");
        }
        JSONObject data = new JSONObject(true);
        data.put("site_name", site.getString("site_name"));
        data.put("task_list", site.getJSONArray("tasks"));
        data.put("route_list", routes);
        return ok("", data);
    }

    private static Backend.Reply inspectSave(Backend.Call call) {
        JSONObject route = find(inspection(), "routes", "route_id", call.param("route_relation_id"));
        JSONObject site = site(call.param("route_site_id"));
        if (route == null || site == null || !route.getJSONArray("site_ids").contains(site.get("site_id"))) {
            return fail(1, "巡检路线或地点不存在");
        }
        JSONArray param;
        try {
            param = JSON.parseArray(call.param("param"));
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null) {
            return fail(1, "巡检结果格式错误");
        }
        JSONArray tasks = new JSONArray();
        for (Object item : param) {
            JSONObject done = (JSONObject) item;
            JSONObject task = new JSONObject(true);
            task.put("task_name", find(site, "tasks", "task_id", done.getString("task_id")).getString("task_name"));
            task.put("status", done.getIntValue("status"));
            task.put("remark", done.getString("remark"));
            task.put("imgs", new JSONArray());
            task.put("audios", new JSONArray());
            tasks.add(task);
        }
        JSONObject record = new JSONObject(true);
        JSONArray records = inspection().getJSONArray("records");
        record.put("record_id", records.getJSONObject(records.size() - 1).getIntValue("record_id") + 1);
        record.put("route_id", route.getIntValue("route_id"));
        record.put("site_id", site.getIntValue("site_id"));
        record.put("user_name", call.user.getString("real_name"));
        record.put("days_ago", 0);
        record.put("minute", (int) ((now() - dayStart(0)) / 60));
        record.put("desc", hasCoordinates(call) ? call.param("longitude") + "," + call.param("latitude") : "");
        record.put("task_list", tasks);
        records.add(record);
        return ok("巡检结果提交成功", null);
    }

    // ---- environment ----

    private static JSONObject environment() {
        return state.getJSONObject("environment");
    }

    private static JSONObject area(String areaId) {
        return find(environment(), "areas", "area_id", areaId);
    }

    /** A check for the app: its area's name, community and parts. */
    private static JSONObject checkRow(JSONObject check) {
        JSONObject row = check.clone();
        JSONObject area = area(check.getString("area_id"));
        row.put("community_id", area.getIntValue("community_id"));
        row.put("areaname", area.getString("area_name"));
        return row;
    }

    /** Waiting checks (done false) or done ones, of the user's communities; of one area when areaId is given. */
    private static JSONArray checks(Backend.Call call, boolean done, String areaId) {
        JSONArray list = new JSONArray();
        for (Object item : environment().getJSONArray("checks")) {
            JSONObject check = (JSONObject) item;
            JSONObject area = area(check.getString("area_id"));
            if (check.getBooleanValue("done") == done && inCommunities(call, area.get("community_id"))
                    && (areaId.isEmpty() || check.getString("area_id").equals(areaId))) {
                list.add(checkRow(check));
            }
        }
        return list;
    }

    private static JSONObject jobRow(JSONObject job) {
        JSONObject row = job.clone();
        JSONObject area = area(job.getString("area_id"));
        row.put("community_id", area.getIntValue("community_id"));
        row.put("areaname", area.getString("area_name"));
        row.put("name", area.getString("area_name"));
        return row;
    }

    /** The user's waiting jobs; of one area when areaId is given. */
    private static JSONArray jobs(Backend.Call call, String areaId) {
        JSONArray list = new JSONArray();
        for (Object item : environment().getJSONArray("jobs")) {
            JSONObject job = (JSONObject) item;
            if (!job.getBooleanValue("done") && Backend.has(job, "users", call.user.getIntValue("user_id"))
                    && (areaId.isEmpty() || job.getString("area_id").equals(areaId))) {
                list.add(jobRow(job));
            }
        }
        return list;
    }

    private static JSONArray page(Backend.Call call, JSONArray list) {
        return Backend.page(call, list, 20);
    }

    /** The user's done jobs, newest first; of one day when date is given. */
    private static Backend.Reply jobRecord(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object item : environment().getJSONArray("jobs")) {
            JSONObject job = (JSONObject) item;
            if (job.getBooleanValue("done") && Backend.has(job, "users", call.user.getIntValue("user_id"))
                    && job.getString("endtime").startsWith(call.param("date"))) {
                list.add(jobRow(job));
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getString("endtime").compareTo(((JSONObject) a).getString("endtime")));
        return ok("", page(call, list));
    }

    /** Done checks filtered by area name, checker, and check day within stime..etime, newest first. */
    private static Backend.Reply checkRecord(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object item : checks(call, true, "")) {
            JSONObject check = (JSONObject) item;
            String day = check.getString("checktime").substring(0, 10);
            if (check.getString("areaname").contains(call.param("area")) && check.getString("check_user").contains(call.param("user"))
                    && (call.param("stime").isEmpty() || day.compareTo(call.param("stime")) >= 0)
                    && (call.param("etime").isEmpty() || day.compareTo(call.param("etime")) <= 0)) {
                check.put("user_name", check.getString("check_user"));
                list.add(check);
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getString("checktime").compareTo(((JSONObject) a).getString("checktime")));
        return ok("", page(call, list));
    }

    private static boolean failed(JSONObject check) {
        for (Object part : check.getJSONArray("parts")) {
            if (((JSONObject) part).getIntValue("is_ok") != 0) {
                return true;
            }
        }
        return false;
    }

    /** Done checks with a failed part not yet sent back for rectification. */
    private static Backend.Reply unqualifiedRecord(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object item : checks(call, true, "")) {
            JSONObject check = (JSONObject) item;
            if (failed(check) && !check.getBooleanValue("sent_back")) {
                check.put("check_time", check.getString("checktime"));
                list.add(check);
            }
        }
        return ok("", page(call, list));
    }

    /** chk_result: one line per part, as the record detail screens read it. */
    private static JSONArray results(JSONArray parts) {
        JSONArray lines = new JSONArray();
        for (Object item : parts) {
            JSONObject part = (JSONObject) item;
            JSONObject line = new JSONObject(true);
            line.put("name", part.getString("name"));
            line.put("is_ok", part.getIntValue("is_ok"));
            line.put("results", part.getString("results") == null ? "" : part.getString("results"));
            line.put("pic_path", "");
            lines.add(line);
        }
        return lines;
    }

    private static Backend.Reply checkRecordDetail(Backend.Call call) {
        JSONObject check = find(environment(), "checks", "row_id", call.param("row_id"));
        if (check == null || !check.getBooleanValue("done")) {
            return fail(1, "稽查记录不存在");
        }
        JSONObject data = checkRow(check);
        data.put("check_time", check.getString("checktime"));
        data.put("chk_result", results(check.getJSONArray("parts")));
        JSONObject cleaner = find(state, "users", "user_id", area(check.getString("area_id")).getJSONArray("cleaners").getString(0));
        data.put("impl_user", cleaner.getString("real_name"));
        data.put("impl_tel", cleaner.getString("mobile"));
        return ok("", data);
    }

    private static Backend.Reply jobDetail(Backend.Call call) {
        JSONObject job = find(environment(), "jobs", "job_id", call.param("job_id"));
        if (job == null) {
            return fail(1, "任务不存在");
        }
        JSONObject data = jobRow(job);
        JSONObject check = job.getString("row_id") == null ? null : find(environment(), "checks", "row_id", job.getString("row_id"));
        data.put("act_checktime", check == null ? "" : check.getString("checktime"));
        data.put("local", data.getString("areaname"));
        data.put("chk_result", check == null ? new JSONArray() : results(check.getJSONArray("parts")));
        return ok("", data);
    }

    /** Sends a failed check back: a rectification job (source_type 3) for the area's cleaners. */
    private static Backend.Reply backUnqualified(Backend.Call call) {
        JSONObject check = find(environment(), "checks", "row_id", call.param("row_id"));
        if (check == null || !check.getBooleanValue("done") || !failed(check) || check.getBooleanValue("sent_back")) {
            return fail(1, "该记录无需整改");
        }
        check.put("sent_back", true);
        JSONArray jobs = environment().getJSONArray("jobs");
        JSONObject job = new JSONObject(true);
        job.put("job_id", jobs.getJSONObject(jobs.size() - 1).getIntValue("job_id") + 1);
        job.put("area_id", check.getIntValue("area_id"));
        job.put("source_type", 3);
        job.put("row_id", check.getIntValue("row_id"));
        job.put("content", "整改：" + check.getString("content"));
        job.put("time", format("yyyy-MM-dd", now()));
        job.put("users", area(check.getString("area_id")).getJSONArray("cleaners"));
        job.put("done", false);
        jobs.add(job);
        return ok("已回单整改", null);
    }

    /** A waiting job done at its own area. */
    private static Backend.Reply saveJob(Backend.Call call) {
        JSONObject job = find(environment(), "jobs", "job_id", call.param("job_id"));
        if (job == null || job.getBooleanValue("done")) {
            return fail(1, "该任务不存在或已完成");
        }
        if (!job.getString("area_id").equals(call.param("area_id"))) {
            return fail(1, "扫描的区域与任务区域不一致");
        }
        job.put("done", true);
        job.put("endtime", format("yyyy-MM-dd HH:mm", now()));
        job.put("local", hasCoordinates(call) ? call.param("longitude") + "," + call.param("latitude") : "");
        return ok("任务已完成", null);
    }

    /** checks_list, jobs_list and their details for offline use, as the raw envelope. */
    private static Backend.Reply offlineData(Backend.Call call) {
        JSONObject data = new JSONObject(true);
        JSONArray checks = checks(call, false, "");
        data.put("checks_list", checks);
        data.put("check_info", checks);
        JSONArray jobs = jobs(call, "");
        data.put("jobs_list", jobs);
        JSONArray info = new JSONArray();
        for (Object job : jobs) {
            info.add(jobDetail(callWith(call, "job_id", ((JSONObject) job).getString("job_id"))).data);
        }
        data.put("jobs_info", info);
        return ok("", data);
    }

    private static Backend.Call callWith(Backend.Call call, String name, String value) {
        Backend.Call copy = new Backend.Call();
        copy.user = call.user;
        copy.params.put(name, value);
        return copy;
    }

    private static Backend.Reply areaInfo(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (Object id : call.user.getJSONArray("community")) {
            JSONArray areas = new JSONArray();
            for (Object item : environment().getJSONArray("areas")) {
                JSONObject area = (JSONObject) item;
                if (area.getString("community_id").equals(id)) {
                    JSONObject row = new JSONObject(true);
                    row.put("area_id", area.getIntValue("area_id"));
                    row.put("area_name", area.getString("area_name"));
                    row.put("nfc_bind", area.getString("nfc_bind").isEmpty() ? "0" : area.getString("nfc_bind"));
                    areas.add(row);
                }
            }
            JSONObject community = new JSONObject(true);
            community.put("community_id", Integer.parseInt(id.toString()));
            community.put("community_name", communityName(id));
            community.put("list", areas);
            list.add(community);
        }
        return ok("", list);
    }

    /** Binds a tag to an environment area (module em). */
    private static Backend.Reply enterNfc(Backend.Call call) {
        if ("pm".equals(call.param("module"))) {
            return enterDeviceNfc(call);
        }
        JSONObject area = area(call.param("to_bind_id"));
        if (!"em".equals(call.param("module")) || area == null) {
            return fail(1, "请选择要绑定的区域");
        }
        if (call.param("nfc_code").isEmpty()) {
            return fail(1, "请先写入NFC标签");
        }
        for (Object other : environment().getJSONArray("areas")) {
            if (call.param("nfc_code").equals(((JSONObject) other).getString("nfc_bind"))) {
                ((JSONObject) other).put("nfc_bind", "");
            }
        }
        area.put("nfc_bind", call.param("nfc_code"));
        return ok("NFC标签绑定成功", null);
    }

    /** A device's tag (DeviceNfcInputActivity, module pm), kept in nfc_tags, which search_nfc reads. */
    private static Backend.Reply enterDeviceNfc(Backend.Call call) {
        JSONObject device = FacilitiesRoutes.device(call.param("to_bind_id"));
        if (device == null) {
            return fail(1, "请选择要绑定的设备");
        }
        if (call.param("nfc_code").isEmpty()) {
            return fail(1, "请先写入NFC标签");
        }
        JSONArray tags = state.getJSONArray("nfc_tags");
        for (Object tag : tags) {
            if (call.param("nfc_code").equals(((JSONObject) tag).getString("nfc_code"))) {
                ((JSONObject) tag).getJSONArray("pm").clear();
            }
        }
        JSONObject bound = new JSONObject(true);
        bound.put("area_id", device.getString("area_id"));
        bound.put("dv_id", device.getString("dv_id"));
        JSONObject tag = new JSONObject(true);
        tag.put("nfc_code", call.param("nfc_code"));
        tag.put("om", new JSONArray());
        tag.put("em", new JSONArray());
        tag.put("pm", new JSONArray());
        tag.getJSONArray("pm").add(bound);
        tags.add(tag);
        device.put("nfc_bind", "1");
        return ok("NFC标签绑定成功", null);
    }

    private static Backend.Reply areaPlaceInfo(Backend.Call call) {
        JSONObject area = area(call.param("area_id"));
        if (area == null) {
            return fail(1, "区域不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("community_name", communityName(area.get("community_id")));
        data.put("place_name", area.getString("area_name"));
        data.put("longitude", area.getString("longitude"));
        data.put("latitude", area.getString("latitude"));
        return ok("", data);
    }

    private static Backend.Reply areaPlaceUpdate(Backend.Call call) {
        JSONObject area = area(call.param("area_id"));
        if (area == null) {
            return fail(1, "区域不存在");
        }
        if (!hasCoordinates(call)) {
            return fail(1, "未获取到位置信息");
        }
        area.put("longitude", coordinate(call.param("longitude")));
        area.put("latitude", coordinate(call.param("latitude")));
        area.put("qr_code", call.param("nfc_code"));
        return ok("位置信息录入成功", null);
    }

    /** The area's waiting check. */
    private static Backend.Reply checkDetail(Backend.Call call) {
        JSONArray waiting = checks(call, false, call.param("area_id"));
        return waiting.isEmpty() ? fail(1, "该区域没有待稽查的任务") : ok("", waiting.get(0));
    }

    /** The area's standard parts to check, as one task. */
    private static Backend.Reply randomCheck(Backend.Call call) {
        JSONObject area = area(call.param("area_id"));
        if (area == null) {
            return fail(1, "区域不存在");
        }
        JSONObject task = new JSONObject(true);
        task.put("area_id", area.getIntValue("area_id"));
        task.put("community_id", area.getIntValue("community_id"));
        task.put("name", area.getString("area_name"));
        task.put("content", "随机抽查");
        JSONArray parts = new JSONArray();
        for (Object name : area.getJSONArray("parts")) {
            JSONObject part = new JSONObject(true);
            part.put("part_id", parts.size() + 1);
            part.put("name", name);
            parts.add(part);
        }
        task.put("parts", parts);
        return ok("", new JSONArray(java.util.Collections.singletonList(task)));
    }

    /** results is the parts as JSON [{part_id, name, is_ok, results}]. */
    private static JSONArray parts(Backend.Call call) {
        try {
            JSONArray parts = JSON.parseArray(call.param("results"));
            return parts == null || parts.isEmpty() ? null : parts;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void markDone(Backend.Call call, JSONObject check, JSONArray parts) {
        check.put("done", true);
        check.put("parts", parts);
        check.put("check_user", call.user.getString("real_name"));
        long time = call.param("check_time").matches("\\d+") ? Long.parseLong(call.param("check_time")) : now();
        check.put("checktime", format("yyyy-MM-dd HH:mm", time));
    }

    private static Backend.Reply saveCheck(Backend.Call call) {
        JSONObject check = find(environment(), "checks", "row_id", call.param("row_id"));
        JSONArray parts = parts(call);
        if (check == null || check.getBooleanValue("done")) {
            return fail(1, "该稽查任务不存在或已完成");
        }
        if (parts == null) {
            return fail(1, "请填写稽查结果");
        }
        markDone(call, check, parts);
        return ok("稽查结果已保存", null);
    }

    private static Backend.Reply saveRandomCheck(Backend.Call call) {
        JSONObject area = area(call.param("area_id"));
        JSONArray parts = parts(call);
        if (area == null) {
            return fail(1, "区域不存在");
        }
        if (parts == null) {
            return fail(1, "请填写稽查结果");
        }
        JSONArray checks = environment().getJSONArray("checks");
        JSONObject check = new JSONObject(true);
        check.put("row_id", checks.getJSONObject(checks.size() - 1).getIntValue("row_id") + 1);
        check.put("area_id", area.getIntValue("area_id"));
        check.put("name", area.getString("area_name") + "随机抽查");
        check.put("content", "随机抽查");
        markDone(call, check, parts);
        checks.add(check);
        return ok("抽查结果已保存", null);
    }
}
