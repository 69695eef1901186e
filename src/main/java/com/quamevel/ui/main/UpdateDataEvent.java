/*
 * Lets a screen receive requests to refresh one part of the main page, with the part named by one
 * of the string type constants.
 */
package com.quamevel.ui.main;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主页更新数据接口
 */
public interface UpdateDataEvent {

    static final String UPDATE_TYPE_LEFT_MENU ="0";

    static final String UPDATE_TYPE_COMMON ="1";
    static final String UPDATE_TYPE_NEW_INFO ="2";

    static final String UPDATE_TYPE_SORT_MENU ="3";

    static final String PATROL_AND_JUMP ="4";

    /**
     * Lint checks that updateConcreteData gets one of these four values; SOURCE retention keeps
     * the annotation out of the compiled class.
     */
    @StringDef({UPDATE_TYPE_LEFT_MENU,UPDATE_TYPE_COMMON,UPDATE_TYPE_NEW_INFO,UPDATE_TYPE_SORT_MENU})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType{}

    /**
     * 更新数据
     */
    void updateConcreteData(@UpdateType String type);
}
