package com.quamevel.support.settinghelper;

import android.content.Context;

import com.quamevel.support.utils.GlobalContext;

/**
 * This class contains static utility methods to setup setting values.
 *
 */
public class SettingUtility {
    private static final String FIRSTSTART = "firststart";

    private SettingUtility() {
    }


    /**
     * Sets setting value.
     *
     * @param sessionId The session id to set.
     */
    public static void setSessionId(String sessionId) {
        SettingHelper.setEditor(getContext(), "session_id", sessionId);
    }

    /**
     * Get setting value.
     *
     * @return Returns the session id.
     */
    public static String getSessionId() {
        return SettingHelper.getSharedPreferences(getContext(), "session_id", "");
    }

    /**
     * Sets setting value.
     *
     * @param expireTime The expire time to set.
     */
    public static void setExpireTime(int expireTime) {
        SettingHelper.setEditor(getContext(), "expire_time", expireTime);
    }

    /**
     * Get setting value.
     *
     * @return Returns the expire time.
     */
    public static int getExpireTime() {
        return SettingHelper.getSharedPreferences(getContext(), "expire_time", 0);
    }

    /**
     * Sets setting value.
     *
     * @param avatar The avatar to set.
     */
    public static void setAvatar(String avatar) {
        SettingHelper.setEditor(getContext(), "avatar", avatar);
    }

    /**
     * Get setting value.
     *
     * @return Returns the avatar.
     */
    public static String getAvatar() {
        return SettingHelper.getSharedPreferences(getContext(), "avatar", "");
    }

    /**
     * Sets setting value.
     */
    public static void setAccount(String account) {
        SettingHelper.setEditor(getContext(), "account", account);
    }

    /**
     * Get setting value.
     *
     * @return Returns the account.
     */
    public static String getAccount() {
        return SettingHelper.getSharedPreferences(getContext(), "account",
                "");
    }

    /**
     * Sets setting value.
     *
     * @param password The password to set.
     */
    public static void setPassword(String password) {
        SettingHelper.setEditor(getContext(), "password", password);
    }

    /**
     * Get setting value.
     *
     * @return Returns the password.
     */
    public static String getPassword() {
        return SettingHelper.getSharedPreferences(getContext(), "password", "");
    }

    /**
     * Sets setting value.
     *
     * @param limits The limits to set.
     */
    public static void setLimits(int limits) {
        SettingHelper.setEditor(getContext(), "limits", limits);
    }

    /**
     * Get setting value.
     *
     * @return Returns the limits.
     */
    public static int getLimits() {
        return SettingHelper.getSharedPreferences(getContext(), "limits", -1);
    }

    /**
     * Sets setting value.
     *
     * @param versionCode The versionCode to set.
     */
    public static void setVersionCode(int versionCode) {
        SettingHelper.setEditor(getContext(), "code", versionCode);
    }

    /**
     * Get setting value.
     *
     * @return Returns the versionCode.
     */
    public static int getVersionCode() {
        return SettingHelper.getSharedPreferences(getContext(), "code", -1);
    }

    /**
     * Sets setting value.
     *
     * @param devUpload The devUpload to set.
     */
    public static void setDeviceUploadSetting(boolean devUpload) {
        SettingHelper.setEditor(getContext(), "dev_upload_setting", devUpload);
    }

    /**
     * Get setting value.
     *
     * @return Returns the devUpload.
     */
    public static boolean getDeviceUploadSetting() {
        return SettingHelper.getSharedPreferences(getContext(), "dev_upload_setting", false);
    }

    /**
     * Sets setting value.
     *
     * @param uid The uid to set.
     */
    public static void setUid(int uid) {
        SettingHelper.setEditor(getContext(), "uid", uid);
    }

    /**
     * Get setting value.
     *
     * @return Returns the uid.
     */
    public static int getUid() {
        return SettingHelper.getSharedPreferences(getContext(), "uid", -1);
    }

    /**
     * Sets setting value.
     *
     * @param name The name to set.
     */
    public static void setUsername(String name) {
        SettingHelper.setEditor(getContext(), "user_name", name);
    }

