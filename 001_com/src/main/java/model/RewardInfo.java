/*
 * Mutable reward result with public fields and matching getters; until filled, the values are
 * false, null, 0 and null. RewardParser extends it without adding members.
 */
package model;

/**
 * 激励视频的奖励结果：是否发放、奖励名称与数量，以及服务端返回的附加数据。
 */
public class RewardInfo {
    public boolean rewardVerify;
    public String rewardName;
    public int rewardAmount;
    public String extra;

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getExtra() {
        return extra;
    }
}
