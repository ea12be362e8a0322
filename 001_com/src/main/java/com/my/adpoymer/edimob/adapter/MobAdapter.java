/*
 * Requests one ad from a remote bidding endpoint as soon as it is constructed, then turns the
 * answer into native views, native info objects or a cached rewarded video for the caller's
 * listener. The network callbacks only store the raw text or error code in a field and post
 * message 314 or 315 to a main-looper Handler, so parsing and listener calls happen on the main
 * thread. On success the encrypted payload is decrypted, the first seat bid is reduced to one bid
 * object, its price is totalled and the result is routed by ad type; other outcomes end in the
 * listener's onAdFailed. showMyAd later plays the cached video, and lossNotice reports a lost
 * auction for the kept bid.
 */
package com.my.adpoymer.edimob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.edimob.activity.MobVideoActivity;
import com.my.adpoymer.edimob.http.MobAdNetInterfaceManager;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.DataBean;
import com.my.adpoymer.edimob.model.edimob.EdimobEntry;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.model.edimob.SeatBidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.http.Response;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.parse.encryption.Cipher;
import com.my.adpoymer.parse.encryption.FalconCipherFactory;
import com.my.adpoymer.util.ProjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobAdapter extends MobAdBaseAdapter {
    /**
     * Built in the constructor from the app and slot ids, then handed both to the bid selection in
     * ProjectUtil.getBidObjectList and to the chosen bid.
     */
    private ConfigResponseModel.Config config;
    private EdimobEntry resultBean = new EdimobEntry();
    private BidObject mBidObject;
    private OptimizeObject optimizeObject;
    private BidObject videoCreativeList;
    /**
     * Null until setCustomParams is called; whatever is stored when the response is handled is
     * attached to the bid, so it must be set before the response arrives to take effect.
     */
    private Map<String, Object> mapCustomParams;
    private String mAdSpceId;
    /**
     * Total bid price returned by getAdPrice; stays 0 until a response with a usable bid is
     * handled.
     */
    private int mPrice;
    private int mAdwidth;
    private int mAdHigh;
    /**
     * Set only when the channel check passes; otherwise it keeps its default false whatever the
     * caller passed.
     */
    private boolean isDrawTypeSplicing;
    private String mResult, mErrorcode;

    /**
     * Same object as the base videoManager field; the handler marks it with this adapter and
     * showMyAd tests that mark through videoManager.
     */
    private MyVideoManger mViedoManager;



    public MobAdapter(Context context, String key, String appId, String aId, String appKey, int adwidth, int adHigh,
                      boolean isDrawTypeSplicing,
                      String suffix, Object obj, ViewGroup viewGroup, MyInsertManager insertManager, MyVideoManger viedoMnager, MyBannerManager myBannerManager, MySplashManager mySplashManager, MyNativeManger myNativeManger, ViewGroup bannerLayout, int extendType) {
        // The slot id aId is passed as the base key, so the base key field holds the slot id, not
        // the key argument.
        super(context, aId, suffix, obj, viewGroup, insertManager, viedoMnager, myBannerManager, mySplashManager, myNativeManger, bannerLayout);
        this.viewGroup = viewGroup;
        this.mViedoManager = viedoMnager;
        mAdwidth = adwidth;
        mAdHigh = adHigh;
        config = new ConfigResponseModel.Config();
        config.setAppId(appId);
        config.setAdSpaceId(aId);
        config.setSpaceId(aId);
        mAdSpceId = aId;
        if(ChannelFreemeControl.isYupao("ubix")) {
            this.isDrawTypeSplicing = isDrawTypeSplicing;
        }

        // The request starts at once, so the listener fields below must already exist; Java runs
        // field initializers before this constructor body, which makes that hold.
        MobAdNetInterfaceManager.getInstance().requestEdimobAD(context, responseListener, errorListener, key, appId, aId, appKey, adwidth, adHigh);
    }


    /**
     * May be called off the main thread; it only records the text and defers all work to the
     * handler with message 314.
     */
    Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(String result) {
            mResult = result;
            handler.sendEmptyMessage(314);
        }
    };
    /**
     * Records the error code and defers reporting to the handler with message 315, so the listener
     * is called on the main thread.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(String errorcode) {
            mErrorcode = errorcode;
            handler.sendEmptyMessage(315);
        }
    };

    /**
     * Message 314 parses the stored response and message 315 forwards the stored error code to the
     * listener that matches adType.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 314) {
                try {
                    // Reset so a value left from an earlier response is not passed to new views
                    // when this response has none.
                    optimizeObject = null;
                    resultBean = JsonResolver.fromJson(mResult,EdimobEntry.class);
                    // A non-zero status, or no stored text, fails with code 20001 instead of
                    // trying to decrypt.
                    if (mResult != null && resultBean.getStatus() == 0) {
                        // The AES key and IV are the version digits followed by the response timestamp, cut to 16 chars
                        String v = "5.9.01";
                        v = v.replace(".", "");
                        String key = v + resultBean.getTs();
                        // The version part yields four digits once the dots are removed, so the
                        // timestamp must add at least twelve more characters; a shorter key makes
                        // substring throw and the outer catch reports failure.
                        key = key.substring(0, 16);
                        // The same 16-byte string serves as both key and IV; if decryption or
                        // parsing yields no seat bids, the chain below ends in onFail.
                        DataBean dataBean = JsonResolver.fromJson(FalconCipherFactory.getInstance().getCipher(Cipher.AES).descrypt(resultBean.getData(), key.getBytes(), key.getBytes()),DataBean.class);
                        if (dataBean != null && dataBean.getSeatbid() != null && !dataBean.getSeatbid().isEmpty()) {
                            // Only the first seat bid is read; any further seats in the list are
                            // ignored.
                            SeatBidObject seatBidObject = (SeatBidObject) dataBean.getSeatbid().get(0);
                            if (seatBidObject != null && !seatBidObject.getBidObjectList().isEmpty()) {
                                // Picks one bid from the seat's list using the slot config; a null
                                // result means no usable bid and ends in onFail.
                                mBidObject = ProjectUtil.getBidObjectList(seatBidObject.getBidObjectList(), config);
                                if (mBidObject != null) {
                                    mBidObject.setConfig(config);
                                    mBidObject.setMobAdSpcaeId(mAdSpceId);
                                    mBidObject.setYcc(dataBean.getYcc());
                                    mBidObject.setDcc(dataBean.getDcc());
                                    mBidObject.setNcc(dataBean.getNcc());
                                    // Start from the main bid's price, then add each extra bid
                                    // price unless the creative draw type is 4. Example: a main
                                    // price of 100 with extra prices 20 and 30 gives 150, while
                                    // draw type 4 keeps 100. An exception here is swallowed and
                                    // leaves whatever total was reached.
                                    mPrice = mBidObject.getPrice();
                                    try {
                                        if (mBidObject.getAdmObject().getDrawtype() != 4) {
                                            if (mBidObject.getAdxListInfo() != null && !mBidObject.getAdxListInfo().isEmpty()) {
                                                for (BidObject info : mBidObject.getAdxListInfo()) {
                                                    mPrice = mPrice + info.getPrice();
                                                }
                                            }
                                        }else {
                                            mPrice = mBidObject.getPrice();
                                        }
                                    } catch (Exception e) {
                                    }
                                    mBidObject.setCustomParams(mapCustomParams);
                                    try {
                                        // The optimize settings are rebuilt through AdManager from
                                        // their own sw value; any error leaves optimizeObject as
                                        // it was when the error occurred and does not stop
                                        // delivery.
                                        optimizeObject = mBidObject.getAdmObject().getOptimizeObject();
                                        if(optimizeObject != null) {
                                            optimizeObject = AdManager.getAdxOptimizeObject(optimizeObject.getSw(), mBidObject.getAdmObject().getOptimizeObject());
                                        }
                                    }catch (Throwable e){

                                    }

                                    // Only native and video types are delivered here; open, insert
                                    // and banner slots reach onFail even when a bid was found.
                                    if (adType.equals(ClientParam.AdType.natives)) {
                                        // Marks this adapter on the native manager before the
                                        // listener is called, so it is already set when the
                                        // listener runs.
                                        myNativeManger.adapter = MobAdapter.this;
                                        ArrayList<MobNativeInfo> infoList = changeToNativeInfo(mBidObject);
                                        ArrayList<MobNativeADInfo> list = null;
                                        // With splicing on and the channel check passing, the
                                        // listener receives plain info objects instead of views,
                                        // as it also does for draw type 4.
                                        if(isDrawTypeSplicing && ChannelFreemeControl.isYupao("ubix")) {
                                            list = changeToMyNativeInfoTwo(mBidObject);
                                            nativeListener.onAdReceived(list);
                                        }else {
                                            if(mBidObject.getAdmObject().getDrawtype() != 4) {
                                                List<MobAdView> adViewList = new ArrayList<>();
                                                // changeToNativeInfo returns exactly one entry, so
                                                // one MobAdView is built and the list passed on
                                                // holds one view.
                                                for (int i = 0; i < infoList.size(); i++) {
                                                    MobAdView mobAdView = new MobAdView(context, infoList.get(i), mBidObject, optimizeObject, nativeListener, mAdwidth, mAdHigh);
                                                    adViewList.add(mobAdView);
                                                }
                                                nativeListener.OnAdViewReceived(adViewList);
                                            }else {
                                                list = changeToMyNativeInfoTwo(mBidObject);
                                                nativeListener.onAdReceived(list);
                                            }
                                        }
                                    } else if (adType.equals(ClientParam.AdType.videos)) {
                                        mViedoManager.adapter = MobAdapter.this;
                                        // Kept for showMyAd; since mBidObject is non-null on this
                                        // path, onRewardVideoCached is always called here.
                                        videoCreativeList = mBidObject;
                                        if(videoCreativeList != null) {
                                            videoListener.onRewardVideoCached();
                                        }
                                    } else {
                                        onFail();
                                    }
                                }else {
                                    onFail();
                                }
                            }else {
                                onFail();
                            }
                        }else {
                            onFail();
                        }
                    } else {
                        if (adType.equals(ClientParam.AdType.open)) {
                            mySplashListener.onAdFailed("20001");
                        } else if (adType.equals(ClientParam.AdType.insert)) {
                            insertListener.onAdFailed("20001");
                        } else if (adType.equals(ClientParam.AdType.banner)) {
                            bannerListener.onAdFailed("20001");
                        } else if (adType.equals(ClientParam.AdType.natives)) {
                            nativeListener.onAdFailed("20001");
                        } else if (adType.equals(ClientParam.AdType.videos)) {
                            videoListener.onAdFailed("20001");
                        }
                    }
                } catch (Exception e) {
                    // An exception while parsing, decrypting or calling a listener is turned into
                    // failure code 20001 for the current ad type.
                    onFail();
                }
            } else if (msg.what == 315) {
                // Passes the network error code through unchanged to the listener chosen by
                // adType.
                if (adType.equals(ClientParam.AdType.open)) {
                    mySplashListener.onAdFailed(mErrorcode);
                } else if (adType.equals(ClientParam.AdType.insert)) {
                    insertListener.onAdFailed(mErrorcode);
                } else if (adType.equals(ClientParam.AdType.banner)) {
                    bannerListener.onAdFailed(mErrorcode);
                } else if (adType.equals(ClientParam.AdType.natives)) {
                    nativeListener.onAdFailed(mErrorcode);
                }else if (adType.equals(ClientParam.AdType.videos)) {
                    videoListener.onAdFailed(mErrorcode);
                }
            }
        }
    };

    /**
     * Builds a one-item list from the bid's creative; adtype is 2 when the creative has a video
     * object and 1 otherwise, and the logo is a fixed image address. A null bean gives an empty
     * list rather than an exception.
     */
    private ArrayList<MobNativeADInfo> changeToMyNativeInfoTwo(BidObject bean) {
        ArrayList<MobNativeADInfo> list = new ArrayList<>();
        if (bean != null) {
            MobNativeADInfo info = new MobNativeADInfo();
            AdmObject object = bean.getAdmObject();
            info.setDesc(object.getDesc());
            info.setIconUrl(object.getIconurl());
            info.setImgUrl(object.getImageurl());
            info.setTitle(object.getTitle());
            info.setAppAd(false);
            info.setOrigin(bean);
            info.setmPosition(1);
            info.setShow(false);
            if (object.getVideoObject() != null) {
                info.setAdtype(2);
            } else {
                info.setAdtype(1);
            }
            info.setPrice(bean.getPrice());
            info.setAdLogoUrl("http://resource.ads.example/img/ssp/logos/my_logo.png");

            list.add(info);
        }
        return list;
    }

    /**
     * Same field mapping as changeToMyNativeInfoTwo without the price, logo, app and show flags,
     * and without the null check: a null bean throws, which the handler's catch turns into onFail.
     */
    private ArrayList<MobNativeInfo> changeToNativeInfo(BidObject bean) {
        ArrayList<MobNativeInfo> list = new ArrayList<>();
        MobNativeInfo info = new MobNativeInfo();
        AdmObject object = bean.getAdmObject();
        info.setDescription(object.getDesc());
        info.setIconUrl(object.getIconurl());
        info.setImgUrl(object.getImageurl());
        info.setTitle(object.getTitle());
        info.setOrigin(bean);
        info.setmPosition(1);
        if (object.getVideoObject() != null) {
            info.setAdtype(2);
        } else {
            info.setAdtype(1);
        }
        list.add(info);
        return list;
    }

    /**
     * Reports the generic code 20001 to the one listener that the constructor set for adType.
     */
    private void onFail(){
        if (adType.equals(ClientParam.AdType.open)) {
            mySplashListener.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.insert)) {
            insertListener.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.banner)) {
            bannerListener.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.natives)) {
            nativeListener.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.videos)) {
            videoListener.onAdFailed("20001");
        }
    }




    @Override
    public int getAdPrice() {
        // Zero before a successful response; otherwise the total built in the handler.
        return mPrice;
    }

    @Override
    public View getBannerAd() {
        // Banner views are not produced by this adapter, so callers get null.
        return null;
    }

    @Override
    public void lossNotice(int price, int type) {
        // Does nothing until a bid has been chosen; otherwise the price and loss type are reported
        // along with that bid.
        if (mBidObject != null) {
            MobProjectUtil.lossNoticeReprot(context, mBidObject, type, price);

        }
    }

    @Override
    public void destroyMyAd() {
    }


    /**
     * Must be called before the response is handled to reach the bid; later calls only change the
     * field.
     */
    public void setCustomParams(Map<String, Object> mapCustomParams) {
        this.mapCustomParams = mapCustomParams;
    }

    @Override
    public void showBannerAd(ViewGroup container) {
    }

    @Override
    public void showMyAd() {
        // Both conditions hold only after a video bid was cached by the handler. The listener and
        // bid are handed to the activity through its static setter before it is started, since the
        // intent carries no extras.
        if (videoManager.adapter != null && videoCreativeList != null) {
            Intent intent = new Intent();
            MobVideoActivity.setListener(videoListener, videoCreativeList);
            intent.setClass(context, MobVideoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void showSplashAd(ViewGroup container) {
    }

    /**
     * Winning is not reported by this adapter; only losses go out, through lossNotice.
     */
    @Override
    public void winNotice(int price) {
    }


}
