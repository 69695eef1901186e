package com.quamevel.bean;

import java.util.List;

/**
 * Whole response of the patrol statistics search.
 */
public class WorOrdInspStatListBean {
    private List<WorOrdInspStatBean> data;

    public List<WorOrdInspStatBean> getData() {
        return data;
    }
}
