/*
 * Declares Realm getter and setter pairs for a device record's numeric id, name and location.
 */
package io.realm;

public interface RealmDevBeanRealmProxyInterface {
    public int realmGet$dev_id();
    public void realmSet$dev_id(int value);
    public String realmGet$dev_name();
    public void realmSet$dev_name(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
}
