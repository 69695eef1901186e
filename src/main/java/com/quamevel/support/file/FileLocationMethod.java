package com.quamevel.support.file;

/**
 * Renaming a constant changes its name() and valueOf() results.
 */
public enum FileLocationMethod {
    /**
     * 小头像
     */
    avatar_small,

    /**
     * 大头像
     */
    avatar_large,

    /**
     * 缩略图
     */
    picture_thumbnail,

    /**
     * 中图
     */
    picture_bmiddle,

    /**
     * 原图
     */
    picture_large,

    /**
     * 表情
     */
    emotion,
    /**
     * 背景图片
     */
    cover,
    /**
     * 地图镜像
     */
    map
}
