// Stand-in for React Native (com.facebook.react.bridge.CatalystInstance): the bridge to the JS side. No JS engine or bundle runs here, so what Java hands to JS is kept, in order, where it can be read.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalystInstance {

    /**
     * One call from Java to a JS module, e.g. RCTDeviceEventEmitter.emit(eventName, data).
     */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    private final List<JSCall> jsCalls = new CopyOnWriteArrayList<>();

    public CatalystInstance() {
    }

    public void callFunction(String module, String method, Object[] args) {
        jsCalls.add(new JSCall(module, method, args == null ? new Object[0] : args));
    }

    /**
     * Every call sent to JS so far, oldest first.
     */
    public List<JSCall> getJSCalls() {
        return new ArrayList<>(jsCalls);
    }
}
