// Stand-in for the Baidu trace SDK (com.baidu.trace.model): a message the trace server pushes
// (none arrive: the server can't be reached here).
package com.baidu.trace.model;

public class PushMessage {
}
