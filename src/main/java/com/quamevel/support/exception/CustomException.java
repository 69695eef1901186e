/*
 * Checked exception carrying only a message, passed to Exception's constructor.
 */
package com.quamevel.support.exception;

public class CustomException extends Exception {
    public CustomException(String message){
        super(message);
    }
}
