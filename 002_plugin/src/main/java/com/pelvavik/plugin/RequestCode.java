/*
 * Keeps only the numeric code; the message passed to the constructor is not stored.
 */
package com.pelvavik.plugin;

public class RequestCode {
    public int code;

    public RequestCode(int code, String message) {
        this.code = code;
    }
}
