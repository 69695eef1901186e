/*
 * Groups an int id and a title with a list of EvaluationResultListBean entries into one
 * Serializable object. The list is stored and returned by reference and is null until setList is
 * called.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExammingBean implements Serializable {

    private int id;
    //标题
    private String titlie;
    //问题列表
    private ArrayList<EvaluationResultListBean> list;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitlie() {
        return titlie;
    }

    public void setTitlie(String titlie) {
        this.titlie = titlie;
    }

    public ArrayList<EvaluationResultListBean> getList() {
        return list;
    }

    public void setList(ArrayList<EvaluationResultListBean> list) {
        this.list = list;
    }
}
