/*
 * Carries one charge record as nineteen String fields with plain getters and setters. Nothing is
 * parsed or validated, and every field stays null until its setter runs. Amounts, dates, flags and
 * ids therefore all arrive as text, and any arithmetic or comparison is left to the caller.
 */
package com.quamevel.bean;

public class ChargeNoteBean {
    /**
     * Like every amount-like field here (factcharge, realcharge, vou_amount, coling_amount,
     * not_receive), this is a String, so totals must be parsed by the caller, which also has to
     * handle null and non-numeric text.
     */
    private String amount;
    private String belong_monthly;
    /**
     * The calc start and end times, should_date, collected_time and belong_monthly are kept as raw
     * strings; ordering or range checks need the caller to parse them first.
     */
    private String calc_end_time;
    private String calc_start_time;
    private String cname;
    private String coling_amount;
    private String collected_time;
    private String factcharge;
    private String fee_cycle;
    private String house_id;
    /**
     * is_break is text rather than a boolean, so callers have to compare its string value instead
     * of testing it directly.
     */
    private String is_break;
    private String not_receive;
    private String realcharge;
    /**
     * row_id is a String in this class, whereas AttachBean and EmailInfoBean hold row_id as an
     * int; code that joins these records must convert between the two.
     */
    private String row_id;
    private String should_date;
    private String sname;
    private String vou_amount;
    private String vou_human;
    private String ways_name;

    /**
     * Returns the stored reference unchanged, which can be null, with no default substituted.
     */
    public String getRow_id() {
        return this.row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getCalc_start_time() {
        return this.calc_start_time;
    }

    public void setCalc_start_time(String calc_start_time) {
        this.calc_start_time = calc_start_time;
    }

    public String getCalc_end_time() {
        return this.calc_end_time;
    }

    public void setCalc_end_time(String calc_end_time) {
        this.calc_end_time = calc_end_time;
    }

    public String getShould_date() {
        return this.should_date;
    }

    public void setShould_date(String should_date) {
        this.should_date = should_date;
    }

    public String getFactcharge() {
        return this.factcharge;
    }

    public void setFactcharge(String factcharge) {
        this.factcharge = factcharge;
    }

    public String getRealcharge() {
        return this.realcharge;
    }

    public void setRealcharge(String realcharge) {
        this.realcharge = realcharge;
    }

    public String getBelong_monthly() {
        return this.belong_monthly;
    }

    public void setBelong_monthly(String belong_monthly) {
        this.belong_monthly = belong_monthly;
    }

    public String getHouse_id() {
        return this.house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getSname() {
        return this.sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getCname() {
        return this.cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getNot_receive() {
        return this.not_receive;
    }

    public void setNot_receive(String not_receive) {
        this.not_receive = not_receive;
    }

    public String getFee_cycle() {
        return this.fee_cycle;
    }

    public void setFee_cycle(String fee_cycle) {
        this.fee_cycle = fee_cycle;
    }

    public String getCollected_time() {
        return this.collected_time;
    }

    public void setCollected_time(String collected_time) {
        this.collected_time = collected_time;
    }

    public String getVou_human() {
        return this.vou_human;
    }

    public void setVou_human(String vou_human) {
        this.vou_human = vou_human;
    }

    public String getWays_name() {
        return this.ways_name;
    }

    public void setWays_name(String ways_name) {
        this.ways_name = ways_name;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVou_amount() {
        return this.vou_amount;
    }

    public void setVou_amount(String vou_amount) {
        this.vou_amount = vou_amount;
    }

    public String getColing_amount() {
        return this.coling_amount;
    }

    public void setColing_amount(String coling_amount) {
        this.coling_amount = coling_amount;
    }

    public String getIs_break() {
        return this.is_break;
    }

    public void setIs_break(String is_break) {
        this.is_break = is_break;
    }
}
