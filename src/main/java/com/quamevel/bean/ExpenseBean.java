/*
 * Carries billing figures as strings (cost, total, pay month and two breach amounts) together with
 * charge notes held two ways: a flat list and a map from a string key to a list of notes. It does
 * not implement Serializable and no field is initialized, so every getter returns null until its
 * setter runs.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ExpenseBean {
    /**
     * Amounts are kept as String, not numbers, so any arithmetic on them needs parsing by the
     * caller first.
     */
    private String cost;
    private String total;
    private String payMonth;
    private String breach_sum;
    private String no_pay_breach;
    private ArrayList<ChargeNoteBean> chargeNoteList;
    /**
     * pay is a LinkedHashMap, so its keys come back in the order they were first put when the
     * grouped notes are iterated.
     */
    private LinkedHashMap<String,ArrayList<ChargeNoteBean>> pay;

    public LinkedHashMap<String, ArrayList<ChargeNoteBean>> getPay() {
        return pay;
    }

    public void setPay(LinkedHashMap<String, ArrayList<ChargeNoteBean>> pay) {
        this.pay = pay;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public ArrayList<ChargeNoteBean> getChargeNoteList() {
        return chargeNoteList;
    }

    public void setChargeNoteList(ArrayList<ChargeNoteBean> chargeNoteList) {
        this.chargeNoteList = chargeNoteList;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getBreach_sum() {
        return breach_sum;
    }

    public void setBreach_sum(String breach_sum) {
        this.breach_sum = breach_sum;
    }

    public String getNo_pay_breach() {
        return no_pay_breach;
    }

    public void setNo_pay_breach(String no_pay_breach) {
        this.no_pay_breach = no_pay_breach;
    }
}
