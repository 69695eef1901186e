/*
 * Pairs a question index and a numeric question id with two string-to-string maps, and implements
 * Serializable. The setters keep the caller's map objects, so changes made through either
 * reference show in this instance.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class EvalutionMainAnsBean implements Serializable {


    private int position;
    private int question_id;//id
    private HashMap<String, String> ansMap;//答案
    /**
     * choseMap is declared as LinkedHashMap, so iteration follows insertion order; ansMap is a
     * plain HashMap and gives no order guarantee.
     */
    private LinkedHashMap<String, String> choseMap;//选择


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public HashMap<String, String> getAnsMap() {
        return ansMap;
    }

    public void setAnsMap(HashMap<String, String> ansMap) {
        this.ansMap = ansMap;
    }

    public LinkedHashMap<String, String> getChoseMap() {
        return choseMap;
    }

    public void setChoseMap(LinkedHashMap<String, String> choseMap) {
        this.choseMap = choseMap;
    }
}
