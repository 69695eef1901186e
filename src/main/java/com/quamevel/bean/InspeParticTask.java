/*
 * Holds a task's name, status, color and result as four strings behind plain accessors with no
 * checks.
 */
package com.quamevel.bean;

public class InspeParticTask {
    private String task_name;
    private String task_status;
    private String task_color;
    private String task_result;

    /**
     * The accessors use camel case while the fields use underscores, so a mapper that goes by
     * getters and setters sees taskName, taskStatus, taskColor and taskResult, not the field
     * names.
     */
    public String getTaskName() {
        return task_name;
    }

    public void setTaskName(String taskName) {
        this.task_name = taskName;
    }

    public String getTaskStatus() {
        return task_status;
    }

    public void setTaskStatus(String taskStatus) {
        this.task_status = taskStatus;
    }

    public String getTaskColor() {
        return task_color;
    }

    public void setTaskColor(String taskColor) {
        this.task_color = taskColor;
    }

    public String getTaskResult() {
        return task_result;
    }

    public void setTaskResult(String task_result) {
        this.task_result = task_result;
    }
}
