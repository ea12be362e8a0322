/*
 * A checked exception with a message-only and a message-with-cause constructor; unlike the api
 * one, it carries no code.
 */
package com.raldador.templatesdk.re.core;

/**
 * 模板组件树构建或渲染失败。
 */
public class RenderException extends Exception {
    public RenderException(String message) {
        super(message);
    }

    public RenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
