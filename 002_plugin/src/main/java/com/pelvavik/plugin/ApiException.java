package com.pelvavik.plugin;

import java.util.Map;

/**
 * A refused answer: its kind and what was known of it.
 */
public class ApiException extends Exception {
    public final ApiErrorType type;
    public final Map info;

    public ApiException(ApiErrorType type, Map info) {
        super(type + " " + info);
        this.type = type;
        this.info = info;
    }
}
