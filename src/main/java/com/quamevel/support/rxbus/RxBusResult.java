package com.quamevel.support.rxbus;

/**
 * The interface {@code RxBusResult} defines handler method while got an
 * event.
 *
 */

public interface RxBusResult {

    /**
     * Called to do something when result has received.
     *
     * @param main  The message.
     *
     */
    public void onRxBusResult(Object main);
}
