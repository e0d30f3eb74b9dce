/*
 * Holds one message and never changes it. All three values are plain strings, and sentDate is
 * never parsed here, so callers handle sorting and display format.
 */
package com.garvifen.androidcms.model;

/**
 * A message of the communications screen: the sender's login, the text and when it was sent.
 */
public class CommMessage {
    private String senderLogin;
    private String message;
    private String sentDate;

    public CommMessage(String senderLogin, String message, String sentDate) {
        this.senderLogin = senderLogin;
        this.message = message;
        this.sentDate = sentDate;
    }

    /**
     * Returned exactly as passed, null included.
     */
    public String getSenderLogin() {
        return senderLogin;
    }

    public String getMessage() {
        return message;
    }

    public String getSentDate() {
        return sentDate;
    }
}
