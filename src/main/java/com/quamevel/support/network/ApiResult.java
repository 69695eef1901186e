package com.quamevel.support.network;

/**
 * The server's envelope {"ret":int,"msg":String,"data":any}, as FastJsonConverterFactory hands it
 * to calls declared with this type; data is a fastjson JSONObject, JSONArray or plain value, so
 * its toString is JSON.
 */
public class ApiResult {

    private int ret;
    private String msg;
    private Object data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
