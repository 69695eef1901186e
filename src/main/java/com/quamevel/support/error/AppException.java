package com.quamevel.support.error;

/**
 * Checked exception of the DAOs and background tasks. The message is what the user is shown;
 * setOriError replaces it after construction.
 */
public class AppException extends Exception {

    private String oriError;

    public AppException() {
    }

    public AppException(String message) {
        super(message);
        this.oriError = message;
    }

    public void setOriError(String oriError) {
        this.oriError = oriError;
    }

    public String getError() {
        return oriError;
    }

    @Override
    public String getMessage() {
        return oriError;
    }
}
