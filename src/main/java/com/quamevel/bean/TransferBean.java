/*
 * Holds one transfer record: row id, creation time, status, sending and receiving inventory and a
 * certificate, with every field except row_id kept as a string.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class TransferBean extends ItemBean implements Serializable{
    private String create_time;
    /**
     * status and both inventory fields keep whatever text is set; nothing here checks them against
     * a fixed set of values.
     */
    private String status;
    private String send_inventory;
    private String rcv_inventory;
    /**
     * row_id is an int, so an id that was never set reads as 0.
     */
    private int row_id;
    private String certificate;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSend_inventory() {
        return send_inventory;
    }

    public void setSend_inventory(String send_inventory) {
        this.send_inventory = send_inventory;
    }

    public String getRcv_inventory() {
        return rcv_inventory;
    }

    public void setRcv_inventory(String rcv_inventory) {
        this.rcv_inventory = rcv_inventory;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
