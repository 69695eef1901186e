/*
 * Maps type keys to inspection states: "onestate", "twostate", "threestate" and "fourstate" each
 * yield a new instance of the matching class.
 */
package com.zbar.lib.state.newinspectstate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

public class NewInspectStateFactoty implements IJumpStateFactory {
    @Override
    public IJumpState createJumpState(String type) {
        if (type != null && type.equals("onestate")) {
            return new NewInspectOneState();
        }else if (type != null && type.equals("twostate")) {
            return new NewInspectTwoState();
        }else if (type != null && type.equals("threestate")) {
            return new NewInspectThreeState();
        } else if (type != null && type.equals("fourstate")) {
            return new NewInspectFourState();
        }
        // Any other key, including null, yields null, so callers must check the result before
        // calling handle.
        return null;
    }
}
