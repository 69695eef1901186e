package com.quamevel.bean;

import java.util.ArrayList;

/**
 * An evaluation of me: the evaluator name and the comments (my_assessed_discuss).
 */
public class AboutMeEvalutBean {
    private String name;
    private ArrayList<String> discuss;

    public String getName() {
        return name;
    }

    public ArrayList<String> getDiscuss() {
        return discuss;
    }
}
