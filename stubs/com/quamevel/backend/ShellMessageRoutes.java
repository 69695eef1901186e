// Part of the stand-in for the app's server (see Backend.java): the shell's message, file, contact and
// background paths (notices, downloads, system messages, contacts),
// registered from Backend's route table.
package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * The handlers registered here read and change the shared Backend.state JSON and answer through
 * Backend.ok or Backend.fail. Only strangerInfo ignores call.user; the other handlers read the
 * caller's id from it. Viewing a notice adds that id to the notice's read_uids, and noticeList's
 * type filter and readed flag read the same list. serve base64-decodes an entry of state's files
 * on first use and keeps the result in Backend.uploads. noticeView and strangerInfo call serve
 * before handing out a /files/ URL, so the named bytes are already stored under that name.
 */
final class ShellMessageRoutes {

    private ShellMessageRoutes() {
    }

    static void register() {
        Backend.route("v1/msgcenter/notice_list", true, ShellMessageRoutes::noticeList);
        Backend.route("v1/msgcenter/notice_view", true, ShellMessageRoutes::noticeView);
        Backend.route("v1/system/stranger_info", false, ShellMessageRoutes::strangerInfo);
        Backend.route("v1/oa/get_contacts", true, c -> contacts(c, null));
        Backend.route("v1/workflow/get_transpond", true, c -> contacts(c, null));
        Backend.route("v1/workflow/get_proxy", true, c -> contacts(c, null));
        Backend.route("v1/customer/get_transpond", true, c -> contacts(c, "客服部"));
        Backend.route("v3/equipment/remind_data", true, ShellMessageRoutes::remindData);
    }

    private static JSONObject notice(String rowId) {
        for (Object notice : Backend.state.getJSONArray("notices")) {
            if (((JSONObject) notice).getString("row_id").equals(rowId)) {
                return (JSONObject) notice;
            }
        }
        return null;
    }

    /** type "" all, "readed" or "unread" for the session's user; k in the title; newest first, paged by location/count. */
    private static Backend.Reply noticeList(Backend.Call call) {
        int uid = call.user.getIntValue("user_id");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : Backend.state.getJSONArray("notices")) {
            JSONObject notice = (JSONObject) item;
            boolean read = Backend.has(notice, "read_uids", uid);
            if (("readed".equals(call.param("type")) && !read) || ("unread".equals(call.param("type")) && read)
                    || !notice.getString("title").contains(call.param("k"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"row_id", "title", "publisher", "post_time"}) {
                row.put(key, notice.get(key));
            }
            row.put("readed", read ? 1 : 0);
            found.add(row);
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("post_time"), a.getLongValue("post_time")));
        int from = Math.min(found.size(), Math.max(0, Backend.number(call.param("location"), 0)));
        int to = Math.min(found.size(), from + Backend.number(call.param("count"), 20));
        return Backend.ok("", new JSONArray(new ArrayList<Object>(found.subList(from, to))));
    }

    /** Marks the notice read for the session's user; unread is the user's count of unread notices left. */
    private static Backend.Reply noticeView(Backend.Call call) {
        JSONObject notice = notice(call.param("row_id"));
        if (notice == null) {
            return Backend.fail(1, "公告不存在或已删除");
        }
        int uid = call.user.getIntValue("user_id");
        if (!Backend.has(notice, "read_uids", uid)) {
            notice.getJSONArray("read_uids").add(uid);
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"row_id", "title", "publisher", "post_time", "content"}) {
            data.put(key, notice.get(key));
        }
        data.put("unread", Backend.counts(call.user).getIntValue("oa_notice"));
        JSONArray attach = new JSONArray();
        for (Object name : notice.getJSONArray("attach")) {
            JSONObject file = new JSONObject(true);
            file.put("file_name", name);
            file.put("size", serve((String) name).bytes.length);
            file.put("url", Backend.baseUrl + "/files/" + name);
            attach.add(file);
        }
        data.put("attach", attach);
        return Backend.ok("", data);
    }

    /** The image a door camera took of a stranger, by the push's id: its URL. */
    private static Backend.Reply strangerInfo(Backend.Call call) {
        for (Object item : Backend.state.getJSONArray("strangers")) {
            JSONObject stranger = (JSONObject) item;
            if (stranger.getString("id").equals(call.param("id"))) {
                serve(stranger.getString("face"));
                return Backend.ok("", Backend.baseUrl + "/files/" + stranger.getString("face"));
            }
        }
        return Backend.fail(1, "未找到该访客记录");
    }

    /** A file of the seed's "files" (base64), served at files/NAME beside the uploads. */
    static Backend.Upload serve(String name) {
        Backend.Upload file = Backend.uploads.get(name);
        if (file == null) {
            file = new Backend.Upload(name, Base64.getDecoder().decode(Backend.state.getJSONObject("files").getString(name)));
            Backend.uploads.put(name, file);
        }
        return file;
    }

    /** The company's signed-up colleagues other than the caller, of one department when dept is given. */
    private static Backend.Reply contacts(Backend.Call call, String dept) {
        JSONArray list = new JSONArray();
        for (Object item : Backend.state.getJSONArray("contacts")) {
            JSONObject contact = (JSONObject) item;
            int uid = contact.getIntValue("uid");
            if (uid == call.user.getIntValue("user_id") || (dept != null && !dept.equals(contact.getString("dept_name")))) {
                continue;
            }
            JSONObject user = null;
            for (Object u : Backend.state.getJSONArray("users")) {
                user = ((JSONObject) u).getIntValue("user_id") == uid ? (JSONObject) u : user;
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("userid", String.valueOf(uid));
            row.put("username", user.getString("real_name"));
            row.put("dept_name", contact.getString("dept_name"));
            row.put("post_name", contact.getString("post_name"));
            row.put("mobile", user.getString("mobile"));
            row.put("email", contact.getString("email"));
            list.add(row);
        }
        return Backend.ok("", list);
    }

    /** The user's device orders still waiting (status 0 or 6) past their start time, told in msg; none, an empty msg. */
    private static Backend.Reply remindData(Backend.Call call) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> late = new ArrayList<>();
        for (Object item : Backend.state.getJSONObject("equipment").getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            int status = order.getIntValue("status_id");
            if (order.getIntValue("executor_uid") == call.user.getIntValue("user_id") && (status == 0 || status == 6)
                    && order.getString("start_time").compareTo(now) < 0) {
                late.add(order.getString("content"));
            }
        }
        return Backend.ok(late.isEmpty() ? "" : "您有" + late.size() + "条设备工单已超时未执行：" + String.join("、", late), null);
    }
}
