package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.adapter.MobAdBaseAdapter;
import com.my.adpoymer.edimob.adapter.MobZxrAdapter;
import com.my.adpoymer.edimob.interfaces.MySplashListener;

/**
 * Splash of the aggregator's own ADX. loadAdOnly requests the ad; the adapter field is set by the
 * adapter once the ad arrived, and the splash views show it.
 */
public class MySplashManager {

    public MobAdBaseAdapter adapter = null;
    private final Context mContext;
    private final String mChannelId;
    private final String mAppId;
    private final String mSlotId;
    private final String mConfigUid;
    private final ViewGroup mViewGroup;
    private final MySplashListener splashListener;

    public MySplashManager(Context context, String channelId, String appkey, String slotId, String configUid,
                           ViewGroup viewGroup, MySplashListener listener) {
        mContext = context;
        mChannelId = channelId;
        mAppId = appkey;
        mSlotId = slotId;
        mConfigUid = configUid;
        mViewGroup = viewGroup;
        splashListener = listener;
    }

    /**
     * Requests a full-screen ad without showing it.
     */
    public void loadAdOnly() {
        new MobZxrAdapter(mContext, mChannelId, mAppId, mSlotId, mConfigUid,
                mContext.getResources().getDisplayMetrics().widthPixels,
                mContext.getResources().getDisplayMetrics().heightPixels, "_open", splashListener, mViewGroup,
                null, null, null, this, null, null, 1);
    }

    public int getEcpm() {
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
}
