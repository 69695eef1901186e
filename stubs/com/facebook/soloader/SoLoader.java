// Stand-in for com.facebook.soloader.SoLoader: the served soloader unpacks and loads Android native libraries, which a JVM can't; the React Native stand-in in stubs/com/facebook/react needs none.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    /**
     * There are no native libraries to find or unpack.
     */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
