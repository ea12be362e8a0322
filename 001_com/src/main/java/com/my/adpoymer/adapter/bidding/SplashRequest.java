/*
 * Starts one splash ad load for a single ad-source config and reports how it ended. Each outcome
 * the code handles reaches SpreadConutListener.onHasResult with the config, its price, the
 * constant 1 and a string code, where "0" means success; show, click and close events go to
 * SplashTestListener. Interstitial configs are handed to InsertRequest. Template sources pick an
 * ITemplateSplashStub and a listener inside the large try and are sent by requestSplash after it,
 * while native rendering sources and the "my" source start their own load and return early. The
 * config object is the shared state: callbacks write the loaded flag, price, bidding flag, ad
 * object and render type into it before calling onHasResult, so the receiver reads the result from
 * there.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BaiduAdapterFactory;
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
import com.my.adpoymer.ad.tailor.manager.factory.MsAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SplashTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one config. All work starts in the constructor, and the instance then stays
 * reachable through the anonymous listeners it registers, which call back into adSplashClick and
 * read mContext.
 */
public class SplashRequest {
    /**
     * Context kept for callbacks that fire after the constructor has returned: the click
     * statistics in adSplashClick and the level-object cache writes in two of the branches both
     * read it.
     */
    private Context mContext;

    /**
     * Ad objects (stubs, or the in-house manager) whose first click has already been passed to
     * MyLibraryUril.tcAdvertisementClick. adSplashClick checks it so that repeated clicks on the
     * same object send that call once per request.
     */
    private final List<Object> objectTcStastusList = new ArrayList<>();
    /**
     * Held in a field rather than a local because the listener given to its own constructor reads
     * it; callbacks rely on the assignment in the "my" branch having completed before they run.
     */
    private MySplashManager mySplashManager;

