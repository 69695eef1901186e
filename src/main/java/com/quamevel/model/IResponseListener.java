/*
 * Callback pair: onSuccess receives a typed result, onError a message.
 */
package com.quamevel.model;

public interface IResponseListener<T> {
    public void onSuccess(T result);

    public void onError(String msg);

}
