package com.quamevel.support.signaturepad.utils;

/**
 * Hands back the attachment string of an uploaded signature.
 */
public interface BitMapCallBack {
    void callBack(String data);
}
