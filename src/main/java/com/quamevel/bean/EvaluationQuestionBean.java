/*
 * Holds one question's id, text, nature and options through getters only. nature is an int
 * starting at 0, and getOption returns the stored list or null.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An exam question; nature 1 is a choice question.
 */
public class EvaluationQuestionBean implements Serializable {
    private int question_id;
    private String name;
    private int nature;
    private ArrayList<EvaluationOptionBean> option;

    public int getQuestion_id() {
        return question_id;
    }

    public String getName() {
        return name;
    }

    public int getNature() {
        return nature;
    }

    public ArrayList<EvaluationOptionBean> getOption() {
        return option;
    }
}
