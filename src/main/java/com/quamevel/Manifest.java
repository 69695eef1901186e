/*
 * Exposes a permission name as a string constant in a nested class.
 */
package com.quamevel;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.quamevel.permission.MIPUSH_RECEIVE";
    }
}
