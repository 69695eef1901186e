/*
 * Holds the answer data for one question: the option set, the chosen options, a discuss string, a
 * question id as text and an int index. It is Serializable and every method is a plain getter or
 * setter, so fields are stored and returned exactly as given.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class EvalutingAnsBean implements Serializable {

    /**
     * 当前题的所有选项
     */
    private String answerSet;
    /**
     * 每道题选择的选项 如 ABC
     */
    private String choseSet;
    /**
     * 每道题选择的选项 如 0,1，2
     */
    private String discuss;
    /**
     * 问题id
     */
    private String list_id;
    /**
     * 每道题下标
     */
    private int position;

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getAnswerSet() {
        return answerSet;
    }

    public void setAnswerSet(String answerSet) {
        this.answerSet = answerSet;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public String getChoseSet() {
        return choseSet;
    }

    public void setChoseSet(String choseSet) {
        this.choseSet = choseSet;
    }
}
