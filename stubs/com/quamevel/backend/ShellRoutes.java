// Part of the stand-in for the app's server (see Backend.java): the shell's account, main screen and settings paths beyond the start,
// registered from Backend's route table.
package com.quamevel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevel.support.utils.Utility;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.quamevel.backend.Backend.fail;
import static com.quamevel.backend.Backend.ok;

final class ShellRoutes {

    /** The key RegisterActivity and PersonalInfoEditActivity encode account and password with. */
    private static final String REGISTER_KEY = "AES_KEY_PLACEHOLDER";
    /** The region table the app's ChooseAddressBottomDialog offers, for the names of a picked region. */
    private static final String REGIONS = "src/main/res/raw/lib_region.json";
    /** key of a register_user answered 101 → the registration that bind_new_corp applies. */
    private static final Map<String, JSONObject> corpKeys = new HashMap<>();

    private ShellRoutes() {
    }

    static void register() {
        Backend.route("v1/user/register", false, ShellRoutes::registerCompany);
        Backend.route("v2/user/save_corp_profile", false, ShellRoutes::saveCorpProfile);
        Backend.route("v3/user/register_user", false, ShellRoutes::registerUser);
        Backend.route("v3/user/bind_new_corp", false, ShellRoutes::bindNewCorp);
        Backend.route("v3/user/save_userinfo", true, ShellRoutes::saveUserInfo);
        Backend.route("v2/user/save_corpinfo", true, ShellRoutes::saveCorpInfo);
        Backend.route("v1/system/save_feedback", true, ShellRoutes::saveFeedback);
        Backend.route("v1/system/version_check", true, ShellRoutes::versionCheck);
        Backend.route("v1/nfc/search_nfc", true, ShellRoutes::searchNfc);
    }

    /** A new account as login reads it: nothing granted until the company is audited. */
    private static JSONObject newUser(String account, String password, int regStep, int limits, String name) {
        int id = 0;
        for (Object user : Backend.state.getJSONArray("users")) {
            id = Math.max(id, ((JSONObject) user).getIntValue("user_id"));
        }
        JSONObject user = new JSONObject(true);
        user.put("user_id", id + 1);
        user.put("account", account);
        user.put("password", password);
        user.put("reg_step", regStep);
        user.put("limits", limits);
        user.put("real_name", name);
        user.put("gender", 1);
        for (String key : new String[]{"mobile", "tel", "address", "avatar", "dev", "hr_id"}) {
            user.put(key, "");
        }
        user.put("reg_time", System.currentTimeMillis() / 1000);
        user.put("bind_hr", "0");
        for (String key : new String[]{"access", "menu", "favors", "community", "door_keys"}) {
            user.put(key, new JSONArray());
        }
        user.put("remind", new JSONObject(true));
        user.put("main_open", JSON.parseObject("{\"is_open\":\"Y\"}"));
        Backend.state.getJSONArray("users").add(user);
        return user;
    }

    private static String decode(String text) {
        try {
            return Utility.AES_Decode(text, REGISTER_KEY);
        } catch (Exception e) {
            return "";
        }
    }

    /** The URL of the first upload named in "id||old_name||new_name||file_size[,...]", null when none was kept. */
    private static String uploadUrl(String attach) {
        String[] parts = attach.split(",")[0].split("\\|\\|");
        return parts.length > 2 && Backend.uploads.containsKey(parts[2]) ? Backend.baseUrl + "/files/" + parts[2] : null;
    }

    /** Company registration, step 1: account and password (AES each); the account waits for its company profile. */
    private static Backend.Reply registerCompany(Backend.Call call) {
        String account = decode(call.param("account"));
        String password = decode(call.param("password"));
        if (account.isEmpty() || password.isEmpty()) {
            return fail(1, "账号和密码不能为空");
        }
        if (Backend.user(account) != null) {
            return fail(1, "该账号已被注册");
        }
        JSONObject data = new JSONObject(true);
        data.put("user_id", newUser(account, password, 1, 1, account).getIntValue("user_id"));
        return ok("注册成功", data);
    }

