/*
 * Holds three strings for a time, a date and a count; num is kept as text, so callers must parse
 * it before doing arithmetic.
 */
package com.quamevel.bean;

/**
 * Sign-in home: server time, date and today's sign-in count.
 */
public class SignMainBean {
    private String time;
    private String date;
    private String num;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
