// Part of the stand-in for the app's server (see Backend.java): the customer service, owner and house resource paths,
// registered from Backend's route table. The house tree is the seed's
// "houses" (rid, pid = parent rid, type 1 project .. 5 room; the meter part answers v2/house/resource_list and
// v1/house/resource_sel from it), owners link to its rooms, fees to owners and rooms.
package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;
import static com.quamevel.backend.Backend.route;
import static com.quamevel.backend.Backend.state;

final class CustomerHouseRoutes {

    private static final String[] LEVELS = {"comm", "group", "building", "unit", "house"};

    private CustomerHouseRoutes() {
    }

    static void register() {
        route("v3/house/resource_list", true, c -> ok("", page(c, rows(children(deepest(c))))));
        route("v1/house/resource_list", true, CustomerHouseRoutes::levelLists);
        route("v3/house/resource_search", true, c -> !c.param("rid").isEmpty() && house(Backend.number(c.param("rid"), -1)) == null
                ? fail(1, "资源不存在") : ok("", page(c, rows(search(c.param("rid"), c.param("key"))))));
        route("v1/house/resource_search", true, CustomerHouseRoutes::searchByType);
        route("v1/house/resource_del", true, CustomerHouseRoutes::deleteResource);
        route("v1/house/resource_info", true, CustomerHouseRoutes::resourceInfo);
        route("v1/house/resource_new", true, CustomerHouseRoutes::resourceNew);
        route("v1/house/resource_save", true, CustomerHouseRoutes::saveResource);
        route("v1/house/house_preview", true, c -> {
            Map<String, List<String>> rooms = batchRooms(c);
            return rooms == null ? fail(1, "楼层或房号范围错误") : ok("", rooms);
        });
        route("v1/house/house_add", true, CustomerHouseRoutes::addRooms);
        route("v1/customer/customer_search", true, CustomerHouseRoutes::customerSearch);
        route("v1/customer/search_owner", true, CustomerHouseRoutes::searchOwner);
        route("v1/customer/customer_detail", true, CustomerHouseRoutes::customerDetail);
        route("v1/customer/expends_query", true, CustomerHouseRoutes::expends);
        route("v3/customer/service_list", true, CustomerHouseRoutes::serviceList);
        route("v1/customer/flow_list", true, c -> ok("", state.getJSONArray("service_flow_templates")));
        route("v1/customer/save_comment", true, CustomerHouseRoutes::saveComment);
        route("v1/customer/request_view", true, c -> request(c) == null ? fail(1, "服务请求不存在") : ok("", request(c)));
        route("v1/customer/save_return_summary", true, CustomerHouseRoutes::saveReturn);
        route("v1/customer/get_return_summary", true, c -> request(c) == null || request(c).get("return_summary") == null
                ? fail(1, "暂无回访记录") : ok("", request(c).get("return_summary")));
        route("v1/customer/wait_approve", true, c -> approvals(c, "wait_uids"));
        route("v1/customer/my_approved", true, c -> approvals(c, "done_uids"));
        route("v2/customer/send_service", true, CustomerHouseRoutes::sendService);
        // the customer flows (service_approvals on service_flow_templates) run through the office flows' handlers
        route("v2/customer/flow_draft", true, CustomerHouseRoutes::flowDraft);
        route("v2/customer/flow_view", true, c -> OfficeRoutes.flowDetail(c, false));
        route("v2/customer/flow_next", true, OfficeRoutes::flowNext);
        route("v2/customer/flow_next_deal", true, OfficeRoutes::flowNext);
        route("v2/customer/draft_save", true, c -> sendFlow(c, "draft"));
        route("v2/customer/send_flow", true, c -> sendFlow(c, "run"));
        route("v2/customer/send_flow_deal", true, c -> sendFlow(c, "run"));
        route("v1/customer/flow_schedule", true, OfficeRoutes::flowSchedule);
        route("v2/system/visite_confirm", true, c -> visitor(c) == null ? fail(1, "访客信息不存在")
                : visitor(c).getBooleanValue("confirmed") ? fail(1, "该访客已确认") : ok("", visitor(c)));
        route("v2/system/visite_save", true, CustomerHouseRoutes::confirmVisit);
        route("v1/temperature/userinfo", true, CustomerHouseRoutes::registrant);
        route("v1/temperature/saveownertem", true, CustomerHouseRoutes::saveTemperature);
    }

