/*
 * Keeps the latest RewardResult passed to a; an argument of any other type leaves the stored value
 * unchanged.
 */
package coil.request;

import model.RewardResult;

/**
 * 保存最近一次 SDK 初始化配置请求的返回。
 */
public final class g_2 {
    public static volatile RewardResult config;

    private g_2() {
    }

    public static void a(Object result) {
        if (result instanceof RewardResult) {
            config = (RewardResult) result;
        }
    }
}
