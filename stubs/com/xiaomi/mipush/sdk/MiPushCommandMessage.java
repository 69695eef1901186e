// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): the answer to a push command (register ...),
// read by PushMessageReceiver from the delivered Intent's extras.
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {

    String command;
    long resultCode;
    String reason;
    List<String> commandArguments = new ArrayList<>();

}
