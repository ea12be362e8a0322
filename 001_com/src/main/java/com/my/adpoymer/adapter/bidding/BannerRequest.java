/*
 * Starts one banner ad load for a single configured task, choosing a network adapter by the task's
 * platform id, and turns that adapter's callbacks into updates on the shared task object and calls
 * on the three listeners. Results go to spreadConutListener.onHasResult with a status string: "0"
 * on success, the network's own code on failure, "-100199" when no adapter could be built, "20001"
 * for a result of the wrong type in some branches, and "20003" when handling threw. On success the
 * task is marked loaded and stores the result (or the manager) as its object, and a positive
 * returned price replaces the configured one when cb is 1. Clicks in every branch go through
 * bannerClick, which sends the first click per ad object to the click helper before forwarding it
 * to keepListener. All work starts in the constructor, so creating the object is the whole call
 * sequence.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziFusionAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HuaweiAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no result of its own: the outcome lives in the task object passed to the constructor, and
 * the instance is kept only so click handling can reach the shared click list and context.
 */
public class BannerRequest {


    /**
     * Set only in the "my" branch. The listener reads this field when its callbacks fire, which
     * works because the assignment finishes before loadAd is called.
     */
    private MyBannerManager myBannerManager;
    /**
     * Ad objects whose first click has already gone to the click helper. Lookup uses contains, so
     * matching is by equals; entries are added once per distinct object and never removed here.
     */
    private final List<Object> objectTcStastusList = new ArrayList<>();
    /**
     * Kept for bannerClick's statistics callback, which fires later and has no context argument of
     * its own.
     */
    private final Context mContext;

