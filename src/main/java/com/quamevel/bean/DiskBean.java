/*
 * Holds one document-center entry as mutable fields with plain accessors. ext is a String, so a
 * folder test must compare text, e.g. "folder".equals(getExt()), which also copes with a null ext.
 */
package com.quamevel.bean;

/**
 * A file or folder (ext "folder") of the document center.
 */
public class DiskBean {
    private String ext;
    private String file_name;
    private String url;
    private String pid;
    /**
     * post_time is a long; its unit is not fixed in this class.
     */
    private long post_time;
    /**
     * size is an int, so it tops out at 2,147,483,647.
     */
    private int size;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
