/*
 * Callback that ShakeManager invokes when a shake is detected.
 */
package com.ixvovo.openadsdk.shake;

/**
 * 摇一摇回调接口
 */
public interface ShakeCallback {
    void onShake();
}
