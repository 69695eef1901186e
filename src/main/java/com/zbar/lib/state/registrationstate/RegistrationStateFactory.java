/*
 * Maps a rule name to a jump state. Only the exact string "onestate" yields a registration state;
 * null or any other rule returns null.
 */
package com.zbar.lib.state.registrationstate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

public class RegistrationStateFactory implements IJumpStateFactory {

    @Override
    public IJumpState createJumpState(String rule) {
        if (rule != null) {
            if (rule.equals("onestate")) {
                return new RegistrationOneState();

            }
        }
        return null;
    }
}
