/*
 * Holds a list of TaskBean for ListBean paging, where a new result replaces the current items and
 * an older page is appended.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskListBean extends ListBean<TaskBean,TaskListBean> {
    private List<TaskBean> data = new ArrayList<>();
    private List<TaskBean> check_list = new ArrayList<>();
    private List<TaskBean> check_info = new ArrayList<>();
    private List<TaskBean> jobs_list = new ArrayList<>();
    private List<TaskBean> jobs_info = new ArrayList<>();

    public List<TaskBean> getData() {
        return data;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public TaskBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public List<TaskBean>getItemList() {
        return data;
    }

    @Override
    public void addNewData(TaskListBean resultBean) {
        // The list is cleared before the null check, so a null result leaves it empty. Unlike the
        // other list beans here, neither merge updates total_number.
        data.clear();
        if (resultBean == null) return;
        data.addAll(resultBean.getItemList());
    }

    @Override
    public void addOldData(TaskListBean resultBean) {
        if (resultBean == null) return;
        data.addAll(resultBean.getItemList());
    }
}