    /**
     * Does all loading work here. Callers read the outcome through the listeners and the task
     * object, not through a return value; a platform id that matches no branch (null included,
     * since the literal is always the receiver of equals) sends no result at all.
     */
    public BannerRequest(Context context, ConfigResponseModel.Config tasksDTO, KeepListener keepListener, SpreadConutListener spreadConutListener, SwicthAdDisplayListener swicthAdDisplayListener){
        mContext = context;
        try {
            // Copies the configured price into the standby slot before any callback can overwrite
            // the price with a bid, so the starting value stays readable after a win.
            tasksDTO.setStandbyPirce(tasksDTO.getPrice());
            // The request form is built from the task, then given the container width so the
            // adapter can size the banner.
            TailorRequestForm requestForm = ProjectUtil.getTailorRequestForm(context,tasksDTO);
            requestForm.setContainerMeasuredWidth(tasksDTO.getContainerMeasuredWidth());
            // Template banner through the GDT factory. The factory can return null, and that case
            // is reported as -100199 in the else branch.
            if("gdt".equals(tasksDTO.getPlatformId())) {
                ITemplateBannerStub itemplateBanner = GDTAdapterFactory.createITemplateBannerAdapter();
                if (itemplateBanner != null) {
                    itemplateBanner.requestBanner(context, requestForm, new TailorAdRequestListener() {
                        // Guards onNoAd so a network that sends no-ad more than once still causes
                        // only one result report from this listener.
                        private boolean isNoAd = false;
                        @Override
                        public void onAdDisplay(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    // The price is cast to int before it is compared, so any
                                    // fraction is dropped and only whole values count as positive.
                                    int price = (int) tailorResultForm.getPrice();
                                    // A bid replaces the price only when it is positive and cb is
                                    // 1. Example: configured price 50, returned 80, cb 1 gives
                                    // price and current price 80; a returned 0, or cb 0, leaves
                                    // 50. Unlike onAdReceived, display does not set the bidding
                                    // flag.
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                    }
                                    if (swicthAdDisplayListener != null) {
                                        // The ad object is cast to View for the report. If it is
                                        // not a View the cast throws and the catch below swallows
                                        // it, which also skips keepListener.onAdDisplay.
                                        View bannerview = (View) tailorResultForm.getAdObject();
                                        swicthAdDisplayListener.onAdReport(tasksDTO, bannerview, tasksDTO.getPrice());
                                    }
                                    keepListener.onAdDisplay("");
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onAdError(int code, Object errorMsg) {
                            try {
                                // Marks the task not loaded and records the code and a message
                                // built by TailorUtils.getError before reporting the network's
                                // code as the status string.
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, TailorUtils.getError(code,errorMsg));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {}

                        }

                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    // Attaches the adapter instance to the result before the
                                    // result is stored as the task's object, so later code holding
                                    // the task can reach the adapter that made it.
                                    tailorResultForm.setAdObjectStub(itemplateBanner);
                                    int price = (int) tailorResultForm.getPrice();
                                    // Loaded is set before the price check, so a throw in any
                                    // later step leaves it true until the catch below resets it.
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }
                                    // keepListener hears about the load before the aggregating
                                    // listener gets the "0" status.
                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception ignored) {
                                // Any throw while handling a received ad is turned into a failed
                                // load with status 20003; the nested catch keeps a second failure
                                // in reporting from escaping the ad SDK's callback.
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }

                        }

                        @Override
                        public void onNoAd(Object code, Object msg) {
                            // The first no-ad wins: the flag is set before any work, so a throw in
                            // the recording step still counts as handled.
                            if (!isNoAd) {
                                isNoAd = true;
                                try {
                                    tasksDTO.setLoaded(false);
                                    // The code arrives as an Object and is turned into an int
                                    // through its string form. This sits in its own try so a
                                    // conversion problem still lets the result report below go
                                    // out.
                                    tasksDTO.onFailMessage(TailorUtils.convertStringToInt(code.toString()), msg.toString());
                                } catch (Exception ignored) {
                                }
                                // Sends the raw code's string form as the status, not the
                                // converted int.
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            }
                        }

                        @Override
                        public void onAdClick() {
                            bannerClick(itemplateBanner, tasksDTO, keepListener);
                        }

                        @Override
                        public void onAdClose() {
                            keepListener.onAdClose();
                        }


                    });
                } else {
                    // No adapter was returned, so the task fails at once with -100199 and no
                    // network callback will follow.
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                }
            }else if("zxr".equals(tasksDTO.getPlatformId())){
                // Self-rendered banner through the GDT factory's rendering adapter rather than the
                // template one used for "gdt".
                IGDTRenderingStub igdtRenderingStub = GDTAdapterFactory.createIRenderingBannerAdapter();
                if(igdtRenderingStub!=null){
                    igdtRenderingStub.requestRendering(context, requestForm,new TailorAdRequestListener() {
                        // Same once-only guard for no-ad callbacks as in the template branch.
                        private boolean isNoAd = false;
                        @Override
                        public void onNoAd(Object code, Object msg) {
                            if (!isNoAd) {
                                isNoAd = true;
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(TailorUtils.convertStringToInt(code.toString()), msg.toString());
                                } catch (Exception ignored) {
                                }
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            }
                        }

                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    // Same order of steps as the template branch, except the
                                    // task's object is stored only after the price check.
                                    tailorResultForm.setAdObjectStub(igdtRenderingStub);
                                    int price = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);

                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }

                                    tasksDTO.setObject(tailorResultForm);

                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            } catch (Exception ignored) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }
                        }
                    });
                }else{
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");

                }
            }else if("kuaishouzxr".equals(tasksDTO.getPlatformId())){
                // Self-rendered banner through the Kuaishou factory; this listener handles only
                // load success and load error.
                IKSRenderingStub iksRenderingStub = KSAdapterFactory.createIRenderingBannerAdapter();
                if(iksRenderingStub!=null) {
                    iksRenderingStub.requestRendering(context, requestForm, new TailorAdRequestListener() {


                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    // Same stub-attach, loaded, price override and store steps as
                                    // the GDT rendering branch.
                                    tailorResultForm.setAdObjectStub(iksRenderingStub);
                                    tasksDTO.setLoaded(true);
                                    int price = (int) tailorResultForm.getPrice();
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }

                                    tasksDTO.setObject(tailorResultForm);

                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception ignored) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }
                        }

                        @Override
                        public void onAdError(int code, Object err) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, TailorUtils.getError(code,err));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {}

                        }
                    });
                }else{
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");

                }

            }else if("toutiao".equals(tasksDTO.getPlatformId())) {
                // Template banner through the CSJ factory; this listener also handles click, close
                // and display.
                ITemplateBannerStub itemplateBanner = CSJAdapterFactory.createITemplateBannerAdapter();
                if (itemplateBanner != null) {
                    itemplateBanner.requestBanner(context, requestForm, new TailorAdRequestListener() {

                        @Override
                        public void onAdError(int code, Object error) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, TailorUtils.getError(code,error));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {}

                        }

                        @Override
                        public void onAdClick() {
                            bannerClick(itemplateBanner, tasksDTO, keepListener);
                        }

                        @Override
                        public void onAdClose() {
                            keepListener.onAdClose();
                        }


                        @Override
                        public void onAdDisplay(Object result) {
                            try {
                                if (result instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) result;
                                    int price = (int) tailorResultForm.getPrice();
                                    // Same display-time price override as the GDT template branch,
                                    // without setting the bidding flag.
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                    }
                                    // Unlike the GDT template branch, the switch listener gets a
                                    // null view here.
                                    if (swicthAdDisplayListener != null)
                                        swicthAdDisplayListener.onAdReport(tasksDTO, null, tasksDTO.getPrice());
                                    keepListener.onAdDisplay("");
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    tailorResultForm.setAdObjectStub(itemplateBanner);
                                    int price = (int) tailorResultForm.getPrice();
                                    // The price override runs before the task is marked loaded in
                                    // this branch.
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }

                                    // Extra media info from the result is handed to DeviceUtils
                                    // for caching before the task is marked loaded, so a throw
                                    // there leads to the 20003 path with loaded still false.
                                    Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context,adGromoreLeve);

                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);

                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception ignored) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }
                        }
                    });
                } else {
                    // Missing CSJ template adapter is reported the same way as in the other
                    // branches.
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                }
            }else if("toutiaozxr".equals(tasksDTO.getPlatformId())) {
                // Self-rendered banner through the CSJ factory; only load error and load success
                // are handled.
                ICSJRenderingStub icsjRenderingStub = CSJAdapterFactory.createIRenderingBannerAdapter();
                if (icsjRenderingStub != null) {
                    icsjRenderingStub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                        @Override
                        public void onAdError(int code, Object error) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, TailorUtils.getError(code,error));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {}

                        }

                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    tailorResultForm.setAdObjectStub(icsjRenderingStub);
                                    int price = (int) tailorResultForm.getPrice();
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }

                                    // Caches the result's extra media info, as in the CSJ template
                                    // branch.
                                    Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context,adGromoreLeve);

                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);

                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception ignored) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }
                        }
                    });
                } else {
                    // Missing CSJ rendering adapter fails the task with -100199.
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                }
            }else if ("my".equals(tasksDTO.getPlatformId())) {
                // The own-network banner is driven by MyBannerManager rather than a factory
                // adapter. The manager is built from the task's app key, app id, ad space id and
                // uid, and then stored in the field so the callbacks can read it.
                myBannerManager = new MyBannerManager(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), 0, new MyBannerListener() {
                    @Override
                    public void onAdReady(String id) {
                        try {
                            // The manager itself, not a result form, becomes the task's object in
                            // this branch.
                            tasksDTO.setLoaded(true);
                            tasksDTO.setObject(myBannerManager);
                            // Only the price is overridden from the manager's eCPM here; current
                            // price and the bidding flag are not set at load time.
                            if (myBannerManager.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(myBannerManager.getEcpm());
                            }
                            keepListener.onAdReceived();
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                        } catch (Exception ignored) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            }catch (Throwable ignored2){}
                        }
                    }

                    @Override
                    public void onAdDisplay(String id) {
                        try {
                            // Current price is set from the price at display time, so it reflects
                            // any eCPM override made in onAdReady.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            if (swicthAdDisplayListener != null)
                                swicthAdDisplayListener.onAdReport(tasksDTO, myBannerManager.getBannerview(), tasksDTO.getPrice());
                            keepListener.onAdDisplay("");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClick(String id) {
                        // The manager is the key for click de-duplication in this branch.
                        bannerClick(myBannerManager, tasksDTO, keepListener);
                    }

                    @Override
                    public void onAdClose(String id) {
                        keepListener.onAdClose();

                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        try {
                            tasksDTO.setLoaded(false);
                            // Failures use the fixed code -9999, and the error message string
                            // itself is passed as the status to onHasResult.
                            tasksDTO.onFailMessage(-9999, errorMsg);

                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorMsg);
                        } catch (Exception ignored) {

                        }
                    }
                });
                // Starts loading only after the field is assigned, so callbacks that read
                // myBannerManager see the manager.
                myBannerManager.loadAd();
            }  else if ("huawei".equals(tasksDTO.getPlatformId())) {
                // Banner through the Huawei factory. This listener handles error, close, click and
                // a display callback with no argument.
                ITemplateBannerStub ibannerStub = HuaweiAdapterFactory.createIBannerAdapter();
                if (ibannerStub != null) {
                    ibannerStub.requestBanner(context, requestForm, new TailorAdRequestListener() {
                        @Override
                        public void onAdError(int code, Object errorMsg) {
                            try {
                                tasksDTO.setLoaded(false);
                                // Unlike most branches, keepListener is told about the failure
                                // directly, and a fixed message is recorded instead of one from
                                // TailorUtils.getError.
                                keepListener.onAdFailed(code + "");
                                tasksDTO.onFailMessage(code, "loading ad failed");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {
                            }

                        }

                        @Override
                        public void onAdClose() {
                            keepListener.onAdClose();
                        }


                        @Override
                        public void onAdClick() {
                            // Clicks are de-duplicated by the stub instance itself.
                            bannerClick(ibannerStub, tasksDTO, keepListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            // Display is forwarded with no price change and no switch listener
                            // report.
                            keepListener.onAdDisplay("");
                        }


                    });
                } else {
                    // Missing Huawei adapter fails the task with -100199.
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                }
            }else if("qumeng".equals(tasksDTO.getPlatformId())|| "qumengzxr".equals(tasksDTO.getPlatformId())){
                IQMRenderingStub iqmRenderingStub = null;
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iqmRenderingStub = HailliangAdapterFactory.createIQMRenderingBannerAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iqmRenderingStub = QumengAdapterFactory.createIQMRenderingBannerAdapter();
                }
                if(iqmRenderingStub!=null) {
                    // A final copy is needed because the local is assigned in more than one place
                    // and the anonymous listener can only capture effectively final variables.
                    IQMRenderingStub finalRenderingStub = iqmRenderingStub;
                    finalRenderingStub.requestRendering(context, requestForm, new TailorAdRequestListener() {

                        @Override
                        public void onAdError(int code, Object err) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, TailorUtils.getError(code,err));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            } catch (Exception ignored) {}

                        }

                        @Override
                        public void onAdReceived(Object o) {
                            try {
                                if (o instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) o;
                                    tailorResultForm.setAdObjectStub(finalRenderingStub);
                                    int price = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);
                                    if (price > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(price);
                                        tasksDTO.setCurrentPirce(price);
                                        tasksDTO.setBidding(true);
                                    }

                                    tasksDTO.setObject(tailorResultForm);

                                    keepListener.onAdReceived();
                                    // The render drawing type is set after keepListener hears of
                                    // the load but before the aggregating listener gets the "0"
                                    // status.
                                    tasksDTO.setRenderDrawingType("mb_zxr");
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            } catch (Exception ignored) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                }catch (Throwable ignored2){}
                            }
                        }
                    });
                }else{
                    // Neither Qumeng SDK gave an adapter, so the task fails at once.
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                }
            }else if ("beizi".equals(tasksDTO.getPlatformId())) {
                // Adapter choice depends on which Beizi SDK classes are present. With both, the
                // plain factory is used; with only the fusion SDK, the fusion factory; with only
                // the plain SDK, or neither, the stub stays null.
                ITemplateBannerStub bannerStub = null;
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) &&
                        TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK) ) { // both Beizi SDKs present
                    bannerStub = BeiziAdapterFactory.createIBannerAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK) ) { // only the fusion SDK present
                    bannerStub = BeiziFusionAdapterFactory.createIBannerAdapter();
                }
                // The null case returns early from the constructor, which is why this branch has
                // no else.
                if(bannerStub==null){
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // Final copy for capture by the anonymous listener, since bannerStub was assigned
                // more than once.
                ITemplateBannerStub finalBannerStub = bannerStub;
                bannerStub.requestBanner(context, requestForm,new TailorAdRequestListener() {

                    @Override
                    public void onAdError(int code, Object errorMsg) {
                        try {
                            tasksDTO.setLoaded(false);
                            // keepListener is told of the failure directly; no fail message is
                            // recorded on the task in this branch.
                            keepListener.onAdFailed(code + "");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        bannerClick(finalBannerStub, tasksDTO, keepListener);
                    }

                    @Override
                    public void onAdDisplay(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                int price = (int) tailorResultForm.getPrice();
                                // Same display-time price override as the other template branches,
                                // with a null view in the report.
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                if (swicthAdDisplayListener != null)
                                    swicthAdDisplayListener.onAdReport(tasksDTO, null, tasksDTO.getPrice());
                                keepListener.onAdDisplay("");
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        try {
                            if (o instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) o;
                                // Same load steps as the other template branches, plus a new
                                // container below.
                                tailorResultForm.setAdObjectStub(finalBannerStub);
                                tasksDTO.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                // A fresh wrap-content FrameLayout is made on each successful load
                                // and stored on the task as its container layout.
                                FrameLayout frameLayout = new FrameLayout(context);
                                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                tasksDTO.setContainerLayout(frameLayout);

                                // keepListener hears about the load before the aggregating
                                // listener gets the "0" status.
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception ignored) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            }catch (Throwable ignored2){}
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Catches throws raised while choosing or starting an adapter in any branch, such as a
            // factory or request call failing, and reports them as a failed load with status
            // 20003.
            tasksDTO.setLoaded(false);
            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + e.getMessage());
            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
        }
    }

    /**
     * Reports the first click on each ad object to MyLibraryUril and then always tells
     * keepListener. If any argument is null it returns without forwarding the click.
     */
    private void bannerClick(Object myObject, ConfigResponseModel.Config tasksDTO, KeepListener keepListener) {
        if (myObject == null || tasksDTO == null || keepListener==null)
            return;
        try {
            // A repeat click on the same object skips the click helper call but still reaches
            // keepListener below.
            if (!objectTcStastusList.contains(myObject)) {
                // Reports the click with the task's tc value. Its callback pushes a cached
                // statistic of type 3 with status "0" when isClickMore is false and "300" when it
                // is true.
                MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                    @Override
                    public void onClickBuckle(boolean isClickMore) {
                        if (!isClickMore) {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                        } else {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                        }
                    }
                });
                // The object is recorded only after the helper call returns, so if that call
                // throws, the object is not recorded and the next click on it tries again.
                objectTcStastusList.add(myObject);
            }
        } catch (Exception ignored) {
        }
        // Outside the try, so the click reaches keepListener even when reporting throws.
        keepListener.onAdClick();
    }

}
