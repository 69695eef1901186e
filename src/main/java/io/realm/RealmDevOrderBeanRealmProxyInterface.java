/*
 * Declares Realm accessor pairs for a device order record. They cover int ids for the order,
 * executor, device and maintenance, text fields such as content, start time and status, and a list
 * of order parameter records.
 */
package io.realm;

import com.quamevel.bean.database.RealmOrderParamBean;

public interface RealmDevOrderBeanRealmProxyInterface {
    public int realmGet$oid();
    public void realmSet$oid(int value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$executor();
    public void realmSet$executor(String value);
    public int realmGet$executor_uid();
    public void realmSet$executor_uid(int value);
    public int realmGet$dev_id();
    public void realmSet$dev_id(int value);
    public int realmGet$maint_id();
    public void realmSet$maint_id(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$start_time();
    public void realmSet$start_time(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * Parameters are held as a RealmList of linked RealmOrderParamBean objects rather than as a
     * scalar value.
     */
    public RealmList<RealmOrderParamBean> realmGet$param_value();
    public void realmSet$param_value(RealmList<RealmOrderParamBean> value);
}
