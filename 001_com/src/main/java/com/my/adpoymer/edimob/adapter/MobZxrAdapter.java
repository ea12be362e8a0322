/*
 * Requests one ad from the Edimob endpoint as soon as the adapter is built. It then decodes and
 * decrypts the reply, picks one bid, and either builds a banner view or hands the bid to the
 * splash or interstitial listener, depending on the suffix. The reply arrives through
 * responseListener or errorListener. On success, the bid, its summed price and its optimisation
 * settings are stored in fields, and view work runs on the UI thread. Failure paths report through
 * onFail, which picks the listener by adType. The later calls from the managers read the state
 * left by that reply and by the interstitial view setters.
 */
package com.my.adpoymer.edimob.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.http.MobAdNetInterfaceManager;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.DataBean;
import com.my.adpoymer.edimob.model.edimob.EdimobEntry;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.model.edimob.SeatBidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.MobApi.MobSplashApiOneImageView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashChangeView;
import com.my.adpoymer.edimob.view.MobBannerAdImageView;
import com.my.adpoymer.edimob.view.MobBannerChangeView;
import com.my.adpoymer.edimob.view.insert.MobAdInsertChangeView;
import com.my.adpoymer.edimob.view.insert.MobBlueCircleInsertAdView;
import com.my.adpoymer.edimob.view.insert.MobOnePicInsertView;
import com.my.adpoymer.http.Response;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.parse.encryption.Cipher;
import com.my.adpoymer.parse.encryption.FalconCipherFactory;
import com.my.adpoymer.util.ProjectUtil;

import java.util.ArrayList;

public class MobZxrAdapter extends MobAdBaseAdapter {
    /**
     * Decoded outer reply: its ts field feeds the decryption key and its data field holds the
     * encrypted payload.
     */
    private EdimobEntry resultBean;
    // 包含广告出价等内部信息
    private BidObject mBidObject;
    // 广告优化配置信息
    private OptimizeObject optimizeObject;
    // 广告物料组
    private ArrayList<MobNativeInfo> mobNativeInfoList = new ArrayList<>();
    /**
     * Layout code of the chosen creative, read on the UI thread; for banners, values 1 to 6 and 7
     * select different view classes.
     */
    private int mdrawType;
    /**
     * Built in the constructor from appid and spaceid, passed to ProjectUtil when a bid is chosen,
     * and then attached to that bid.
     */
    private ConfigResponseModel.Config config;
    private String mAdSpceId;
    /**
     * Sum of the chosen bid's price and every price in its adx list; stays 0 until a reply has
     * been parsed.
     */
    private int mPrice;
    private int mfetchAdOnly = 0;
    private MobOnePicInsertView mobOnePicInsertView;
    private MobBannerAdImageView mobBannerAdImageView;
    private MobSplashApiOneImageView splashApiOneImageView;
    /**
     * Makes showMyAd one-shot: once true, later calls do nothing.
     */
    private boolean isShowAd = false;
    private MobBlueCircleInsertAdView mobBlueCircleInsertAdView;
    private MobAdInsertChangeView mMobAdInsertChangeView;
    private MobBannerChangeView mMobBannerChangeView;
    private MobSplashChangeView mMobSplashChangeView;
    /**
     * Container from the constructor, forwarded to the splash listener as the cache view group.
     */
    private ViewGroup viewGroup;

    /**
     * Stores the container, the fetch-only flag and a minimal config, then starts the request at
     * once. The listener fields are initialised after super returns and before this body runs, so
     * they are already set when passed to requestEdimobAD.
     */
    public MobZxrAdapter(Context context, String key, String appid,
                         String spaceid, String typeSpace, int w, int h,
                         final String suffix, Object canvers, ViewGroup container,
                         MyInsertManager insertListener, MyVideoManger videoListener,
                         MyBannerManager bannerListener,
                         MySplashManager mySplashListener, MyNativeManger nativeManger,
                         final ViewGroup adClear, int wParentOnlyFetch) {
        super(context, spaceid, suffix, canvers, container, insertListener,
                videoListener, bannerListener, mySplashListener, nativeManger,
                adClear);
        this.viewGroup = container;
        this.mfetchAdOnly = wParentOnlyFetch;
        config = new ConfigResponseModel.Config();
        config.setAppId(appid);
        config.setAdSpaceId(spaceid);
        config.setSpaceId(spaceid);
        mAdSpceId = spaceid;


        MobAdNetInterfaceManager.getInstance().requestEdimobAD(context,
                responseListener, errorListener, key, appid, spaceid,
                typeSpace, w, h);
    }

