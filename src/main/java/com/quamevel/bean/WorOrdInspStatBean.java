/*
 * Plain holder of three String values. Its accessors use camel-case names such as getTimeRange
 * while the field keeps the underscored name time_range, and nums is kept as text, not a number.
 */
package com.quamevel.bean;

public class WorOrdInspStatBean {

    private String time_range;
    private String color;
    private String nums;

    public String getTimeRange() {
        return time_range;
    }

    public void setTimeRange(String time_range) {
        this.time_range = time_range;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
