/*
 * Describes one attached file as a Realm model that can also travel in a Parcel or through Java
 * serialization. Every public getter and setter forwards to a realmGet$/realmSet$ pair. On a plain
 * instance that pair reads or writes the private field; a Realm proxy subclass can override it, so
 * accessors must keep going through the pair rather than touching fields directly. writeToParcel
 * and the Parcel constructor walk the same thirteen values in the same order, and CREATOR rebuilds
 * instances from that stream.
 */
package com.quamevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.AttachBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class AttachBean extends RealmObject implements Serializable, Parcelable, AttachBeanRealmProxyInterface {
    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
        public AttachBean createFromParcel(Parcel in) {
            return new AttachBean(in);
        }

        public AttachBean[] newArray(int size) {
            return new AttachBean[size];
        }
    };
    /**
     * Starts as the empty string in both constructors, so a freshly built instance has a non-null
     * fileNum; a parcel that carried null still replaces it with null.
     */
    private String fileNum;
    private String filePath;
    private String fileType;
    private String file_ext;
    private String file_name;
    /**
     * file_size and size are stored and parcelled as two separate ints; nothing in this class
     * keeps them in step.
     */
    private int file_size;
    private int id;
    private String new_name;
    private String old_name;
    private int row_id;
    private int size;
    private int type;
    private String url;

    /**
     * Reads values in exactly the order writeToParcel writes them: id, row_id, file_name, url,
     * file_size, fileNum, filePath, old_name, new_name, type, file_ext, size, fileType. Adding,
     * removing or moving a field in one method without the other shifts every later value into the
     * wrong field.
     */
    protected AttachBean(Parcel in) {
        // When this object is a Realm proxy, its object context is injected first, so the
        // realmSet$ calls below reach the proxy's storage.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The empty default matches the no-argument constructor; the readString for fileNum a few
        // steps later overwrites it.
        realmSet$fileNum("");
        realmSet$id(in.readInt());
        realmSet$row_id(in.readInt());
        realmSet$file_name(in.readString());
        realmSet$url(in.readString());
        realmSet$file_size(in.readInt());
        realmSet$fileNum(in.readString());
        realmSet$filePath(in.readString());
        realmSet$old_name(in.readString());
        realmSet$new_name(in.readString());
        realmSet$type(in.readInt());
        realmSet$file_ext(in.readString());
        realmSet$size(in.readInt());
        realmSet$fileType(in.readString());
    }

    /**
     * Apart from proxy setup it only sets fileNum to the empty string, leaving the int fields at 0
     * and the other strings null.
     */
    public AttachBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fileNum("");
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getFile_name() {
        return realmGet$file_name();
    }

    public void setFile_name(String file_name) {
        realmSet$file_name(file_name);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getFileNum() {
        return realmGet$fileNum();
    }

    public void setFileNum(String fileNum) {
        realmSet$fileNum(fileNum);
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public int getFile_size() {
        return realmGet$file_size();
    }

    public void setFile_size(int file_size) {
        realmSet$file_size(file_size);
    }

    public String getOld_name() {
        return realmGet$old_name();
    }

    public void setOld_name(String old_name) {
        realmSet$old_name(old_name);
    }

    public String getNew_name() {
        return realmGet$new_name();
    }

    public void setNew_name(String new_name) {
        realmSet$new_name(new_name);
    }

    public String getFile_ext() {
        return realmGet$file_ext();
    }

    public void setFile_ext(String file_ext) {
        realmSet$file_ext(file_ext);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getSize() {
        return realmGet$size();
    }

    public void setSize(int size) {
        realmSet$size(size);
    }

    public int getRow_id() {
        return realmGet$row_id();
    }

    public void setRow_id(int row_id) {
        realmSet$row_id(row_id);
    }

    public String getFileType() {
        return realmGet$fileType();
    }

    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go through writeInt and strings through writeString, which accepts null; this order is
     * the contract the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeInt(realmGet$row_id());
        dest.writeString(realmGet$file_name());
        dest.writeString(realmGet$url());
        dest.writeInt(realmGet$file_size());
        dest.writeString(realmGet$fileNum());
        dest.writeString(realmGet$filePath());
        dest.writeString(realmGet$old_name());
        dest.writeString(realmGet$new_name());
        dest.writeInt(realmGet$type());
        dest.writeString(realmGet$file_ext());
        dest.writeInt(realmGet$size());
        dest.writeString(realmGet$fileType());
    }

    /**
     * Default accessor pair used when the instance is not a proxy: it reads and writes the plain
     * field.
     */
    public int realmGet$id() {
        return this.id;
    }

    public void realmSet$id(int value) {
        this.id = value;
    }

    public String realmGet$file_name() {
        return this.file_name;
    }

    public void realmSet$file_name(String value) {
        this.file_name = value;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$url(String value) {
        this.url = value;
    }

    public String realmGet$fileNum() {
        return this.fileNum;
    }

    public void realmSet$fileNum(String value) {
        this.fileNum = value;
    }

    public String realmGet$filePath() {
        return this.filePath;
    }

    public void realmSet$filePath(String value) {
        this.filePath = value;
    }

    public int realmGet$file_size() {
        return this.file_size;
    }

    public void realmSet$file_size(int value) {
        this.file_size = value;
    }

    public String realmGet$old_name() {
        return this.old_name;
    }

    public void realmSet$old_name(String value) {
        this.old_name = value;
    }

    public String realmGet$new_name() {
        return this.new_name;
    }

    public void realmSet$new_name(String value) {
        this.new_name = value;
    }

    public String realmGet$file_ext() {
        return this.file_ext;
    }

    public void realmSet$file_ext(String value) {
        this.file_ext = value;
    }

    public int realmGet$type() {
        return this.type;
    }

    public void realmSet$type(int value) {
        this.type = value;
    }

    public int realmGet$size() {
        return this.size;
    }

    public void realmSet$size(int value) {
        this.size = value;
    }

    public int realmGet$row_id() {
        return this.row_id;
    }

    public void realmSet$row_id(int value) {
        this.row_id = value;
    }

    public String realmGet$fileType() {
        return this.fileType;
    }

    public void realmSet$fileType(String value) {
        this.fileType = value;
    }
}
