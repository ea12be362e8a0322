/*
 * Holds one pending reward consumer: a reward result goes to the consumer registered last, and at
 * most once.
 */
package coil.request;

import com.seldenix.ssp.ad.callback.ValueConsumer;

/**
 * 服务端奖励结果的分发点：等待奖励的激励广告先注册，结果到达后交给它。
 */
public final class AdLogoRenderer {
    private static volatile ValueConsumer<Object> rewardConsumer;

    private AdLogoRenderer() {
    }

    public static void setRewardConsumer(ValueConsumer<Object> consumer) {
        rewardConsumer = consumer;
    }

    public static void onReward(Object reward) {
        // The consumer is read and cleared before delivery, so a second onReward without a new
        // registration delivers nothing.
        ValueConsumer<Object> consumer = rewardConsumer;
        rewardConsumer = null;
        if (consumer != null) {
            consumer.accept(reward);
        }
    }
}
