/*
 * Maps "onestate", "twostate" or "threestate" exactly to a new consumable in-storage scan handler.
 * It returns null for a null type or any other value.
 */
package com.zbar.lib.state.instoragestate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

/**
 * 耗材入库工厂
 */
public class InstorageStateFactoty implements IJumpStateFactory {

    @Override
    public IJumpState createJumpState(String type) {
        IJumpState state = null;
        if (type != null && type.equals("onestate")) {
            state = new InstorageOneState();
        } else if (type != null && type.equals("twostate")) {
            state = new InstorageTwoState();
        } else if (type != null && type.equals("threestate")) {
            state = new InstorageThreeState();
        }
        return state;
    }


}
