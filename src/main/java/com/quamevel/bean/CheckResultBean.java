/*
 * Holds one check outcome: a name, an is_ok int, a results string, a picture path string and a
 * voice attachment. Because it is Serializable and holds an AttachBean, which is also
 * Serializable, the whole object can be written with Java serialization.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class CheckResultBean implements Serializable {
    private int is_ok;
    private String name;
    private String pic_path;
    private String results;
    /**
     * The voice recording is kept as a full AttachBean, whereas the picture is kept only as a path
     * string.
     */
    private AttachBean voice_path;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_path() {
        return this.pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public AttachBean getVoice_path() {
        return this.voice_path;
    }

    public void setVoice_path(AttachBean voice_path) {
        this.voice_path = voice_path;
    }

    public String getResults() {
        return this.results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public int getIs_ok() {
        return this.is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }
}
