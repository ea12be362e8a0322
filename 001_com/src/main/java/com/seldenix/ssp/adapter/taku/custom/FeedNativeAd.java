/*
 * Wraps a NativeFeedAd as a self-rendered mediation native ad. Text, price and image getters read
 * the wrapped ad each time they are called. prepare() binds interaction on a new full-size
 * container added to the caller's view, and turns exposure and click events into impression and
 * click notifications. The media view is a player view whose video events drive the base class's
 * video start, failure and end notifications. destroy() releases the wrapped ad and drops the
 * reference.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;

import app.ads.NativeFeedAd;

/**
 * Self-rendered native ad backed by NativeFeedAd. Getters fall back to "" or null once destroy() has
 * cleared adData.
 */
public class FeedNativeAd extends CustomNativeAd {

    /**
     * Used to build the player view and the logo bitmap, and cast to Activity in prepare().
     * prepare() therefore needs an Activity context.
     */
    public Context context;
    public NativeFeedAd adData;

    public FeedNativeAd(Context context, NativeFeedAd adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * Static access to the wrapped ad. Returns null after destroy().
     */
    public static NativeFeedAd getAdData(FeedNativeAd ad) {
        return ad.adData;
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        // Each getter reads adData when called, not when this object is built. The ad data holds
        // no package name or permission URL: they are always "". Size is always 0 and download
        // count is always null.
        return new ATAdAppInfo() {
            @Override
            public String getAppName() {
                if (adData != null) {
                    return adData.getTitle();
                }
                return "";
            }

            @Override
            public String getAppPackageName() {
                return "";
            }

            @Override
            public String getAppPermissonUrl() {
                return "";
            }

            @Override
            public String getAppPrivacyUrl() {
                if (adData != null) {
                    return adData.adData.getPrivacyUrl();
                }
                return "";
            }

            @Override
            public String getAppVersion() {
                if (adData != null) {
                    return adData.getAppVersion();
                }
                return "";
            }

            @Override
            public String getPublisher() {
                if (adData != null) {
                    return adData.getDescription();
                }
                return "";
            }

            @Override
            public long getAppSize() {
                return 0;
            }

            @Override
            public String getDownloadCount() {
                return null;
            }
        };
    }


    @Override
    public void destroy() {//销毁
        super.destroy();
        // The null check makes a second destroy() call do nothing beyond super.destroy().
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    @Override
    public double getAppPrice() {
        if (adData != null) {
            // The eCPM string is parsed as a double: "12.5" gives 12.5. An empty string skips
            // parsing, and text that fails to parse prints a stack trace; both end at 0.
            String price = adData.getEcpm();
            if (!price.isEmpty()){
                try {
                    return Double.parseDouble(price);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return 0d;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public String getTitle() {
        // The title shown is the wrapped ad's app name.
        return adData != null ? adData.getAppName() : "";
    }


    @Override
    public Bitmap getAdLogo() {
        if (adData != null) {
            return adData.getImage(context);
        }
        return null;
    }

    @Override
    public String getMainImageUrl() {
        if (adData != null) {
            // Only the first image is used. An empty list gives "".
            if (adData.getImages().isEmpty()) {
                return "";
            } else {
                return (String) adData.getImages().get(0);
            }
        }
        return "";
    }

    @Override
    public String getDescriptionText() {
        return adData != null ? adData.getSource() : "";
    }

    @Override
    public String getIconImageUrl() {
        return adData != null ? adData.getIconUrl() : "";
    }

    @Override
    public View getAdMediaView(Object... objects) {
        if (adData != null) {
            // The video listener is attached only when a player view is created. A null view is
            // returned as it is.
            NMPlayerView videoView = adData.createPlayerView(context);
            if (videoView != null) {
                videoView.setNMApAdNativeVideoviewListener(videoListener);
            }
            return videoView;
        }
        return null;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
        // The base class is prepared first, so it runs even when adData is null below.
        super.prepare(view, prepareInfo);
        prepareInfo.getMainImageView();
        // The cast requires the click view list to be an ArrayList. Any other List type throws
        // ClassCastException.
        ArrayList<View> clickViewList = (ArrayList<View>) prepareInfo.getClickViewList();
        // After destroy() nothing is bound and no container is added.
        if (adData == null) {
            Log.e("YtFeedNativeAd", "prepare: native ad data is null");
            return;
        }
        // The container fills its parent and receives the SDK's interaction binding. It is added
        // to the caller's view only after binding.
        ViewGroup containerView = new FrameLayout(context);
        containerView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The cast throws ClassCastException when context is not an Activity.
        adData.bindInteraction((Activity) context, containerView, clickViewList, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                Log.i("YtFeedNativeAd", "onAdExposed: ");
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                Log.i("YtFeedNativeAd", "onAdClicked: ");
                notifyAdClicked();
            }
        });

        ((ViewGroup) view).addView(containerView);

    }

    /**
     * Ready and pause events are only logged. Start, error and completion are forwarded to the
     * base class, and the error code becomes the failure code string.
     */
    public NMPlayerView.NMAPAdNativeVideoViewListener videoListener = new NMPlayerView.NMAPAdNativeVideoViewListener() {
        @Override
        public void onVideoReady() {
            Log.i("YtFeedNativeAd", "onVideoReady");
        }

        @Override
        public void onVideoStart() {
            Log.i("YtFeedNativeAd", "onVideoStart");
            notifyAdVideoStart();
        }

        @Override
        public void onVideoPause() {
            Log.i("YtFeedNativeAd", "onVideoPause");
        }

        @Override
        public void onVideoError(int i) {
            Log.e("YtFeedNativeAd", "onVideoError, code = " + i);
            notifyAdVideoVideoPlayFail(String.valueOf(i), "onVideoError");
        }

        @Override
        public void onVideoCompleted() {
            Log.i("YtFeedNativeAd", "onVideoCompleted");
            notifyAdVideoEnd();
        }
    };
}
