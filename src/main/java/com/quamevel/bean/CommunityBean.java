/*
 * Holds a project id and name through getters only; with just int and String fields it serializes
 * fully.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A project in the daily-inspection search conditions.
 */
public class CommunityBean implements Serializable {
    private int community_id;
    private String community_name;

    public int getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }
}
