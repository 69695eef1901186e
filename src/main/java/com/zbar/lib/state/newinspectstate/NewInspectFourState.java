package com.zbar.lib.state.newinspectstate;

// Scans are accepted but not acted on in this state
public class NewInspectFourState extends BaseNewInspectState {

    /**
     * Both callbacks are empty, so handle() here only runs the base checks.
     */
    @Override
    public void transactUrl(String data) {
    }

    @Override
    public void transact(String pid, String place_name, String community_name) {
    }

}
