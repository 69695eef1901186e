/*
 * Read-only holder for one evaluation question, with an id, a display name, a nature code and a
 * list of EvaluationPersonBean entries, exposed through getters only.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An evaluation question; nature 3 is a text question.
 */
public class EvalutiingQuestionBean implements Serializable {
    private int question_id;
    private String name;
    private int nature;
    private ArrayList<EvaluationPersonBean> person;

    public int getQuestion_id() {
        return question_id;
    }

    public String getName() {
        return name;
    }

    public int getNature() {
        return nature;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this bean.
     */
    public ArrayList<EvaluationPersonBean> getPerson() {
        return person;
    }
}
