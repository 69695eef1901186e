/*
 * Declares four private fields with no accessors, so only reflection-based code can set or read
 * them.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluationResultListBean implements Serializable {
    private String img;
    private String name;
    private String position;
    private ArrayList<String> select;
}
