/*
 * Declares paired realmGet$/realmSet$ accessors through which a Realm proxy reads and writes the
 * stored fields of an attachment record, such as its ids, names, file location and sizes. Each
 * field has one getter and one setter of the same type.
 */
package io.realm;

public interface AttachBeanRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$row_id();
    public void realmSet$row_id(int value);
    public String realmGet$old_name();
    public void realmSet$old_name(String value);
    public String realmGet$new_name();
    public void realmSet$new_name(String value);
    public String realmGet$fileType();
    public void realmSet$fileType(String value);
    public String realmGet$fileNum();
    public void realmSet$fileNum(String value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$file_name();
    public void realmSet$file_name(String value);
    public String realmGet$file_ext();
    public void realmSet$file_ext(String value);
    /**
     * The two size fields are ints, while fileNum is held as a String.
     */
    public int realmGet$file_size();
    public void realmSet$file_size(int value);
    public int realmGet$size();
    public void realmSet$size(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
