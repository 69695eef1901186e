/*
 * Maps a type string to one of six environment-management scan handlers and creates a fresh
 * instance on each call.
 */
package com.zbar.lib.state.environmentstate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

/**
 *
 *环境管理工厂
 */

public class EnvStateFactoty implements IJumpStateFactory {
    @Override
    public IJumpState createJumpState(String type) {
        // Matching is exact and case-sensitive. The result stays null when type is null or matches
        // none of "onestate" through "sixstate", so callers must check it before use.
        IJumpState state = null;
        if (type != null && type.equals("onestate")) {
            state = new EnvOneState();
        } else if (type != null && type.equals("twostate")) {
            state = new EnvTwoState();
        } else if (type != null && type.equals("threestate")) {
            state = new EnvThreeState();
        }else if (type != null && type.equals("fourstate")) {
            state = new EnvFourState();
        }else if (type != null && type.equals("fivestate")) {
            state = new EnvFiveState();
        }else if (type != null && type.equals("sixstate")) {
            state = new EnvSixState();
        }
        return state;
    }
}
