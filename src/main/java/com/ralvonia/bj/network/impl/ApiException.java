/*
 * Unchecked exception that carries a numeric reply code beside the message, so callers can branch
 * on the server's code without parsing text.
 */
package com.ralvonia.bj.network.impl;

/**
 * A reply whose code is not success; carries the server's code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
