// Part of the stand-in for the app's server (see Backend.java): the smart meter and door paths,
// registered from Backend's route table. Seed keys:
// "houses" (the house tree: rid, pid, type 1 project .. 5 house, name, floor), "meter_types",
// "meters", "meter_readings", "door_devices" (the keys the company owns), "door_bindings" and
// "access_logs". Dates travel as yyyy-MM-dd and are kept as epoch seconds.
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevel.backend.Backend.Call;
import com.quamevel.backend.Backend.Reply;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;
import static com.quamevel.backend.Backend.state;

final class MeterDoorRoutes {

    private MeterDoorRoutes() {
    }

    static void register() {
        Backend.route("v2/house/resource_list", true, MeterDoorRoutes::houseLevels);
        Backend.route("v1/house/resource_sel", true, MeterDoorRoutes::resourceSel);
        Backend.route("v1/meter/base_data", true, MeterDoorRoutes::baseData);
        Backend.route("v1/meter/meter_number", true, MeterDoorRoutes::meterNumbers);
        Backend.route("v2/meter/meter_number", true, MeterDoorRoutes::meterNumbers);
        Backend.route("v1/meter/last_meter_data", true, c -> meterInfo(c, false));
        Backend.route("v1/meter/meter_data", true, c -> meterInfo(c, true));
        Backend.route("v1/meter/save_data", true, MeterDoorRoutes::saveData);
        Backend.route("v1/meter/save_cache", true, MeterDoorRoutes::saveCache);
        Backend.route("v1/meter/search_data", true, MeterDoorRoutes::searchData);
        Backend.route("v1/meter/meter_record", true, MeterDoorRoutes::meterRecord);
        Backend.route("v1/meter/modify_data", true, MeterDoorRoutes::modifyData);
        Backend.route("v1/system/key_list", true, MeterDoorRoutes::keyList);
        Backend.route("v1/system/key_bind", true, MeterDoorRoutes::keyBind);
        Backend.route("v1/system/key_unbind", true, MeterDoorRoutes::keyUnbind);
        Backend.route("v1/system/unbind_list", true, MeterDoorRoutes::unbindList);
        Backend.route("v1/system/upload_access_log", false, MeterDoorRoutes::uploadAccessLog);
    }

    // ---- houses ----

    private static JSONObject find(String key, String idKey, String id) {
        return Backend.find(state.getJSONArray(key), idKey, id);
    }

