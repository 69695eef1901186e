/*
 * Holds one owner record: identity and contact text, vehicle, card, parking and house details,
 * plus a list of contact strings and a list of related people held as nested RelationBean objects.
 * Every member is a plain getter or setter that stores or returns the value as is, with no
 * validation and no field derived from another. The nested RelationBean carries a name, a
 * relationship and a phone number for each related person.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an owner also walks both lists, so their elements must be serializable too; String
 * is, and RelationBean declares Serializable, so a fully filled owner can be written out.
 */
public class OwnerBean implements Serializable {
    /**
     * owner_id and house_id are ints, so an id that was never set reads as 0 rather than null.
     */
    private int owner_id;
    private String plate_number;
    private String iccard;
    private String parking;
    private String location;
    private int house_id;
    private String house_address;
    private String owner_name;
    private String avatar;
    private String mobile;
    /**
     * sex is a bare int with no range check; whatever number the setter receives is kept.
     */
    private int sex;
    private String jiguan;
    private String nation;
    private String crzh;
    private String desc;
    private String zj_number;
    /**
     * contact_ways, a single string, and contact, a list, are set independently; neither setter
     * updates the other.
     */
    private String contact_ways;
    private String owner_type;
    private List<String> contact;
    private List<RelationBean> relation;

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setJiguan(String jiguan) {
        this.jiguan = jiguan;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setCrzh(String crzh) {
        this.crzh = crzh;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setZj_number(String zj_number) {
        this.zj_number = zj_number;
    }

    /**
     * Stores the caller's list reference, so adding to that list afterwards changes this owner's
     * contacts too.
     */
    public void setContact(List<String> contact) {
        this.contact = contact;
    }

    /**
     * The relation list is shared, not copied, and stays null if this setter is never called.
     */
    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getJiguan() {
        return jiguan;
    }

    public String getNation() {
        return nation;
    }

    public String getCrzh() {
        return crzh;
    }

    public String getDesc() {
        return desc;
    }

    public String getZj_number() {
        return zj_number;
    }

    public List<String> getContact() {
        return contact;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getIccard() {
        return iccard;
    }

    public void setIccard(String iccard) {
        this.iccard = iccard;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getContact_ways() {
        return contact_ways;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }

    public void setContact_ways(String contact_ways) {
        this.contact_ways = contact_ways;
    }

    /**
     * One related person of the owner: three strings, a default constructor only, and fields that
     * stay null until set. Being a static nested class, it can be created without an OwnerBean
     * instance.
     */
    public static class RelationBean implements Serializable {
        private String name;
        private String relationship;
        private String mobile;

        public void setName(String name) {
            this.name = name;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getMobile() {
            return mobile;
        }
    }


}
