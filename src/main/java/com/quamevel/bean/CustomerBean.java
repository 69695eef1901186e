/*
 * Groups one house, one owner and a list of IccardBean; the getters return the stored references,
 * so changes made through them alter this bean.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class CustomerBean {
    private HouseBean house;
    private ArrayList<IccardBean> iccard;
    private OwnerBean owner;

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public void setIccard(ArrayList<IccardBean> iccard) {
        this.iccard = iccard;
    }

    public HouseBean getHouse() {
        return this.house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public OwnerBean getOwner() {
        return this.owner;
    }

    public ArrayList<IccardBean> getIccard() {
        return this.iccard;
    }
}
