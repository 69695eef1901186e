package com.quamevel.support.lib.luban;

import java.io.File;

/**
 * Told on the main thread when a compression starts, and with its result.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
