/*
 * Full-screen activity that hosts a rewarded ad. On creation it takes the ad, slot and config held
 * by the RewardManager singleton, builds a RewardTemplateRender and shows it. A nested listener
 * relays render, show, click, shake, finish, close and reward events back to RewardManager. Along
 * the way it toggles adShown and finishes the activity on render failure or close. adShown decides
 * whether Back opens the ad's exit dialog or leaves the screen. On destroy, the manager and the
 * shared player are released.
 */
package com.ixvovo.openadsdk.template.rendering.reward.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.player.PlayerManager;
import com.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.ixvovo.openadsdk.template.rendering.reward.RewardManager;
import com.ixvovo.openadsdk.template.rendering.reward.render.RewardTemplateRender;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RewardAdActivity extends Activity {
    /**
     * Assigned in loadAd during onCreate and stays null until then.
     */
    private RewardTemplateRender adView;
    private ViewGroup adContainer;
    /**
     * Set true on onAdShow and cleared on finish, close, reward arrival or render failure.
     * onBackPressed reads it.
     */
    private boolean adShown = false;

    /**
     * Holds the activity only weakly, so the listener kept by the render does not stop the
     * activity from being collected. Most events are dropped once the activity is gone, but click
     * and shake are forwarded regardless.
     */
    public static class RewardActivityListener implements IRewardInteractionListener {
        private final WeakReference<RewardAdActivity> activityRef;

        public RewardActivityListener(RewardAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdRenderSuccess() {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null || getAdView(activity) == null) {
                return;
            }

            // The rendered view is attached to the container only after rendering succeeds, and
            // only then is the manager told.
            getAdView(activity).attachToContainer(getAdContainer(activity));
            RewardManager.getInstance().onAdRenderSuccess();
        }

        @Override
        public void onAdRenderFail(AdError error) {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            RewardManager.getInstance().onAdRenderFail(error);
            setAdShown(activity, false);
            // A failed render leaves nothing to show, so the screen is closed after the manager
            // hears the error.
            activity.finish();
        }

        @Override
        public void onAdShow(View adView) {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            setAdShown(activity, true);
            RewardManager.getInstance().onAdShow();
        }

        @Override
        public void onAdClicked(View adView) {
            // Needs no activity, so it is forwarded even after the activity has been collected.
            RewardManager.getInstance().onAdClicked();
        }

        @Override
        public void onAdShake() {
            RewardManager.getInstance().onAdShake();
        }

        @Override
        public void onAdFinished() {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            RewardManager.getInstance().onAdFinished();
            setAdShown(activity, false);
        }

        @Override
        public void onAdClosed() {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            RewardManager.getInstance().onAdClosed();
            setAdShown(activity, false);
            activity.finish();
        }

        @Override
        public void onRewardArrived(boolean isValid, int rewardType, Map<String, String> rewardData) {
            final RewardAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Clearing adShown before the reward is reported lets Back leave normally from then
            // on.
            setAdShown(activity, false);
            RewardManager.getInstance().onRewardArrived(isValid, rewardType, rewardData);
        }
    }

    @Override
    public void onBackPressed() {
        // While the ad is shown, Back opens the exit dialog instead of leaving; if adView is null,
        // Back does nothing.
        if (adShown) {
            if (adView != null) {
                adView.showExitDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_reward);

        setFullScreenUi();

        // adContainer is assigned before loadAd so it is ready when the render-success callback
        // attaches the view.
        adContainer = (ViewGroup) findViewById(R.id.reward_ad_container);
        loadAd();
    }

    private void loadAd() {
        final INativeAd adData = RewardManager.getInstance().getAd();
        final AdSlot slot = RewardManager.getInstance().getSlot();

        RewardActivityListener listener = new RewardActivityListener(this);
        // The render receives the application context, and the same listener is passed both here
        // and through setListener.
        adView = new RewardTemplateRender(getApplicationContext(), slot, adData, listener);
        adView.setListener(listener);
        adView.setConfig(RewardManager.getInstance().getConfig());
        adView.show();
    }

    private void setFullScreenUi() {
        // Lets content draw behind the status bar, which is made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each destroy clears the manager's state and releases the shared player.
        RewardManager.getInstance().destroy();
        PlayerManager.getInstance().release();
    }

    /**
     * Static accessors let the nested listener reach private state; setAdShown returns the value
     * it stored.
     */
    public static boolean setAdShown(RewardAdActivity activity, boolean isShown) {
        activity.adShown = isShown;
        return isShown;
    }

    public static RewardTemplateRender getAdView(RewardAdActivity activity) {
        return activity.adView;
    }

    public static ViewGroup getAdContainer(RewardAdActivity activity) {
        return activity.adContainer;
    }
}
