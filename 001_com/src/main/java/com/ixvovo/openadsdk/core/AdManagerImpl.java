/*
 * Singleton that hands out ad loaders, reports a fixed SDK version string and delegates
 * bidding-token creation to BiddingTokenManager. The one instance is built when the nested holder
 * class is first loaded, so getInstance needs no locking.
 */
package com.ixvovo.openadsdk.core;

import android.content.Context;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.api.IAdManager;
import com.ixvovo.openadsdk.loader.AdLoaderImpl;
import com.ixvovo.openadsdk.bidding.BiddingTokenManager;

public class AdManagerImpl implements IAdManager {

    public static AdManagerImpl getInstance() {
        return AdManagerHolder.getInstance();
    }

    private AdManagerImpl() {
    }

    @Override
    public IAdLoader createAdLoader(Context context) {
        // The context argument is not used, and each call returns a new AdLoaderImpl.
        return new AdLoaderImpl();
    }

    @Override
    public String getSDKVersion() {
        return "3.1.1.30";
    }

    @Override
    public String getBiddingToken(AdSlot slot) {
        return BiddingTokenManager.getInstance().generateToken(slot);
    }

    public static final class AdManagerHolder {

        private static final AdManagerImpl INSTANCE = new AdManagerImpl();

        public static AdManagerImpl getInstance() {
            return INSTANCE;
        }

    }
}