    /**
     * Decodes, decrypts and validates the reply, picks a bid, then builds views on the UI thread.
     * Exceptions thrown inside this method, including a non-Activity context or a malformed
     * payload, are caught and reported as 20001.
     */
    Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(String data) {
            try {
                resultBean = JsonResolver.fromJson(data, EdimobEntry.class);
                if (null != data && resultBean.getStatus() == 0) {

                    // The key is 5901 followed by the reply's ts, cut to 16 characters. For
                    // example, ts 123456789012345 gives 5901123456789012345, which becomes
                    // 5901123456789012. A ts shorter than 12 characters makes substring throw,
                    // which ends in the catch.
                    String key = ("5.9.01".replace(".", "") + resultBean.getTs());
                    key = key.substring(0, 16);
                    // The same 16 bytes are passed for both byte arguments of descrypt.
                    String res = FalconCipherFactory.getInstance().getCipher(Cipher.AES).descrypt(resultBean.getData(), key.getBytes(), key.getBytes());
                    //解密之后的数据结构
                    DataBean dataResult = JsonResolver.fromJson(res, DataBean.class);
                    if (dataResult.getSeatbid() == null || dataResult.getSeatbid().isEmpty()) {
                        //错误码，走失败回调
                        onFail("20001");
                        return;
                    }
                    // Only the first seat is used; any further seats are ignored.
                    SeatBidObject seatBidObject = dataResult.getSeatbid().get(0);
                    if (seatBidObject == null || seatBidObject.getBidObjectList().isEmpty()) {
                        onFail("20001");
                        return;
                    }
                    // ProjectUtil reduces the seat's bids to one BidObject using config; a null
                    // result is treated as no fill.
                    mBidObject = ProjectUtil.getBidObjectList(seatBidObject.getBidObjectList(), config);
                    if (null == mBidObject) {
                        //错误码，走失败回调
                        onFail("20001");
                        return;
                    }


                    // Copies the space identity and the payload's ycc, dcc and ncc values onto the
                    // bid, so everything downstream receives them with it.
                    mBidObject.setConfig(config);
                    mBidObject.setMobAdSpcaeId(mAdSpceId);
                    mBidObject.setYcc(dataResult.getYcc());
                    mBidObject.setDcc(dataResult.getDcc());
                    mBidObject.setNcc(dataResult.getNcc());


                    // Example: a main price of 100 with adx entries of 20 and 30 gives mPrice 150;
                    // a null or empty adx list leaves it at 100.
                    mPrice = mBidObject.getPrice();
                    if (null != mBidObject.getAdxListInfo()) {

                        if (!mBidObject.getAdxListInfo().isEmpty()) {

                            for (BidObject bidObject : mBidObject.getAdxListInfo()) {
                                mPrice = mPrice + bidObject.getPrice();
                            }
                        }
                    }

                    // 广告配置信息
                    optimizeObject = mBidObject.getAdmObject().getOptimizeObject();
                    // 按开关重新获取优化配置
                    if (optimizeObject != null) {

                        // When the bid carries settings, they are replaced by what AdManager
                        // derives from their sw switch and the original object; a null object
                        // stays null.
                        optimizeObject = AdManager.getAdxOptimizeObject(optimizeObject.getSw(), mBidObject.getAdmObject().getOptimizeObject());
                    }
                    // 物料信息转换
                    mobNativeInfoList = changeToNativeInfo(mBidObject);

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mdrawType = mBidObject.getAdmObject().getDrawtype();
                            // Dispatch is by the suffix string; any suffix other than the three
                            // below fires no callback at all.
                            switch (suffix) {
                                case "_banner":
                                    bannerManager.adapter = MobZxrAdapter.this;
                                    // For example, drawType 4 builds a MobBannerAdImageView, 7
                                    // builds a MobBannerChangeView, and 0 or 8 reports 20001. Both
                                    // success paths announce readiness with an empty message.
                                    if (mdrawType >= 1 && mdrawType <= 6) {
                                        mobBannerAdImageView = new MobBannerAdImageView(
                                                context,
                                                mobNativeInfoList.get(0), mBidObject.getAdmObject().getDrawtype()
                                                , mBidObject, optimizeObject, bannerListener);
                                        bannerListener.onAdReady("");
                                    } else if (mdrawType == 7) {
                                        mMobBannerChangeView = new MobBannerChangeView(context, mobNativeInfoList.get(0), mBidObject.getAdmObject().getDrawtype()
                                                , mBidObject, optimizeObject, bannerListener);
                                        bannerListener.onAdReady("");
                                    } else {
                                        onFail("20001");
                                    }


                                    break;
                                case "_insert":
                                    insertManager.adapter = MobZxrAdapter.this;
                                    // Interstitial views are not built here. The data goes out
                                    // through myapiinsertlistener, which is also passed as the
                                    // listener, so the view's later events flow back through it to
                                    // insertListener.
                                    myapiinsertlistener.onAdReceived(mdrawType,
                                            mobNativeInfoList.get(0),
                                            mBidObject, optimizeObject, myapiinsertlistener, null);
                                    break;
                                case "_open":
                                    mySplashManager.adapter = MobZxrAdapter.this;
                                    // Splash data is forwarded with the constructor's container as
                                    // the cache view group.
                                    mySplashListener.onAdReceived(mdrawType,
                                            mobNativeInfoList.get(0),
                                            mBidObject, optimizeObject, mySplashListener, viewGroup);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });


                } else {

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // A non-zero status is reported as 20001 on the UI thread.
                            onFail("20001");
                        }
                    });
                }
            } catch (Exception e) {

                e.printStackTrace();
                // Runs on whichever thread delivered the reply, unlike the other failure paths,
                // which post to the UI thread.
                onFail("20001");

            }


        }
    };


    /**
     * Routes an error code to the listener matching adType from the base class; an adType outside
     * the four listed is dropped without any callback.
     */
    private void onFail(String errorCode) {
        if (adType.equals(ClientParam.AdType.open)) {
            mySplashListener.onAdFailed(errorCode);
        } else if (adType.equals(ClientParam.AdType.insert)) {
            insertListener.onAdFailed(errorCode);
        } else if (adType.equals(ClientParam.AdType.banner)) {
            bannerListener.onAdFailed(errorCode);
        } else if (adType.equals(ClientParam.AdType.natives)) {
            nativeListener.onAdFailed(errorCode);
        }
    }

    /**
     * Forwards every interstitial event unchanged to insertListener, giving the views a single
     * listener instance tied to this adapter.
     */
    private final MyInsertListener myapiinsertlistener = new MyInsertListener() {
        @Override
        public void onRenderSuccess() {
            insertListener.onRenderSuccess();
        }

        @Override
        public void onAdReceived(int drawType, Object obj, BidObject bidObject,
                                 OptimizeObject optimizeObject, MyInsertListener listener,
                                 ViewGroup cacheViewGroup) {

            insertListener.onAdReceived(drawType,
                    obj, bidObject, optimizeObject, listener, cacheViewGroup);

        }

        @Override
        public void onAdFailed(String errorCode) {
            insertListener.onAdFailed(errorCode);
        }

        @Override
        public void onAdClick(String message) {
            insertListener.onAdClick(message);
        }

        @Override
        public void onAdDisplay(String message) {
            insertListener.onAdDisplay(message);
        }

        @Override
        public void onAdDismiss(String message) {
            insertListener.onAdDismiss(message);
        }


    };

    /**
     * Network errors pass their text straight through as the error code, on the UI thread; context
     * must be an Activity here too.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(final String data) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    onFail(data);
                }
            });
        }

    };


    /**
     * Wraps the bid's creative in a one-element list, which is why callers read index 0. adtype is
     * 2 when the creative has a video object and 1 otherwise. Position is always 1, and the
     * BidObject itself is kept as the origin.
     */
    private ArrayList<MobNativeInfo> changeToNativeInfo(
            BidObject mBidObject) {
        ArrayList<MobNativeInfo> arrayList = new ArrayList<MobNativeInfo>();
        MobNativeInfo nativeInfo = new MobNativeInfo();
        AdmObject admObject = mBidObject.getAdmObject();


        nativeInfo.setDescription(admObject.getDesc());
        nativeInfo.setIconUrl(admObject.getIconurl());
        nativeInfo.setImgUrl(admObject.getImageurl());
        nativeInfo.setTitle(admObject.getTitle());

        nativeInfo.setOrigin(mBidObject);
        if (admObject.getVideoObject() != null) {
            nativeInfo.setAdtype(2);
        } else {
            nativeInfo.setAdtype(1);
        }
        nativeInfo.setmPosition(1);


        arrayList.add(nativeInfo);

        return arrayList;
    }

    /**
     * Loads whichever splash view fields are set into the given container; with neither set,
     * nothing happens.
     */
    @Override
    public void showSplashAd(ViewGroup adcontainer) {
        if (null != splashApiOneImageView) {
            splashApiOneImageView.loadBitmap(adcontainer);
        }
        if (null != mMobSplashChangeView) {
            mMobSplashChangeView.loadBitmap(adcontainer);
        }

    }

    @Override
    public void winNotice(int winPrice) {


    }

    @Override
    public void lossNotice(int winPrice, int lossreason) {
        // Reports a lost auction only when a bid was parsed; before that, the call is ignored.
        if (null != mBidObject) {

            MobProjectUtil.lossNoticeReprot(context, mBidObject, lossreason, winPrice);
        }
    }

    @Override
    public void destroyMyAd() {
        // Dismisses only the first non-null interstitial view in a fixed order; only the
        // one-picture view also clears the manager's adapter link.
        if (mobOnePicInsertView != null) {
            mobOnePicInsertView.onDismiss();
            insertManager.adapter = null;
        } else if (mobBlueCircleInsertAdView != null) {
            mobBlueCircleInsertAdView.onDismiss();
        } else if (mMobAdInsertChangeView != null) {
            mMobAdInsertChangeView.onDismiss();
        }
    }

    @Override
    public int getAdPrice() {

        return mPrice;
    }


    @Override
    public void showMyAd() {
        // Shows the first non-null interstitial view, in the same order as destroyMyAd; these
        // views come from the setters below, not from onResponse.
        if (!isShowAd) {
            isShowAd = true;

            if (mobOnePicInsertView != null) {
                mobOnePicInsertView.show();
                insertManager.adapter = null;
            } else if (mobBlueCircleInsertAdView != null) {
                mobBlueCircleInsertAdView.show();
            } else if (mMobAdInsertChangeView != null) {
                mMobAdInsertChangeView.show();
            }
        }

    }

    public void setMobOnePicInsertView(MobOnePicInsertView mobOnePicInsertView) {
        this.mobOnePicInsertView = mobOnePicInsertView;

    }

    public void setMobAdInsertChangeView(
            MobAdInsertChangeView mobAdInsertChangeView) {
        this.mMobAdInsertChangeView = mobAdInsertChangeView;

    }

    public void setMobBlueCircleInsertAdView(
             MobBlueCircleInsertAdView mobBlueCircleInsertAdView) {
        this.mobBlueCircleInsertAdView = mobBlueCircleInsertAdView;

    }

    /**
     * Returns the change view's index type, or 1 when no change view is set.
     */
    public int getInsertDrawType() {


        if (null != mMobAdInsertChangeView) {
            return mMobAdInsertChangeView.getIndexType();
        }
        return 1;
    }

    @Override
    public View getBannerAd() {
        return mobBannerAdImageView;
    }

    /**
     * Each banner is rendered, added to the container, and then handed the container through
     * onDisplayOut, in that order. Both blocks run if both views exist, though onResponse builds
     * at most one.
     */
    @Override
    public void showBannerAd(ViewGroup bannercontainer) {
        if (null != mobBannerAdImageView) {
            mobBannerAdImageView.render();
            bannercontainer.addView(mobBannerAdImageView);
            mobBannerAdImageView.onDisplayOut(bannercontainer);
        }

        if (null != mMobBannerChangeView) {
            mMobBannerChangeView.render();
            bannercontainer.addView(mMobBannerChangeView);
            mMobBannerChangeView.onDisplayOut(bannercontainer);
        }
    }

    /**
     * Uses the same priority order as showMyAd; returns null if no interstitial view has been set.
     */
    public View getInsertView() {
        if (null != mobOnePicInsertView) {
            return mobOnePicInsertView.getView();
        } else if (null != mobBlueCircleInsertAdView) {
            return mobBlueCircleInsertAdView.getView();
        } else if (null != mMobAdInsertChangeView) {

            return mMobAdInsertChangeView.getView();
        }
        return null;
    }
}
