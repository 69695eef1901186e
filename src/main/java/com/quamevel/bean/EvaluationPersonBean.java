/*
 * Holds one person to evaluate, with name, post, image, discuss text and option list, through
 * getters only. The option list is returned as stored, so a caller's changes alter this bean, and
 * it may be null.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A person to evaluate.
 */
public class EvaluationPersonBean implements Serializable {
    private String list_id;
    private String name;
    private String post;
    private String img;
    private String discuss;
    private ArrayList<EvaluationOptionBean> option;

    public String getList_id() {
        return list_id;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getImg() {
        return img;
    }

    public String getDiscuss() {
        return discuss;
    }

    public ArrayList<EvaluationOptionBean> getOption() {
        return option;
    }
}