    /** Company registration, step 2: the profile of the account uid, which then waits for audit (reg_step 2). */
    private static Backend.Reply saveCorpProfile(Backend.Call call) {
        JSONObject user = null;
        for (Object item : Backend.state.getJSONArray("users")) {
            if (((JSONObject) item).getString("user_id").equals(call.param("uid"))) {
                user = (JSONObject) item;
            }
        }
        if (user == null || user.getIntValue("reg_step") != 1) {
            return fail(1, "注册信息不存在，请重新注册");
        }
        String licence = uploadUrl(call.param("licensepic"));
        if (call.param("company").isEmpty() || call.param("mobile").isEmpty() || licence == null) {
            return fail(1, "请填写完整的公司资料");
        }
        JSONObject profile = new JSONObject(true);
        for (String key : new String[]{"company", "realname", "mobile", "tel", "province", "city", "district", "address"}) {
            profile.put(key, call.param(key));
        }
        profile.put("license", licence);
        user.put("corp_profile", profile);
        user.put("real_name", call.param("realname"));
        user.put("mobile", call.param("mobile"));
        user.put("reg_step", 2);
        return ok("提交成功，请等待审核", null);
    }

    /**
     * Employee self-registration into the company corp with a main post, auxiliary posts, photo and
     * the SMS code sent to the phone; p is AES(phone|password). A phone that is already an account
     * is answered 101 with a key: bind_new_corp then moves that account to the posts chosen here.
     */
    private static Backend.Reply registerUser(Backend.Call call) {
        if (!Backend.company().getString("corp_id").equals(call.param("corp"))) {
            return fail(1, "公司不存在");
        }
        if (postName(call.param("dept_id"), call.param("post_id")) == null) {
            return fail(1, "请选择公司主要岗位");
        }
        for (String post : call.param("assist_post").split(",")) {
            if (!post.isEmpty() && postName(null, post) == null) {
                return fail(1, "附加职务不存在");
            }
        }
        String[] phonePassword = decode(call.param("p")).split("\\|", 2);
        String avatar = uploadUrl(call.param("img"));
        if (phonePassword.length < 2 || phonePassword[1].isEmpty() || call.param("name").isEmpty() || avatar == null) {
            return fail(1, "注册信息不完整");
        }
        String phone = phonePassword[0];
        if (call.param("code").isEmpty() || !call.param("code").equals(Backend.codes.get(phone))) {
            return fail(1, "验证码错误");
        }
        Backend.codes.remove(phone);
        JSONObject registration = new JSONObject(true);
        registration.put("password", phonePassword[1]);
        registration.put("real_name", call.param("name"));
        registration.put("avatar", avatar);
        registration.put("mobile", phone);
        registration.put("dept_id", call.param("dept_id"));
        registration.put("post_id", call.param("post_id"));
        registration.put("assist_post", call.param("assist_post"));
        registration.put("reg_step", 2);
        JSONObject user = Backend.user(phone);
        for (Object item : Backend.state.getJSONArray("users")) {
            user = phone.equals(((JSONObject) item).getString("mobile")) ? (JSONObject) item : user;
        }
        if (user != null) {
            String key = UUID.randomUUID().toString().replace("-", "");
            registration.put("account", user.getString("account"));
            corpKeys.put(key, registration);
            JSONObject data = new JSONObject(true);
            data.put("key", key);
            return new Backend.Reply(101, "该手机号已注册账号" + user.getString("account") + "，是否绑定到" + Backend.company().getString("corp_name") + "？", data);
        }
        newUser(phone, "", 2, 0, "").putAll(registration);
        return ok("注册成功，请等待公司审核", null);
    }

    /** The post's name when post_id is a post of the department dept_id (of any department when dept_id is null). */
    private static String postName(String deptId, String postId) {
        for (Object dept : Backend.state.getJSONArray("departments")) {
            if (deptId != null && !((JSONObject) dept).getString("dept_id").equals(deptId)) {
                continue;
            }
            for (Object post : ((JSONObject) dept).getJSONArray("posts")) {
                if (((JSONObject) post).getString("post_id").equals(postId)) {
                    return ((JSONObject) post).getString("post_name");
                }
            }
        }
        return null;
    }

    private static Backend.Reply bindNewCorp(Backend.Call call) {
        JSONObject registration = corpKeys.remove(call.param("key"));
        if (registration == null) {
            return fail(1, "绑定信息已失效，请重新注册");
        }
        Backend.user(registration.getString("account")).putAll(registration);
        return ok("绑定成功，请等待公司审核", null);
    }

