/*
 * An unchecked error carrying a server "ret" code and its message; getMessage returns the same
 * text as getMsg.
 */
package com.quamevel.model.service;

public class ServiceException extends RuntimeException {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg(){
        return msg;
    }

    public ServiceException(int ret, String msg) {
        super(msg);
        this.ret = ret;
        this.msg = msg;
    }
}
