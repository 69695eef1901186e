/*
 * Public-field holder for a value of type E, an AppException and a Bundle.
 */
package com.quamevel.bean.android;

import android.os.Bundle;

import com.quamevel.support.error.AppException;

public class AsyncTaskLoaderResult<E> {
    public E data;
    public AppException exception;
    public Bundle args;
}
