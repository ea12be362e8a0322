package com.ixvovo.openadsdk.report;

/**
 * Callbacks for a countdown: a tick with the current time, then finish.
 */
public interface CountdownListener {

    // 倒计时回调
    void onTick(long currentTime);

    // 完成
    void onFinish();

}
