/*
 * Loads and plays one reward video from the aggregator's own ADX and passes bidding notices on to
 * it. loadAd builds a MobAdapter tagged "_video" and gives it this manager and a wrapped listener.
 * The public adapter field is the only shared state. showAd, getEcpm, setWinNotice and
 * setlossNotice do nothing, or return 0, while that field is null. onDestory releases the adapter
 * and clears the field, so later calls become no-ops.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;

import com.my.adpoymer.edimob.adapter.MobAdBaseAdapter;
import com.my.adpoymer.edimob.adapter.MobAdapter;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;

/**
 * Reward video of the aggregator's own ADX. loadAd requests it; the adapter field is set by the
 * adapter once the video is cached, and showAd plays it in MobVideoActivity.
 */
public class MyVideoManger {

    /**
     * Public so code outside this class can assign it; null means no video has been loaded yet or
     * the manager has been destroyed.
     */
    public MobAdBaseAdapter adapter = null;
    private final Context mContext;
    private final String mChannelId;
    private final String mAppId;
    private final String mSlotId;
    private final String mConfigUid;
    private final MyVideoListener videoListener;

    public MyVideoManger(Context context, String channelId, String appkey, String slotId, String configUid,
                         String rewardName, String userId, int videoType, int rewardAmount, MyVideoListener listener) {
        mContext = context;
        mChannelId = channelId;
        mAppId = appkey;
        mSlotId = slotId;
        mConfigUid = configUid;
        // The caller's listener is wrapped once here, so every player event reaches it through
        // RewardOfRequest.
        videoListener = new RewardOfRequest(listener, rewardName, rewardAmount);
    }

    public void loadAd() {
        // The new MobAdapter is not kept here. Passing this gives the adapter a way back to the
        // manager.
        new MobAdapter(mContext, mChannelId, mAppId, mSlotId, mConfigUid, 0, 0, false, "_video", videoListener,
                null, null, this, null, null, null, null, 0);
    }

    public void showAd() {
        if (adapter != null) {
            adapter.showMyAd();
        }
    }

    public void onDestory() {
        if (adapter != null) {
            // destroyMyAd runs before the field is cleared; after clearing, repeat onDestory or
            // showAd calls do nothing.
            adapter.destroyMyAd();
            adapter = null;
        }
    }

    public int getEcpm() {
        // Negative prices are clamped: an adapter price of -1 gives 0, as does a missing adapter.
        return adapter != null ? Math.max(adapter.getAdPrice(), 0) : 0;
    }

    public void setWinNotice(int winPrice) {
        if (adapter != null) {
            adapter.winNotice(winPrice);
        }
    }

    public void setlossNotice(int lossPrice, int winPrice) {
        if (adapter != null) {
            adapter.lossNotice(lossPrice, winPrice);
        }
    }

    /**
     * Passes the player's events on; a verified reward carries the name and amount of this request.
     */
    private static final class RewardOfRequest implements MyVideoListener {
        private final MyVideoListener listener;
        private final String rewardName;
        private final int rewardAmount;

        RewardOfRequest(MyVideoListener listener, String rewardName, int rewardAmount) {
            this.listener = listener;
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
        }

        @Override
        public void onRewardVideoCached() {
            listener.onRewardVideoCached();
        }

        @Override
        public void onAdShow() {
            listener.onAdShow();
        }

        @Override
        public void onAdClick() {
            listener.onAdClick();
        }

        @Override
        public void onAdVideoBarClick() {
            listener.onAdVideoBarClick();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int amount, String name) {
            // The amount and name from the player are replaced and only the verify flag passes
            // through. With rewardAmount 10 and rewardName "coin", a callback of (true, 0, null)
            // reaches the app as (true, 10, "coin").
            listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }

        @Override
        public void onAdClose() {
            listener.onAdClose();
        }

        @Override
        public void onAdFailed(String message) {
            listener.onAdFailed(message);
        }
    }
}
