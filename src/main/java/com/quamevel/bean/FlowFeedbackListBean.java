/*
 * Wraps a list of FlowFeedbackBean that starts empty rather than null, so getData is non-null
 * until setData is given null.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class FlowFeedbackListBean  {

    private List<FlowFeedbackBean> data = new ArrayList<FlowFeedbackBean>();
    public List<FlowFeedbackBean> getData() {
        return data;
    }

    public void setData(List<FlowFeedbackBean> data) {
        this.data = data;
    }

}
