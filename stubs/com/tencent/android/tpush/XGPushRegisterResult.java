// Stand-in for Tencent XG push (com.tencent.android.tpush): the outcome of a registration, read by
// XGPushBaseReceiver from the delivered Intent's extras.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    final String token;
    final String account;

    XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }
}
