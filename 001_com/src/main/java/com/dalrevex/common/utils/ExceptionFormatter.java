package com.dalrevex.common.utils;

public class ExceptionFormatter {
    /**
     * The exception's class name and message, or "" for null.
     */
    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return throwable.getClass().getName() + ": " + throwable.getMessage();
    }
}