    /**
     * Get setting value.
     *
     * @return Returns the name.
     */
    public static String getUsername() {
        return SettingHelper.getSharedPreferences(getContext(), "user_name", "");
    }

    /**
     * Sets setting value.
     *
     * @param mobile The mobile to set.
     */
    public static void setMobile(String mobile) {
        SettingHelper.setEditor(getContext(), "mobile", mobile);
    }

    /**
     * Get setting value.
     *
     * @return Returns the mobile.
     */
    public static String getMobile() {
        return SettingHelper.getSharedPreferences(getContext(), "mobile", "");
    }

    /**
     * Sets setting value.
     *
     * @param communitys The communitys to set.
     */
    public static void setCommunity(String communitys) {
        SettingHelper.setEditor(getContext(), "communitys", communitys);
    }

    /**
     * Get setting value.
     *
     * @return Returns the communitys.
     */
    public static String getCommunity() {
        return SettingHelper.getSharedPreferences(getContext(), "communitys", "");
    }

    /**
     * Sets setting value.
     *
     * @param favors The favors to set.
     */
    public static void setFavors(String favors) {
        SettingHelper.setEditor(getContext(), "favors", favors);
    }

    /**
     * Get setting value.
     *
     * @return Returns the favors.
     */
    public static String getFavors() {
        return SettingHelper.getSharedPreferences(getContext(), "favors", "");
    }

    /**
     * Sets setting value.
     *
     * @param favors The access to set.
     */
    public static void setAccess(String favors) {
        SettingHelper.setEditor(getContext(), "access", favors);
    }

    /**
     * Get setting value.
     *
     * @return Returns the access.
     */
    public static String getAccess() {
        return SettingHelper.getSharedPreferences(getContext(), "access", "");
    }

    /**
     * Sets setting value.
     *
     * @param menu The menu to set.
     */
    public static void setMenu(String menu) {
        SettingHelper.setEditor(getContext(), "menu", menu);
    }

    /**
     * Get setting value.
     *
     * @return Returns the menu.
     */
    public static String getMenu() {
        return SettingHelper.getSharedPreferences(getContext(), "menu", "");
    }

    /**
     * Sets setting value.
     *
     * @param name The corp name to set.
     */
    public static void setCorpName(String name) {
        SettingHelper.setEditor(getContext(), "corp_name", name);
    }

    /**
     * Get setting value.
     *
     * @return Returns the name.
     */
    public static String getCorpName() {
        return SettingHelper.getSharedPreferences(getContext(), "corp_name", "");
    }

    /**
     * Sets setting value.
     *
     * @param id The corp id to set.
     */
    public static void setCorpId(int id) {
        SettingHelper.setEditor(getContext(), "corp_id", id);
    }

    /**
     * Get setting value.
     *
     * @return Returns the corp id.
     */
    public static int getCorpId() {
        return SettingHelper.getSharedPreferences(getContext(), "corp_id", -1);
    }

    /**
     * Sets setting value.
     *
     * @param id The bound hr value to set.
     */
    public static void setBindHhr(String id) {
        SettingHelper.setEditor(getContext(), "bind_hr", id);
    }

    /**
     * Get setting value.
     *
     * @return Returns the bound hr value.
     */
    public static String getsetBindHhr() {
        return SettingHelper.getSharedPreferences(getContext(), "bind_hr", "");
    }

    /**
     * Sets setting value.
     *
     * @param Hr The hr id to set.
     */
    public static void setHrId(String Hr) {
        SettingHelper.setEditor(getContext(), "hr", Hr);
    }

    /**
     * Get setting value.
     *
     * @return Returns the hr id.
     */
    public static String getHrId() {
        return SettingHelper.getSharedPreferences(getContext(), "hr", "");
    }

    /**
     * Sets setting value.
     *
     * @param number The number to set.
     */
    public static void setUnread_sms(int number) {
        SettingHelper.setEditor(getContext(), "unread_sms", number);
    }

    /**
     * Get setting value.
     *
     * @return Returns the number.
     */
    public static int getUnread_sms() {
        return SettingHelper.getSharedPreferences(getContext(), "unread_sms", 0);
    }

