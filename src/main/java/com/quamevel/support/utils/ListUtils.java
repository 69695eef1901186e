package com.quamevel.support.utils;

import java.util.Collection;

/**
 * Null-safe list checks: a null list has size 0 and is empty.
 */
public class ListUtils {

    private ListUtils() {
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
