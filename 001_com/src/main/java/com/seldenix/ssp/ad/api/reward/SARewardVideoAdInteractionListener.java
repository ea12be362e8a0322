/*
 * Only onVideoComplete is optional. Reward verification passes a RewardInfo, and video errors
 * carry no details.
 */
package com.seldenix.ssp.ad.api.reward;

import model.RewardInfo;

/**
 * 激励视频的展示、点击、关闭、奖励与播放失败。
 */
public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify(RewardInfo rewardInfo);

    default void onVideoComplete() {
    }

    void onVideoError();
}
