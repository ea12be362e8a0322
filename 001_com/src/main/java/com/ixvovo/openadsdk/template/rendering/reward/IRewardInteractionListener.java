package com.ixvovo.openadsdk.template.rendering.reward;

import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

public interface IRewardInteractionListener extends ITemplateInteractionListener {
    /**
     * @param rewardType 0: client validation; 1: server validation
     * @param rewardData errorCode and errorMsg when server validation failed, else null
     */
    void onRewardArrived(boolean isValid, int rewardType, Map<String, String> rewardData);
}