    /**
     * Picks the adapter from tasksDTO.getPlatformId() and starts the request. Failures before a
     * request goes out are reported at once through onHasResult: -100199 when a factory yields
     * null, 20003 when setup throws, and 20001 for interstitial configs of the three ids that have
     * no conversion. An id that matches no branch returns without any report.
     */
    public SplashRequest(Context context, ConfigResponseModel.Config tasksDTO, SpreadConutListener spreadConutListener, SplashTestListener splashTestListener) {
        mContext = context;
        // Stays null in every branch except the template ones; the null test after the try decides
        // whether requestSplash is called at all.
        ITemplateSplashStub iTemplateSplashStub = null;
        TailorRequestForm tailorRequestForm;
        // Listener for the template request; like the stub it is only read after the try, so each
        // template branch must set both.
        TailorAdRequestListener tailorAdRequestListener = null;
        try {
            // The configured price is copied to the standby price before any callback can replace
            // the price with a bid, so the original value stays readable later on the config.
            tasksDTO.setStandbyPirce(tasksDTO.getPrice());
            // Built once from the config; some branches then add the draw type, an ad space count,
            // a draw flag or the whole config before the form is sent. If building it throws, the
            // outer catch reports 20003.
            tailorRequestForm = ProjectUtil.getTailorRequestForm(context, tasksDTO);
            // Interstitial configs never reach the splash adapters; the method returns right after
            // handing them off or rejecting them.
            if (tasksDTO.getAt() == 2) {//AdType 2=插屏
                // These three ids get no interstitial conversion: the config is marked not loaded
                // and reported with code 20001 straight away, without any request being made.
                if ("huawei".equals(tasksDTO.getPlatformId()) || "jingdong".equals(tasksDTO.getPlatformId()) ||
                        "jingdongzxr".equals(tasksDTO.getPlatformId())) {
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                } else {
                    // Every other interstitial config is loaded by InsertRequest, whose test
                    // events are adapted back to the splash test listener.
                    convertInsertRequest(context, tasksDTO, spreadConutListener, splashTestListener);
                }
                return;
            }
            // First template branch. The pattern repeats for the other template sources: the
            // factory can return null, which reports -100199; otherwise a listener is built and
            // the request is sent after the try by requestSplash, using the stub and listener left
            // in the locals.
            if ("gdt".equals(tasksDTO.getPlatformId())) {    //gdt 模板
                iTemplateSplashStub = GDTAdapterFactory.createITemplateSplashAdapter();
                // -100199 with the "not Module Loading" message is the code every branch uses when
                // its factory returns no adapter; the config is marked not loaded before the
                // report.
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // A separate final copy is needed because iTemplateSplashStub is assigned more
                // than once and so cannot be captured by the anonymous listener.
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    // Holds the result form from the most recent receipt; only onAdReceived writes
                    // it.
                    private TailorResultForm resultForm;
                    // One-shot guard for onNoAd, so a repeated no-ad callback from the adapter
                    // still yields a single onHasResult.
                    private boolean isNoAd = false;

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            // Data of any other type is ignored with no report, so the caller
                            // keeps waiting for a later callback.
                            if (data instanceof TailorResultForm) {
                                resultForm = (TailorResultForm) data;
                                // Attaching the stub lets whoever later takes the result form from
                                // the config reach the adapter that loaded it.
                                resultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = resultForm.getPrice();
                                // The bid price is truncated to an int: 12.9 becomes 12 and 0.4
                                // becomes 0, which then keeps the configured price. A null Double
                                // fails to unbox here, and the catch reports 20003.
                                int ecpmPrice = (int) (price + 0);
                                // The loaded flag and ad object are set before either listener is
                                // told, so both see a complete config when they are called.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(resultForm);
                                // The returned price replaces the configured one only when it is
                                // positive and cb is 1; only then is the config flagged as
                                // bidding, with current price set to the same value. Example: cb 1
                                // and price 35.0 give price 35; cb 0 keeps the configured price
                                // whatever the bid.
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                // The test listener is notified first; onHasResult goes last and
                                // passes the price the config now holds, bid or configured.
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            // Any exception after receipt turns the load into a failure with code
                            // 20003, even if loaded had already been set true. The inner catch
                            // keeps a throwing result listener from escaping the adapter callback.
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks go through adSplashClick keyed by this stub, so the
                        // click-tracking call runs once per stub while every click is still
                        // forwarded.
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        // Display may carry a newer price; with cb 1 and a positive truncated
                        // value it overwrites price and current price, but the bidding flag is
                        // left as the receive step set it.
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                // Display is forwarded only when the data is a result form; other
                                // data is dropped, and any exception is swallowed without a
                                // report.
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Close is forwarded as is; the config is not touched when the ad goes
                        // away.
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onNoAd(Object data, Object errorMessage) {
                        if(!isNoAd){
                            isNoAd = true;
                            // Starts as -10000 and becomes data.toString(). If data is null that
                            // call throws, the catch swallows it and -10000 is reported. Example:
                            // data "123" reports code "123".
                            String errorCode = "-10000";
                            try {
                                errorCode = data.toString();
                                tasksDTO.setLoaded(false);
                                // A null errorMessage throws here after errorCode has already been
                                // replaced, so the report still carries the code taken from data.
                                tasksDTO.onFailMessage(TailorUtils.convertStringToInt(data.toString()), errorMessage.toString());
                            } catch (Exception ex) {
                            }
                            // Outside the try, so a report is sent whatever the parsing above did.
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode);
                        }
                    }
                };
            } else if ("zxr".equals(tasksDTO.getPlatformId())) { //gdt 原生
                // Native rendering branch. Native branches call requestRendering themselves and
                // return, so the template request after the try is not reached; on success they
                // also tag the config with render type "mb_zxr".
                IGDTRenderingStub iGDTRenderingSplashStub = GDTAdapterFactory.createIRenderingSplashAdapter();
                if(iGDTRenderingSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // The configured draw type is handed to the adapter through the request form
                // before the request is sent.
                tailorRequestForm.setAdDrawType(tasksDTO.getDrawType());
                TailorAdRequestListener tailorAdRequestListener1 = new TailorAdRequestListener() {
                    private boolean isNoAd = false;
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                // Here the rendering stub, not a template stub, is attached to the
                                // result form, so later rendering goes through the native adapter.
                                tailorResultForm.setAdObjectStub(iGDTRenderingSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                // The loaded flag is set before the price test, and the ad object
                                // after it; both happen before either listener is called.
                                tasksDTO.setLoaded(true);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                // The render type is set after the test listener but before
                                // onHasResult, so the result receiver sees "mb_zxr" on the config.
                                tasksDTO.setRenderDrawingType("mb_zxr");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(iGDTRenderingSplashStub, tasksDTO, splashTestListener);
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                // Unlike receipt, display never sets the bidding flag; it only
                                // refreshes price and current price when the cb test passes.
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onNoAd(Object data, Object errorMessage) {
                        // Same one-shot guard as the template listener. The report sits outside
                        // the try, so a null data still sends onHasResult with -10000.
                        if(!isNoAd){
                            isNoAd = true;
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(TailorUtils.convertStringToInt(data.toString()), errorMessage != null ? errorMessage.toString() : "");
                            } catch (Exception ex) {
                            }
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, data != null ? data + "" : "-10000");
                        }
                    }

                    @Override
                    public void onRenderSuccess(final Object view) {
                        splashTestListener.onRenderSuccess(view);
                    }
                };
                // Sent here with its own listener; the return keeps the code after the try from
                // running with the template locals still null.
                iGDTRenderingSplashStub.requestRendering(context, tailorRequestForm, tailorAdRequestListener1);
                return;
            } else if ("kuaishouzxr".equals(tasksDTO.getPlatformId())) {    //ks 原生
                // Native branch that adds one more request setting, the ad space count derived
                // from the draw type.
                IKSRenderingStub iKSRenderingSplashStub = KSAdapterFactory.createIRenderingSplashAdapter();
                if(iKSRenderingSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                int drawType = tasksDTO.getDrawType();
                int adSpaceNumber = 1;
                // Maps draw type to ad space count: 5 or 6 give 2, 9 or 2 give 3, anything else
                // keeps 1. Example: draw type 9 sends 3, draw type 4 sends 1.
                if (drawType == 5 || drawType == 6) {
                    adSpaceNumber = 2;
                } else if (drawType == 9 || drawType == 2) {
                    adSpaceNumber = 3;
                }
                tailorRequestForm.setAdSpaceNumber(adSpaceNumber);
                TailorAdRequestListener tailorAdRequestListener1 = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            // Starts at 0 and is overwritten only when a unified ad object is
                            // present; it is not read outside that block.
                            int ecpmPrice = 0;
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(iKSRenderingSplashStub);
                                Object adObject = tailorResultForm.getAdObject();
                                TailorUnifiedAdData tailorUnifiedAdData = null;
                                // The result form must carry a TailorUnifiedAdData as its ad
                                // object; anything else counts as no ad.
                                if (adObject instanceof TailorUnifiedAdData) {
                                    tailorUnifiedAdData = (TailorUnifiedAdData) adObject;
                                }
                                if (tailorUnifiedAdData != null) {
                                    // Loaded is set true only once the unified ad object is
                                    // confirmed, so a form without one leaves the flag false for
                                    // the 20001 report.
                                    tasksDTO.setLoaded(true);
                                    Double price = tailorResultForm.getPrice();
                                    ecpmPrice = (int) (price + 0);
                                    if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(ecpmPrice);
                                        tasksDTO.setCurrentPirce(ecpmPrice);
                                        tasksDTO.setBidding(true);
                                    }
                                    tasksDTO.setObject(tailorResultForm);
                                    splashTestListener.onAdReceived();
                                    tasksDTO.setRenderDrawingType("mb_zxr");
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    tasksDTO.setLoaded(false);
                                    // A result form without unified ad data reports 20001 with
                                    // loaded false.
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            } else {
                                tasksDTO.setLoaded(false);
                                // Data that is not a result form also reports 20001, unlike
                                // several template branches that drop it silently.
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }
                };
                // Sent with the form that now carries the ad space count; the return keeps the
                // template request below from running.
                iKSRenderingSplashStub.requestRendering(context, tailorRequestForm, tailorAdRequestListener1);
                return;
            } else if ("kuaishou".equals(tasksDTO.getPlatformId())) {    //ks 模板
                // Template branch whose adapter reports failures through onAdError rather than
                // onNoAd.
                iTemplateSplashStub = KSAdapterFactory.createITemplateSplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                // Loaded and ad object are stored before the cb test, so a throw
                                // in the price step above leaves them untouched and the catch sets
                                // loaded back to false.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }
                };
            } else if ("toutiaozxr".equals(tasksDTO.getPlatformId())) {    //csj 原生
                // Native branch whose request form also gets a draw flag and the whole config
                // object.
                ICSJRenderingStub iCSJRenderingSplashStub = CSJAdapterFactory.createIRenderingSplashAdapter();
                if(iCSJRenderingSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // The draw flag comes from a boolean getter on the config, and setConfig hands the
                // whole config to the adapter.
                tailorRequestForm.setAdDraw(tasksDTO.isCsjdraw());
                tailorRequestForm.setConfig(tasksDTO);
                TailorAdRequestListener tailorAdRequestListener1 = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(iCSJRenderingSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    // Bidding is flagged before the price is written here; the
                                    // order has no effect because all three writes finish before
                                    // any listener call.
                                    tasksDTO.setBidding(true);
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                // The level object from the result form is cached through
                                // DeviceUtils with the stored context, before the config is marked
                                // loaded; a throw there reports 20003.
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(mContext, adGromoreLeve);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                // Logs the receipt; the render type is set after this and still
                                // before onHasResult.
                                LogUtil.i("csj Loding ad Constant onAdReceived");
                                tasksDTO.setRenderDrawingType("mb_zxr");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            // The raw message is appended to an empty string, so a null message
                            // becomes the text "null" instead of going through
                            // TailorUtils.getError.
                            tasksDTO.onFailMessage(errorCode, errorMessage + "");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }
                };
                // Sent with the form that now carries the draw flag and config; the return skips
                // the template request below.
                iCSJRenderingSplashStub.requestRendering(context, tailorRequestForm, tailorAdRequestListener1);
                return;
            } else if ("toutiao".equals(tasksDTO.getPlatformId())) {    //csj 模板
                // Template branch that, like its native sibling, hands the config to the adapter
                // and caches the level object on receipt.
                iTemplateSplashStub = CSJAdapterFactory.createITemplateSplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // Only setConfig is added to the form here; no draw flag is set for this path.
                tailorRequestForm.setConfig(tasksDTO);
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setBidding(true);
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                // Same cache write as the native branch, done after the price test
                                // and before the loaded flag.
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(mContext, adGromoreLeve);

                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            // As in the native branch, the message is appended as a string rather
                            // than passed through TailorUtils.getError.
                            tasksDTO.onFailMessage(errorCode, errorMessage + "");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }
                };
            } else if ("my".equals(tasksDTO.getPlatformId())) {    //my adx
                // In-house source loaded by MySplashManager instead of an adapter stub. The view
                // group comes from the config's public field, and the branch returns right after
                // starting the load.
                mySplashManager = new MySplashManager(context, tasksDTO.getAppKey(),
                        tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), tasksDTO.viewGroup, new MySplashListener() {
                    @Override
                    public void onAdReceived(int ecpm, Object data, BidObject bidObject, OptimizeObject optimizeObject,
                            MySplashListener mySplashListeneraListener, ViewGroup viewGroup) {
                        // Set before the try, so an exception inside it flips the flag back to
                        // false in the catch.
                        tasksDTO.setLoaded(true);
                        try {
                            // The bid comes from the manager's getEcpm() rather than the ecpm
                            // argument; the argument is only kept inside the received data object.
                            if (mySplashManager.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(mySplashManager.getEcpm());
                                tasksDTO.setCurrentPirce(mySplashManager.getEcpm());
                                tasksDTO.setBidding(true);
                            }
                            // Render type "adx" marks this source for whoever later reads the
                            // stored object from the config.
                            tasksDTO.setRenderDrawingType("adx");
                            // Bundles the manager, the load results and the callback listener into
                            // the single object stored on the config, so they travel together to
                            // the reader.
                            SplashReceivedData splashReceivedData = new SplashReceivedData(mySplashManager, ecpm,data,bidObject,optimizeObject, mySplashListeneraListener);
                            tasksDTO.setObject(splashReceivedData);
                            splashTestListener.onAdReceived();
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");

                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdDisplay(String s) {
                        try {
                            // On display, current price is reset to price, which receipt left as
                            // either the manager's ecpm or the configured price.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                        } catch (Exception e) {
                        }
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdClick() {
                        // The manager itself is the key for click de-duplication in this branch.
                        adSplashClick(mySplashManager, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onADTick(long time) {

                    }

                    @Override
                    public void onAdFailed(String s) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(-9999, s);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, s);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClose(String s) {
                        // The close string is dropped; only the event is forwarded.
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdReceived(String promotionName) {

                    }
                });
                // Starts the load; the return keeps control out of the template request after the
                // try.
                mySplashManager.loadAdOnly();
                return;
            } else if ("qumengzxr".equals(tasksDTO.getPlatformId())) {    //qumeng 原生
                // Two adapter families serve this id, chosen by TailorUtils.isPusClass on two init
                // constants with the first match winning. If neither check passes the stub stays
                // null and -100199 is reported.
                IQMRenderingStub iQMRenderingStub = null;
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iQMRenderingStub = HailliangAdapterFactory.createIRenderingSplashAdapter();
                }else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iQMRenderingStub = QumengAdapterFactory.createIRenderingSplashAdapter();
                }
                if(iQMRenderingStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // A final copy is needed because the variable was assigned inside the conditional
                // branches above.
                IQMRenderingStub finalIQMRenderingStub = iQMRenderingStub;
                TailorAdRequestListener tailorAdRequestListener1 = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalIQMRenderingStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                tasksDTO.setLoaded(true);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                tasksDTO.setRenderDrawingType("mb_zxr");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }
                };
                // Sent with this branch's own listener; the return skips the template request
                // after the try.
                iQMRenderingStub.requestRendering(context, tailorRequestForm, tailorAdRequestListener1);
                return;
            } else if ("qumeng".equals(tasksDTO.getPlatformId())) {    //qumeng 模板
                // Same selection as the native branch: the first constant whose check passes picks
                // the factory, and if neither passes the stub stays null and -100199 is reported.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iTemplateSplashStub = HailliangAdapterFactory.createITemplateSplashAdapter();
                }else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iTemplateSplashStub = QumengAdapterFactory.createITemplateSplashAdapter();
                }
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                tasksDTO.setLoaded(true);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        // Display carries no price in this listener, so the config keeps what
                        // receipt wrote.
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }
                };
            } else if ("jingdongzxr".equals(tasksDTO.getPlatformId())) {    //jd 原生
                // Native branch whose draw flag comes from a boolean getter on the config.
                IJDRenderingStub iJDRenderingSplashStub = JDAdapterFactory.createIRenderingSplashAdapter();
                if(iJDRenderingSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                // The draw flag is placed on the shared form before the request is sent below.
                tailorRequestForm.setAdDraw(tasksDTO.isJdopenzxr());
                TailorAdRequestListener tailorAdRequestListener1 = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(iJDRenderingSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                // Logs the truncated display price before it may be applied to the
                                // config.
                                LogUtil.i("JD Price: " + ecpmPrice);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                // Unlike most branches, the ad object is stored before the price
                                // is read, so a throw in the price step leaves the object set
                                // while the catch marks the config not loaded.
                                tailorResultForm.setAdObjectStub(iJDRenderingSplashStub);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                splashTestListener.onAdReceived();
                                tasksDTO.setRenderDrawingType("mb_zxr");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                };
                // Sent with its own listener; the return skips the template request after the try.
                iJDRenderingSplashStub.requestRendering(context, tailorRequestForm, tailorAdRequestListener1);
                return;
            } else if ("jingdong".equals(tasksDTO.getPlatformId())) {    //jd 模板
                // Template branch; close, click and display are forwarded as in its native
                // sibling.
                iTemplateSplashStub = JDAdapterFactory.createITemplateSplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                // The price is read before the stub is attached, so a null price
                                // throws before loaded is set, and the catch reports 20003.
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else if ("ubix".equals(tasksDTO.getPlatformId())) {    //ubix 广告
                // The adapter is chosen by TailorUtils.isPusClass on two constants, the first
                // preferred; if neither passes the stub stays null and -100199 is reported.
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    iTemplateSplashStub = UbixAdapterFactory.createISplashAdapter();
                }else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    iTemplateSplashStub = UbudgetAdapterFactory.createISplashAdapter();
                }
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                // The truncated price is tested, so 0.7 keeps the configured
                                // price and 12.9 is stored as 12.
                                double price = tailorResultForm.getPrice();
                                if ((int) price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice((int) price);
                                    tasksDTO.setCurrentPirce((int) price);
                                }
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                            // A throw while handling display is reported as a failed load with
                            // 20003, even though the ad was already received and reported.
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                // Loaded and the ad object are stored before the price is read; a
                                // throw in the price step flips loaded back to false in the catch.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                double price = tailorResultForm.getPrice();
                                // The truncated price is tested here, so a positive fraction
                                // below 1 keeps the configured price and does not flag bidding.
                                if ((int) price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice((int) price);
                                    tasksDTO.setCurrentPirce((int) price);
                                    tasksDTO.setBidding(true);
                                }
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else if ("huawei".equals(tasksDTO.getPlatformId())) {    //huawei 模板
                // Template branch whose adapter errors are reported with an empty message rather
                // than text from TailorUtils.getError.
                iTemplateSplashStub = HuaweiAdapterFactory.createISplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            // The error message argument is dropped; only the code reaches the
                            // config and the report.
                            tasksDTO.onFailMessage(errorCode, "");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay() {
                        // Display carries no price here, so the price stays as receipt left it.
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                // Loaded and ad object are written after the price test in this
                                // branch; all of it still precedes both listener calls.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else if ("zhangyu".equals(tasksDTO.getPlatformId())) { //zy 模板
                // Template branch where the returned price is applied without the cb check.
                iTemplateSplashStub = OctopusAdapterFactory.createISplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Display resets current price to price as stored at receipt; a throw
                            // is swallowed and the test listener then hears nothing.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            splashTestListener.onAdDisplay("");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                // No cb test here: any positive truncated price overwrites the
                                // configured one and flags bidding. Example: cb 0 and price 20.5
                                // still give price 20.
                                if (ecpmPrice > 0) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else if ("wf".equals(tasksDTO.getPlatformId())) {         //wifi 模板
                // Template branch whose click callback receives the clicked view.
                iTemplateSplashStub = WiFiAdapterFactory.createISplashAdapter();
                if (iTemplateSplashStub == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }

                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }

                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);

                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick(View splashButton) {
                        // The view argument is not used; the stub alone keys the click.
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                                // Runs whether or not the display price was applied, so current
                                // price ends equal to price either way.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                splashTestListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                            // As in the other display handler with a reporting catch, a throw here
                            // marks the config failed with 20003 after it was already reported
                            // loaded.
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else if ("ms".equals(tasksDTO.getPlatformId())) {     //ms 广告
                // The first constant whose check passes picks the adapter; if neither passes the
                // stub stays null and -100199 is reported.
                if (TailorUtils.isPusClass(AdConstant.INIT_MS_HAORUI_SDK)) {
                    iTemplateSplashStub = BeautyAdapterFactory.createISplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_MS_SDK)) {
                    iTemplateSplashStub = MsAdapterFactory.createISplashAdapter();
                }
                if (iTemplateSplashStub == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                // As in the branch above with no cb test, any positive truncated
                                // price is applied and flags bidding.
                                if (ecpmPrice > 0) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }

                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);

                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Object data) {
                        // Only defers to the base listener; nothing in the config changes on this
                        // event.
                        super.onAdLoaded(data);
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Display resets current price to price; a throw is swallowed and
                            // suppresses the forwarded display.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            splashTestListener.onAdDisplay("");
                        } catch (Exception e) {
                        }
                    }
                };
            } else if ("beizi".equals(tasksDTO.getPlatformId())) {     //beizi 广告
                // The first factory needs both constants to pass. If only the second passes the
                // other factory is used; if only the first passes the stub stays null and -100199
                // is reported.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    iTemplateSplashStub = BeiziAdapterFactory.createISplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    iTemplateSplashStub = BeiziFusionAdapterFactory.createISplashAdapter();
                }
                if (iTemplateSplashStub == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                // Loaded and ad object follow the price step, so a null price
                                // throws first and leaves the loaded flag unset before the 20003
                                // report.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);

                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if(data instanceof TailorResultForm){
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                }
                            }
                            // Outside the type test, so display is forwarded even for data that is
                            // not a result form.
                            splashTestListener.onAdDisplay("");
                        } catch (Exception e) {
                        }
                    }
                };
            } else if ("kuying".equals(tasksDTO.getPlatformId())) {     //kuying 广告
                // Template branch that rejects data which is not a result form with 20001.
                iTemplateSplashStub = KuyingAdapterFactory.createISplashAdapter();
                if(iTemplateSplashStub == null){
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {


                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                tasksDTO.setLoaded(true);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);

                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay() {
                        // Display carries no price here; the config keeps the values written on
                        // receipt.
                        splashTestListener.onAdDisplay("");
                    }
                };
            } else if ("baidu".equals(tasksDTO.getPlatformId())) {     //baidu 广告
                // Template branch following the common pattern; its display callback carries no
                // price.
                iTemplateSplashStub = BaiduAdapterFactory.createISplashAdapter();
                if (iTemplateSplashStub == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + -100199);
                    return;
                }
                ITemplateSplashStub finalITemplateSplashStub = iTemplateSplashStub;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClose() {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        adSplashClick(finalITemplateSplashStub, tasksDTO,splashTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdError(int errorCode, Object errorMessage) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode, errorMessage));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) data;
                                tailorResultForm.setAdObjectStub(finalITemplateSplashStub);
                                Double price = tailorResultForm.getPrice();
                                int ecpmPrice = (int) (price + 0);
                                if (ecpmPrice > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(ecpmPrice);
                                    tasksDTO.setCurrentPirce(ecpmPrice);
                                    tasksDTO.setBidding(true);
                                }
                                // Loaded and ad object are written after the price test; a throw
                                // before them reports 20003 with loaded false.
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);

                                splashTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable throwable) {

                            }
                        }
                    }
                };
            } else {
                // An id that no branch knows ends here with no report, so the caller receives no
                // onHasResult for this config.
                return;
            }
        } catch (Exception ex) {
            // Any exception during setup lands here, including one from a factory, a request form
            // setter or a native request call.
            tasksDTO.setLoaded(false);
            // The message holds the exception text; the numeric code is 20003 run through
            // ProjectUtil.convertStringToInt.
            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + ex.getMessage());
            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
            return;
        }

        // Only template branches reach this point with a stub; the native, "my" and interstitial
        // paths returned earlier, as did the null-factory cases.
        if(iTemplateSplashStub != null){
            try {
                // Uses the request form and listener left by the branch; an exception here is
                // reported with 20003, just like the setup catch.
                iTemplateSplashStub.requestSplash(context, tailorRequestForm, tailorAdRequestListener);
            } catch (Exception ex) {
                tasksDTO.setLoaded(false);
                tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + ex.getMessage());
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
            }
        }
    }

    /**
     * Handles a click for one ad object. The first click per object triggers the click-tracking
     * call on MyLibraryUril with the config's tc value and records a statistic from its callback;
     * each click, first or not, is forwarded to the test listener.
     */
    private void adSplashClick(Object objectStub, ConfigResponseModel.Config tasksDTO, SplashTestListener splashTestListener) {
        // With any argument null the method returns at once, and not even the click is forwarded.
        if(objectStub == null || tasksDTO == null || splashTestListener == null)return;
        try {
            if(!objectTcStastusList.contains(objectStub)){
                // The callback flag chooses the status code pushed with event type 3: "300" when
                // true, "0" when false.
                MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                    @Override
                    public void onClickBuckle(boolean flag) {
                        if (flag) {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                        } else {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                        }
                    }
                });
                // Recorded right after the call returns, whether or not its callback has run yet,
                // so a second click never repeats the call.
                objectTcStastusList.add(objectStub);
            }
        } catch (Exception e) {

        }
        // Outside the try, so the click reaches the test listener even when tracking throws.
        splashTestListener.onAdClick();
    }

    /**
     * Runs an interstitial config through InsertRequest and maps its test events onto the splash
     * test listener: display, click, dismiss as close, and receipt.
     */
    private void convertInsertRequest(Context context, ConfigResponseModel.Config tasksDTO, SpreadConutListener spreadConutListener,SplashTestListener splashTestListener) {
        // A null config returns with no report.
        if (tasksDTO == null) {
            return;
        }
        // Marks the config as converted before the request starts, so the flag stays set even if
        // construction throws.
        tasksDTO.setAdConversionStatus(true);
        try {
            // The third argument is passed as null and the spread listener is passed through
            // unchanged; this method itself makes no onHasResult call on success.
            new InsertRequest(context, tasksDTO, null, spreadConutListener, new InsertTestListener() {
                @Override
                public void onAdDisplay() {
                    // Current price is set to price on display, matching what several splash
                    // branches do.
                    tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                    splashTestListener.onAdDisplay("");
                }

                @Override
                public void onAdClick() {
                    splashTestListener.onAdClick();
                }

                @Override
                public void onAdDismiss() {
                    // Dismiss is reported to the splash side as close.
                    splashTestListener.onAdClose();
                }

                @Override
                public void onAdReceived() {
                    splashTestListener.onAdReceived();
                }
            });
        } catch (Exception ex) {
            // Only a throw from the InsertRequest constructor reaches here; it is reported with
            // 20003 and the exception text.
            tasksDTO.setLoaded(false);
            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + ex.getMessage());
            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
        }
    }
}
