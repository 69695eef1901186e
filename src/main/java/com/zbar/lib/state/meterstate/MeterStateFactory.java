/*
 * Maps the type key "onestate" to a new MeterOneState; any other key, or null, yields null.
 */
package com.zbar.lib.state.meterstate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

public class MeterStateFactory implements IJumpStateFactory{

    @Override
    public IJumpState createJumpState(String type) {
        if (type != null && type.equals("onestate")){
            return new MeterOneState();
        }
        return null;
    }
}
