/*
 * Holds two integer counts, input_num and offer_num, each 0 until its setter is called.
 */
package com.quamevel.bean;

public class OfferPermissionBean {
    private int input_num;
    private int offer_num;

    public int getInputNum() {
        return input_num;
    }

    public void setInputNum(int input_num) {
        this.input_num = input_num;
    }

    public int getOfferNum() {
        return offer_num;
    }

    public void setOfferNum(int offer_num) {
        this.offer_num = offer_num;
    }
}
