/*
 * Holds the state every ad-source adapter shares: the context, the slot key and suffix, the target
 * container views and one manager per ad format, plus the single listener that matches the format.
 * The constructor reads the suffix to choose the ad type and casts the caller's listener object to
 * that format's listener type, so at most one listener field is set and the rest stay null.
 * Subclasses implement pricing, win and loss notices, showing and destroying; onPause and onResume
 * are optional hooks that do nothing here.
 */
package com.my.adpoymer.edimob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.model.ClientParam;

public abstract class MobAdBaseAdapter {

    protected Context context;
    protected String key, suffix;
    /**
     * Set only by the constructor from the suffix; stays null when the suffix matches none of the
     * five known values.
     */
    protected ClientParam.AdType adType;

    protected ViewGroup viewGroup;
    protected ViewGroup bannerLayout;
    protected MyInsertManager insertManager;
    protected MyVideoManger videoManager;
    protected MyBannerManager bannerManager;
    protected MySplashManager mySplashManager;
    protected MyNativeManger myNativeManger;

    protected MySplashListener mySplashListener;
    protected MyInsertListener insertListener;
    protected MyBannerListener bannerListener;
    protected MyNativeListener nativeListener;
    protected MyVideoListener videoListener;


    /**
     * The obj argument must be the listener type for the suffix, or the cast throws
     * ClassCastException; a null suffix throws NullPointerException at the first equals call.
     * Example: suffix "_video" sets adType to videos and stores obj as videoListener, leaving the
     * other four listeners null.
     */
    public MobAdBaseAdapter(Context context, String key, String suffix, Object obj, ViewGroup viewGroup, MyInsertManager insertManager, MyVideoManger viedoManager, MyBannerManager myBannerManager, MySplashManager mySplashManager, MyNativeManger myNativeManger, ViewGroup bannerLayout) {
        this.context = context;
        this.key = key;
        this.suffix = suffix;
        this.viewGroup = viewGroup;
        this.bannerLayout = bannerLayout;
        this.insertManager = insertManager;
        this.videoManager = viedoManager;
        this.bannerManager = myBannerManager;
        this.mySplashManager = mySplashManager;
        this.myNativeManger = myNativeManger;
        if (suffix.equals("_open")) {
            adType = ClientParam.AdType.open;
            mySplashListener = (MySplashListener) obj;
        } else if (suffix.equals("_insert")) {
            adType = ClientParam.AdType.insert;
            insertListener = (MyInsertListener) obj;
        } else if (suffix.equals("_banner")) {
            adType = ClientParam.AdType.banner;
            bannerListener = (MyBannerListener) obj;
        } else if (suffix.equals("_natives")) {
            adType = ClientParam.AdType.natives;
            nativeListener = (MyNativeListener) obj;
        } else if (suffix.equals("_video")) {
            adType = ClientParam.AdType.videos;
            videoListener = (MyVideoListener) obj;
        }

    }

    public abstract int getAdPrice();

    public abstract void winNotice(int price);

    public abstract void lossNotice(int price, int type);

    public abstract void showMyAd();

    public abstract void showSplashAd(ViewGroup container);

    public abstract void showBannerAd(ViewGroup container);

    public abstract View getBannerAd();

    public abstract void destroyMyAd();

    /**
     * Empty lifecycle hooks, so subclasses override them only when their ad needs pause or resume
     * handling.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