    /**
     * Sets setting value.
     *
     * @param number The number to set.
     */
    public static void setOa_wait_approve(int number) {
        SettingHelper.setEditor(getContext(), "oa_wait_approve", number);
    }

    /**
     * Get setting value.
     *
     * @return Returns the number.
     */
    public static int getOa_wait_approve() {
        return SettingHelper.getSharedPreferences(getContext(), "oa_wait_approve", 0);
    }

    /**
     * Sets setting value.
     *
     * @param number The number to set.
     */
    public static void setPs_wait_approve(int number) {
        SettingHelper.setEditor(getContext(), "ps_wait_approve", number);
    }

    /**
     * Get setting value.
     *
     * @return Returns the number.
     */
    public static int getPs_wait_approve() {
        return SettingHelper.getSharedPreferences(getContext(), "ps_wait_approve", 0);
    }

    /**
     * Sets setting value.
     *
     * @param number The number to set.
     */
    public static void setOa_notice(int number) {
        SettingHelper.setEditor(getContext(), "oa_notice", number);
    }

    /**
     * Get setting value.
     *
     * @return Returns the number.
     */
    public static int getOa_notice() {
        return SettingHelper.getSharedPreferences(getContext(), "oa_notice", 0);
    }

    /**
     * Get global application context.
     *
     * @return Returns the global applciation context.
     */
    private static Context getContext() {
        return GlobalContext.getInstance();
    }

    /**
     * Returns true when first start version.
     *
     * @return Returns true when first start version.
     */
    public static boolean firstStart() {
        boolean firststart = SettingHelper.getSharedPreferences(getContext(),
                FIRSTSTART, true);
        if (firststart) {
            SettingHelper.setEditor(getContext(), FIRSTSTART, false);
        }
        return firststart;
    }

    /**
     * Sets setting value.
     *
     * @param isDebugServer The isDebugServer to set.
     */
    public static void setDebugServer(boolean isDebugServer) {
        SettingHelper.setEditor(getContext(), "debug_server", isDebugServer);
    }

    /**
     * Get setting value.
     *
     * @return Returns the isDebugServer.
     */
    public static boolean getDebugServer() {
        return SettingHelper.getSharedPreferences(getContext(), "debug_server", false);
    }

    /**
     * Sets setting value.
     *
     * @param serverAddress The server address (e.g. http://127.0.0.1:8080) to set; "" for the named hosts.
     */
    public static void setServerAddress(String serverAddress) {
        SettingHelper.setEditor(getContext(), "server_address", serverAddress);
    }

    /**
     * Get setting value.
     *
     * @return Returns the server address, "" when none is set.
     */
    public static String getServerAddress() {
        return SettingHelper.getSharedPreferences(getContext(), "server_address", "");
    }

    /**
     * Sets setting value.
     *
     * @param status The status to set.
     */
    public static void setDeviceEndRemind(boolean status) {
        SettingHelper.setEditor(getContext(), "device_end_remind", status);
    }

    /**
     * Get setting value.
     *
     * @return Returns the status.
     */
    public static boolean getDeviceEndRemind() {
        return SettingHelper.getSharedPreferences(getContext(), "device_end_remind", true);
    }

    /**
     * Sets setting value.
     *
     * @param status The status to set.
     */
    public static void setPatrolEndRemind(boolean status) {
        SettingHelper.setEditor(getContext(), "patrol_end_remind", status);
    }

    /**
     * Get setting value.
     *
     * @return Returns the status.
     */
    public static boolean getPatrolEndRemind() {
        return SettingHelper.getSharedPreferences(getContext(), "patrol_end_remind", true);
    }

    /**
     * Sets setting value.
     *
     * @param state The state to set.
     */
    public static void setMessagePushState(boolean state) {
        SettingHelper.setEditor(getContext(), "message_push_state", state);
    }

    /**
     * Get setting value.
     *
     * @return Returns the state.
     */
    public static boolean getMessagePushState() {
        return SettingHelper.getSharedPreferences(getContext(), "message_push_state", true);
    }

