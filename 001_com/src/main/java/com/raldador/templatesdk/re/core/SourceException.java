/*
 * A checked exception with a message-only and a message-with-cause constructor, and no fields of
 * its own.
 */
package com.raldador.templatesdk.re.core;

/**
 * 模板数据无法解析成组件节点。
 */
public class SourceException extends Exception {
    public SourceException(String message) {
        super(message);
    }

    public SourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
