package io.openim.android.ouicore.services;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Feed ads shown inside the chat list, provided by the app at /ChatAdService/ChatAdServiceImpl. */
public interface ChatAdService extends IProvider {
    void bindFeedAd(Activity activity, ViewGroup container, String adKey, ChatAdListener listener);

    void clearCache();

    void removeFromCache(String adKey);

    interface ChatAdListener {
        void onAdLoaded();

        void onAdShowed();

        void onAdFailedLoad();

        void onAdClosed();
    }
}
