package com.raldador.templatesdk.re.core;

/**
 * 模板组件树构建或渲染失败。
 */
public class RenderException2 extends Exception {
    public RenderException2(String message) {
        super(message);
    }

    public RenderException2(String message, Throwable cause) {
        super(message, cause);
    }
}
