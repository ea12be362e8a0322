/*
 * Callback through which ShakeDetector reports each detected event.
 */
package com.ixvovo.openadsdk.shake;

/**
 * 事件监听器
 */
public interface DetectModeListener {
    void onModeDetected(ShakeEvent event);
}
