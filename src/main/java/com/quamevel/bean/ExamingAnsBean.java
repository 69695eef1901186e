/*
 * Records one answered exam question: its index, numeric id, chosen position as a string and
 * answer text, each with a getter and setter; Serializable, with only String and int fields.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class ExamingAnsBean implements Serializable {


    private String choseposition;//选择的哪个位置

    /**
     * position and qus_id are primitive ints that start at 0, so a value of 0 cannot be told apart
     * from one never set.
     */
    private int position;//该问题的位置

    private int qus_id;//该问题的id

    private String ans;//该问题的答案

    public String getChoseposition() {
        return choseposition;
    }

    public void setChoseposition(String choseposition) {
        this.choseposition = choseposition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQus_id() {
        return qus_id;
    }

    public void setQus_id(int qus_id) {
        this.qus_id = qus_id;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }


}