    // ---- helpers ----

    /** The page of rows that location (offset) and count ask for. */
    static JSONArray page(Backend.Call call, List<?> rows) {
        return Backend.page(call, rows, 20);
    }

    static JSONObject house(int rid) {
        for (Object node : state.getJSONArray("houses")) {
            if (((JSONObject) node).getIntValue("rid") == rid) {
                return (JSONObject) node;
            }
        }
        return null;
    }

    static List<JSONObject> children(int pid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object node : state.getJSONArray("houses")) {
            if (((JSONObject) node).getIntValue("pid") == pid) {
                list.add((JSONObject) node);
            }
        }
        list.sort((a, b) -> Backend.number(a.getString("order"), 0) != Backend.number(b.getString("order"), 0)
                ? Backend.number(a.getString("order"), 0) - Backend.number(b.getString("order"), 0) : a.getIntValue("rid") - b.getIntValue("rid"));
        return list;
    }

    /** "阳光花园->一期->3幢->1单元->201": the names from the project down to the node. */
    static String location(JSONObject node) {
        String location = node.getString("name");
        for (JSONObject up = house(node.getIntValue("pid")); up != null; up = house(up.getIntValue("pid"))) {
            location = up.getString("name") + "->" + location;
        }
        return location;
    }

    static boolean under(JSONObject node, int rid) {
        for (JSONObject up = node; up != null; up = house(up.getIntValue("pid"))) {
            if (up.getIntValue("rid") == rid) {
                return true;
            }
        }
        return false;
    }

    /** The deepest of uid, bid, gid, cid given (0, the root, when none is). */
    private static int deepest(Backend.Call call) {
        for (String key : new String[]{"uid", "bid", "gid", "cid"}) {
            if (!call.param(key).isEmpty()) {
                return Backend.number(call.param(key), -1);
            }
        }
        return 0;
    }

    private static List<JSONObject> rows(List<JSONObject> nodes) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject node : nodes) {
            JSONObject row = new JSONObject(true);
            row.put("rid", node.getIntValue("rid"));
            row.put("name", node.getString("name"));
            row.put("type", node.getIntValue("type"));
            row.put("number", node.getString("number"));
            row.put("location", location(node));
            rows.add(row);
        }
        return rows;
    }

    private static List<JSONObject> search(String rid, String key) {
        List<JSONObject> found = new ArrayList<>();
        for (Object node : state.getJSONArray("houses")) {
            JSONObject house = (JSONObject) node;
            if ((rid.isEmpty() || under(house, Backend.number(rid, -1))) && house.getIntValue("rid") != Backend.number(rid, -1)
                    && (house.getString("name").contains(key) || String.valueOf(house.getString("number")).contains(key))) {
                found.add(house);
            }
        }
        return found;
    }

    // ---- house resources ----

    /** The legacy editor's five lists: the children of each id given, by level. */
    private static Backend.Reply levelLists(Backend.Call call) {
        JSONObject data = new JSONObject(true);
        data.put("comm", rows(children(0)));
        for (String key : new String[]{"cid", "gid", "bid", "uid"}) {
            for (JSONObject node : call.param(key).isEmpty() ? new ArrayList<JSONObject>() : children(Backend.number(call.param(key), -1))) {
                data.computeIfAbsent(LEVELS[node.getIntValue("type") - 1], level -> new JSONArray());
                data.getJSONArray(LEVELS[node.getIntValue("type") - 1]).addAll(rows(java.util.Collections.singletonList(node)));
            }
        }
        return ok("", data);
    }

    /** The legacy search by category: resources of the type (2..5) whose name or number holds key. */
    private static Backend.Reply searchByType(Backend.Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject node : rows(search("", call.param("key")))) {
            if (call.param("type").isEmpty() || node.getIntValue("type") == Backend.number(call.param("type"), 0)) {
                found.add(node);
            }
        }
        return ok("", page(call, found));
    }

    private static Backend.Reply deleteResource(Backend.Call call) {
        JSONObject node = house(Backend.number(call.param("rid"), -1));
        if (node == null) {
            return fail(1, "资源不存在");
        }
        if (!children(node.getIntValue("rid")).isEmpty()) {
            return fail(1, "请先删除下级资源");
        }
        state.getJSONArray("houses").remove(node);
        return ok("删除成功", "删除成功");
    }

    private static Backend.Reply resourceInfo(Backend.Call call) {
        JSONObject node = house(Backend.number(call.param("rid"), -1));
        if (node == null) {
            return fail(1, "资源不存在");
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"number", "name", "order", "region_name", "region_ids", "floor", "build_area"}) {
            info.put(key, node.getString(key));
        }
        info.put("location", location(node));
        JSONObject data = new JSONObject(true);
        data.put("type", node.getIntValue("type"));
        data.put("info", info);
        return ok("", data);
    }

    /** A new child's defaults: the parent's number as prefix (a room's name is added to it), the next order, the parent's location. */
    private static Backend.Reply resourceNew(Backend.Call call) {
        int pid = Backend.number(call.param("rid"), -1);
        JSONObject parent = house(pid);
        if (parent == null && pid != 0) {
            return fail(1, "上级资源不存在");
        }
        int next = children(pid).size() + 1;
        String prefix = parent == null ? "P" : parent.getString("number") + "-";
        JSONObject data = new JSONObject(true);
        data.put("number", "5".equals(call.param("type")) ? prefix : prefix + next);
        data.put("order", String.valueOf(next));
        data.put("location", parent == null ? "" : location(parent));
        return ok("", data);
    }

    /** flag add: a new child of rid; flag edit: rid changed. A name its siblings hold already is refused. */
    private static Backend.Reply saveResource(Backend.Call call) {
        boolean add = "add".equals(call.param("flag"));
        int rid = Backend.number(call.param("rid"), -1);
        JSONObject node = add ? new JSONObject(true) : house(rid);
        if (node == null || add && rid != 0 && house(rid) == null) {
            return fail(1, "资源不存在");
        }
        int pid = add ? rid : node.getIntValue("pid");
        for (JSONObject sibling : children(pid)) {
            if (sibling != node && sibling.getString("name").equals(call.param("name"))) {
                return fail(1, "名称已存在");
            }
        }
        if (add) {
            int max = 0;
            for (Object other : state.getJSONArray("houses")) {
                max = Math.max(max, ((JSONObject) other).getIntValue("rid"));
            }
            node.put("rid", String.valueOf(max + 1));
            node.put("pid", String.valueOf(pid));
            node.put("type", Backend.number(call.param("type"), 5));
            state.getJSONArray("houses").add(node);
        }
        for (String key : new String[]{"number", "name", "order", "floor", "build_area"}) {
            node.put(key, call.param(key));
        }
        if (node.getIntValue("type") == 1) {
            node.put("region_ids", call.param("region_ids"));
            node.put("region_name", call.param("region_name"));
        }
        return ok("保存成功", null);
    }

    /** Rooms by floor, from fstart..fend and hstart..hend (numbers padded to digits, or letters), every interval-th, ignore left out. */
    private static Map<String, List<String>> batchRooms(Backend.Call call) {
        int fstart = Backend.number(call.param("fstart"), -1), fend = Backend.number(call.param("fend"), -1);
        int interval = Math.max(1, Backend.number(call.param("interval"), 1)), digits = Backend.number(call.param("digits"), 2);
        boolean letters = "2".equals(call.param("type"));
        String hstart = call.param("hstart"), hend = call.param("hend");
        int from = letters ? (hstart.isEmpty() ? -1 : hstart.charAt(0)) : Backend.number(hstart, -1);
        int to = letters ? (hend.isEmpty() ? -1 : hend.charAt(0)) : Backend.number(hend, -1);
        if (house(Backend.number(call.param("rid"), -1)) == null || fstart < 1 || fend < fstart || from < 0 || to < from) {
            return null;
        }
        Map<String, List<String>> floors = new LinkedHashMap<>();
        for (int floor = fstart; floor <= fend; floor++) {
            List<String> rooms = new ArrayList<>();
            for (int n = from; n <= to; n += interval) {
                String room = floor + (letters ? String.valueOf((char) n) : String.format("%0" + digits + "d", n));
                if (call.param("ignore").isEmpty() || !room.contains(call.param("ignore"))) {
                    rooms.add(room);
                }
            }
            floors.put(String.valueOf(floor), rooms);
        }
        return floors;
    }

    private static Backend.Reply addRooms(Backend.Call call) {
        Map<String, List<String>> floors = batchRooms(call);
        if (floors == null) {
            return fail(1, "楼层或房号范围错误");
        }
        JSONObject parent = house(Backend.number(call.param("rid"), -1));
        int made = 0;
        for (Map.Entry<String, List<String>> floor : floors.entrySet()) {
            for (String name : floor.getValue()) {
                Backend.Call save = new Backend.Call();
                save.params.put("flag", "add");
                save.params.put("rid", parent.getString("rid"));
                save.params.put("type", "5");
                save.params.put("number", parent.getString("number") + "-" + name);
                save.params.put("name", name);
                save.params.put("order", String.valueOf(children(parent.getIntValue("rid")).size() + 1));
                save.params.put("floor", floor.getKey());
                save.params.put("build_area", call.param("build_area"));
                made += saveResource(save).ret == 0 ? 1 : 0;
            }
        }
        return ok("已生成" + made + "间房", "已生成" + made + "间房");
    }

    // ---- owners ----

    /** One row per owner and house under rid whose owner name, mobile or house location holds k. */
    private static List<JSONObject> ownerRows(int rid, String k) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : state.getJSONArray("owners")) {
            JSONObject owner = (JSONObject) item;
            for (Object houseId : owner.getJSONArray("houses")) {
                JSONObject room = house((Integer) houseId);
                if (room == null || rid != 0 && !under(room, rid) || !(owner.getString("owner_name").contains(k)
                        || owner.getString("mobile").contains(k) || location(room).contains(k))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"owner_id", "owner_name", "owner_type", "plate_number", "parking", "zj_number"}) {
                    row.put(key, owner.get(key));
                }
                row.put("house_id", houseId);
                row.put("location", location(room));
                row.put("house_address", location(room));
                row.put("contact_ways", owner.getString("mobile"));
                List<String> cards = new ArrayList<>();
                for (Object card : owner.getJSONArray("iccard")) {
                    cards.add(((JSONObject) card).getString("card_number"));
                }
                row.put("iccard", String.join(",", cards));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The owners' rows, then the rooms under rid that hold k and no owner (owner_id 0). */
    private static Backend.Reply customerSearch(Backend.Call call) {
        int rid = Backend.number(call.param("rid"), 0);
        List<JSONObject> rows = ownerRows(rid, call.param("k"));
        outer:
        for (Object node : state.getJSONArray("houses")) {
            JSONObject room = (JSONObject) node;
            if (room.getIntValue("type") != 5 || rid != 0 && !under(room, rid) || !location(room).contains(call.param("k"))) {
                continue;
            }
            for (Object owner : state.getJSONArray("owners")) {
                if (((JSONObject) owner).getJSONArray("houses").contains(room.getIntValue("rid"))) {
                    continue outer;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("owner_id", 0);
            row.put("house_id", room.getIntValue("rid"));
            row.put("location", location(room));
            rows.add(row);
        }
        return ok("", page(call, rows));
    }

    private static Backend.Reply searchOwner(Backend.Call call) {
        if (house(Backend.number(call.param("community_id"), -1)) == null) {
            return fail(1, "请先选择项目");
        }
        return ok("", page(call, ownerRows(Backend.number(call.param("community_id"), -1), call.param("key"))));
    }

    private static JSONObject owner(String ownerId) {
        for (Object owner : state.getJSONArray("owners")) {
            if (((JSONObject) owner).getString("owner_id").equals(ownerId)) {
                return (JSONObject) owner;
            }
        }
        return null;
    }

    private static Backend.Reply customerDetail(Backend.Call call) {
        JSONObject owner = owner(call.param("owner_id"));
        JSONObject room = house(Backend.number(call.param("house_id"), -1));
        if (owner == null || room == null || !owner.getJSONArray("houses").contains(room.getIntValue("rid"))) {
            return fail(1, "业主信息不存在");
        }
        JSONObject house = new JSONObject(true);
        house.put("id", room.getIntValue("rid"));
        for (String key : new String[]{"number", "name", "floor", "build_area", "renovation"}) {
            house.put(key, room.getString(key));
        }
        house.put("location", location(room));
        JSONObject data = new JSONObject(true);
        JSONObject ownerData = new JSONObject(new LinkedHashMap<>(owner));
        ownerData.remove("iccard");
        data.put("owner", ownerData);
        data.put("house", house);
        data.put("iccard", owner.getJSONArray("iccard"));
        return ok("", data);
    }

    /** tab 0: the unpaid fees (dates: the due date), tab 1: the payment records (dates: the day paid), of the owner's house, filtered; grouped by month with their sums. */
    private static Backend.Reply expends(Backend.Call call) {
        if (owner(call.param("owner_id")) == null) {
            return fail(1, "业主信息不存在");
        }
        boolean unpaid = "0".equals(call.param("tab"));
        Map<String, JSONArray> pay = new LinkedHashMap<>();
        double total = 0, breach = 0;
        int count = 0;
        for (Object item : state.getJSONArray("fees")) {
            JSONObject fee = (JSONObject) item;
            String month = fee.getString("belong_monthly"), paidOn = fee.getString("collected_time");
            String day = unpaid ? fee.getString("should_date") : paidOn;
            if (!fee.getString("owner_id").equals(call.param("owner_id")) || !fee.getString("house_id").equals(call.param("house_id"))
                    || unpaid == !paidOn.isEmpty()
                    || !call.param("belong_monthly_start").isEmpty() && month.compareTo(call.param("belong_monthly_start")) < 0
                    || !call.param("belong_monthly_end").isEmpty() && month.compareTo(call.param("belong_monthly_end")) > 0
                    || !call.param("date_start").isEmpty() && day.compareTo(call.param("date_start")) < 0
                    || !call.param("date_end").isEmpty() && day.compareTo(call.param("date_end")) > 0
                    || !call.param("is_break").isEmpty() && !call.param("is_break").equals(fee.getString("is_break"))
                    || !fee.getString("vou_human").contains(call.param("vou_human"))) {
                continue;
            }
            double amount = Double.parseDouble(unpaid ? fee.getString("not_receive") : fee.getString("realcharge"));
            total += amount;
            count++;
            breach += "1".equals(fee.getString("is_break")) ? amount : 0;
            pay.computeIfAbsent(month, m -> new JSONArray()).add(fee);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", String.valueOf(count));
        data.put("cost", String.format("%.2f", total));
        data.put("breach_sum", String.format("%.2f", breach));
        data.put("no_pay_breach", String.format("%.2f", unpaid ? breach : 0));
        data.put("pay", pay);
        return ok("", data);
    }

    // ---- customer service ----

    private static boolean holds(JSONObject item, String k, String... keys) {
        for (String key : keys) {
            if (String.valueOf(item.get(key)).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The requests whose title, content, owner or address hold k, newest first; customer 1: those the user posted. */
    private static Backend.Reply serviceList(Backend.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : state.getJSONArray("service_requests")) {
            JSONObject request = (JSONObject) item;
            if (holds(request, call.param("k"), "title", "content", "owner_name", "address")
                    && (!"1".equals(call.param("customer")) || request.getIntValue("uid") == call.user.getIntValue("user_id"))) {
                rows.add(request);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("post_time"), a.getLongValue("post_time")));
        return ok("", page(call, rows));
    }

    private static JSONObject request(Backend.Call call) {
        for (Object request : state.getJSONArray("service_requests")) {
            if (((JSONObject) request).getString("request_id").equals(call.param("request_id"))) {
                return (JSONObject) request;
            }
        }
        return null;
    }

    /** "id||old_name||new_name||file_size,..." as the attachments uploaded under those names. */
    static JSONArray attachments(String text) {
        JSONArray list = new JSONArray();
        for (String one : text.isEmpty() ? new String[0] : text.split(",")) {
            String[] parts = one.split("\\|\\|");
            if (parts.length == 4 && Backend.uploads.containsKey(parts[2])) {
                JSONObject attach = new JSONObject(true);
                attach.put("id", Backend.number(parts[0], 0));
                attach.put("old_name", parts[1]);
                attach.put("file_name", parts[1]);
                attach.put("new_name", parts[2]);
                attach.put("file_size", Backend.number(parts[3], 0));
                attach.put("url", Backend.baseUrl + "/files/" + parts[2]);
                list.add(attach);
            }
        }
        return list;
    }

    private static Backend.Reply saveComment(Backend.Call call) {
        JSONObject request = request(call);
        if (request == null) {
            return fail(1, "服务请求不存在");
        }
        if (call.param("content").trim().isEmpty()) {
            return fail(1, "回复内容不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("row_id", String.valueOf(request.getJSONArray("comment_list").size() + 1));
        comment.put("apply_name", call.user.getString("real_name"));
        comment.put("opinion", call.param("content"));
        comment.put("post_time", String.valueOf(System.currentTimeMillis() / 1000));
        comment.put("attach_list", attachments(call.param("img")));
        request.getJSONArray("comment_list").add(comment);
        return ok("回复成功", null);
    }

    /** The visit-back of a request; pleased "0"/"1" kept as 满意/不满意, and the row's action turns to view_return. */
    private static Backend.Reply saveReturn(Backend.Call call) {
        JSONObject request = request(call);
        if (request == null) {
            return fail(1, "服务请求不存在");
        }
        if (call.param("sway").isEmpty()) {
            return fail(1, "请填写回访方式");
        }
        JSONObject summary = new JSONObject(true);
        for (String key : new String[]{"stime", "sway", "notpreason", "content", "remark"}) {
            summary.put(key, call.param(key));
        }
        summary.put("pleased", "1".equals(call.param("pleased")) ? "不满意" : "满意");
        request.put("return_summary", summary);
        request.getJSONArray("action").remove("edit_return");
        if (!request.getJSONArray("action").contains("view_return")) {
            request.getJSONArray("action").add("view_return");
        }
        return ok("保存成功", null);
    }

    /** The customer flows waiting for the user (wait_uids) or handled by them (done_uids), filtered by k. */
    private static Backend.Reply approvals(Backend.Call call, String who) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : state.getJSONArray("service_approvals")) {
            JSONObject flow = (JSONObject) item;
            if (Backend.has(flow, who, call.user.getIntValue("user_id")) && holds(flow, call.param("k"), "flow_name", "content", "category_title")) {
                rows.add(flow);
            }
        }
        return ok("", page(call, rows));
    }

    private static Backend.Reply sendService(Backend.Call call) {
        JSONObject project = house(Backend.number(call.param("community"), -1));
        if (project == null || project.getIntValue("type") != 1) {
            return fail(1, "请选择项目");
        }
        if (call.param("title").trim().isEmpty()) {
            return fail(1, "主题不能为空");
        }
        JSONArray requests = state.getJSONArray("service_requests");
        int id = 0;
        for (Object request : requests) {
            id = Math.max(id, Backend.number(((JSONObject) request).getString("request_id"), 0));
        }
        JSONObject request = new JSONObject(true);
        request.put("request_id", String.valueOf(id + 1));
        request.put("flow_instance_index_id", "");
        request.put("current_stepid", 0);
        request.put("uid", call.user.getIntValue("user_id"));
        request.put("community", project.getIntValue("rid"));
        request.put("title", call.param("title"));
        request.put("content", call.param("content"));
        request.put("address", call.param("addres").isEmpty() ? project.getString("name") : call.param("addres"));
        request.put("owner_name", call.user.getString("real_name"));
        request.put("contact_ways", call.param("moblie"));
        request.put("source", 2);
        request.put("type", "");
        request.put("status", "待受理");
        request.put("status_color", "#F7C647");
        request.put("post_time", System.currentTimeMillis() / 1000);
        request.put("evaluation", 0);
        request.put("opinion", "");
        request.put("action", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList("add"))));
        request.put("img_attach", attachments(call.param("img")));
        request.put("audio_attach", attachments(call.param("audio")));
        request.put("comment_list", new JSONArray());
        requests.add(request);
        return ok("提交成功", "提交成功");
    }

    /** The office form, carrying the request it is for (sent on with the form's inputs). */
    private static Backend.Reply flowDraft(Backend.Call call) {
        Backend.Reply reply = OfficeRoutes.flowDetail(call, true);
        if (reply.ret == 0 && request(call) != null) {
            JSONObject data = (JSONObject) reply.data;
            data.put("html", data.getString("html") + "<input type=\"hidden\" name=\"request_id\" value=\"" + call.param("request_id") + "\"/>");
        }
        return reply;
    }

    /** A request's first send or draft makes its customer flow (a draft of the template's) before the office handler runs it; data: the message. */
    private static Backend.Reply sendFlow(Backend.Call call, String run) {
        JSONObject made = null;
        if (call.param("flow_instance_index_id").isEmpty()) {
            JSONObject template = null;
            for (Object item : state.getJSONArray("service_flow_templates")) {
                template = ((JSONObject) item).getString("flow_path_index_id").equals(call.param("flow_path_index_id")) ? (JSONObject) item : template;
            }
            if (template == null) {
                return fail(1, "流程不存在");
            }
            int id = 600;   // above the office flows' ids (OfficeRoutes.flow looks there first)
            for (Object flow : state.getJSONArray("service_approvals")) {
                id = Math.max(id, Backend.number(((JSONObject) flow).getString("flow_instance_index_id"), 0));
            }
            made = JSONObject.parseObject("{\"schedule\":[],\"transponds\":[],\"attach\":[],\"relevance\":[],\"detail_data\":[],\"form\":{},"
                    + "\"handler_uids\":[],\"wait_uids\":[],\"done_uids\":[],\"current_stepid\":1,\"state\":\"draft\",\"deal_time\":\"\"}");
            made.put("flow_instance_index_id", String.valueOf(id + 1));
            made.put("flow_instance_path_id", (id + 1) + "1");
            for (String key : new String[]{"tpl_define_id", "flow_path_index_id", "flow_name"}) {
                made.put(key, template.getString(key));
            }
            made.put("category_title", template.getString("flow_type"));
            made.put("content", request(call) == null ? "" : request(call).getString("title"));
            made.put("author_uid", call.user.getIntValue("user_id"));
            state.getJSONArray("service_approvals").add(made);
            call.params.put("flow_instance_index_id", made.getString("flow_instance_index_id"));
        }
        Backend.Reply reply = OfficeRoutes.sendFlow(call, run);
        if (reply.ret != 0 && made != null) {
            state.getJSONArray("service_approvals").remove(made);
        } else if (made != null && request(call) != null) {
            request(call).put("flow_instance_index_id", made.getString("flow_instance_index_id"));
            follow(made);
        }
        return reply.ret == 0 ? ok(reply.msg, reply.msg) : reply;
    }

    /** A customer flow's rows follow its handlers and log: 待办 (wait_uids), 已办 (done_uids, deal_time: the last step's), its status and its request's status. */
    static void follow(JSONObject flow) {
        if (!state.getJSONArray("service_approvals").contains(flow)) {
            return;
        }
        JSONArray done = new JSONArray();
        for (Object entry : flow.getJSONArray("schedule")) {
            flow.put("deal_time", ((JSONObject) entry).getString("time"));
            if (!done.contains(((JSONObject) entry).get("uid"))) {
                done.add(((JSONObject) entry).get("uid"));
            }
        }
        flow.put("wait_uids", flow.getJSONArray("handler_uids"));
        flow.put("done_uids", done);
        flow.put("flow_status", flow.getString("status"));
        flow.put("action", JSONArray.parseArray("run".equals(flow.getString("state")) && !done.isEmpty() ? "[\"schedule\",\"retract\"]" : "[\"schedule\"]"));
        for (Object item : state.getJSONArray("service_requests")) {
            JSONObject request = (JSONObject) item;
            if (request.getString("flow_instance_index_id").equals(flow.getString("flow_instance_index_id"))) {
                request.put("status", flow.getString("status"));
                request.put("status_color", flow.getString("status_color"));
            }
        }
    }

    private static JSONObject visitor(Backend.Call call) {
        for (Object visitor : state.getJSONArray("visitors")) {
            if (((JSONObject) visitor).getString("rid").equals(call.param("rid"))) {
                return (JSONObject) visitor;
            }
        }
        return null;
    }

    private static Backend.Reply confirmVisit(Backend.Call call) {
        JSONObject visitor = visitor(call);
        if (visitor == null) {
            return fail(1, "访客信息不存在");
        }
        if (visitor.getBooleanValue("confirmed")) {
            return fail(1, "该访客已确认");
        }
        visitor.put("confirmed", true);
        return ok("确认成功", null);
    }

    /** A registration code is the owner's id: their name, mobile and first house. */
    private static Backend.Reply registrant(Backend.Call call) {
        JSONObject owner = owner(call.param("row_id"));
        if (owner == null) {
            return fail(1, "无效的登记码");
        }
        JSONObject data = new JSONObject(true);
        data.put("owner_name", owner.getString("owner_name"));
        data.put("owner_mobile", owner.getString("mobile"));
        data.put("address", location(house(owner.getJSONArray("houses").getIntValue(0))));
        return ok("", data);
    }

    private static Backend.Reply saveTemperature(Backend.Call call) {
        if (owner(call.param("row_id")) == null) {
            return fail(1, "无效的登记码");
        }
        if (!call.param("owner_temperature").matches("\\d{2}(\\.\\d)?")) {
            return fail(1, "请填写正确的体温");
        }
        JSONObject record = new JSONObject(true);
        for (String key : new String[]{"row_id", "owner_temperature", "remark", "event_type"}) {
            record.put(key, call.param(key));
        }
        record.put("uid", call.user.getIntValue("user_id"));
        state.getJSONArray("temperatures").add(record);
        return ok("保存成功", null);
    }
}
