// Stand-in for the TopOn (Taku) mediation SDK: a banner placement's view. The placeholder source is a "广告" strip
// that reports its impression once it is on screen; the stand-in does not auto-refresh.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSourceLoader;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATShowConfig showConfig;
    private Map<String, Object> localExtra;
    private ATBannerListener listener;
    private ATAdSourceStatusListener statusListener;
    private CustomBannerAdapter adapter;
    private boolean loading;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setShowConfig(ATShowConfig showConfig) {
        this.showConfig = showConfig;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.statusListener = listener;
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        AdSourceLoader.load(getContext(), placementId, "Banner", localExtra, CustomBannerAdapter.class, new Placeholder(),
                false, statusListener, (loaded, ad, info) -> {
                    loading = false;
                    View bannerView = ((CustomBannerAdapter) loaded).getBannerView();
                    if (bannerView == null) {
                        loaded.destory();
                        if (listener != null) {
                            listener.onBannerFailed(new AdError("-4", "the adapter filled without a banner view"));
                        }
                        return;
                    }
                    if (adapter != null) {
                        adapter.destory();
                    }
                    adapter = (CustomBannerAdapter) loaded;
                    AdSourceLoader.scenario(info, showConfig, null);
                    adapter.mImpressionEventListener = new CustomBannerEventListener() {
                        @Override
                        public void onBannerAdShow() {
                            AdSourceLoader.post(() -> {
                                if (listener != null) listener.onBannerShow(info);
                            });
                        }

                        @Override
                        public void onBannerAdClicked() {
                            AdSourceLoader.post(() -> {
                                if (listener != null) listener.onBannerClicked(info);
                            });
                        }

                        @Override
                        public void onBannerAdClose() {
                            AdSourceLoader.post(() -> {
                                if (listener != null) listener.onBannerClose(info);
                            });
                        }
                    };
                    if (bannerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                    removeAllViews();
                    addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    if (listener != null) {
                        listener.onBannerLoaded();
                    }
                });
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destory();
        }
        adapter = null;
        listener = null;
        removeAllViews();
    }

    /** The placeholder source: a "广告" strip; click reports a click, being on screen reports the impression. */
    private static final class Placeholder extends CustomBannerAdapter {
        private View bannerView;

        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            View view = AdSourceLoader.placeholderView(context);
            view.setOnClickListener(v -> mImpressionEventListener.onBannerAdClicked());
            AdSourceLoader.whenShown(view, () -> mImpressionEventListener.onBannerAdShow());
            bannerView = view;
            mLoadListener.onAdCacheLoaded();
        }

        @Override
        public View getBannerView() {
            return bannerView;
        }
    }
}
