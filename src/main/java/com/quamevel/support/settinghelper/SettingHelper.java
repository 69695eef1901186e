package com.quamevel.support.settinghelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SettingHelper to get and update shared preferences and editor.
 *
 */
class  SettingHelper {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private SettingHelper() {
    }

    /**
     * Get the editor.
     */
    private static SharedPreferences.Editor getEditorObject (Context context) {
        if (editor == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(
                    context).edit();
        }
        return editor;
    }

    /**
     * Get configuration value.
     *
     * @param key       The configuration key.
     * @param defValue  The default configuration value.
     * @return Returns the configuration value.
     */
    public static int getSharedPreferences(Context context, String key,
                                           int defValue) {
        return getSharedPreferencesObject(context).getInt(key,
                defValue);
    }

    /**
     * Get configuration value.
     *
     * @param key       The configuration key.
     * @param defValue  The default configuration value.
     * @return Returns the configuration value.
     */
    public static long getSharedPreferences(Context context, String key,
                                            long defValue) {
        return getSharedPreferencesObject(context).getLong(key,
                defValue);
    }

    /**
     * Get configuration value.
     *
     * @param key       The configuration key.
     * @param defValue  The default configuration value.
     * @return Returns the configuration value.
     */
    public static Boolean getSharedPreferences(Context context, String key,
                                               Boolean defValue) {
        return getSharedPreferencesObject(context).getBoolean(key,
                defValue);
    }

    /**
     * Get configuration value.
     *
     * @param key       The configuration key.
     * @param defValue  The default configuration value.
     * @return Returns the configuration value.
     */
    public static String getSharedPreferences(Context context, String key,
                                              String defValue) {
        return getSharedPreferencesObject(context).getString(key,
                defValue);
    }

    /**
     * Get the shared preferences.
     */
    private static SharedPreferences getSharedPreferencesObject (Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                    context);
        }
        return sharedPreferences;
    }

    /**
     * Sets configuration value.
     *
     * @param context The application context.
     * @param key     The configuration key to set.
     * @param value   The configuration value to set.
     */
    public static void setEditor(Context context, String key,
                                 int value) {
        getEditorObject(context).putInt(key, value).commit();
    }

    /**
     * Sets configuration value.
     *
     * @param context The application context.
     * @param key     The configuration key to set.
     * @param value   The configuration value to set.
     */
    public static void setEditor(Context context, String key,
                                 long value) {
        getEditorObject(context).putLong(key, value).commit();
    }

    /**
     * Sets configuration value.
     *
     * @param context The application context.
     * @param key     The configuration key to set.
     * @param value   The configuration value to set.
     */
    public static void setEditor(Context context, String key,
                                 Boolean value) {
        getEditorObject(context).putBoolean(key, value).commit();
    }

    /**
     * Sets configuration value.
     *
     * @param context The application context.
     * @param key     The configuration key to set.
     * @param value   The configuration value to set.
     */
    public static void setEditor(Context context, String key,
                                 String value) {
        getEditorObject(context).putString(key, value).commit();
    }

}