    private static List<JSONObject> children(String pid, int type) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : state.getJSONArray("houses")) {
            JSONObject node = (JSONObject) item;
            if (node.getString("pid").equals(pid) && (type == 0 ? node.getIntValue("type") < 5 : node.getIntValue("type") == type)) {
                found.add(node);
            }
        }
        return found;
    }

    /** The projects (type 1) of the communities the user works in. */
    private static List<JSONObject> projects(Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject node : children("0", 1)) {
            if (call.user.getJSONArray("community").contains(node.getString("rid"))) {
                found.add(node);
            }
        }
        return found;
    }

    private static JSONArray level(List<JSONObject> nodes) {
        JSONArray list = new JSONArray();
        for (JSONObject node : nodes) {
            JSONObject item = new JSONObject(true);
            item.put("rid", node.getIntValue("rid"));
            item.put("name", node.getString("name"));
            item.put("type", node.getIntValue("type"));
            list.add(item);
        }
        return list;
    }

    /** The community of a node: the project above it. */
    private static JSONObject project(JSONObject node) {
        while (node != null && node.getIntValue("type") > 1) {
            node = find("houses", "rid", node.getString("pid"));
        }
        return node;
    }

    /** Each chosen level lists the one below it; the chosen unit lists its houses by floor. */
    private static Reply houseLevels(Call call) {
        JSONObject data = new JSONObject(true);
        data.put("comm", level(projects(call)));
        String[] ids = {call.param("cid"), call.param("gid"), call.param("bid"), call.param("uid")};
        String[] names = {"group", "building", "unit"};
        for (int i = 0; i < 3; i++) {
            if (!ids[i].isEmpty()) {
                data.put(names[i], level(children(ids[i], i + 2)));
            }
        }
        JSONObject floors = new JSONObject(true);
        if (!ids[3].isEmpty()) {
            for (JSONObject house : children(ids[3], 5)) {
                JSONArray floor = floors.getJSONArray(house.getString("floor"));
                if (floor == null) {
                    floors.put(house.getString("floor"), floor = new JSONArray());
                }
                JSONObject item = new JSONObject(true);
                item.put("id", house.getIntValue("rid"));
                item.put("name", house.getString("name"));
                floor.add(item);
            }
        }
        data.put("house", floors);
        return ok("", data);
    }

    /** pid "0" lists the user's projects; any other pid the levels under it (houses left out). */
    private static Reply resourceSel(Call call) {
        List<JSONObject> nodes = "0".equals(call.param("pid")) ? projects(call) : children(call.param("pid"), 0);
        JSONArray list = new JSONArray();
        for (JSONObject node : nodes) {
            JSONObject item = new JSONObject(true);
            item.put("rid", node.getIntValue("rid"));
            item.put("cid", project(node).getIntValue("rid"));
            item.put("resource_name", node.getString("name"));
            item.put("type", node.getIntValue("type"));
            list.add(item);
        }
        return ok("", list);
    }

    // ---- meters ----

    private static Reply baseData(Call call) {
        JSONObject data = new JSONObject(true);
        JSONArray community = new JSONArray();
        for (JSONObject node : projects(call)) {
            JSONObject item = new JSONObject(true);
            item.put("id", node.getIntValue("rid"));
            item.put("name", node.getString("name"));
            community.add(item);
        }
        data.put("community", community);
        data.put("type", state.getJSONArray("meter_types"));
        return ok("", data);
    }

    /** v1 (shared meters, "gt") and v2 (a house's meters, "fj", with house_id). */
    private static Reply meterNumbers(Call call) {
        JSONArray list = new JSONArray();
        for (Object item : state.getJSONArray("meters")) {
            JSONObject meter = (JSONObject) item;
            if (meter.getString("community_id").equals(call.param("community_id"))
                    && meter.getString("category_id").equals(call.param("category_id"))
                    && meter.getString("type").equals(call.param("type"))
                    && (call.param("house_id").isEmpty() || meter.getString("house_id").equals(call.param("house_id")))) {
                JSONObject number = new JSONObject(true);
                number.put("id", meter.getIntValue("id"));
                number.put("number", meter.getString("number"));
                list.add(number);
            }
        }
        return ok("", list);
    }

    /** A meter's readings, oldest first. */
    private static List<JSONObject> readings(String meterId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : state.getJSONArray("meter_readings")) {
            if (((JSONObject) item).getString("meter_id").equals(meterId)) {
                found.add((JSONObject) item);
            }
        }
        found.sort(Comparator.comparingLong(r -> r.getLongValue("time")));
        return found;
    }

    private static String categoryName(JSONObject meter) {
        return find("meter_types", "id", meter.getString("category_id")).getString("name");
    }

    private static Reply meterInfo(Call call, boolean withNames) {
        JSONObject meter = find("meters", "id", call.param("meter_id"));
        if (meter == null) {
            return fail(1, "表计不存在");
        }
        List<JSONObject> readings = readings(meter.getString("id"));
        JSONObject last = readings.isEmpty() ? null : readings.get(readings.size() - 1);
        JSONObject data = new JSONObject(true);
        if (withNames) {
            data.put("community_name", find("houses", "rid", meter.getString("community_id")).getString("name"));
            data.put("meter_category_name", categoryName(meter));
            data.put("meter_number", meter.getString("number"));
        }
        data.put("last_date", last == null ? 0 : last.getIntValue("time"));
        data.put("last_data", last == null ? "0" : last.getString("data"));
        for (String key : new String[]{"change", "changetime", "oldyongliang", "dishu"}) {
            data.put(key, meter.get(key));
        }
        return ok("", data);
    }

    private static long seconds(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Adds a reading; refuses an unknown meter, a missing or bad date or reading. */
    private static String addReading(JSONObject meter, String time, String data, String remark, String operator) {
        if (meter == null) {
            return "表计不存在";
        }
        if (seconds(time) < 0 || !data.matches("\\d+(\\.\\d+)?")) {
            return "抄表日期或读数不正确";
        }
        JSONObject reading = new JSONObject(true);
        reading.put("row_id", state.getJSONArray("meter_readings").size() + 1);
        reading.put("meter_id", meter.getIntValue("id"));
        reading.put("time", seconds(time));
        reading.put("data", data);
        reading.put("remark", remark);
        reading.put("opertor", operator);
        reading.put("is_comfirm", 0);
        reading.put("payment_id", 0);
        state.getJSONArray("meter_readings").add(reading);
        return null;
    }

    private static Reply saveData(Call call) {
        String refusal = addReading(find("meters", "id", call.param("meter_id")), call.param("time"),
                call.param("data"), call.param("remark"), call.user.getString("real_name"));
        return refusal != null ? fail(1, refusal) : ok("抄表数据保存成功", null);
    }

    /** Drafts named by fee type, community, category and number; the ids of those not saved come back. */
    private static Reply saveCache(Call call) {
        JSONArray failIds = new JSONArray();
        for (Object item : JSON.parseArray(call.param("param"))) {
            JSONObject draft = (JSONObject) item;
            JSONObject found = null;
            for (Object m : state.getJSONArray("meters")) {
                JSONObject meter = (JSONObject) m;
                if (meter.getString("type").equals(draft.getString("type")) && meter.getString("number").equals(draft.getString("number"))
                        && categoryName(meter).equals(draft.getString("category"))
                        && find("houses", "rid", meter.getString("community_id")).getString("name").equals(draft.getString("name"))) {
                    found = meter;
                }
            }
            if (addReading(found, draft.getString("time"), String.valueOf(draft.getString("data")),
                    draft.getString("remark"), call.user.getString("real_name")) != null) {
                failIds.add(draft.getString("id"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("fail_id", failIds);
        return ok("", data);
    }

    private static String address(JSONObject meter) {
        JSONObject node = find("houses", "rid", "fj".equals(meter.getString("type")) ? meter.getString("house_id") : meter.getString("community_id"));
        String address = node.getString("name");
        while (node.getIntValue("type") > 1) {
            node = find("houses", "rid", node.getString("pid"));
            address = node.getString("name") + address;
        }
        return address;
    }

    /** Readings newest first, filtered by fee type, category (0 = all), number, house name and dates, paged. */
    private static Reply searchData(Call call) {
        List<JSONObject> rows = new ArrayList<>();
        long from = seconds(call.param("stime"));
        long to = seconds(call.param("etime"));
        for (Object item : state.getJSONArray("meter_readings")) {
            JSONObject reading = (JSONObject) item;
            JSONObject meter = find("meters", "id", reading.getString("meter_id"));
            long time = reading.getLongValue("time");
            if (meter.getString("type").equals(call.param("type"))
                    && ("0".equals(call.param("category_id")) || meter.getString("category_id").equals(call.param("category_id")))
                    && meter.getString("number").contains(call.param("number"))
                    && address(meter).contains(call.param("house_name"))
                    && (from < 0 || time >= from) && (to < 0 || time <= to)) {
                JSONObject row = new JSONObject(true);
                row.put("row_id", reading.getString("row_id"));
                row.put("address", address(meter));
                row.put("category_name", categoryName(meter));
                row.put("number", meter.getString("number"));
                row.put("time", time);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
        int location = Math.min(rows.size(), Integer.parseInt(call.param("location")));
        int count = Integer.parseInt(call.param("count"));
        return ok("", new JSONArray(new ArrayList<Object>(rows.subList(location, Math.min(rows.size(), location + count)))));
    }

    /** The usage of a reading: against the one before it, or after a meter change its base plus the old meter's usage. */
    private static String usage(JSONObject meter, JSONObject before, JSONObject reading) {
        BigDecimal now = new BigDecimal(reading.getString("data"));
        if (meter.getIntValue("change") == 1 && (before == null || before.getLongValue("time") < meter.getLongValue("changetime"))) {
            return now.subtract(new BigDecimal(meter.getString("dishu"))).add(new BigDecimal(meter.getString("oldyongliang"))).toPlainString();
        }
        return before == null ? "0" : now.subtract(new BigDecimal(before.getString("data"))).toPlainString();
    }

    private static Reply meterRecord(Call call) {
        JSONObject reading = find("meter_readings", "row_id", call.param("rid"));
        if (reading == null) {
            return fail(1, "抄表记录不存在");
        }
        JSONObject meter = find("meters", "id", reading.getString("meter_id"));
        List<JSONObject> readings = readings(meter.getString("id"));
        int index = readings.indexOf(reading);
        JSONObject before = index > 0 ? readings.get(index - 1) : null;
        JSONObject data = new JSONObject(true);
        data.put("category_name", categoryName(meter));
        data.put("opertor", reading.getString("opertor"));
        data.put("number", meter.getString("number"));
        data.put("sccb_date", before == null ? 0 : before.getIntValue("time"));
        data.put("schd", before == null ? "" : before.getString("data"));
        data.put("bccbrq", reading.getIntValue("time"));
        data.put("bchd", reading.getString("data"));
        data.put("yongliang", usage(meter, before, reading));
        data.put("lastyongliang", before == null ? "0" : usage(meter, index > 1 ? readings.get(index - 2) : null, before));
        for (String key : new String[]{"change", "dishu", "oldyongliang", "changetime"}) {
            data.put(key, meter.get(key));
        }
        data.put("is_comfirm", reading.getIntValue("is_comfirm"));
        data.put("payment_id", reading.getIntValue("payment_id"));
        return ok("", data);
    }

    /** Changes the date and reading of an unconfirmed record. */
    private static Reply modifyData(Call call) {
        JSONObject reading = find("meter_readings", "row_id", call.param("rid"));
        if (reading == null) {
            return fail(1, "抄表记录不存在");
        }
        if (reading.getIntValue("is_comfirm") != 0) {
            return fail(1, "记录已审核，不能修改");
        }
        if (seconds(call.param("time")) < 0 || !call.param("data").matches("\\d+(\\.\\d+)?")) {
            return fail(1, "抄表日期或读数不正确");
        }
        reading.put("time", seconds(call.param("time")));
        reading.put("data", call.param("data"));
        return ok("修改成功", null);
    }

    // ---- doors ----

    /** Bound keys grouped by community: [{"<community>": [{kid, door_key, door_name, door_type, resource_name}]}], k searched in names and keys. */
    private static Reply keyList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject project : projects(call)) {
            JSONArray doors = new JSONArray();
            for (Object item : state.getJSONArray("door_bindings")) {
                JSONObject binding = (JSONObject) item;
                String resource = find("houses", "rid", binding.getString("rid")).getString("name");
                if (binding.getString("cid").equals(project.getString("rid"))
                        && (binding.getString("door_name") + binding.getString("door_key") + resource).contains(call.param("k"))) {
                    JSONObject door = new JSONObject(true);
                    for (String key : new String[]{"kid", "door_key", "door_name", "door_type"}) {
                        door.put(key, binding.get(key));
                    }
                    door.put("resource_name", resource);
                    doors.add(door);
                }
            }
            if (!doors.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put(project.getString("name"), doors);
                list.add(group);
            }
        }
        return ok("", list);
    }

    private static Reply unbindList(Call call) {
        JSONArray keys = new JSONArray();
        for (Object key : state.getJSONArray("door_devices")) {
            if (find("door_bindings", "door_key", (String) key) == null) {
                keys.add(key);
            }
        }
        return ok("", keys);
    }

    /** kid 0 binds a free key to a resource (and hands it to the pairing user at the next login); another kid renames its door or moves it to a free key. */
    private static Reply keyBind(Call call) {
        String key = call.param("door_key");
        JSONObject owner = find("door_bindings", "door_key", key);
        if (call.param("door_name").isEmpty() || !state.getJSONArray("door_devices").contains(key)) {
            return fail(1, "请填写门名称并选择蓝牙钥匙");
        }
        JSONObject binding;
        if ("0".equals(call.param("kid"))) {
            JSONObject resource = find("houses", "rid", call.param("rid"));
            if (owner != null || resource == null) {
                return fail(1, owner != null ? "该钥匙已绑定" : "请选择关联项目");
            }
            binding = new JSONObject(true);
            int kid = 0;
            for (Object item : state.getJSONArray("door_bindings")) {
                kid = Math.max(kid, ((JSONObject) item).getIntValue("kid"));
            }
            binding.put("kid", kid + 1);
            binding.put("door_type", Integer.parseInt(call.param("door_type")));
            binding.put("cid", project(resource).getIntValue("rid"));
            binding.put("rid", resource.getIntValue("rid"));
            state.getJSONArray("door_bindings").add(binding);
            JSONObject loginKey = new JSONObject(true);
            loginKey.put("row_id", binding.getIntValue("kid"));
            call.user.getJSONArray("door_keys").add(loginKey);
        } else {
            binding = find("door_bindings", "kid", call.param("kid"));
            if (binding == null || (owner != null && owner != binding)) {
                return fail(1, binding == null ? "门禁不存在" : "该钥匙已绑定");
            }
        }
        binding.put("door_key", key);
        binding.put("door_name", call.param("door_name"));
        for (JSONObject doorKey : doorKeys(binding)) {
            doorKey.put("door_key", key);
            doorKey.put("door_name", call.param("door_name"));
            doorKey.put("type", binding.getIntValue("door_type"));
        }
        return ok("绑定成功", null);
    }

    private static Reply keyUnbind(Call call) {
        JSONObject binding = find("door_bindings", "kid", call.param("kid"));
        if (binding == null) {
            return fail(1, "门禁不存在");
        }
        state.getJSONArray("door_bindings").remove(binding);
        for (JSONObject doorKey : doorKeys(binding)) {
            for (Object user : state.getJSONArray("users")) {
                ((JSONObject) user).getJSONArray("door_keys").remove(doorKey);
            }
        }
        return ok("解绑成功", null);
    }

    /** The users' login keys (door_keys, row_id = kid) that stand for a binding: the pairing user's, from then on. */
    private static List<JSONObject> doorKeys(JSONObject binding) {
        List<JSONObject> found = new ArrayList<>();
        for (Object user : state.getJSONArray("users")) {
            for (Object key : ((JSONObject) user).getJSONArray("door_keys")) {
                if (((JSONObject) key).getIntValue("row_id") == binding.getIntValue("kid")) {
                    found.add((JSONObject) key);
                }
            }
        }
        return found;
    }

    /** param is a JSON array of "uid,corpId,door_key,unixSeconds" rows. */
    private static Reply uploadAccessLog(Call call) {
        JSONArray rows = JSON.parseArray(call.param("param"));
        if (rows == null || rows.isEmpty()) {
            return fail(1, "没有开门记录");
        }
        state.getJSONArray("access_logs").addAll(rows);
        return ok("上传成功", null);
    }
}
