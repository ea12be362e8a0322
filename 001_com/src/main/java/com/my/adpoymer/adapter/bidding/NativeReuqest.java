/*
 * Requests native ads from one ad network, chosen in the constructor by matching
 * config.getPlatformId() against string literals, and turns that network's callbacks into state on
 * the shared Config and calls on three listeners. Most branches get an adapter stub from a
 * factory, stop with code -100199 if it is null, and pass a TailorRequestForm plus an anonymous
 * TailorAdRequestListener to it; "my" drives a MyNativeManger instead. On load, the price and an
 * AdConfigModel or MyNativeADInfo list go onto the Config, then adView.onAdReceived() precedes
 * spreadConutListener.onHasResult. Display callbacks feed swicthAdDisplayListener, and clicks pass
 * through nativeClick, which reports once per key object.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BeautyAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziFusionAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HuaweiAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KuyingAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.kuying.IKYRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.wifi.IFissionMethodStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyNativeADInfo;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.qumeng.QuMengAdView;
import com.my.adpoymer.view.qumeng.UbAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeReuqest {
    /**
     * Holds the View from the beizi load result. The beizi onAdDisplay reports this field rather
     * than the display callback's own object, so a display that arrives before onAdReceived has
     * run reports null as the exposure view.
     */
    private View mBeiZiView;
    /**
     * Kept after construction because listener callbacks, MyAdView wrappers, nativeClick and
     * changeWFNativeInfoSplicing all run later and need a context.
     */
    final Context mContext;
    /**
     * First MobAdView delivered to the "my" branch. That branch's onAdDisplay reports this field
     * as the exposure view, so it stays null until OnAdViewReceived has run.
     */
    private MobAdView mobAdView;
    /**
     * Assigned before loadAd() is called, because the MyNativeListener callbacks read getEcpm()
     * from it and onAdClick passes it to nativeClick as the de-duplication key.
     */
    private MyNativeManger myNativeManger;
    /**
     * Set only when a ubix result carries a TailorUnifiedAdData; the ubix onAdDisplay then prefers
     * it over the result's own object when choosing the exposure view, and the next such result
     * replaces it.
     */
    private UbAdView ubAdView;
    //上报缓存
    private final List<Object> objectTcStastusList = new ArrayList<>();

    /**
     * Created anew on each toutiaozxr receive and shared by every MyAdView built from that list.
     * It prices items after the first and is read again at display time; onADClosed sets it to
     * null, after which the display lookup keeps the Config price or falls back to standby.
     */
    private ICSJADMethodStub icsjadMethodStub;
    /**
     * Wrapper built when a qumeng result carries a TailorUnifiedAdData; both the outer onAdDisplay
     * and the wrapper's own listener use it as the exposure view, and it is replaced on the next
     * such result.
     */
    QuMengAdView quMengAdView;
    /**
     * Does all the work: picks a branch by platform id, starts the request and wires callbacks
     * that outlive the constructor. adcount is applied only in the gdt, zxr, toutiao and
     * toutiaozxr branches. A platform id that matches no literal starts nothing and calls no
     * listener. Exceptions thrown while the constructor runs are caught at the end and reported as
     * 20003.
     */
    public NativeReuqest(Context mContext, final ConfigResponseModel.Config config,
                         final NativeKeepListener adView, final SpreadConutListener spreadConutListener, final SwicthAdDisplayListener swicthAdDisplayListener,
                         int adcount) {
        this.mContext = mContext;
        try {
            // Copies the configured price into the standby price before any bid can overwrite
            // getPrice(). Later fallbacks read this copy: with a configured 300 and a bid of 0,
            // zxr items, the toutiaozxr display and the qumeng and ubix displays all price at 300.
            config.setStandbyPirce(config.getPrice());
            // One form is built per request; branches then add their own settings to it, such as
            // the space count, the draw flag or the template switch, before handing it to the
            // stub.
            TailorRequestForm tailorRequestForm = ProjectUtil.getTailorRequestForm(mContext, config);
            // gdt uses the template native stub, whose results carry ready-made Views rather than
            // data that must be rendered here.
            if ("gdt".equals(config.getPlatformId())) {
                final ITemplateNativeStub nativeStub = GDTAdapterFactory.createITemplateNativeAdapter();
                // A null stub ends the constructor through return after the failure is recorded
                // and reported, so no request is made and the outer catch is not reached. The same
                // three steps, in this order or with setLoaded first, guard every factory-based
                // branch below.
                if (nativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                tailorRequestForm.setAdSpaceNumber(adcount);
                // The anonymous listener is the only link from the stub back to this request; it
                // closes over config, adView and both the count and display listeners, and handles
                // no-ad, error, receive, display, close and click events itself because the ads
                // are template Views.
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    // Guards onNoAd so that only the first call records a failure and reaches
                    // onHasResult; later calls on the same listener instance are ignored.
                    private boolean isNoAd = false;

                    @Override
                    public void onNoAd(Object code, Object message) {
                        if (!isNoAd) {
                            isNoAd = true;
                            try {
                                config.setLoaded(false);
                                // Exceptions here, such as from a null code or message, are
                                // swallowed so that onHasResult below still runs; a null code then
                                // reaches it as the string "null".
                                config.onFailMessage(TailorUtils.convertStringToInt(code.toString()), message.toString());
                            } catch (Exception exception) {
                            }
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, code + "");
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                // The bid is truncated to int before testing, so 12.9 becomes 12
                                // and 0.7 becomes 0, the latter leaving the configured price in
                                // place. The bid only replaces the price when getCb() returns 1.
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                // The ad object is cast straight to View; savaLatestInfo below
                                // runs whether or not a display listener is present.
                                View nativeUnifiedADData = (View) tailorResultForm.getAdObject();
                                if (swicthAdDisplayListener != null) {
                                    config.setADExposureView(nativeUnifiedADData);
                                    swicthAdDisplayListener.onAdReport(config,
                                            nativeUnifiedADData, config.getPrice());
                                }
                                // Saves the displayed ad's bound data, title and description for
                                // this space and platform; an exception here, after onAdReport has
                                // already run, is swallowed by the catch below.
                                ProjectUtil.savaLatestInfo(mContext, config.getSpaceId(),
                                        config.getPlatformId(), tailorResultForm.getGdtBoundData(),
                                        tailorResultForm.getGdtBoundData().getTitle(),
                                        tailorResultForm.getGdtBoundData().getDesc(), "",
                                        1);
                            }
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object nativeADDataRef) {
                        try {
                            if (nativeADDataRef instanceof List) {
                                // The unchecked cast trusts the stub to deliver TailorResultForm
                                // items. Only the first item sets the price and receives the stub
                                // through setAdObjectStub, and an empty list throws on get(0),
                                // which the catch reports as 20003.
                                List<TailorResultForm> tailorResultFormList = (List<TailorResultForm>) nativeADDataRef;
                                TailorResultForm tailorResultForm = tailorResultFormList.get(0);
                                tailorResultForm.setAdObjectStub(nativeStub);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                TailorResultForm item;
                                int size = tailorResultFormList.size();
                                // Every item with a non-null View becomes an AdConfigModel tagged
                                // "gdt"; all of them carry config.getPrice(), which holds the
                                // first item's bid when it was accepted, not each item's own bid.
                                // Items with a null View are skipped, so the stored list can be
                                // shorter than the result.
                                for (int i = 0; i < size; i++) {
                                    item = tailorResultFormList.get(i);
                                    View nativeUnifiedADData = (View) item.getAdObject();
                                    if (nativeUnifiedADData != null) {
                                        adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                config.getPrice(), config.getCbrt(),
                                                nativeUnifiedADData));
                                        nativeUnifiedADData.setTag("gdt");
                                    }
                                }
                                // Ad style, bound data, title and description all come from the
                                // first item, even when several views were stored above.
                                config.setAdConfigModelList(adConfigModels);
                                config.setAdstyle(1);
                                config.setObject(tailorResultForm.getGdtBoundData().getBoundData());
                                config.setAdtitle(tailorResultForm.getGdtBoundData().getTitle());
                                config.setAddesc(tailorResultForm.getGdtBoundData().getDesc());
                                // The keep-listener is told first and the count listener second;
                                // the same order holds in every success path, so code reacting to
                                // onHasResult with "0" can assume onAdReceived has already run.
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            } else {
                                // A non-list result reports 20001 without touching the loaded
                                // flag.
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                            }
                        } catch (Exception exception) {
                            // The inner try keeps an exception thrown by setLoaded or onHasResult
                            // in the failure path from escaping the callback.
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            // TailorUtils.getError builds the message from both the code and the
                            // raw error object; the code itself goes unchanged to onFailMessage
                            // and, as text, to onHasResult.
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        // The closed object is cast to View without a check, unlike the branches
                        // that pass null for non-View objects.
                        adView.onAdClose((View) closedView);
                    }

                    @Override
                    public void onAdClick(View view) {
                        // The stub, not the clicked view, is the click key, so within this request
                        // only the first click on any of its ads is reported; later clicks are
                        // still forwarded to adView.
                        nativeClick(nativeStub, config, adView);
                    }
                });
            } else if ("zxr".equals(config.getPlatformId())) {
                // zxr renders itself: each result holds a TailorUnifiedAdData that is wrapped in a
                // MyAdView or turned into MyNativeADInfo entries, instead of arriving as a ready
                // View.
                final IGDTRenderingStub igdtRenderingStub = GDTAdapterFactory.createIRenderingNativeAdapter();
                if (igdtRenderingStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                tailorRequestForm.setAdSpaceNumber(adcount);
                // This listener handles only no-ad and receive; display, close and click events
                // for zxr arrive through each MyAdView's INativeListener built in getMyAdView.
                igdtRenderingStub.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    private boolean isNoAd = false;

                    @Override
                    public void onNoAd(Object code, Object message) {
                        if (!isNoAd) {
                            isNoAd = true;
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(TailorUtils.convertStringToInt(code.toString()), message.toString());
                            } catch (Exception exception) {
                            }
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, code + "");
                        }
                    }

                    @Override
                    public void onAdReceived(Object result) {
                        try {
                            if (result instanceof List) {
                                List<TailorResultForm> list = (List<TailorResultForm>) result;
                                // An empty list throws on get(0) and ends in the 20003 path below.
                                // The first item alone sets the bid and the title, description and
                                // image stored on the Config.
                                TailorResultForm tailorResultForm = list.get(0);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                config.setAdtitle(tailorUnifiedAdData.getTitle());
                                config.setAddesc(tailorUnifiedAdData.getDescription());
                                config.setAdimageurl(tailorUnifiedAdData.getImageUrl());

                                // The method stub can be null; the display listener checks it and
                                // then keeps config.getPrice().
                                IGDTADMethodStub igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
                                List<AdConfigModel> adConfigModels = new ArrayList<>();

                                // Only when isYupao("ubix") holds and the template draw switch is
                                // off does the result become MyNativeADInfo entries through
                                // changeToLyNativeInfoTwo, with no AdConfigModel list set; both
                                // other paths build the same MyAdView list.
                                if (ChannelFreemeControl.isYupao("ubix")) {
                                    if (!config.isTemplateDrawSwitch()) {
                                        ArrayList<MyNativeADInfo> myNativeADInfos = changeToLyNativeInfoTwo(list, config);
                                        config.setMyUnifiedAdViews(myNativeADInfos);
                                    } else {
                                        TailorResultForm item;
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            item = list.get(i);
                                            if(item != null && item.getAdObject() != null) {
                                                MyAdView myAdView = getMyAdView((TailorUnifiedAdData) item.getAdObject(), igdtadMethodStub);
                                                double price1 = item.getPrice();
                                                // An item without a positive bid falls back to the
                                                // standby price: with standby 300, an item bid of 0
                                                // stores 300 and a bid of 450 stores 450. This
                                                // per-item rule is separate from the first-item rule
                                                // that sets the Config price.
                                                adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                        price1 <= 0 ? config.getStandbyPirce() : price1, config.getCbrt(), myAdView));
                                            }
                                        }
                                        config.setAdConfigModelList(adConfigModels);
                                    }
                                } else {
                                    TailorResultForm item;
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        item = list.get(i);
                                        if(item != null && item.getAdObject() != null) {
                                            MyAdView myAdView = getMyAdView((TailorUnifiedAdData) item.getAdObject(), igdtadMethodStub);
                                            double price1 = item.getPrice();
                                            adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                    price1 <= 0 ? config.getStandbyPirce() : price1, config.getCbrt(), myAdView));
                                        }
                                    }
                                    config.setAdConfigModelList(adConfigModels);
                                }
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            } else {
                                // A non-list result clears the loaded flag and reports 20001.
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                            }
                        } catch (Exception exception) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    // Wraps one item in a MyAdView labelled "zxr"; its listener forwards clicks
                    // and closes to adView and reports exposure with a price read again at display
                    // time.
                    @NonNull
                    private MyAdView getMyAdView(final TailorUnifiedAdData tailorUnifiedAdData, final IGDTADMethodStub igdtadMethodStub) {
                        return new MyAdView(false, mContext, config, "zxr", tailorUnifiedAdData, new INativeListener() {
                            @Override
                            public void onAdClick() {
                                adView.onAdClick();
                            }

                            @Override
                            public void onAdDisplay(View view) {
                                try {
                                    // Starts from config.getPrice() and, when getCb() is 1 and the
                                    // method stub returns a positive price for the wrapped object,
                                    // uses that instead: config 300 and stub 520 stores and
                                    // reports 520, while stub 0 reports 300. The stub is queried
                                    // twice, once to test and once to use.
                                    int price = config.getPrice();
                                    if (igdtadMethodStub != null) {
                                        if (igdtadMethodStub.getPrice(tailorUnifiedAdData.getAdObject()) > 0) {
                                            if (config.getCb() == 1) {
                                                price = igdtadMethodStub.getPrice(tailorUnifiedAdData.getAdObject());
                                                config.setPrice(price);
                                                config.setCurrentPirce(price);
                                            }
                                        }
                                    }
                                    if (swicthAdDisplayListener != null) {
                                        config.setADExposureView(view);
                                        swicthAdDisplayListener.onAdReport(config,
                                                view, price);
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onADClosed(View adView1) {
                                adView.onAdClose(adView1);
                            }

                            @Override
                            public void onAdFailed(String condition) {
                                // Only the fail message is recorded; onHasResult was already
                                // called on load, so no second result is sent from here.
                                config.onFailMessage(-9999, condition);
                            }

                            @Override
                            public void onAdReceived(List adView) {
                            }


                            @Override
                            public void OnAdViewReceived(List<? extends View> adView) {
                            }
                        });
                    }
                });
            } else if ("kuyingzxr".equals(config.getPlatformId())) {
                // kuyingzxr never calls setAdSpaceNumber, so adcount has no effect; results are
                // TailorUnifiedAdData wrapped in MyAdView.
                final IKYRenderingStub kuyingNativeAdapter = KuyingAdapterFactory.createINativeAdapter();
                if (kuyingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                // Only error and receive are handled by this listener; display, click and close
                // arrive through the MyAdView listeners built in getMyAdView.
                kuyingNativeAdapter.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof List) {
                                List<TailorResultForm> list = (List<TailorResultForm>) o;
                                // An empty list is a failure with code 20001 and the message
                                // "object is null", handled before get(0) could throw.
                                if (list.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(20001, "object is null");
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                } else {
                                    TailorResultForm formNativeADData = (TailorResultForm) list.get(0);
                                    int price = (int) formNativeADData.getPrice();
                                    config.setLoaded(true);
                                    if (price > 0) {
                                        if (config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                    }
                                    // The first item's data fills title, description and image;
                                    // when getImageUrl() is empty or null, TextUtils.isEmpty sends
                                    // the icon URL to the image field instead.
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) formNativeADData.getAdObject();
                                    config.setAdtitle(tailorUnifiedAdData.getTitle());
                                    config.setAddesc(tailorUnifiedAdData.getDescription());
                                    if (!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())) {
                                        config.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                                    } else {
                                        config.setAdimageurl(tailorUnifiedAdData.getIconUrl());
                                    }

                                    List<AdConfigModel> adConfigModels = new ArrayList<>();
                                    // With isYupao("ubix") and both template switches off, the
                                    // items become MyNativeADInfo entries through
                                    // changeKSNativeInfoSplicing and no AdConfigModel list is set;
                                    // otherwise each usable item becomes a MyAdView.
                                    if (ChannelFreemeControl.isYupao("ubix")) {
                                        boolean templatePlatformSwitch = config.isTemplatePlatformSwitch();
                                        boolean templateDrawSwitch = config.isTemplateDrawSwitch();
                                        if (!templatePlatformSwitch && !templateDrawSwitch) {
                                            ArrayList<MyNativeADInfo> myNativeADInfos = changeKSNativeInfoSplicing(list, config);
                                            config.setMyUnifiedAdViews(myNativeADInfos);
                                        } else {
                                            TailorResultForm item;
                                            TailorUnifiedAdData itemTailorUnifiedAdData;
                                            int size = list.size();
                                            for (int i = 0; i < size; i++) {
                                                item = list.get(i);
                                                itemTailorUnifiedAdData = (TailorUnifiedAdData) item.getAdObject();
                                                // An item counts only if both its
                                                // TailorUnifiedAdData and the SDK object inside it
                                                // are non-null. Its own bid is stored unchanged,
                                                // with no standby fallback, so a bid of 0 stores 0.
                                                if (itemTailorUnifiedAdData != null && itemTailorUnifiedAdData.getAdObject() != null) {
                                                    MyAdView myAdView = getMyAdView(itemTailorUnifiedAdData, item);
                                                    adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                            item.getPrice(), config.getCbrt(), myAdView));
                                                }
                                            }
                                            config.setAdConfigModelList(adConfigModels);
                                        }
                                    } else {
                                        TailorResultForm item;
                                        TailorUnifiedAdData itemTailorUnifiedAdData;
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            item = list.get(i);
                                            itemTailorUnifiedAdData = (TailorUnifiedAdData) item.getAdObject();
                                            if (itemTailorUnifiedAdData != null && itemTailorUnifiedAdData.getAdObject() != null) {
                                                MyAdView myAdView = getMyAdView(itemTailorUnifiedAdData, item);
                                                adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                        item.getPrice(), config.getCbrt(), myAdView));
                                            }
                                        }
                                        config.setAdConfigModelList(adConfigModels);
                                    }
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                }
                            }
                        } catch (Exception exception) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    // The item is captured so that display re-reads that ad's own bid rather than
                    // the first item's.
                    @NonNull
                    private MyAdView getMyAdView(TailorUnifiedAdData tailorUnifiedAdData, final TailorResultForm item) {
                        return new MyAdView(false, mContext, config, "kuyingzxr", tailorUnifiedAdData, new INativeListener() {
                            @Override
                            public void onAdClick() {
                                adView.onAdClick();
                            }

                            @Override
                            public void onAdDisplay(View view) {
                                try {
                                    // A positive truncated bid replaces the Config price only when
                                    // getCb() is 1, and the report then uses config.getPrice():
                                    // bid 610.4 with getCb() 1 stores and reports 610, while a bid
                                    // of 0 reports the current Config price.
                                    int price = (int) item.getPrice();
                                    if (price > 0 && config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                    if (swicthAdDisplayListener != null) {
                                        config.setADExposureView(view);
                                        swicthAdDisplayListener.onAdReport(config, view, config.getPrice());
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onADClosed(View view) {
                                adView.onAdClose(view);
                            }

                            @Override
                            public void onAdFailed(String s) {

                            }

                            @Override
                            public void onAdReceived(List list) {

                            }

                            @Override
                            public void OnAdViewReceived(List list) {

                            }
                        });
                    }
                });
            } else if ("kuaishouzxr".equals(config.getPlatformId())) {
                // kuaishouzxr follows the kuyingzxr flow with the KS rendering stub; adcount is
                // not applied and the wrappers are labelled "kuaishouzxr".
                final IKSRenderingStub iksRenderingStub = KSAdapterFactory.createIRenderingNativeAdapter();
                if (iksRenderingStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                iksRenderingStub.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof List) {
                                List<TailorResultForm> list = (List<TailorResultForm>) o;
                                if (list.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(20001, "object is null");
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                } else {
                                    // The first item's truncated bid and data set the Config
                                    // fields; the loaded flag is set before the price check, so it
                                    // is true even when the bid is dropped.
                                    TailorResultForm formNativeADData = list.get(0);
                                    int price = (int) formNativeADData.getPrice();
                                    config.setLoaded(true);
                                    if (price > 0) {
                                        if (config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                    }
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) formNativeADData.getAdObject();
                                    config.setAdtitle(tailorUnifiedAdData.getTitle());
                                    config.setAddesc(tailorUnifiedAdData.getDescription());
                                    if (!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())) {
                                        config.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                                    } else {
                                        config.setAdimageurl(tailorUnifiedAdData.getIconUrl());
                                    }

                                    List<AdConfigModel> adConfigModels = new ArrayList<>();
                                    if (ChannelFreemeControl.isYupao("ubix")) {
                                        // Both template switches are read from the Config when the
                                        // response arrives, so their values at that moment decide
                                        // which path is taken.
                                        boolean templatePlatformSwitch = config.isTemplatePlatformSwitch();
                                        boolean templateDrawSwitch = config.isTemplateDrawSwitch();
                                        if (!templatePlatformSwitch && !templateDrawSwitch) {
                                            ArrayList<MyNativeADInfo> myNativeADInfos = changeKSNativeInfoSplicing(list, config);
                                            config.setMyUnifiedAdViews(myNativeADInfos);
                                        } else {
                                            TailorResultForm item;
                                            TailorUnifiedAdData itemTailorUnifiedAdData;
                                            int size = list.size();
                                            for (int i = 0; i < size; i++) {
                                                item = list.get(i);
                                                itemTailorUnifiedAdData = (TailorUnifiedAdData) item.getAdObject();
                                                if (itemTailorUnifiedAdData != null && itemTailorUnifiedAdData.getAdObject() != null) {
                                                    MyAdView myAdView = getMyAdView(itemTailorUnifiedAdData, item);
                                                    adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                            item.getPrice(), config.getCbrt(), myAdView));
                                                }
                                            }
                                            config.setAdConfigModelList(adConfigModels);
                                        }
                                    } else {
                                        TailorResultForm item;
                                        TailorUnifiedAdData itemTailorUnifiedAdData;
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            item = list.get(i);
                                            itemTailorUnifiedAdData = (TailorUnifiedAdData) item.getAdObject();
                                            if (itemTailorUnifiedAdData != null && itemTailorUnifiedAdData.getAdObject() != null) {
                                                MyAdView myAdView = getMyAdView(itemTailorUnifiedAdData, item);
                                                adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                        item.getPrice(), config.getCbrt(), myAdView));
                                            }
                                        }
                                        config.setAdConfigModelList(adConfigModels);
                                    }
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                }
                            }
                        } catch (Exception exception) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    // Each wrapper keeps its own TailorResultForm, so exposure of the third ad
                    // reports the third ad's bid.
                    @NonNull
                    private MyAdView getMyAdView(TailorUnifiedAdData tailorUnifiedAdData, final TailorResultForm item) {
                        return new MyAdView(false, mContext, config, "kuaishouzxr", tailorUnifiedAdData, new INativeListener() {
                            @Override
                            public void onAdClick() {
                                adView.onAdClick();
                            }

                            @Override
                            public void onAdDisplay(View view) {
                                try {
                                    int price = (int) item.getPrice();
                                    if (price > 0 && config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                    if (swicthAdDisplayListener != null) {
                                        config.setADExposureView(view);
                                        swicthAdDisplayListener.onAdReport(config, view, config.getPrice());
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onADClosed(View view) {
                                adView.onAdClose(view);
                            }

                            @Override
                            public void onAdFailed(String s) {

                            }

                            @Override
                            public void onAdReceived(List list) {

                            }

                            @Override
                            public void OnAdViewReceived(List list) {

                            }
                        });
                    }
                });

            } else if ("kuaishou".equals(config.getPlatformId())) {
                // kuaishou uses the KS template stub; the delivered ad objects are Views, and
                // adcount is not applied.
                final ITemplateNativeStub nativeStub = KSAdapterFactory.createITemplateNativeAdapter();
                if (nativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                // This listener handles error, receive, click, close and display itself, since the
                // ads arrive as template Views with no wrapper.
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof List) {
                                List<TailorResultForm> list = (List<TailorResultForm>) o;
                                if (list.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(20001, "object is null");
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                } else {
                                    // Only the first item's bid can replace the Config price; when
                                    // getCb() is 1 it also marks the Config as bidding.
                                    int price = (int) list.get(0).getPrice();
                                    config.setLoaded(true);
                                    if (price > 0) {
                                        if (config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                    }
                                    config.setAdstyle(1);
                                    List<AdConfigModel> adConfigModels = new ArrayList<>();
                                    TailorResultForm ubResult;
                                    View nativeUnifiedADData;
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        ubResult = list.get(i);
                                        // Each non-null View is tagged "ks" and stored with its
                                        // own untruncated bid, while items with a null View are
                                        // dropped.
                                        nativeUnifiedADData = (View) ubResult.getAdObject();
                                        if (nativeUnifiedADData != null) {
                                            nativeUnifiedADData.setTag("ks");
                                            adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                                    ubResult.getPrice(), config.getCbrt(),
                                                    nativeUnifiedADData));
                                        }
                                    }
                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                }
                            }
                        } catch (Exception exception) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        // Here the clicked view is the click key, so each distinct ad view reports
                        // its own first click once.
                        nativeClick(view, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        // Non-View close objects, including null, reach adView as null.
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                View ksNA = (View) tailorResultForm.getAdObject();
                                if (swicthAdDisplayListener != null) {
                                    config.setADExposureView(ksNA);
                                    swicthAdDisplayListener.onAdReport(config, ksNA, config.getPrice());
                                }
                                // Only the space and platform are saved here; bound data is null
                                // and the text fields are empty.
                                ProjectUtil.savaLatestInfo(mContext, config.getSpaceId(),
                                        config.getPlatformId(), null, "", "", "",
                                        1);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("toutiao".equals(config.getPlatformId())) {
                // toutiao uses the CSJ template stub; each ad View is nested two levels deep,
                // inside a TailorUnifiedAdData inside the result.
                final ITemplateNativeStub nativeStub = CSJAdapterFactory.createITemplateNativeAdapter();
                if (nativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                tailorRequestForm.setAdSpaceNumber(adcount);
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof List) {
                                List<TailorResultForm> list = (List<TailorResultForm>) o;
                                if (list.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(20001, "object is null");
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                } else {
                                    TailorResultForm tailorResultForm = list.get(0);
                                    int price = (int) tailorResultForm.getPrice();
                                    // The bid replaces the price without setBidding being called
                                    // in this branch.
                                    if (price > 0) {
                                        if (config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                        }
                                    }
                                    config.setLoaded(true);
                                    // setSc receives the number of results, counting items that
                                    // are later skipped.
                                    config.setSc(list.size());
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                    config.setAdtitle(tailorUnifiedAdData.getTitle());
                                    config.setAddesc(tailorUnifiedAdData.getDescription());
                                    // The first item's getAdGromoreLeve() value is handed to
                                    // DeviceUtils.setCsjGromoreMediaExtraInfoCache together with
                                    // the context.
                                    Object data = tailorResultForm.getAdGromoreLeve();
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(mContext, data);
                                    List<AdConfigModel> adConfigModelList = new ArrayList<>();
                                    TailorResultForm item;
                                    View adView1;
                                    int size = list.size();
                                    for (int i=0; i<size; i++) {
                                        item = list.get(i);
                                        if (item != null && item.getAdObject() != null) {
                                            // The double unwrap casts the inner object to View; a
                                            // non-View inner object throws and ends in the 20003
                                            // path.
                                            adView1 = (View) ((TailorUnifiedAdData)item.getAdObject()).getAdObject();
                                            if (adView1 != null) {
                                                // A non-positive item bid takes config.getPrice(),
                                                // which by now holds the first bid if it was
                                                // accepted: with a first bid of 400 accepted under
                                                // getCb() 1, a later item bid of 0 is stored as 400.
                                                int price1 = (int) item.getPrice();
                                                if (price1 <= 0) {
                                                    price1 = config.getPrice();
                                                }
                                                adConfigModelList.add(new AdConfigModel(config.getPlatformId(), price1, config.getCbrt(), adView1));
                                            }
                                        }
                                    }
                                    config.setAdConfigModelList(adConfigModelList);
                                    config.setAdstyle(1);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                }
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                // Display unwraps the same two levels to find the View reported as
                                // the exposure view, then saves the ad's title and description.
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();

                                if (swicthAdDisplayListener != null) {
                                    View nativeUnifiedADData = (View) tailorUnifiedAdData.getAdObject();
                                    config.setADExposureView(nativeUnifiedADData);
                                    swicthAdDisplayListener.onAdReport(config, nativeUnifiedADData, config.getPrice());
                                }
                                ProjectUtil.savaLatestInfo(mContext, config.getSpaceId(),
                                        config.getPlatformId(), null, tailorUnifiedAdData.getTitle(),
                                        tailorUnifiedAdData.getDescription(), "", 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        nativeClick(view, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }
                });
            } else if ("toutiaozxr".equals(config.getPlatformId())) {
                // toutiaozxr uses the CSJ rendering stub; results may hold ready Views or data
                // that must be wrapped in MyAdView.
                final ICSJRenderingStub icsjRenderingStub = CSJAdapterFactory.createIRenderingNativeAdapter();
                if (icsjRenderingStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                // Draw mode and space count go onto the form before the request so the stub sees
                // them.
                tailorRequestForm.setAdDraw(config.isCsjdraw());
                tailorRequestForm.setAdSpaceNumber(adcount);
                icsjRenderingStub.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof List) {
                                // A new method stub is created per receive and stored in the
                                // shared field, replacing any earlier one; the wrappers built
                                // below read the field, not a local, at display time.
                                icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                                List<TailorResultForm> list = (List<TailorResultForm>) o;
                                TailorResultForm tailorResultForm = list.get(0);
                                tailorResultForm.setAdObjectStub(icsjRenderingStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setBidding(true);
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                config.setLoaded(true);
                                Object data = tailorResultForm.getAdGromoreLeve();
                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(mContext, data);
                                List<AdConfigModel> adConfigModelList = new ArrayList<>();
                                TailorUnifiedAdData nativeUnifiedADData;
                                AdConfigModel adConfigModel;
                                TailorResultForm item;
                                int size = list.size();
                                for (int i=0; i<size; i++) {
                                    item = list.get(i);
                                    if (item != null && item.getAdObject() != null) {
                                        nativeUnifiedADData = (TailorUnifiedAdData) item.getAdObject();
                                        View adView1;
                                        // Ready Views are stored as they are; other inner objects
                                        // are wrapped in a MyAdView whose listener prices the ad
                                        // at display time.
                                        if (nativeUnifiedADData.getAdObject() instanceof View) {
                                            adView1 = (View) nativeUnifiedADData.getAdObject();
                                        } else {
                                            adView1 = new MyAdView(false, mContext, config, "toutiaozxr", nativeUnifiedADData, new INativeListener() {
                                                @Override
                                                public void onAdClick() {
                                                    adView.onAdClick();
                                                }

                                                @Override
                                                public void onAdDisplay(View view) {
                                                    // With getCb() 1 and a MyAdView, the loop finds the
                                                    // list item whose ad object is the wrapper's object,
                                                    // by reference, and asks the method stub for its
                                                    // price; a result of 0 falls back to the standby
                                                    // price. Stub 0 with standby 300 reports 300; stub
                                                    // 480 reports 480.
                                                    int price = config.getPrice();
                                                    try {
                                                        if (config.getCb() == 1) {
                                                            if (view instanceof MyAdView) {
                                                                for (int j = 0; j < size; j++) {
                                                                    if ((((MyAdView) view).getObject() != null) && ((MyAdView) view).getObject() == list.get(j).getAdObject()) {
                                                                        TailorUnifiedAdData data = (TailorUnifiedAdData) ((MyAdView) view).getObject();
                                                                        if (icsjadMethodStub != null && data != null) {
                                                                            price = icsjadMethodStub.getPrice(data.getAdObject());
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                                if (price == 0) {
                                                                    price = config.getStandbyPirce();
                                                                }
                                                            }
                                                        }
                                                        // The price is written back even when getCb() is not
                                                        // 1, in which case config.getPrice() is simply set
                                                        // to itself.
                                                        config.setPrice(price);
                                                        config.setCurrentPirce(price);
                                                        if (swicthAdDisplayListener != null) {
                                                            config.setADExposureView(view);
                                                            swicthAdDisplayListener.onAdReport(config, view, price);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onADClosed(View view) {
                                                    // Clearing the shared stub on close makes later
                                                    // display lookups skip the stub and keep the Config
                                                    // price or standby.
                                                    icsjadMethodStub = null;
                                                    adView.onAdClose(view);
                                                }

                                                @Override
                                                public void onAdFailed(String s) {

                                                }

                                                @Override
                                                public void onAdReceived(List list) {

                                                }

                                                @Override
                                                public void OnAdViewReceived(List list) {

                                                }
                                            });
                                        }
                                        // The first model takes config.getPrice(), which already
                                        // holds an accepted first bid; later models ask the method
                                        // stub for their own price with no fallback, so a stub
                                        // returning 0 stores 0.
                                        if (i == 0) {
                                            int price1 = config.getPrice();
                                            adConfigModel = new AdConfigModel(config.getPlatformId(), price1, config.getCbrt(), adView1);
                                        } else {
                                            int price2 = icsjadMethodStub.getPrice(nativeUnifiedADData.getAdObject());
                                            adConfigModel = new AdConfigModel(config.getPlatformId(), price2, config.getCbrt(), adView1);
                                        }
                                        adConfigModelList.add(adConfigModel);
                                    }
                                }
                                config.setAdConfigModelList(adConfigModelList);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            } else {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                            }
                        } catch (Exception exception) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                TailorUnifiedAdData nativeUnifiedADData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                if (swicthAdDisplayListener != null) {
                                    View exposureView = (View) nativeUnifiedADData.getAdObject();
                                    config.setADExposureView(exposureView);
                                    swicthAdDisplayListener.onAdReport(config, exposureView, config.getPrice());
                                }
                                // The saved record uses the platform "toutiao" rather than the
                                // Config's own id.
                                ProjectUtil.savaLatestInfo(mContext, config.getSpaceId(),
                                        "toutiao", null, nativeUnifiedADData.getTitle(),
                                        nativeUnifiedADData.getDescription(), "", 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        nativeClick(view, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }
                });
            } else if ("my".equals(config.getPlatformId())) {
                // The "my" network is driven by MyNativeManger, built with the app key and the
                // express size truncated to int; the manager is assigned to the field before
                // loadAd() so its callbacks can read it.
                try {
                    myNativeManger = new MyNativeManger(mContext, config.getAppKey(), config, (int) config.getExpressWidth(), (int) config.getExpressHigh(), new MyNativeListener() {
                        @Override
                        public void onAdFailed(String msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(-9999, msg);
                                // The failure message, not a numeric code, becomes the last
                                // argument of onHasResult, while onFailMessage gets -9999.
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, msg);
                            } catch (Exception exception) {
                            }
                        }

                        @Override
                        public void OnAdViewReceived(List<MobAdView> list) {
                            try {
                                config.setLoaded(true);
                                // A positive ecpm from the manager replaces the price, current
                                // price and out price only when getCb() is 1.
                                if (myNativeManger.getEcpm() > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(myNativeManger.getEcpm());
                                        config.setCurrentPirce(myNativeManger.getEcpm());
                                        config.setOutPrice(config.getCurrentPirce());
                                    }
                                }
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                // Only the first MobAdView is stored, tagged "my", and its title,
                                // description and image go onto the Config; an empty list throws
                                // and ends in the 20003 path.
                                mobAdView = list.get(0);
                                adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                        config.getPrice(), config.getCbrt(), mobAdView));
                                mobAdView.setTag("my");
                                config.setAdConfigModelList(adConfigModels);
                                config.setAdtitle(list.get(0).getmTitle());
                                config.setAddesc(list.get(0).getmDes());
                                config.setAdimageurl(list.get(0).getmImageUrl());
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            } catch (Exception e) {
                                try {
                                    config.setLoaded(false);
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                                } catch (Throwable throwable) {
                                }
                            }
                        }

                        @Override
                        public void onADClosed(View view) {
                            adView.onAdClose(view);
                        }

                        @Override
                        public void onAdClick() {
                            // The manager is the click key, so only the first click on this
                            // request's ad is reported.
                            nativeClick(myNativeManger, config, adView);
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                // Current price is reset to the Config price before reporting, and
                                // the report uses the field mobAdView set in OnAdViewReceived.
                                config.setCurrentPirce(config.getPrice());
                                if (swicthAdDisplayListener != null) {
                                    config.setADExposureView(mobAdView);
                                    swicthAdDisplayListener.onAdReport(config,
                                            mobAdView, config.getCurrentPirce());
                                }
                            } catch (Exception exception) {
                            }
                        }

                        // This receive path builds MyNativeADInfo entries from the first info
                        // instead of views, and applies a positive ecpm without checking getCb().
                        @Override
                        public void onAdReceived(List<MobNativeADInfo> lyNativeADInfo) {
                            try {
                                config.setLoaded(true);
                                if (myNativeManger.getEcpm() > 0) {
                                    config.setPrice(myNativeManger.getEcpm());
                                    config.setCurrentPirce(myNativeManger.getEcpm());
                                    config.setOutPrice(config.getCurrentPirce());
                                }
                                // The converted list holds at most one entry; a null first info
                                // yields an empty list, yet the load is still reported with "0".
                                ArrayList<MyNativeADInfo> myUnifiedAdViews = MyChangeToLyNativeInfo(lyNativeADInfo.get(0), config);
                                config.setMyUnifiedAdViews(myUnifiedAdViews);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            } catch (Exception e) {
                                try {
                                    config.setLoaded(false);
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                                } catch (Throwable throwable) {
                                }
                            }
                        }
                    });
                    // loadAd() runs inside the local try, so a throw from construction or loading
                    // is reported here as 20003 with the exception message.
                    myNativeManger.loadAd();
                } catch (Exception e) {
                    config.setLoaded(false);
                    config.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + e.getMessage());
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                }
            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {
                // Hailliang's stub is preferred when TailorUtils.isPusClass holds for its init
                // constant; the Qumeng stub is used otherwise if its constant holds, else the stub
                // stays null and the branch fails with -100199.
                ITemplateNativeStub nativeStub = null;
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    nativeStub = HailliangAdapterFactory.createITemplateNativeAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    nativeStub = QumengAdapterFactory.createITemplateNativeAdapter();
                }
                if (nativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                // A final copy is needed because the anonymous listener captures it and the
                // original local was reassigned.
                final ITemplateNativeStub finalNativeStub = nativeStub;
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                if (swicthAdDisplayListener != null) {
                                    // The exposure view is the QuMengAdView wrapper when one was
                                    // built, else the result's object if it is a View, else null.
                                    Object exposureView = null;
                                    if (quMengAdView != null) {
                                        exposureView = quMengAdView;
                                    } else if (tailorResultForm.getAdObject() instanceof View) {
                                        exposureView = tailorResultForm.getAdObject();
                                    }
                                    config.setADExposureView(exposureView);
                                    swicthAdDisplayListener.onAdReport(config, exposureView, config.getPrice());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        nativeClick(finalNativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            // This stub delivers one TailorResultForm rather than a list, and the
                            // price check follows the same truncate-then-test rule as the list
                            // branches.
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                config.setLoaded(true);
                                Object bindNativeObj = tailorResultForm.getAdObject();
                                List<AdConfigModel> adConfigModels;
                                AdConfigModel adConfigModel;
                                // A View result is stored directly; a TailorUnifiedAdData is
                                // wrapped in a QuMengAdView; anything else is reported as 20001
                                // with the loaded flag cleared.
                                if (bindNativeObj instanceof View) {
                                    adConfigModels = new ArrayList<>();
                                    adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                            config.getPrice(), config.getCbrt(), bindNativeObj));
                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                } else if (bindNativeObj instanceof TailorUnifiedAdData) {
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) bindNativeObj;
                                    config.setAdtitle(tailorUnifiedAdData.getTitle());
                                    config.setAddesc(tailorUnifiedAdData.getDescription());
                                    config.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                                    adConfigModels = new ArrayList<>();
                                    // The wrapper goes into the field before rendering so the
                                    // outer onAdDisplay and the wrapper's callbacks can find it.
                                    quMengAdView = new QuMengAdView(false, mContext, config, tailorUnifiedAdData, new NativeListener() {
                                        @Override
                                        public void OnAdViewReceived(List<? extends View> nativeUnifiedAdViews) {
                                        }

                                        @Override
                                        public void onAdClick() {
                                            adView.onAdClick();
                                        }

                                        @Override
                                        public void onAdDisplay() {
                                            try {
                                                // With getCb() 1 the display price is the result's
                                                // truncated bid, or the standby price when that is 0
                                                // or less: bid 0 with standby 250 stores and reports
                                                // 250. Otherwise config.getPrice() is reported
                                                // unchanged.
                                                int price = config.getPrice();
                                                if (config.getCb() == 1) {
                                                    price = (int) tailorResultForm.getPrice();
                                                    if (price <= 0) {
                                                        price = config.getStandbyPirce();
                                                    }
                                                    config.setPrice(price);
                                                    config.setCurrentPirce(price);
                                                }
                                                if (swicthAdDisplayListener != null) {
                                                    config.setADExposureView(quMengAdView);
                                                    swicthAdDisplayListener.onAdReport(config, quMengAdView, price);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onADClosed(View view) {
                                            // Close reports the inner native view when the wrapper
                                            // has one, otherwise the wrapper itself.
                                            if (quMengAdView != null) {
                                                if (quMengAdView.getNativeAdView() != null) {
                                                    adView.onAdClose(quMengAdView.getNativeAdView());
                                                } else {
                                                    adView.onAdClose(quMengAdView);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdFailed(String s) {

                                        }

                                        @Override
                                        public void onAdReceived(List list) {
                                        }

                                    });
                                    quMengAdView.setTag("qumeng");
                                    // render() runs before getNativeAdView() is read for the
                                    // model.
                                    quMengAdView.render();
                                    // The stored object follows the SDK that the same checks chose
                                    // above: the inner native view for Hailliang, the wrapper for
                                    // Qumeng.
                                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                                        adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), quMengAdView.getNativeAdView());
                                        adConfigModels.add(adConfigModel);
                                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                                        adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), quMengAdView);
                                        adConfigModels.add(adConfigModel);
                                    }

                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                } else {
                                    config.setLoaded(false);
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                }
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("jingdongzxr".equals(config.getPlatformId())) {
                // jingdongzxr renders a single TailorUnifiedAdData in a MyAdView; adcount is not
                // applied.
                final IJDRenderingStub renderingStub = JDAdapterFactory.createIRenderingNativeAdapter();
                if (renderingStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                renderingStub.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        config.setLoaded(false);
                        // The message is taken from errorMsg.toString() rather than
                        // TailorUtils.getError.
                        config.onFailMessage(errorCode, errorMsg.toString());
                        spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                tailorResultForm.setAdObjectStub(renderingStub);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                // A null ad data fails with 20001 and the message "jd List data
                                // null".
                                if (tailorUnifiedAdData != null) {
                                    config.setAdtitle(tailorUnifiedAdData.getTitle());
                                    config.setAddesc(tailorUnifiedAdData.getDescription());
                                    config.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                                    List<AdConfigModel> adConfigModels = new ArrayList<>();
                                    MyAdView myAdView = new MyAdView(false, mContext, config, "jingdongzxr", tailorUnifiedAdData, new INativeListener() {
                                        @Override
                                        public void onAdClick() {
                                            adView.onAdClick();
                                        }

                                        @Override
                                        public void onAdDisplay(View view) {
                                            try {
                                                // At display, with getCb() 1, the rendering stub's
                                                // positive price for the SDK object wins; otherwise
                                                // config.getPrice() is kept and written back. When
                                                // getCb() is not 1 the Config is left alone and its
                                                // price reported.
                                                int price = config.getPrice();
                                                if (config.getCb() == 1) {
                                                    if (renderingStub.getPrice(tailorUnifiedAdData.getAdObject()) > 0) {
                                                        price = renderingStub.getPrice(tailorUnifiedAdData.getAdObject());
                                                    }
                                                    config.setPrice(price);
                                                    config.setCurrentPirce(price);
                                                }
                                                if (swicthAdDisplayListener != null) {
                                                    config.setADExposureView(view);
                                                    swicthAdDisplayListener.onAdReport(config, view, price);
                                                }
                                            } catch (Exception exception) {
                                            }
                                        }

                                        @Override
                                        public void onADClosed(View view) {
                                            adView.onAdClose(view);
                                        }

                                        @Override
                                        public void onAdFailed(String s) {

                                        }

                                        @Override
                                        public void onAdReceived(List list) {

                                        }

                                        @Override
                                        public void OnAdViewReceived(List list) {

                                        }
                                    });
                                    AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(),
                                            config.getPrice(), config.getCbrt(), myAdView);
                                    adConfigModels.add(adConfigModel);
                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                } else {
                                    config.setLoaded(false);
                                    config.onFailMessage(TailorUtils.convertStringToInt("20001"), "jd List data null");
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                }
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("jingdong".equals(config.getPlatformId())) {
                // jingdong uses the JD template stub, which delivers one View per result.
                final ITemplateNativeStub templateNativeStub = JDAdapterFactory.createITemplateNativeAdapter();
                if (templateNativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                templateNativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    // Holds the View from onAdReceived for the later onAdDisplay report; it lives
                    // on the listener, so each request has its own.
                    private View view;

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                // The stub is attached to the display result as well as to the
                                // received one.
                                tailorResultForm.setAdObjectStub(templateNativeStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                if (swicthAdDisplayListener != null) {
                                    config.setADExposureView(view);
                                    swicthAdDisplayListener.onAdReport(config, view, config.getPrice());
                                }
                                ProjectUtil.savaLatestInfo(mContext, config.getSpaceId(),
                                        config.getPlatformId(), null, "", "", "", 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        nativeClick(templateNativeStub, config, adView);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                tailorResultForm.setAdObjectStub(templateNativeStub);
                                int price = (int) tailorResultForm.getPrice();
                                config.setLoaded(true);
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                config.setAdstyle(1);
                                // The View is kept in the listener field so onAdDisplay can report
                                // it.
                                view = (View) tailorResultForm.getAdObject();
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(),
                                        config.getPrice(), config.getCbrt(), view);
                                adConfigModels.add(adConfigModel);
                                config.setAdConfigModelList(adConfigModels);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("ubix".equals(config.getPlatformId())) {
                // The Ubix stub is chosen when its init constant passes TailorUtils.isPusClass,
                // else the Ubudget stub when that one passes; both failing leaves null.
                ITemplateNativeStub nativeStub= null;
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    nativeStub = UbixAdapterFactory.createINativeAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    nativeStub = UbudgetAdapterFactory.createINativeAdapter();
                }
                if (nativeStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateNativeStub finalNativeStub = nativeStub;
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                if (swicthAdDisplayListener != null) {
                                    Object adObject = null;
                                    // Exposure prefers the UbAdView wrapper, then a View result,
                                    // else null.
                                    if (ubAdView != null) {
                                        adObject = ubAdView;
                                    } else if (tailorResultForm.getAdObject() instanceof View) {
                                        adObject = (View) tailorResultForm.getAdObject();
                                    }
                                    config.setADExposureView(adObject);
                                    swicthAdDisplayListener.onAdReport(config, adObject, config.getPrice());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            // A zero code is recorded as -9999 in the fail message; onHasResult
                            // gets the raw code as text.
                            config.onFailMessage(errorCode == 0 ? -9999 : errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        nativeClick(finalNativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }

                    // Both click overloads and both close overloads are overridden, so the stub
                    // may call either form; the no-argument close passes null to adView.
                    @Override
                    public void onAdClick() {
                        nativeClick(finalNativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose() {
                        adView.onAdClose(null);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                tailorResultForm.setAdObjectStub(finalNativeStub);
                                config.setLoaded(true);
                                // The truncated price is tested, as in the branches that cast
                                // first, so a bid of 0.5 keeps the configured price.
                                double price = tailorResultForm.getPrice();
                                if ((int) price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice((int) price);
                                        config.setCurrentPirce((int) price);
                                        config.setBidding(true);
                                    }
                                }
                                Object bindNativeObj = tailorResultForm.getAdObject();
                                AdConfigModel adConfigModel;
                                List<AdConfigModel> adConfigModels;
                                if (bindNativeObj instanceof View) {
                                    adConfigModels = new ArrayList<>();
                                    adConfigModels.add(new AdConfigModel(config.getPlatformId(),
                                            config.getPrice(), config.getCbrt(), bindNativeObj));
                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                } else if (bindNativeObj instanceof TailorUnifiedAdData) {
                                    TailorUnifiedAdData kyNA = (TailorUnifiedAdData) bindNativeObj;
                                    config.setAdtitle(kyNA.getTitle());
                                    config.setAddesc(kyNA.getDescription());
                                    config.setAdimageurl(kyNA.getImageUrl());
                                    adConfigModels = new ArrayList<>();
                                    // Same wrapper pattern as qumeng: the UbAdView field is set
                                    // before render() and read by both display paths.
                                    ubAdView = new UbAdView(false, mContext, config, kyNA, new NativeListener() {
                                        @Override
                                        public void OnAdViewReceived(List<? extends View> nativeUnifiedAdViews) {
                                        }

                                        @Override
                                        public void onAdClick() {
                                            adView.onAdClick();
                                        }

                                        @Override
                                        public void onAdDisplay() {
                                            try {
                                                // Display price: with getCb() 1, the truncated bid,
                                                // or standby when that is 0 or less, so bid 0 with
                                                // standby 200 reports 200; with any other getCb()
                                                // value the Config price is reported unchanged.
                                                int price = config.getPrice();
                                                if (config.getCb() == 1) {
                                                    price = (int) tailorResultForm.getPrice();
                                                    if (price <= 0) {
                                                        price = config.getStandbyPirce();
                                                    }
                                                    config.setPrice(price);
                                                    config.setCurrentPirce(price);
                                                }
                                                if (swicthAdDisplayListener != null) {
                                                    config.setADExposureView(ubAdView);
                                                    swicthAdDisplayListener.onAdReport(config, ubAdView, price);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onADClosed(View view) {
                                            if (ubAdView != null) {
                                                if (ubAdView.getNativeAdView() != null) {
                                                    adView.onAdClose(ubAdView.getNativeAdView());
                                                } else {
                                                    adView.onAdClose(ubAdView);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdFailed(String s) {

                                        }

                                        @Override
                                        public void onAdReceived(List list) {

                                        }
                                    });
                                    ubAdView.setTag("ubix");
                                    ubAdView.render();
                                    // Ubix stores the inner native view, Ubudget the wrapper,
                                    // matching the stub chosen above.
                                    if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                                        adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), ubAdView.getNativeAdView());
                                        adConfigModels.add(adConfigModel);
                                    } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                                        adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), ubAdView);
                                        adConfigModels.add(adConfigModel);
                                    }

                                    config.setAdConfigModelList(adConfigModels);
                                    adView.onAdReceived();
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                                } else {
                                    config.setLoaded(false);
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "20001");
                                }
                            }
                        } catch (Exception e) {
                            config.setLoaded(false);
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                        }
                    }
                });
            } else if ("huawei".equals(config.getPlatformId())) {
                // huawei uses a rendering stub and wraps the single result's TailorUnifiedAdData
                // in a MyAdView.
                final IRenderingStub huaweiNativeAdapter = HuaweiAdapterFactory.createIRenderingNativeAdapter();
                if (huaweiNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                huaweiNativeAdapter.requestRendering(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm result = (TailorResultForm) object;
                                result.setAdObjectStub(huaweiNativeAdapter);
                                config.setLoaded(true);
                                int price = (int) result.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                List<AdConfigModel> list = new ArrayList<>();

                                MyAdView adView1 = getMyAdView((TailorUnifiedAdData) result.getAdObject(), result);

                                // The model takes the truncated bid itself, not config.getPrice(),
                                // so a bid of 0 stores 0 even though the Config keeps its
                                // configured price.
                                list.add(new AdConfigModel(config.getPlatformId(), price, config.getCbrt(), adView1));
                                config.setAdConfigModelList(list);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    // Keeps the result so display can re-read its bid.
                    @NonNull
                    private MyAdView getMyAdView(TailorUnifiedAdData data, final TailorResultForm result) {
                        return new MyAdView(false, mContext, config, "huawei", data, new INativeListener() {
                            @Override
                            public void onAdClick() {
                                adView.onAdClick();
                            }

                            @Override
                            public void onAdDisplay(View view) {
                                try {
                                    // The price update sits inside the listener check, so with no
                                    // display listener the bid is not applied at display.
                                    if (swicthAdDisplayListener != null) {
                                        config.setADExposureView(view);
                                        int price = (int) result.getPrice();
                                        if (price > 0) {
                                            if (config.getCb() == 1) {
                                                config.setPrice(price);
                                                config.setCurrentPirce(price);
                                            }
                                        }
                                        swicthAdDisplayListener.onAdReport(config, view, config.getPrice());
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onADClosed(View view) {
                                adView.onAdClose(view);
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                // A failure reported by the wrapper clears the loaded flag and
                                // calls onHasResult with the message as the code.
                                try {
                                    config.setLoaded(false);
                                    spreadConutListener.onHasResult(config, config.getPrice(), 1, msg);
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onAdReceived(List list) {
                            }

                            @Override
                            public void OnAdViewReceived(List list) {
                            }

                        });
                    }
                });
            } else if ("ms".equals(config.getPlatformId())) {
                // ms uses the Beauty template stub; its listener has no onAdDisplay override, so
                // this branch sets the exposure view at load time and does not call onAdReport
                // itself.
                final ITemplateNativeStub nativeStub = BeautyAdapterFactory.createINativeAdapter();
                if (nativeStub == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, errorMsg.toString());
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        nativeClick(nativeStub, config, adView);
                    }

                    @Override
                    public void onAdLoaded(Object ad) {
                        // Only defers to the base implementation.
                        super.onAdLoaded(ad);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o != null && o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                tailorResultForm.setAdObjectStub(nativeStub);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                List<AdConfigModel> adConfigModelList = new ArrayList<>();
                                Object adObject = tailorResultForm.getAdObject();
                                // The raw ad object, whatever its type, becomes both the exposure
                                // view and the stored model object.
                                config.setADExposureView(adObject);
                                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(),
                                        config.getPrice(), config.getCbrt(), adObject);
                                adConfigModelList.add(adConfigModel);
                                config.setAdConfigModelList(adConfigModelList);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("beizi".equals(config.getPlatformId())) {
                ITemplateNativeStub nativeStub = null;
                // The Beizi stub needs both the Beizi and Beizi fusion constants to pass; the
                // fusion one alone picks the fusion stub; the Beizi one alone leaves null and
                // fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK)
                        && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    nativeStub = BeiziAdapterFactory.createINativeAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    nativeStub = BeiziFusionAdapterFactory.createINativeAdapter();
                }
                if (nativeStub == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateNativeStub finalNativeStub = nativeStub;
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                tailorResultForm.setAdObjectStub(finalNativeStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                if (swicthAdDisplayListener != null) {
                                    // Reports the field set on receive, not the display result's
                                    // own object.
                                    config.setADExposureView(mBeiZiView);
                                    swicthAdDisplayListener.onAdReport(config, mBeiZiView, config.getPrice());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        nativeClick(finalNativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        if (closedView instanceof View) {
                            adView.onAdClose((View) closedView);
                        } else {
                            adView.onAdClose(null);
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                // Cast to View and kept in the field; the stub is attached only to
                                // display results, not to this received one.
                                mBeiZiView = (View) tailorResultForm.getAdObject();
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                config.setAdstyle(1);
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(),
                                        config.getPrice(), config.getCbrt(), mBeiZiView);
                                adConfigModels.add(adConfigModel);
                                config.setAdConfigModelList(adConfigModels);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("zhangyu".equals(config.getPlatformId())) {
                // zhangyu uses the Octopus template stub; results hold a View used for both
                // storage and exposure.
                final ITemplateNativeStub nativeStub = OctopusAdapterFactory.createINativeAdapter();
                if (nativeStub == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) result;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                // Exposure is reported only when the ad object is a View;
                                // otherwise nothing reaches the display listener.
                                if (swicthAdDisplayListener != null && (tailorResultForm.getAdObject() instanceof View)) {
                                    View adObject = (View) tailorResultForm.getAdObject();
                                    config.setADExposureView(adObject);
                                    swicthAdDisplayListener.onAdReport(config, adObject, config.getPrice());
                                }
                            }
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        nativeClick(nativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        adView.onAdClose((View) closedView);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultFormStub = (TailorResultForm) o;
                                tailorResultFormStub.setAdObjectStub(nativeStub);
                                int price = (int) tailorResultFormStub.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                config.setLoaded(true);
                                // A non-View object here throws ClassCastException and ends in the
                                // 20003 path.
                                View nativeUnifiedADData = (View) tailorResultFormStub.getAdObject();
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(),
                                        config.getPrice(), config.getCbrt(), nativeUnifiedADData);
                                adConfigModels.add(adConfigModel);
                                config.setAdConfigModelList(adConfigModels);
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            } else if ("wf".equals(config.getPlatformId()) || "wfzxr".equals(config.getPlatformId())) {
                // Both "wf" and "wfzxr" use the WiFi template stub; the local is never reassigned,
                // so the listener captures it without a final copy.
                ITemplateNativeStub nativeStub = WiFiAdapterFactory.createINativeAdapter();
                if (nativeStub == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(config, config.getPrice(), 1, "-100199");
                    return;
                }
                // The template switch is read once, passed to the form and captured, so the
                // receive path uses the same value the request was made with.
                final boolean templatePlatformSwitch = config.isTemplatePlatformSwitch();
                tailorRequestForm.setTemplatePlatformSwitch(templatePlatformSwitch);
                nativeStub.requestNative(mContext, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdDisplay(Object result) {
                        try {
                            if (result instanceof TailorResultForm) {
                                TailorResultForm resultFormStub = (TailorResultForm) result;
                                int price = (int) resultFormStub.getPrice();
                                if (price > 0) {
                                    // The inner try keeps a failing price update from skipping the
                                    // exposure report below.
                                    try {
                                        if (config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                        }
                                    } catch (Exception exception) {
                                    }
                                }
                                if (swicthAdDisplayListener != null) {
                                    if (resultFormStub.getAdObject() instanceof View) {
                                        config.setADExposureView(resultFormStub.getAdObject());
                                        swicthAdDisplayListener.onAdReport(config, (View) resultFormStub.getAdObject(), config.getPrice());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMsg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMsg));
                            spreadConutListener.onHasResult(config, config.getPrice(), 1, errorCode + "");
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        nativeClick(nativeStub, config, adView);
                    }

                    @Override
                    public void onAdClose(Object closedView) {
                        adView.onAdClose((View) closedView);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultFormStub = (TailorResultForm) o;
                                int price = (int) tailorResultFormStub.getPrice();
                                if (price > 0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                    }
                                }
                                config.setLoaded(true);
                                List<AdConfigModel> adConfigModels;
                                AdConfigModel adConfigModel;
                                // With isYupao("ubix") and the template switch off, the ad object
                                // becomes MyNativeADInfo through changeWFNativeInfoSplicing and no
                                // AdConfigModel list is set; otherwise the raw ad object is stored
                                // as one model.
                                if (ChannelFreemeControl.isYupao("ubix")) {
                                    if (!templatePlatformSwitch) {
                                        ArrayList<MyNativeADInfo> myNativeADInfos = changeWFNativeInfoSplicing(tailorResultFormStub.getAdObject(), config);
                                        config.setMyUnifiedAdViews(myNativeADInfos);
                                    } else {
                                        adConfigModels = new ArrayList<>();
                                        adConfigModel = new AdConfigModel(config.getPlatformId(),
                                                config.getPrice(), config.getCbrt(), tailorResultFormStub.getAdObject());
                                        adConfigModels.add(adConfigModel);
                                        config.setAdConfigModelList(adConfigModels);
                                    }
                                } else {
                                    adConfigModels = new ArrayList<>();
                                    adConfigModel = new AdConfigModel(config.getPlatformId(),
                                            config.getPrice(), config.getCbrt(), tailorResultFormStub.getAdObject());
                                    adConfigModels.add(adConfigModel);
                                    config.setAdConfigModelList(adConfigModels);
                                }
                                adView.onAdReceived();
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown while this constructor runs, including from building the form
            // or starting a request, clears the loaded flag and reports 20003 with the exception
            // message.
            config.setLoaded(false);
            config.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + e.getMessage());
            spreadConutListener.onHasResult(config, config.getPrice(), 1, "20003");
        }
    }

    /**
     * Turns one "my" info into a one-entry MyNativeADInfo list at position 1, labelled "my",
     * pointing back to the original info and the Config; a null info or an exception yields an
     * empty list.
     */
    private ArrayList<MyNativeADInfo> MyChangeToLyNativeInfo(MobNativeADInfo mobNativeADInfo, ConfigResponseModel.Config config) {
        ArrayList<MyNativeADInfo> nativeADInfos = new ArrayList<>();
        try {
            if (mobNativeADInfo != null) {
                MyNativeADInfo myNativeADInfo = new MyNativeADInfo();
                myNativeADInfo.setDesc(mobNativeADInfo.getDesc());
                myNativeADInfo.setIconUrl(mobNativeADInfo.getIconUrl());
                myNativeADInfo.setImgUrl(mobNativeADInfo.getImgUrl());
                myNativeADInfo.setTitle(mobNativeADInfo.getTitle());
                myNativeADInfo.setRation("my");
                myNativeADInfo.setAppAd(false);
                myNativeADInfo.setOrigin(mobNativeADInfo);
                myNativeADInfo.setmPosition(1);
                myNativeADInfo.setShow(false);
                myNativeADInfo.setmBean(config);
                myNativeADInfo.setAdtype(1);
                // With getCb() 1 the ecpm is the price times getCbrt(), truncated, so 500 and 0.8
                // give 400; otherwise it is the current price. The upper price is
                // config.getPrice() in both cases.
                myNativeADInfo.setEcpm(config.getCb() == 1 ? (int) (config.getPrice() * config.getCbrt()) : config.getCurrentPirce());
                myNativeADInfo.setUpperPrice(config.getPrice());
                myNativeADInfo.setAdLogoUrl("http://resource.adsdk.example/img/ssp/logos/my_logo.png");
                nativeADInfos.add(myNativeADInfo);
            }
        } catch (Exception exception) {
        }
        return nativeADInfos;
    }

    /**
     * Builds one MyNativeADInfo per usable item, labelled "kuaishou" and numbered from 1 by list
     * index, so skipped items leave gaps; an exception stops the loop and returns what was built
     * so far.
     */
    private ArrayList<MyNativeADInfo> changeKSNativeInfoSplicing(List<TailorResultForm> tailorResultForms, ConfigResponseModel.Config config) {
        ArrayList<MyNativeADInfo> list = new ArrayList<>();
        try {
            TailorResultForm item = null;
            int size = tailorResultForms.size();
            for (int i=0; i<size; i++) {
                TailorResultForm tailorResultForm = tailorResultForms.get(i);
                item = tailorResultForms.get(i);
                if(item != null && item.getAdObject() != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                    MyNativeADInfo nativeInfo = new MyNativeADInfo();
                    nativeInfo.setDesc(tailorUnifiedAdData.getDescription());
                    nativeInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    nativeInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    nativeInfo.setTitle(tailorUnifiedAdData.getTitle());
                    nativeInfo.setRation("kuaishou");
                    nativeInfo.setAppAd(tailorUnifiedAdData.getIsAppAd() == 1 ? true : false);
                    nativeInfo.setOrigin(tailorUnifiedAdData.getAdObject());
                    nativeInfo.setmPosition(i + 1);
                    nativeInfo.setShow(false);
                    nativeInfo.setmBean(config);

                    // A KS native stub is created per item; with it, the video pattern type gives
                    // adtype 2 and anything else 1, and the logo comes from the stub. Without it,
                    // adtype and logo stay unset.
                    IKsNativeAdStub ksNativeAdStub = KSAdapterFactory.crateIKsNativeAd();

                    if (ksNativeAdStub != null) {
                        if (tailorUnifiedAdData.getPatternType() == ksNativeAdStub.getMaterialVideoType()) {
                            nativeInfo.setAdtype(2);
                        } else {
                            nativeInfo.setAdtype(1);
                        }
                        nativeInfo.setAdLogoUrl(ksNativeAdStub.getAdSourceLogoUrl(item.getAdObject(), 1));
                    }
                    // Only the first item falls back to config.getPrice() when its bid is 0 or
                    // less. A positive price is scaled, so 200 with getCbrt() 0.9 gives ecpm 180;
                    // a non-positive price is copied as is, so a later item with bid 0 gets ecpm
                    // 0. The upper price is the truncated unscaled price.
                    double price = tailorResultForm.getPrice();
                    if (i == 0 && price <= 0) {
                        price = config.getPrice();
                    }
                    nativeInfo.setEcpm(price > 0 ? ((int) (config.getCbrt() * price)) : (int) price);
                    nativeInfo.setUpperPrice((int) price);

                    // App details are copied only when the ad carries TailorAdInformation; the
                    // permission type is then set to 1.
                    TailorAdInformation mInformation = tailorUnifiedAdData.getInformation();
                    if (mInformation != null) {
                        nativeInfo.setAppname(mInformation.getAppName());
                        nativeInfo.setAuthorname(mInformation.getAppVersionName());
                        nativeInfo.setPremissionsurl(mInformation.getPermissionUrl());
                        nativeInfo.setPremissiontype(1);
                        nativeInfo.setPrivacyAgreement(mInformation.getPrivacyAgreementUrl());
                        nativeInfo.setVersionname(mInformation.getAppVersionName());
                        nativeInfo.setDescriptionurl(mInformation.getIntroductionInfoUrl());
                        nativeInfo.setIcpnumber(mInformation.getIcpNumber());
                        nativeInfo.setSuitableage(mInformation.getSuitableAge());
                    }
                    list.add(nativeInfo);
                }
            }
        } catch (Exception exception) {
        }
        return list;
    }

    /**
     * Same shape as changeKSNativeInfoSplicing but labelled "zxrold", with the pattern type copied
     * straight into adtype and a fixed logo URL; price, ecpm and position follow the same rules.
     */
    private ArrayList<MyNativeADInfo> changeToLyNativeInfoTwo(List<TailorResultForm> unifiedADData, ConfigResponseModel.Config config) {
        ArrayList<MyNativeADInfo> list = new ArrayList<>();
        try {
            TailorResultForm item = null;
            int size = unifiedADData.size();
            for (int i=0; i<size; i++) {
                TailorResultForm tailorResultForm = unifiedADData.get(i);
                item = unifiedADData.get(i);
                if(item != null && item.getAdObject() != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                    MyNativeADInfo nativeInfo = new MyNativeADInfo();
                    nativeInfo.setDesc(tailorUnifiedAdData.getDescription());
                    nativeInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    nativeInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    nativeInfo.setTitle(tailorUnifiedAdData.getTitle());
                    nativeInfo.setRation("zxrold");
                    nativeInfo.setAppAd(tailorUnifiedAdData.getIsAppAd() == 1 ? true : false);
                    nativeInfo.setOrigin(tailorUnifiedAdData.getAdObject());
                    nativeInfo.setmPosition(i + 1);
                    nativeInfo.setShow(false);
                    nativeInfo.setmBean(config);
                    nativeInfo.setAdtype(tailorUnifiedAdData.getPatternType());
                    nativeInfo.setAdLogoUrl("http://resource.adsdk.example/img/ssp/logos/gdt_logo.png");
                    // First item bid 0, config price 300 and getCbrt() 0.5 give price 300, ecpm
                    // 150 and upper price 300.
                    double price = tailorResultForm.getPrice();
                    if (i == 0 && price <= 0) {
                        price = config.getPrice();
                    }
                    nativeInfo.setEcpm(price > 0 ? ((int) (config.getCbrt() * price)) : (int) price);
                    nativeInfo.setUpperPrice((int) price);
                    TailorAdInformation mInformation = tailorUnifiedAdData.getInformation();
                    if (mInformation != null) {
                        nativeInfo.setAppname(mInformation.getAppName());
                        nativeInfo.setAuthorname(mInformation.getAppVersionName());
                        nativeInfo.setPremissionsurl(mInformation.getPermissionUrl());
                        nativeInfo.setPremissiontype(1);
                        nativeInfo.setPrivacyAgreement(mInformation.getPrivacyAgreementUrl());
                        nativeInfo.setVersionname(mInformation.getAppVersionName());
                        nativeInfo.setDescriptionurl(mInformation.getIntroductionInfoUrl());
                        nativeInfo.setIcpnumber(mInformation.getIcpNumber());
                        nativeInfo.setSuitableage(mInformation.getSuitableAge());
                    }
                    list.add(nativeInfo);
                }
            }
        } catch (Exception exception) {
        }
        return list;
    }

    /**
     * Converts one WiFi ad object into a single-entry list through the fission method stub; a null
     * object or null stub gives an empty list, and a null converted form throws inside the try and
     * also gives an empty list.
     */
    private ArrayList<MyNativeADInfo> changeWFNativeInfoSplicing(Object obj, ConfigResponseModel.Config config) {
        ArrayList<MyNativeADInfo> list = new ArrayList<>();
        try {
            if(obj != null) {
                IFissionMethodStub iFissionMethodStub = WiFiAdapterFactory.createIFissionMethodStub();
                if(iFissionMethodStub != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = iFissionMethodStub.getFissionNativeUnifiedAdForm(mContext, obj);
                    MyNativeADInfo nativeInfo = new MyNativeADInfo();
                    nativeInfo.setDesc(tailorUnifiedAdData.getDescription());
                    nativeInfo.setRation("wf");
                    nativeInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    nativeInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    nativeInfo.setTitle(tailorUnifiedAdData.getTitle());
                    nativeInfo.setAppAd(tailorUnifiedAdData.isDownload());
                    nativeInfo.setOrigin(obj);
                    nativeInfo.setmPosition(1);
                    nativeInfo.setShow(false);
                    nativeInfo.setmBean(config);
                    nativeInfo.setAdtype(tailorUnifiedAdData.getPatternType());
                    // The icon URL doubles as the logo, and ecpm and upper price come from the
                    // Config, not from the ad: config 300 with getCbrt() 0.8 gives ecpm 240.
                    nativeInfo.setAdLogoUrl(tailorUnifiedAdData.getIconUrl());
                    nativeInfo.setEcpm((int)(config.getPrice()*config.getCbrt()));
                    nativeInfo.setUpperPrice(config.getPrice());
                    list.add(nativeInfo);
                }
            }
        } catch (Exception exception) {
        }
        return list;
    }

    // Reports the click statistics once per ad object, then forwards the click.
    final void nativeClick(Object object, ConfigResponseModel.Config config,  final NativeKeepListener adView) {
        // Missing arguments return early, so neither the statistic nor adView.onAdClick() happens.
        if(object == null || config == null || adView == null) return;
        try {
            // contains uses equals, so a key already clicked skips the statistic. The key is added
            // after tcAdvertisementClick returns; if that call throws, the key stays absent and
            // the next click tries again. Nothing here removes keys, so they live as long as this
            // object.
            if(!objectTcStastusList.contains(object)) {
                MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                    @Override
                    public void onClickBuckle(boolean bool) {
                        // The callback's boolean picks the value pushed with type 3: "0" for
                        // false, "300" for true.
                        if(!bool) {
                            ViewUtils.pushCacheStatics(mContext, config, 3, "0");
                        } else {
                            ViewUtils.pushCacheStatics(mContext, config, 3, "300");
                        }
                    }
                });
                objectTcStastusList.add(object);
            }
        } catch (Exception e) {
        }
        // Outside the try, so every click with non-null arguments is forwarded, repeated or not,
        // even when the statistic call failed.
        adView.onAdClick();
    }
}
