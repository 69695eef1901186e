/*
 * Bundles a community list and a route plan list; both start null. The accessors expose route_plan
 * under the property name routePlan.
 */
package com.quamevel.bean;

import java.util.List;

public class OrdManagerFormsBean {

    private List<OrdManagerCommunityBean> community;
    private List<OrdManagerRoutePlanBean> route_plan;

    public List<OrdManagerRoutePlanBean> getRoutePlan() {
        return route_plan;
    }

    public void setRoutePlan(List<OrdManagerRoutePlanBean> route_plan) {
        this.route_plan = route_plan;
    }

    public List<OrdManagerCommunityBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<OrdManagerCommunityBean> community) {
        this.community = community;
    }
}
