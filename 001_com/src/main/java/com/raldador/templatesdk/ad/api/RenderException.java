/*
 * Besides message and cause, it carries a numeric code that is fixed at construction.
 */
package com.raldador.templatesdk.ad.api;

/**
 * 模板渲染成广告视图失败，code 为错误码。
 */
public class RenderException extends Exception {
    public final int code;

    public RenderException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
