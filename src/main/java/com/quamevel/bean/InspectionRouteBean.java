/*
 * Read-only daily-inspection route with an id, a name and the id of a route site, exposed through
 * getters only.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A daily-inspection route.
 */
public class InspectionRouteBean implements Serializable {
    private int route_id;
    private String route_name;
    private int route_site_id;

    public int getRoute_id() {
        return route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public int getRoute_site_id() {
        return route_site_id;
    }
}
