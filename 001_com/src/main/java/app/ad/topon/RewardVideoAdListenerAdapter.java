/*
 * Supplies empty bodies for the extended rewarded-video listener's playback, reward, repeat-play
 * ("again"), deeplink and download-confirmation callbacks, so a subclass overrides only the events
 * it handles. The class stays abstract, so interface methods not overridden here must come from a
 * subclass.
 */
package app.ad.topon;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

public abstract class RewardVideoAdListenerAdapter implements ATRewardVideoExListener {
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

    }

    @Override
    public void onReward(ATAdInfo entity) {

    }

    @Override
    public void onRewardFailed(ATAdInfo entity) {

    }

    /**
     * The Again callbacks take the same arguments as their first-play counterparts above and, like
     * them, do nothing unless overridden.
     */
    @Override
    public void onAgainReward(ATAdInfo entity) {
    }

    @Override
    public void onAgainRewardFailed(ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
    }


    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
    }

    /**
     * Empty by default, so a subclass that needs to act on a download confirmation must override
     * it.
     */
    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
    }
}
