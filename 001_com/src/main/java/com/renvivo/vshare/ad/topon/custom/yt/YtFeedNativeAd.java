/*
 * Adapts a wrapped NativeFeedAd to the mediation SDK's CustomNativeAd contract. Getters read
 * fields from the wrapped ad on each call. getAdMediaView builds a player view and attaches the
 * shared video listener, which passes video start, end and errors on to the SDK's notify methods.
 * prepare binds the ad's interaction to a new container inside the host view and reports exposure
 * and clicks. destroy releases the wrapped ad and clears the field, so later calls get the
 * fallback values.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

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
 * Wraps a NativeFeedAd for the CustomNativeAd contract. Every getter falls back to an empty string,
 * zero or null once the wrapped ad is gone.
 */
public class YtFeedNativeAd  extends CustomNativeAd {
    /**
     * Set by the constructor and cleared only by destroy; every accessor checks it for null before
     * use.
     */
    private NativeFeedAd allianceNativeFeedAdData;
    /**
     * Used to load the logo bitmap, to build the player view and, in prepare, cast to Activity, so
     * it must be an Activity when prepare runs.
     */
    private Context context;
    private static final String TAG = "YtFeedNativeAd";

    /**
     * One listener is shared by every player view that getAdMediaView creates. Only start,
     * completion and error reach the SDK; the other callbacks only log.
     */
    NMPlayerView.NMAPAdNativeVideoViewListener videoViewListener = new NMPlayerView.NMAPAdNativeVideoViewListener() {
        @Override
        public void onVideoReady() {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            notifyAdVideoStart();
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoCompleted() {
            Log.i(TAG, "onVideoCompleted");
            notifyAdVideoEnd();
        }

        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");
        }

        public void onVideoResume() {
            Log.i(TAG, "onVideoResume");
        }

        public void onVideoStop() {
            Log.i(TAG, "onVideoStop");
        }

        @Override
        public void onVideoError(int code) {
            Log.e(TAG, "onVideoError, code = " + code);
            // The numeric code becomes the error code string, so code 3 is reported as "3".
            notifyAdVideoVideoPlayFail(String.valueOf(code), "onVideoError");
        }
    };

    public YtFeedNativeAd(Context context, NativeFeedAd allianceNativeFeedAdData) {
        this.context = context;
        this.allianceNativeFeedAdData = allianceNativeFeedAdData;
    }

    @Override
    public void destroy() {
        // The superclass teardown runs first; a second destroy finds the field null and skips the
        // wrapped ad.
        super.destroy();
        if (this.allianceNativeFeedAdData != null) {
            allianceNativeFeedAdData.destroy();
            allianceNativeFeedAdData = null;
        }
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        // Builds a new object on each call. Its methods read the field when called, so they return
        // "" once destroy has run. The ad data holds no package name or permission URL: they are
        // always "".
        return new ATAdAppInfo() {
            @Override
            public long getAppSize() {
                return 0L;
            }

            @Override
            public String getDownloadCount() {
                return "";
            }

            @Override
            public String getPublisher() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getDescription();
                }
                return "";
            }

            @Override
            public String getAppName() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getTitle();
                }
                return "";
            }

            @Override
            public String getAppVersion() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getAppVersion();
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
                if (allianceNativeFeedAdData != null) {
                    // Reads the privacy URL from the wrapped ad's adData field rather than through
                    // a getter.
                    return allianceNativeFeedAdData.adData.getPrivacyUrl();
                }
                return "";
            }
        };
    }

    @Override
    public Bitmap getAdLogo() {
        if (allianceNativeFeedAdData != null) {
            // The bitmap comes from the wrapped ad's getImage with the stored context.
            return allianceNativeFeedAdData.getImage(context);
        }
        return null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        if (allianceNativeFeedAdData != null) {
            // A new player view is built on each call; if it is null, no listener is attached and
            // null is returned.
            NMPlayerView mediaView = allianceNativeFeedAdData.createPlayerView(context);
            if (mediaView != null) {
                mediaView.setNMApAdNativeVideoviewListener(videoViewListener);
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public double getAppPrice() {
        if (allianceNativeFeedAdData != null) {
            // The eCPM string is parsed as a whole number: "12" gives 12.0, while "", "12.5" or
            // "abc" give 0.
            String p = allianceNativeFeedAdData.getEcpm();
            if (p.isEmpty()) {
                return 0;
            }
            try {
                return Integer.valueOf(p);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    @Override
    public String getDescriptionText() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getSource();
        }
        return "";
    }

    @Override
    public String getIconImageUrl() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getIconUrl();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        if (allianceNativeFeedAdData != null && allianceNativeFeedAdData.getImages() != null
                && !allianceNativeFeedAdData.getImages().isEmpty()) {
            // The first entry of the image list is the main image and is cast to String.
            return (String) allianceNativeFeedAdData.getImages().get(0);
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (allianceNativeFeedAdData != null) {
            // The title is taken from the wrapped ad's app name.
            return allianceNativeFeedAdData.getAppName();
        }
        return "";
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
        nativePrepareInfo.getMainImageView();
        // The click views are cast to ArrayList and handed to bindInteraction.
        ArrayList<View> clkViews = (ArrayList<View>) nativePrepareInfo.getClickViewList();

        // super.prepare has already run at this point, but with no ad data nothing is bound and
        // the host view is left unchanged.
        if (allianceNativeFeedAdData == null) {
            Log.e(TAG, "prepare: native ad data is null");
            return;
        }
        // A fresh FrameLayout that fills its parent is built on each prepare and receives the ad's
        // interaction binding.
        ViewGroup viewGroup = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        viewGroup.setLayoutParams(layoutParams);

        // Exposure and click callbacks go to notifyAdImpression and notifyAdClicked. After
        // binding, the container is appended as the last child of the host view, which must be a
        // ViewGroup.
        allianceNativeFeedAdData.bindInteraction((Activity) context, viewGroup, clkViews, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                Log.i(TAG, "onAdExposed: ");
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                notifyAdClicked();
            }
        });

        ((ViewGroup) view).addView(viewGroup);
    }
}
