/*
 * Wraps a loaded reward ad for the listener-facing reward video interface. Destroy and the eCPM
 * pass to the inner ad, and a registered listener receives reward verification, click, close,
 * error and show events.
 */
package ads;

import com.seldenix.ssp.ad.api.n.SARewardAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;

import model.RewardInfo;

public final class RewardVideoAdWrapper implements SARewardVideoAd {
    public SARewardAd ad;

    public RewardVideoAdWrapper(SARewardAd ad) {
        this.ad = ad;
    }


    @Override
    public final void destroy() {
        this.ad.destroy();
    }

    @Override
    public final String getECPM() {
        return this.ad.getEcpm();
    }

    @Override
    public final void a(SARewardVideoAdInteractionListener interactionListene) {
        // Each callback checks for a null listener, so null may be passed, and events are then
        // ignored.
        ad.setInteractionListener(new SARewardAd.InteractionListener() {
            @Override
            public final void onRewardVerify(RewardInfo rewardInfo) {
                if (interactionListene != null) {
                    interactionListene.onRewardVerify(rewardInfo);
                }
            }

            @Override
            public final void onAdClick() {
                if (interactionListene != null) {
                    interactionListene.onAdClick();
                }
            }

            @Override
            public final void onAdClose() {
                if (interactionListene != null) {
                    interactionListene.onAdClose();
                }
            }

            @Override
            public final void onAdError(int code, String s) {
                // The error code and message are dropped; the listener only learns that the video
                // failed.
                if (interactionListene != null) {
                    interactionListene.onVideoError();
                }
            }

            @Override
            public final void onAdShow() {
                if (interactionListene != null) {
                    interactionListene.onAdShow();
                }
            }
        });
    }
}
