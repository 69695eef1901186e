/*
 * Holds one message: title, content, sender name, read flag, parent id, attachments and
 * recipients. Recipients appear in three forms: the rec_uids and rec_unames strings and a
 * rec_uids_unames list of ContactsBean, plus a separate to_unames string. No method derives one
 * form from another, so callers updating recipients must set each form they rely on. The list
 * getters return the stored lists, so edits made through them change this bean.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class EmailInfoBean extends ItemBean {
    /**
     * A list of AttachBean; it stays null until setAttach is called, so callers must handle null
     * as well as an empty list.
     */
    private ArrayList<AttachBean> attach;
    private String content;
    private String from_uname;
    /**
     * An int rather than a boolean; it defaults to 0 when unset.
     */
    private int is_read;
    private int parent_id;
    private String rec_uids;
    /**
     * A structured recipient list kept beside the rec_uids and rec_unames strings; setting one
     * leaves the others as they were.
     */
    private ArrayList<ContactsBean> rec_uids_unames;
    private String rec_unames;
    private int row_id;
    private String title;
    private String to_unames;

    public int getRow_id() {
        return this.row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public int getIs_read() {
        return this.is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_uname() {
        return this.from_uname;
    }

    public void setFrom_uname(String from_uname) {
        this.from_uname = from_uname;
    }

    public String getTo_unames() {
        return this.to_unames;
    }

    public void setTo_unames(String to_unames) {
        this.to_unames = to_unames;
    }

    public ArrayList<AttachBean> getAttach() {
        return this.attach;
    }

    public void setAttach(ArrayList<AttachBean> attach) {
        this.attach = attach;
    }

    public int getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getRec_uids() {
        return this.rec_uids;
    }

    public void setRec_uids(String rec_uids) {
        this.rec_uids = rec_uids;
    }

    public String getRec_unames() {
        return this.rec_unames;
    }

    public void setRec_unames(String rec_unames) {
        this.rec_unames = rec_unames;
    }

    public ArrayList<ContactsBean> getRec_uids_unames() {
        return this.rec_uids_unames;
    }

    public void setRec_uids_unames(ArrayList<ContactsBean> rec_uids_unames) {
        this.rec_uids_unames = rec_uids_unames;
    }
}
