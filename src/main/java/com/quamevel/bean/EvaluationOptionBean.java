/*
 * Holds one answer option through getters only; is_selected is a String, so
 * "1".equals(getIs_selected()) tests it even when null.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * An answer option; is_selected "1" means chosen.
 */
public class EvaluationOptionBean implements Serializable {
    private String answer_id;
    private String name;
    private String is_selected;

    public String getAnswer_id() {
        return answer_id;
    }

    public String getName() {
        return name;
    }

    public String getIs_selected() {
        return is_selected;
    }
}
