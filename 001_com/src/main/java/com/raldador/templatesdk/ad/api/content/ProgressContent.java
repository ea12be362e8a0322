/*
 * A single method receives the current progress and its total.
 */
package com.raldador.templatesdk.ad.api.content;

/**
 * 可显示进度（如下载进度）的元素。
 */
public interface ProgressContent {
    void update(long progress, long totalProgress);
}
