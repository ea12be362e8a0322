/*
 * Wraps one SANativeFeedAdData and forwards reads of its text, images, eCPM, media URLs and app
 * details to it. bindInteraction registers a view with the data and turns its show and click
 * callbacks into the given listener's exposed and clicked events. Error callbacks are dropped.
 * destroy passes release to the wrapped data.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.seldenix.ssp.ad.api.n.SANativeFeedAdData;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAd {
    /**
     * Only destroy checks for null; every getter calls adData directly and throws
     * NullPointerException if the wrapper was built with null.
     */
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    public final SANativeFeedAdData adData;
    public NativeFeedAd(SANativeFeedAdData adData) {
        this.adData = adData;
    }

    // 获取广告标题
    public String getTitle() {
        return adData.getAdTitle();
    }

    // 获取广告描述
    public String getDescription() {
        return adData.getDescription();
    }

    // 获取广告来源
    public String getSource() {
        return adData.getSource();
    }

    // 获取广告的 eCPM
    public String getEcpm() {
        return adData.getEcpm();
    }

    // 获取广告按钮文本
    public String getButtonText() {
        return adData.getButtonText();
    }

    // 获取广告图片列表
    public List getImages() {
        return adData.getImageList();
    }

    // 获取广告图片
    public Bitmap getImage(Context context) {
        // Ignores context and returns the data's icon bitmap, not an entry from getImages.
        return adData.getIcon();
    }

    // 创建一个播放器视图
    public NMPlayerView createPlayerView(Context context) {
        return new NMPlayerView(context, adData);
    }

    public String getIconUrl() {
        return adData.getIconUrl();
    }

    public String getVideoUrl() {
        return adData.getVideoUrl();
    }

    public String getAppName()  {
        return adData.getAppName();
    }

    public String getAppVersion() {
        return adData.getAppVersion();
    }

    public void bindInteraction(Activity activity, View view, ArrayList list, NMNativeADEventListener eventListener) {
        // Passes null as the third registerView argument and forwards list unchanged.
        adData.registerView(activity, view, null, list, new SANativeFeedAdData.InteractionListener() {
            @Override
            public void onAdShow() {
                // The listener may be null, in which case show and click events are simply
                // dropped.
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }

            }

            @Override
            public void onAdClick() {
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdError(int code, String message) {
            }

        });
    }
}
