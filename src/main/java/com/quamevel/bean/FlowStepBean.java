/*
 * Mutable holder for one step of a flow, used both as a real step and, when type is 1, as a header
 * row carrying a date. Besides the step id, name and type text, it keeps an operator type, a list
 * of AccountBean operators, the operation time and operator name, a status label with its colour,
 * and a time string. Every setter stores its value as given, with no checks or derived fields.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A flow step; type 1 marks a local date header row of the progress list.
 */
public class FlowStepBean implements Serializable {
    private int step_id;
    private String step_name;
    /**
     * Text step type, separate from the int type field that marks header rows.
     */
    private String step_type;
    private int operator_type;
    private ArrayList<AccountBean> operator_list;
    private String op_time;
    private String operater;
    private String status;
    /**
     * Colour for the status label, kept as text exactly as given.
     */
    private String status_color;
    private String time;
    /**
     * 1 marks a date header row and any other value an ordinary step; a bean whose type was never
     * set holds 0 and counts as an ordinary step.
     */
    private int type;

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public String getStep_name() {
        return step_name;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public String getStep_type() {
        return step_type;
    }

    public void setStep_type(String step_type) {
        this.step_type = step_type;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public ArrayList<AccountBean> getOperator_list() {
        return operator_list;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setOperator_list(ArrayList<AccountBean> operator_list) {
        this.operator_list = operator_list;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public String getOperater() {
        return operater;
    }

    public void setOperater(String operater) {
        this.operater = operater;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
