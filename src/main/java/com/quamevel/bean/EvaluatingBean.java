/*
 * Describes one evaluation: title, content, status, timing and a list of questions, with plain
 * accessors. It is Serializable, but writing it succeeds only if each element in the question list
 * is serializable as well. The numeric fields default to 0 and the strings and list to null when
 * unset.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluatingBean implements Serializable {
    /**
     * A boolean read through isAll_finish rather than a get-style accessor.
     */
    private boolean all_finish;
    private String content;
    /**
     * invalid_time is text while limit_time is a long, so the two are in different forms and
     * comparing them requires conversion by the caller.
     */
    private String invalid_time;
    private long limit_time;
    private ArrayList<EvalutiingQuestionBean> question;
    /**
     * Defaults to 0 when the source supplies no value.
     */
    private int repeat_limit;
    private int row_id;
    private int status;
    private String title;

    public int getRow_id() {
        return this.row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvalid_time() {
        return this.invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLimit_time() {
        return this.limit_time;
    }

    public void setLimit_time(long limit_time) {
        this.limit_time = limit_time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<EvalutiingQuestionBean> getQuestion() {
        return this.question;
    }

    public void setQuestion(ArrayList<EvalutiingQuestionBean> question) {
        this.question = question;
    }

    public boolean isAll_finish() {
        return this.all_finish;
    }

    public void setAll_finish(boolean all_finish) {
        this.all_finish = all_finish;
    }

    public int getRepeat_limit() {
        return this.repeat_limit;
    }

    public void setRepeat_limit(int repeat_limit) {
        this.repeat_limit = repeat_limit;
    }
}
