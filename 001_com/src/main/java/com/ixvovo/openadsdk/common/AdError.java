/*
 * Immutable error value whose code and message are fixed at construction; toString prints both,
 * with the message in single quotes.
 */
package com.ixvovo.openadsdk.common;

/**
 * Error code and message of a failed ad.
 */
public class AdError extends BaseError {
    private final int code;
    private final String message;

    /**
     * A null message is kept as null, and toString then prints the text null between the quotes.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
