/*
 * Describes a single form item with strings for type, title, name, value, html and related text,
 * an int pair for must and need, a list of selected values and one untyped datajoson field. It is
 * Serializable and every method is a plain accessor.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FlowDetailBean implements Serializable {

    private String type;
    private String title;
    private String name;
    private String ictype;
    private String defaulttpltxt;
    private String add_id;
    /**
     * datajoson is declared Object, so it can hold whatever a deserializer builds; callers must
     * check and cast its runtime type, and since the class is Serializable, serializing an
     * instance fails if the stored object is not itself serializable.
     */
    private Object datajoson;

    private String itemid;
    /**
     * detail_data is a String here, whereas FlowBean keeps a field of the same name as a list of
     * maps; the names match but the types do not.
     */
    private String detail_data;//款表输出的内容
    private String html;//需要输出的模板
    private String value;//input显示内容
    /**
     * selValue is a list of strings while value is a single string; the two are stored
     * independently and nothing here keeps them consistent.
     */
    private ArrayList<String> selValue;//selected的value
    /**
     * must and need are plain ints with no range check: any int set is returned unchanged, and
     * both start at 0 on a new instance.
     */
    private int must;//0可选，1必选
    private int need;//0不需要，1需要输出
    private String datatype;
    /**
     * defValue and defaulttpltxt are separate strings; neither getter falls back to the other when
     * one is null.
     */
    private String defValue;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIctype() {
        return ictype;
    }

    public void setIctype(String ictype) {
        this.ictype = ictype;
    }

    public String getDefaulttpltxt() {
        return defaulttpltxt;
    }

    public void setDefaulttpltxt(String defaulttpltxt) {
        this.defaulttpltxt = defaulttpltxt;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public Object getDatajoson() {
        return datajoson;
    }

    public void setDatajoson(Object datajoson) {
        this.datajoson = datajoson;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<String> getSelValue() {
        return selValue;
    }

    public void setSelValue(ArrayList<String> selValue) {
        this.selValue = selValue;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }
}
