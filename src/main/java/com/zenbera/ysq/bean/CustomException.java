package com.zenbera.ysq.bean;

/**
 * An error whose message is shown to the user as it is.
 */
public class CustomException extends Exception {

    public CustomException(String message) {
        super(message);
    }
}
