/*
 * Holds one stock order: row id, certificate text, creation time, status, type, user, department,
 * inventory and remark, the selected supplier, type and receiving-inventory ids, and lists of
 * goods, suppliers, types, warehouses and department users.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock-in or stock-out order.
 */
public class StorageBean {
    /**
     * row_id reads 0 until set, so an unset id cannot be told apart from an id of 0.
     */
    private int row_id;
    private String certificate;
    private String create_time;
    private String status;
    /**
     * type_name and type are separate Strings, as are user_name and user; nothing keeps each pair
     * consistent.
     */
    private String type_name;
    private String type;
    private String user_name;
    private String user;
    private String dept;
    private String inventory;
    private String remark;
    /**
     * rcv_invid, supplier_id and type_id are plain ints with no link to the suppliers and types
     * lists; nothing checks that an id appears among the listed ParamBean ids.
     */
    private int rcv_invid;
    private int supplier_id;
    private int type_id;
    /**
     * items, suppliers and types are declared as List, while warehouses and dept_user are
     * ArrayList, so the setters for the latter two accept only ArrayList instances.
     */
    private List<GoodsBean> items;
    private List<ParamBean> suppliers;
    private List<ParamBean> types;
    private ArrayList<StorageHouseBean> warehouses;
    private ArrayList<UserBean> dept_user;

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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRcv_invid() {
        return rcv_invid;
    }

    public void setRcv_invid(int rcv_invid) {
        this.rcv_invid = rcv_invid;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    /**
     * Each list getter returns the stored list itself, so callers that edit it change this order.
     */
    public List<GoodsBean> getItems() {
        return items;
    }

    public void setItems(List<GoodsBean> items) {
        this.items = items;
    }

    public List<ParamBean> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<ParamBean> suppliers) {
        this.suppliers = suppliers;
    }

    public List<ParamBean> getTypes() {
        return types;
    }

    public void setTypes(List<ParamBean> types) {
        this.types = types;
    }

    public ArrayList<StorageHouseBean> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(ArrayList<StorageHouseBean> warehouses) {
        this.warehouses = warehouses;
    }

    /**
     * dept_user holds UserBean entries that carry their own dept_id and dept_name, separate from
     * this order's dept string.
     */
    public ArrayList<UserBean> getDept_user() {
        return dept_user;
    }

    public void setDept_user(ArrayList<UserBean> dept_user) {
        this.dept_user = dept_user;
    }
}
