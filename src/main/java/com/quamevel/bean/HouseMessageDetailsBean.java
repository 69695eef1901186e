/*
 * Read-only house resource detail: a type code plus a nested InfoBean holding number, name, order,
 * location, floor, built area and region ids and names, all as text. Neither class has setters.
 */
package com.quamevel.bean;

/**
 * House resource detail (resource_info).
 */
public class HouseMessageDetailsBean {
    private int type;
    /**
     * Null until filled, so callers should check it before reading its fields.
     */
    private InfoBean info;

    public int getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }


    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class InfoBean {
        private String number;
        private String name;
        private String order;
        private String location;
        private String floor;
        private String build_area;
        /**
         * Region ids held in one string; nothing here splits it.
         */
        private String region_ids;
        private String region_name;

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getLocation() {
            return location;
        }

        public String getFloor() {
            return floor;
        }

        public String getBuild_area() {
            return build_area;
        }

        public String getRegion_ids() {
            return region_ids;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
