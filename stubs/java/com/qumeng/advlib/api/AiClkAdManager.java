// Stand-in for the Qumeng ad SDK: creates ad requests. A request loads at once (posted on the main looper) with a
// placeholder ad: name "广告", no images, eCPM 0.
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Collections;
import java.util.List;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return param -> main.post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener != null) {
                listener.onADLoaded(new PlaceholderAd());
            }
        });
    }

    private static final class PlaceholderAd implements IMultiAdObject, IMultiAdObject.AppInformation {
        @Override public String getAppName() { return "广告"; }
        @Override public String getDesc() { return ""; }
        @Override public String getAppLogoUrl() { return ""; }
        @Override public String getQMLogo() { return ""; }
        @Override public List<String> getImageUrls() { return Collections.emptyList(); }
        @Override public int getMaterialType() { return 0; }
        @Override public int getInteractionType() { return 0; }
        @Override public int getECPM() { return 0; }
        @Override public AppInformation getAppInformation() { return this; }
        @Override public void destroy() { }
        @Override public String getAppVersion() { return ""; }
        @Override public String getDevelopers() { return ""; }
        @Override public String getPrivacyProtocolUrl() { return ""; }
        @Override public String getPermissionProtocolUrl() { return ""; }
        @Override public String getFunctionDescUrl() { return ""; }
    }
}