    /**
     * Sets setting value.
     */
    public static void setPushModule(String module) {
        SettingHelper.setEditor(getContext(), "push_module_state", module);
    }

    /**
     * Get setting value.
     *
     * @return Returns the module.
     */
    public static String getPushModule() {
        return SettingHelper.getSharedPreferences(getContext(), "push_module_state", "");
    }

    /**
     * Sets setting value.
     *
     * @param time The time to set.
     */
    public static void setOfflineDevOrderRecentTime(long time) {
        SettingHelper.setEditor(getContext(), getAccount() + "_offline_dev_order_recent_time", time);
    }

    /**
     * Get setting value.
     *
     * @return Returns the time.
     */
    public static long getOfflineDevOrderRecentTime() {
        return SettingHelper.getSharedPreferences(getContext(), getAccount() + "_offline_dev_order_recent_time", 0L);
    }

    /**
     * Sets setting value.
     *
     * @param location The location to set.
     */
    public static void setLatitude(String location) {
        SettingHelper.setEditor(getContext(), "latitude", location);
    }

    /**
     * Get setting value.
     *
     * @return Returns the location.
     */
    public static String getLatitude() {
        return SettingHelper.getSharedPreferences(getContext(), "latitude", "");
    }

    /**
     * Sets setting value.
     *
     * @param location The location to set.
     */
    public static void setLongitude(String location) {
        SettingHelper.setEditor(getContext(), "longitude", location);
    }

    /**
     * Get setting value.
     *
     * @return Returns the location.
     */
    public static String getLongitude() {
        return SettingHelper.getSharedPreferences(getContext(), "longitude", "");
    }

    /**
     * Sets setting value.
     *
     * @param name The name to set.
     */
    public static void setSignName(String name) {
        SettingHelper.setEditor(getContext(), "SignName", name);
    }

    /**
     * Get setting value.
     *
     * @return Returns the name.
     */
    public static String getSignName() {
        return SettingHelper.getSharedPreferences(getContext(), "SignName", "");
    }

    /**
     * Sets setting value.
     *
     * @param address The address to set.
     */
    public static void setSignAddress(String address) {
        SettingHelper.setEditor(getContext(), "SignAddress", address);
    }

    /**
     * Get setting value.
     *
     * @return Returns the address.
     */
    public static String getSignAddress() {
        return SettingHelper.getSharedPreferences(getContext(), "SignAddress", "");
    }


    /**
     * Sets setting value.
     *
     * @param time The time to set.
     */
    public static void setCodeTime(String time) {
        SettingHelper.setEditor(getContext(), "code_time", time);
    }

    /**
     * Get setting value.
     *
     * @return Returns the time.
     */
    public static String getCodeTime() {
        return SettingHelper.getSharedPreferences(getContext(), "code_time", "");
    }

    /**
     * Sets setting value.
     *
     * @param time The time to set.
     */
    public static void setPersonalCodeTime(String time) {
        SettingHelper.setEditor(getContext(), "personal_code_time", time);
    }

    /**
     * Get setting value.
     *
     * @return Returns the time.
     */
    public static String getPersonalCodeTime() {
        return SettingHelper.getSharedPreferences(getContext(), "personal_code_time", "");
    }


    /**
     * Sets setting value.
     *
     * @param time The time to set.
     */
    public static void setPhoneCodeTime(String time) {
        SettingHelper.setEditor(getContext(), "phone_code_time", time);
    }

    /**
     * Get setting value.
     *
     * @return Returns the time.
     */
    public static String getPhoneCodeTime() {
        return SettingHelper.getSharedPreferences(getContext(), "phone_code_time", "");
    }


    /**
     * Sets setting value.
     *
     * @param time The function string to set.
     */
    public static void setFunStr(String time) {
        SettingHelper.setEditor(getContext(), "function_str", time);
    }

    /**
     * Get setting value.
     *
     * @return Returns the function string.
     */
    public static String getFunStr() {
        return SettingHelper.getSharedPreferences(getContext(), "function_str", "");
    }


    /**
     * Clears the function string.
     */
    public static void cleanFunStr() {
        SettingHelper.setEditor(getContext(), "function_str", "");
    }
}
