package com.quamevel.bean;

import java.io.Serializable;

/**
 * A part of an environment task; is_ok and results are the check result (is_ok 0 = qualified).
 */
public class PartBean implements Serializable {
    private int part_id;
    private String name;
    private int is_ok;
    private String results;

    public String getName() {
        return name;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
