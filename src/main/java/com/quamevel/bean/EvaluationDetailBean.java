/*
 * Holds one exam with its questions through getters only. It is Serializable, and so are
 * EvaluationQuestionBean and EvaluationOptionBean, so the whole question tree can go through Java
 * serialization.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Exam detail (exam_detail); limit_time is in seconds.
 */
public class EvaluationDetailBean implements Serializable {
    private int row_id;
    private String title;
    private String content;
    private String invalid_time;
    /**
     * For example, a value of 1800 here is 30 minutes.
     */
    private long limit_time;
    private ArrayList<EvaluationQuestionBean> question;

    public int getRow_id() {
        return row_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public long getLimit_time() {
        return limit_time;
    }

    public ArrayList<EvaluationQuestionBean> getQuestion() {
        return question;
    }
}
