/*
 * Implementers receive each new text as one string per update call.
 */
package com.raldador.templatesdk.ad.api.content;

/**
 * 可更新文案的元素。
 */
public interface TextContent {
    void update(String text);
}