    /** The signed-in user's own data; a changed mobile needs the code sent to the new number. */
    private static Backend.Reply saveUserInfo(Backend.Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(1, "手机号码格式错误");
        }
        if (!mobile.equals(call.user.getString("mobile"))) {
            if (call.param("code").isEmpty() || !call.param("code").equals(Backend.codes.get(mobile))) {
                return fail(1, "验证码错误");
            }
            Backend.codes.remove(mobile);
        }
        for (String key : new String[]{"real_name", "mobile", "tel", "address"}) {
            call.user.put(key, call.param(key));
        }
        if (call.param("gender").matches("[01]")) {
            call.user.put("gender", Integer.parseInt(call.param("gender")));
        }
        String avatar = uploadUrl(call.param("img"));
        if (avatar != null) {
            call.user.put("avatar", avatar);
        }
        return ok("保存成功", null);
    }

    /** The company account's contact data and the company's region, named from the app's region table. */
    private static Backend.Reply saveCorpInfo(Backend.Call call) throws Exception {
        if (call.user.getIntValue("limits") != 1) {
            return fail(1, "只有企业账号可以修改企业资料");
        }
        for (String key : new String[]{"mobile", "tel", "address"}) {
            call.user.put(key, call.param(key));
        }
        JSONArray regions = JSON.parseObject(new String(Files.readAllBytes(Paths.get(REGIONS)), "UTF-8")).getJSONArray("data");
        for (Object item : regions) {
            JSONObject region = (JSONObject) item;
            if (region.getString("townId").equals(call.param("district")) && region.getString("cityId").equals(call.param("city"))
                    && region.getString("provinceId").equals(call.param("province"))) {
                JSONObject company = Backend.company();
                company.put("province", call.param("province"));
                company.put("city", call.param("city"));
                company.put("district", call.param("district"));
                company.put("address_name", region.getString("provinceName") + region.getString("cityName") + region.getString("townName"));
            }
        }
        return ok("保存成功", null);
    }

    private static Backend.Reply saveFeedback(Backend.Call call) {
        if (call.param("note").trim().isEmpty()) {
            return fail(1, "吐槽不能为空");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("uid", call.user.getIntValue("user_id"));
        for (String key : new String[]{"note", "suggest", "mobile", "mail", "qq", "model"}) {
            feedback.put(key, call.param(key));
        }
        Backend.state.getJSONArray("feedback").add(feedback);
        return ok("感谢您的反馈", null);
    }

    /** The newest version of the client type, with its download url and notes. */
    private static Backend.Reply versionCheck(Backend.Call call) {
        JSONObject version = Backend.state.getJSONObject("app_version").getJSONObject(call.param("type"));
        if (version == null) {
            return fail(1, "没有该类型的客户端");
        }
        return ok("", version);
    }

    /**
     * The modules a tag is bound to: patrol places (om) and environment areas (em) as the patrol
     * part keeps them (patrol.places[].nfc_code, environment.areas[].nfc_bind), and the seed's
     * nfc_tags, which also bind devices (pm).
     */
    private static Backend.Reply searchNfc(Backend.Call call) {
        String code = call.param("nfc_code");
        JSONObject data = new JSONObject(true);
        data.put("om", bound("patrol", "places", "nfc_code", code, "place_id", "place_name"));
        data.put("em", bound("environment", "areas", "nfc_bind", code, "area_id", "community_id"));
        data.put("pm", new JSONArray());
        for (Object tag : Backend.state.getJSONArray("nfc_tags")) {
            if (((JSONObject) tag).getString("nfc_code").equals(code)) {
                for (String module : new String[]{"om", "em", "pm"}) {
                    data.getJSONArray(module).addAll(((JSONObject) tag).getJSONArray(module));
                }
            }
        }
        if (code.isEmpty() || data.getJSONArray("om").isEmpty() && data.getJSONArray("em").isEmpty() && data.getJSONArray("pm").isEmpty()) {
            return fail(1, "该标签未绑定任何数据");
        }
        return ok("", data);
    }

    /** The keys of the rows of state[part][list] whose field holds the code. */
    private static JSONArray bound(String part, String list, String field, String code, String... keys) {
        JSONArray rows = new JSONArray();
        JSONObject owner = Backend.state.getJSONObject(part);
        for (Object row : owner == null || owner.getJSONArray(list) == null ? new JSONArray() : owner.getJSONArray(list)) {
            if (!code.isEmpty() && code.equals(((JSONObject) row).getString(field))) {
                JSONObject found = new JSONObject(true);
                for (String key : keys) {
                    found.put(key, ((JSONObject) row).get(key));
                }
                rows.add(found);
            }
        }
        return rows;
    }
}
