/*
 * Maps a rule name to a jump state. Only the exact string "onestate" yields a visitor message
 * state; null or any other rule returns null.
 */
package com.zbar.lib.state.visitormessagestate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;

public class VisitorMessageStateFactory implements IJumpStateFactory {

    @Override
    public IJumpState createJumpState(String rule) {
        if (rule != null) {
            if (rule.equals("onestate")) {
                return new VisitorMessageOneState();

            }
        }
        return null;
    }
}
