// Stand-in for the app's server (the hosts URLHelper, ServiceClient and the download models name
// can't be had): an HTTP server on 127.0.0.1 at a free port, on the JDK's com.sun.net.httpserver.
// It answers the app's paths with the envelope {"ret","msg","data"} that FastJsonConverterFactory,
// WrapperConverter and the DAOs read, from GET queries, POST forms and multipart uploads. Its state
// lives in memory, seeded from seed.json beside this file (read from the project folder), and every
// answer is computed from that state and the request. An unknown or expired session_id gets ret
// 1001. Start it with Backend.start() and point the app at the URL it returns
// (SettingUtility.setServerAddress); each start() seeds it anew.
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quamevel.support.utils.Utility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** The key LoginActivity (and LoginNotificationActivity) encodes p = account|password with. */
    private static final String LOGIN_KEY = "YOUR_AES_KEY_HERE";
    /** The key RegisterModel.getCode encodes the phone number with. */
    private static final String CODE_KEY = "YOUR_AES_KEY";
    private static final String SEED = "stubs/com/quamevel/backend/seed.json";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int EXPIRED = 1001;

    /** One answer: the envelope's ret, msg and data (null data is left out). */
    static final class Reply {
        final int ret;
        final String msg;
        final Object data;

        Reply(int ret, String msg, Object data) {
            this.ret = ret;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One request: its parameters (query, form or multipart text parts), files, and the session's user. */
    static final class Call {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JSONObject user;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Reply answer(Call call) throws Exception;
    }

    private static final class Route {
        final boolean needsSession;
        final Handler handler;

        Route(boolean needsSession, Handler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    /** Paths without their leading slash. */
    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        route("v3/user/login", false, Backend::login);
        route("v3/user/bind_new_dev", false, Backend::bindNewDev);
        route("v2/system/launch_img", false, Backend::launchImage);
        route("v4/user/get_code", false, Backend::getCode);
        route("v1/upload/tmp_upload", false, Backend::upload);
        route("v1/user/chk_session", true, c -> ok("", null));
        route("v3/user/user_info", true, Backend::userInfo);
        route("v1/system/notice_num", true, c -> ok("", counts(c.user)));
        route("v1/system/unread_sms", true, c -> ok("", counts(c.user)));
        route("v2/msgcenter/todo_list", true, Backend::todoList);
        route("v1/push/bindAndroid", true, Backend::bindPush);
        route("v1/user/modify_pwd", true, Backend::modifyPwd);
        route("v1/user/save_favors", true, c -> saveList(c, "favors"));
        route("v1/user/save_moduls", true, c -> saveList(c, "menu"));
        route("v1/push/set_isopen", true, Backend::setPushOpen);
        route("v1/push/get_remind_list", true, c -> ok("", c.user.getJSONObject("remind")));
        route("v1/push/set_remind_isopen", true, Backend::setRemind);
        route("v3/user/bind_mobile", true, Backend::bindMobile);
        ShellRoutes.register();
        ShellMessageRoutes.register();
        FacilitiesRoutes.register();
        PatrolEnvRoutes.register();
        InventoryRoutes.register();
        OfficeRoutes.register();
        CustomerHouseRoutes.register();
        MeterDoorRoutes.register();
    }

    private static HttpServer server;
    static String baseUrl;
    static JSONObject state;
    /** session_id → {user account, expire time in seconds}. */
    private static final Map<String, Object[]> sessions = new HashMap<>();
    /** key of a login refused on another device → {account, device}. */
    private static final Map<String, String[]> deviceKeys = new HashMap<>();
    /** mobile → the last code sent to it. */
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Upload> uploads = new HashMap<>();
    private static final Random random = new Random();

    private Backend() {
    }

    static void route(String path, boolean needsSession, Handler handler) {
        if (ROUTES.put(path, new Route(needsSession, handler)) != null) {
            throw new IllegalStateException("two answers for " + path);
        }
    }

    /**
     * Starts the server if it isn't running and (re)seeds its state from seed.json, dropping
     * uploads (sessions stay until they expire, so an answer still on its way to an earlier
     * screen finds its session); returns its base URL, e.g. http://127.0.0.1:40123, the same on every start.
     */
    public static synchronized String start() throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8), Feature.OrderedField);
        OfficeRoutes.followFlows();
        deviceKeys.clear();
        codes.clear();
        uploads.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Call call = new Call();
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), call);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF_8), call.params);
            }
            Upload file;
            synchronized (Backend.class) {
                file = path.startsWith("files/") ? uploads.get(path.substring(6)) : null;
            }
            if (file != null) {
                send(exchange, 200, "application/octet-stream", file.bytes);
                return;
            }
            Route route = ROUTES.get(path);
            if (route == null) {
                System.err.println("Backend: no answer for " + exchange.getRequestMethod() + " /" + path);
                send(exchange, 404, "application/json; charset=utf-8", envelope(fail(404, "接口不存在")));
                return;
            }
            Reply reply;
            synchronized (Backend.class) {
                call.user = route.needsSession ? sessionUser(call.param("session_id")) : null;
                reply = route.needsSession && call.user == null ? fail(EXPIRED, "登录已过期，请重新登录") : route.handler.answer(call);
            }
            send(exchange, 200, "application/json; charset=utf-8", envelope(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", envelope(fail(500, "服务器错误")));
        }
    }

    private static byte[] envelope(Reply reply) {
        JSONObject json = new JSONObject(true);
        json.put("ret", reply.ret);
        json.put("msg", reply.msg);
        if (reply.data != null) {
            json.put("data", reply.data);
        }
        return json.toJSONString().getBytes(UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts become parameters, parts with a file name become files. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(UTF_8);
        byte[] headEnd = "\r\n\r\n".getBytes(UTF_8);
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int head = at + delimiter.length;
            int next = indexOf(body, delimiter, head);
            int content = indexOf(body, headEnd, head);
            if (next < 0 || content < 0 || content > next) {
                return;
            }
            String headers = new String(body, head, content - head, UTF_8);
            byte[] bytes = Arrays.copyOfRange(body, content + headEnd.length, next);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    call.files.put(name.group(1), new Upload(file.group(1), bytes));
                } else {
                    call.params.put(name.group(1), new String(bytes, UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- state ----

    static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data);
    }

    static Reply fail(int ret, String msg) {
        return new Reply(ret, msg, null);
    }

    static JSONObject company() {
        return state.getJSONObject("company");
    }

    static JSONObject user(String account) {
        for (Object user : state.getJSONArray("users")) {
            if (((JSONObject) user).getString("account").equals(account)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    private static JSONObject sessionUser(String sessionId) {
        Object[] session = sessions.get(sessionId);
        if (session == null || (Long) session[1] <= System.currentTimeMillis() / 1000) {
            sessions.remove(sessionId);
            return null;
        }
        return user((String) session[0]);
    }

    static boolean has(JSONObject item, String key, int uid) {
        JSONArray list = item.getJSONArray(key);
        return list != null && list.contains(uid);
    }

    /** The item of the list whose key holds id (compared as text), or null. */
    static JSONObject find(JSONArray list, String key, Object id) {
        for (Object item : list) {
            if (String.valueOf(id).equals(String.valueOf(((JSONObject) item).get(key)))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The rows that the parameters location (an offset) and count ask for; pageSize when count is not given. */
    static JSONArray page(Call call, List<?> rows, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, number(call.param("location"), 0)));
        int to = Math.min(rows.size(), from + number(call.param("count"), pageSize));
        return new JSONArray(new ArrayList<Object>(rows.subList(from, Math.max(from, to))));
    }

    /** The whole number the text holds, else otherwise. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** The unread and waiting counts shown on the main screen, counted from the mails, notices and to-dos. */
    static JSONObject counts(JSONObject user) {
        int uid = user.getIntValue("user_id");
        int mails = 0, notices = 0, flows = 0, services = 0;
        for (Object mail : state.getJSONArray("mails")) {
            if (has((JSONObject) mail, "to_uids", uid) && !has((JSONObject) mail, "read_uids", uid)) {
                mails++;
            }
        }
        for (Object notice : state.getJSONArray("notices")) {
            if (!has((JSONObject) notice, "read_uids", uid)) {
                notices++;
            }
        }
        for (Object todo : state.getJSONArray("todos")) {
            if (((JSONObject) todo).getIntValue("uid") == uid) {
                String type = ((JSONObject) todo).getString("type");
                flows += "WF2".equals(type) ? 1 : 0;
                services += "CS2".equals(type) ? 1 : 0;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("unread_sms", mails);
        data.put("oa_wait_approve", flows);
        data.put("ps_wait_approve", services);
        data.put("oa_notice", notices);
        return data;
    }

    // ---- handlers ----

    /** p is AES(account|password) with LoginActivity's key; dev the device, which a bound account must match. */
    private static Reply login(Call call) {
        String[] accountPassword;
        try {
            accountPassword = Utility.AES_Decode(call.param("p"), LOGIN_KEY).split("\\|", 2);
        } catch (Exception e) {
            return fail(1, "登录信息无法识别");
        }
        JSONObject user = user(accountPassword[0]);
        if (user == null || accountPassword.length < 2 || !accountPassword[1].equals(user.getString("password"))) {
            return fail(1, "账号或密码错误");
        }
        String dev = user.getString("dev");
        if (dev != null && !dev.isEmpty() && !dev.equals(call.param("dev"))) {
            String key = UUID.randomUUID().toString().replace("-", "");
            deviceKeys.put(key, new String[]{user.getString("account"), call.param("dev")});
            return fail(201, "该账号已在其他设备登录，是否绑定本设备？||" + key);
        }
        JSONObject data = new JSONObject(true);
        data.put("user_id", user.getIntValue("user_id"));
        data.put("reg_step", user.getIntValue("reg_step"));
        if (user.getIntValue("reg_step") != 0) {
            return ok("", data);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + state.getLongValue("session_seconds");
        sessions.put(sessionId, new Object[]{user.getString("account"), expire});
        data.put("session_id", sessionId);
        data.put("expire_time", expire);
        data.put("limits", user.getIntValue("limits"));
        data.put("user_name", user.getString("real_name"));
        data.put("corp_id", company().getIntValue("corp_id"));
        data.put("corp_name", company().getString("corp_name"));
        data.put("bind_mobile", user.getString("mobile"));
        for (String key : new String[]{"bind_hr", "hr_id", "avatar", "access", "menu", "favors", "community", "remind", "main_open", "door_keys"}) {
            data.put(key, user.get(key));
        }
        data.putAll(counts(user));
        return ok("登录成功", data);
    }

    private static Reply bindNewDev(Call call) {
        String[] accountDevice = deviceKeys.remove(call.param("key"));
        if (accountDevice == null) {
            return fail(1, "绑定信息已失效，请重新登录");
        }
        user(accountDevice[0]).put("dev", accountDevice[1]);
        return ok("绑定成功，请重新登录", null);
    }

    private static Reply launchImage(Call call) {
        String url = company().getJSONObject("launch_img").getString(call.param("type"));
        return ok(url == null ? "" : url, null);
    }

    private static Reply userInfo(Call call) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"account", "real_name", "gender", "tel", "mobile", "address", "avatar", "reg_time"}) {
            data.put(key, call.user.get(key));
        }
        data.put("corp_name", company().getString("corp_name"));
        for (String key : new String[]{"province", "city", "district", "address_name"}) {
            data.put(key, company().getString(key));
        }
        return ok("", data);
    }

    private static Reply todoList(Call call) {
        JSONArray list = new JSONArray();
        for (Object todo : state.getJSONArray("todos")) {
            if (((JSONObject) todo).getIntValue("uid") == call.user.getIntValue("user_id")) {
                list.add(todo);
            }
        }
        return ok("", list);
    }

    private static Reply bindPush(Call call) {
        JSONObject push = new JSONObject(true);
        for (String key : new String[]{"token", "version", "dev"}) {
            push.put(key, call.param(key));
        }
        call.user.put("push", push);
        return ok("绑定成功", null);
    }

    private static Reply modifyPwd(Call call) {
        if (!call.param("old_pwd").equals(call.user.getString("password"))) {
            return fail(1, "原密码错误");
        }
        if (call.param("new_pwd").isEmpty()) {
            return fail(1, "新密码不能为空");
        }
        call.user.put("password", call.param("new_pwd"));
        return ok("密码修改成功", null);
    }

    /** data is a JSON array of codes, stored as the user's favourites or menu for the next login. */
    private static Reply saveList(Call call, String key) {
        JSONArray list;
        try {
            list = JSON.parseArray(call.param("data"));
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null) {
            return fail(1, "数据格式错误");
        }
        call.user.put(key, list);
        return ok("保存成功", null);
    }

    private static Reply setPushOpen(Call call) {
        call.user.getJSONObject("main_open").put("is_open", "Y".equals(call.param("val")) ? "Y" : "N");
        return ok("设置成功", null);
    }

    private static Reply setRemind(Call call) {
        if (!call.param("func").matches("M\\d+")) {
            return fail(1, "参数错误");
        }
        call.user.getJSONObject("remind").put(call.param("func"), "Y".equals(call.param("is_open")) ? "Y" : "N");
        return ok("设置成功", null);
    }

    /** account is AES(mobile) with RegisterModel's key; op 1 registers, 2 binds. The code is kept for bind_mobile. */
    private static Reply getCode(Call call) {
        String mobile;
        try {
            mobile = Utility.AES_Decode(call.param("account"), CODE_KEY);
        } catch (Exception e) {
            return fail(1, "手机号码无法识别");
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail(1, "手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("Backend: SMS code " + code + " to " + mobile + " (op " + call.param("op") + ")");
        return ok("验证码已发送", null);
    }

    private static Reply bindMobile(Call call) {
        String mobile = call.param("mobile");
        if (call.param("code").isEmpty() || !call.param("code").equals(codes.get(mobile))) {
            return fail(1, "验证码错误");
        }
        codes.remove(mobile);
        call.user.put("mobile", mobile);
        return ok("手机号码绑定成功", null);
    }

    /** A file part (tempFile) kept in memory and served at files/<new_name>. */
    private static Reply upload(Call call) {
        if (call.files.isEmpty()) {
            return fail(1, "没有上传文件");
        }
        Upload file = call.files.values().iterator().next();
        int id = uploads.size() + 1;
        String extension = file.name.contains(".") ? file.name.substring(file.name.lastIndexOf('.')) : "";
        String newName = id + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8) + extension;
        uploads.put(newName, file);
        JSONObject data = new JSONObject(true);
        data.put("id", id);
        data.put("old_name", file.name);
        data.put("new_name", newName);
        data.put("file_size", file.bytes.length);
        data.put("file_ext", extension);
        return ok("上传成功", data);
    }
}
