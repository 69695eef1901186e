/*
 * Plain holder for one list of AccountBean and one list of String, whose getters and setters store
 * and return the given lists. Both lists read null until set.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class UserSignBean {

    private ArrayList<AccountBean> sign_img;
    private ArrayList<String> sign_text;

    public ArrayList<AccountBean> getSign_img() {
        return sign_img;
    }

    public void setSign_img(ArrayList<AccountBean> sign_img) {
        this.sign_img = sign_img;
    }

    public ArrayList<String> getSign_text() {
        return sign_text;
    }

    public void setSign_text(ArrayList<String> sign_text) {
        this.sign_text = sign_text;
    }
}
