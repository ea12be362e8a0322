/*
 * Loads a reward video through requestReward, shows the delivered object with showReward, which
 * takes no container, and releases it with destroyObject.
 */
package com.my.adpoymer.ad.tailor.template;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Reward video adapter of a network module.
 */
public interface ITemplateRewardStub {
    void requestReward(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void showReward(Object rewardObject);

    void destroyObject(Object tailorObject);
}
