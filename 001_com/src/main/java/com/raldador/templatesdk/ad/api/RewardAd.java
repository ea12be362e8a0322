/*
 * Reward ad type extending BaseAdInterface, with only an empty nested interaction-listener
 * interface.
 */
package com.raldador.templatesdk.ad.api;

public interface RewardAd extends BaseAdInterface {

    interface RewardAdInteractionListener {

    }

}
