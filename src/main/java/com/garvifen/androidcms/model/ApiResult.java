/*
 * Holds whether an answer had errors together with the joined message; both are set once and never
 * changed.
 */
package com.garvifen.androidcms.model;

/**
 * The error summary of an API answer: its error texts joined into one message.
 */
public class ApiResult {
    private boolean errors;
    private String message;

    public ApiResult(boolean errors, String message) {
        this.errors = errors;
        this.message = message;
    }

    /**
     * The flag and the message are stored independently, so the message may hold text even when
     * this is false.
     */
    public boolean hasErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
