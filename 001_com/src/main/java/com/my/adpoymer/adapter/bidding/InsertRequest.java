/*
 * Starts one interstitial or rewarded ad load for a single configured slot and reports the outcome
 * through callbacks. The constructor does all the work. It keeps the configured price as a standby
 * and builds one TailorRequestForm. It then picks an adapter from the slot's platform id, its at
 * value and which SDK classes are present, and starts the request with an anonymous listener. The
 * load callbacks write into the shared Config object (loaded flag, ad object, price, fail message)
 * and then hand it to SpreadConutListener.onHasResult with a status string, "0" on success.
 * Display, close and click events go to InsertTestListener; clicks pass through insertClick, which
 * reports each ad object's first click once per instance.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.my.adpoymer.ad.tailor.config.AdConstant;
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
import com.my.adpoymer.ad.tailor.manager.factory.MsAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.newviews.RedInsertAdView;

import java.util.ArrayList;
import java.util.List;

public class InsertRequest {
    /**
     * Kept for callbacks that fire after construction: insertClick and the "my" reward onAdShow
     * both pass it to ViewUtils.pushCacheStatics.
     */
    private Context mContext;
    /**
     * Ad objects (stubs or managers) whose click has already been passed to
     * MyLibraryUril.tcAdvertisementClick. insertClick tests membership with List.contains, so
     * equals on the stored object decides whether a later click is reported again. Entries are
     * only added, never removed, for the life of this instance.
     */
    private final List<Object> objectTcStastusList = new ArrayList<>();
    /**
     * Assigned only in the "my" interstitial path. The listener there is built before this field
     * is set and reads it through the outer instance at callback time, so the manager must exist
     * before any of its callbacks run.
     */
    private MyInsertManager myInsertManager;
    /**
     * Assigned only in the "my" rewarded path. Its listener reads it the same way: through this
     * field at call time, not through a captured local.
     */
    private MyVideoManger myVideoManger;

    /**
     * Starts the request right away; the outcome arrives later through the listeners, so nothing
     * can be read from the new instance itself. tasksDTO and spreadConutListener are used without
     * null checks, the outer catch included. insertTestListener is tested for null only in
     * insertClick and in one display callback. A platform id that matches none of the branches
     * starts nothing and calls no listener.
     */
    @SuppressWarnings({"unused", "ConstantConditions"})
    public InsertRequest(final Context context, final ConfigResponseModel.Config tasksDTO, final InsertKeepListener insertADListener, final SpreadConutListener spreadConutListener, final InsertTestListener insertTestListener) {
        // Only exceptions raised while this constructor is still running reach the catch at the
        // end; callbacks that run after it has returned are outside it.
        try {
            mContext = context;
            // Saves the configured price before any bid can overwrite it. For example, a
            // configured 300 and a bid of 450 with cb 1 end with standby 300 and price 450.
            tasksDTO.setStandbyPirce(tasksDTO.getPrice());
            // Built once and handed to whichever stub-based adapter the branches below pick; the
            // "my" branch reads tasksDTO directly instead.
            final TailorRequestForm tailorRequestForm = ProjectUtil.getTailorRequestForm(context, tasksDTO);
            // Both ids share this block. An at of 6 takes the reward stub for either id; otherwise
            // "gdt" takes the template insert stub and "zxr" the rendering stub in the last else.
            if ("gdt".equals(tasksDTO.getPlatformId()) || "zxr".equals(tasksDTO.getPlatformId())) {
                // An at of 6 selects the requestReward path; any other value, including 0, falls
                // to the insert or rendering paths below.
                if (tasksDTO.getAt() == 6) {//激励视频
                    ITemplateRewardStub iTemplateRewardStub = GDTAdapterFactory.crateITemplateRewardAdapter();
                    // A null stub means the factory could not supply the adapter. The slot fails
                    // with -100199, and the return leaves the constructor before any request is
                    // made, so no later callback follows this result.
                    if (iTemplateRewardStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        // The code string matches the fail code. The third argument is 1 in every
                        // onHasResult call in this file.
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    // The listener captures the stub, tasksDTO and both listeners. requestReward
                    // may call it long after the constructor has returned, which is why all
                    // reporting lives inside it.
                    iTemplateRewardStub.requestReward(context, tailorRequestForm, new TailorAdRequestListener() {
                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                // Only a TailorResultForm is handled; any other object leaves
                                // tasksDTO unchanged and calls neither listener.
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    // Links the stub to the result before the result is stored, so
                                    // code that later takes the object out of tasksDTO can reach
                                    // the adapter that loaded it.
                                    tailorResultForm.setAdObjectStub(iTemplateRewardStub);
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    // The cast truncates toward zero, so a bid of 0.8 becomes 0
                                    // and fails the check below, leaving the configured price in
                                    // place.
                                    int pirce = (int) tailorResultForm.getPrice();
                                    // A bid replaces the configured price only when it is positive
                                    // and cb is 1. With cb 1 and a result price of 520.7, price
                                    // and currentPirce become 520 and bidding turns true. With cb
                                    // 0, the configured price is what onHasResult receives.
                                    if (pirce > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    // The test listener hears of the load before the result goes
                                    // to the count listener, whose price argument is read after
                                    // any bid update.
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            // Clicks go through insertClick keyed on the stub. The first click on
                            // this ad also goes to the click reporting; later ones only reach the
                            // test listener.
                            insertClick(iTemplateRewardStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            insertTestListener.onAdDisplay();
                        }

                    });
                } else if ("gdt".equals(tasksDTO.getPlatformId())) {
                    ITemplateInsertStub iTemplateInsertStub = GDTAdapterFactory.createITemplateInsertAdapter();
                    if (iTemplateInsertStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                        // A per-listener guard: onNoAd may arrive more than once, and only the
                        // first call is reported. This listener has no onAdError override, so that
                        // callback runs TailorAdRequestListener's own method, not code here.
                        private boolean isNoAd;

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    if (pirce > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");

                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                // On display, currentPirce is reset to the price stored at load
                                // time, which is the bid when one was accepted.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                insertTestListener.onAdDisplay();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onNoAd(Object errorCode, Object message) {
                            if (!isNoAd) {
                                isNoAd = true;
                                try {
                                    tasksDTO.setLoaded(false);
                                    // A null errorCode or message throws inside this try, so the
                                    // fail message is skipped. convertStringToInt turns the code's
                                    // text into the int for onFailMessage, while the raw text is
                                    // what onHasResult gets.
                                    tasksDTO.onFailMessage(TailorUtils.convertStringToInt(errorCode.toString()), message.toString());
                                } catch (Exception ignored) {
                                }
                                // This call sits outside the try, so the count listener hears of
                                // the failure even when building the fail message threw; a null
                                // errorCode is sent as "null".
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                            }
                        }
                    });
                } else {
                    // The rendering path for "zxr" stores the result as is and marks it with
                    // render type "mb_zxr".
                    IGDTRenderingStub iRenderingStub = GDTAdapterFactory.createIRenderingInsertAdapter();
                    if (iRenderingStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {
                        // Guards onNoAd only; onAdError below has no such flag. This listener has
                        // no display, close or click handlers.
                        private boolean isNoAd;

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iRenderingStub);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);
                                    if (pirce > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    tasksDTO.setObject(tailorResultForm);
                                    insertTestListener.onAdReceived();
                                    // Set after the object and before onHasResult, so whatever
                                    // reacts to the result already sees the render type.
                                    tasksDTO.setRenderDrawingType("mb_zxr");
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onNoAd(Object status, Object adObject) {
                            if (!isNoAd) {
                                isNoAd = true;
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(TailorUtils.convertStringToInt(status.toString()), adObject.toString());
                                } catch (Exception ignored) {
                                }
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            }
                        }

                    });
                }

            } else if ("jingdongzxr".equals(tasksDTO.getPlatformId())) {
                // The "jingdongzxr" rendering path also checks that the result carries a
                // TailorUnifiedAdData before the slot counts as loaded.
                IJDRenderingStub iDJRenderingStub = JDAdapterFactory.createIRenderingInsertAdapter();
                if (iDJRenderingStub == null) {
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // This listener handles results, errors, clicks and display. Close falls to
                // TailorAdRequestListener's own method, which has no access to tasksDTO or the
                // listeners held here.
                iDJRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(iDJRenderingStub);
                                int pirce = (int) tailorResultForm.getPrice();
                                // The bid is applied before the ad object is checked, so a result
                                // that then fails as "20001" is still reported with the bid price.
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                // code starts as success and switches to "20001" when the wrapped
                                // ad object is null; loaded is set true first and reset in that
                                // case.
                                String code = "0";
                                tasksDTO.setLoaded(true);
                                // A getAdObject value of another type throws ClassCastException
                                // here, and the catch reports it as "20003".
                                TailorUnifiedAdData adData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                if (adData == null) {
                                    code = "20001";
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(20001, "object is null");
                                } else {
                                    tasksDTO.setObject(tailorResultForm);
                                    insertTestListener.onAdReceived();
                                }
                                // Runs for both outcomes, with whichever code was chosen above.
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code);
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(iDJRenderingStub, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        insertTestListener.onAdDisplay();
                    }

                });
            } else if ("huawei".equals(tasksDTO.getPlatformId())) {
                ITemplateInsertStub iInsertAdapter = HuaweiAdapterFactory.createIInsertAdapter();
                if (iInsertAdapter == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // This listener has no onAdDisplay override, so display events from this insert ad
                // run TailorAdRequestListener's own method, not code here.
                iInsertAdapter.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {


                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObject(iInsertAdapter);
                                int pirce = (int) tailorResultForm.getPrice();
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(iInsertAdapter, tasksDTO, insertTestListener);
                    }

                });
            } else if ("huaweizxr".equals(tasksDTO.getPlatformId())) {
                // The "huaweizxr" path does not store the result itself. It stores a view built by
                // getBaseInsertObject, and only some draw types get one.
                IRenderingStub iRenderingStub = HuaweiAdapterFactory.createIRenderingInsertAdapter();
                if (iRenderingStub == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                iRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {


                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(iRenderingStub);
                                int pirce = (int) tailorResultForm.getPrice();
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                String code = "0";
                                // Unwraps the result and builds the display view. With drawType 4
                                // or 9, a RedInsertAdView comes back and the slot loads; with
                                // drawType 3, the helper returns null and the slot fails with
                                // "20001".
                                Object object = getBaseInsertObject(tailorResultForm, iRenderingStub);
                                // On this path the stored object is the view, not the
                                // TailorResultForm, so later code finds a RedInsertAdView in
                                // tasksDTO.
                                if (object != null) {
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(object);
                                    // The view also reports through its own InsertListener, so if
                                    // it calls onAdReceived, the test listener hears of the load a
                                    // second time.
                                    insertTestListener.onAdReceived();
                                } else {
                                    code = "20001";
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(20001, "object is null");
                                }
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code);
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            // Unlike the other error handlers, the code sent here is not the
                            // status. It is the adapter object's text, or "8303" when that object
                            // is null.
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adObject != null ? adObject.toString() : "8303");
                        } catch (Exception ignored) {
                        }
                    }

                    // Reaches the platform ad in two getAdObject steps: the result's object cast
                    // to TailorUnifiedAdData, then that object's own. A different type in the
                    // first step throws ClassCastException, which the onAdReceived catch reports
                    // as "20003".
                    @Nullable
                    private Object getBaseInsertObject(TailorResultForm adObject, IRenderingStub iRenderingStub) {
                        // The InsertListener handed to the view maps its events onto this slot.
                        // Failures update tasksDTO, clicks go through insertClick keyed on the
                        // rendering stub, and display and dismiss go to the test listener.
                        return getBaseInsertObject(((TailorUnifiedAdData) adObject.getAdObject()).getAdObject(), new InsertListener() {
                            @Override
                            public void onAdReceived(String loadedAppKey) {
                                insertTestListener.onAdReceived();
                            }

                            // Render success is not reported separately; the load result is sent
                            // once the view exists.
                            @Override
                            public void onRenderSuccess() {

                            }

                            // A failure from the view reverts loaded to false. It sends its
                            // message both as the fail text with -9999 and as the code string, so
                            // if it arrives after the success report, the count listener gets a
                            // second result.
                            @Override
                            public void onAdFailed(String msg) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-9999, msg);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, msg);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onAdDisplay(String shownAppKey) {
                                insertTestListener.onAdDisplay();
                            }

                            @Override
                            public void onAdClick(String clickedAppKey) {
                                insertClick(iRenderingStub, tasksDTO, insertTestListener);
                            }

                            @Override
                            public void onAdDismiss(String dismissedAppKey) {
                                insertTestListener.onAdDismiss();
                            }
                        });
                    }

                    // Builds a RedInsertAdView only for drawType 4 or 9, passing "huaweizxr" and
                    // true as given; every other draw type yields null.
                    @Nullable
                    private Object getBaseInsertObject(Object adObject, final InsertListener insertADListener) {
                        if (tasksDTO.getDrawType() == 4 || tasksDTO.getDrawType() == 9) {
                            return new RedInsertAdView(context, tasksDTO, "huaweizxr", adObject, true, insertADListener);
                        }
                        return null;
                    }

                });
            } else if ("toutiao".equals(tasksDTO.getPlatformId()) || "toutiaozxr".equals(tasksDTO.getPlatformId())) {
                // Within this block, "toutiao" uses template stubs, reward or insert by at, and
                // "toutiaozxr" uses the ICSJ rendering stub in the outer else.
                if ("toutiao".equals(tasksDTO.getPlatformId())) {
                    // The reward and insert paths here mirror the gdt pair; the reward path also
                    // caches extra info taken from the result.
                    if (tasksDTO.getAt() == 6) {//激励视频
                        ITemplateRewardStub iTemplateRewardAdapter = CSJAdapterFactory.crateITemplateRewardAdapter();
                        if (iTemplateRewardAdapter == null) {
                            tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                            tasksDTO.setLoaded(false);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                            return;
                        }
                        iTemplateRewardAdapter.requestReward(context, tailorRequestForm, new TailorAdRequestListener() {
                            @Override
                            public void onAdReceived(Object adObject) {
                                // In this reward listener an exception ends handling with no
                                // onHasResult call and no fail message, unlike most branches, so
                                // loaded keeps whatever value it had reached.
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                        tailorResultForm.setAdObjectStub(iTemplateRewardAdapter);
                                        // cb is tested before the price is read. A positive bid
                                        // sets price and bidding but leaves currentPirce untouched
                                        // on this path.
                                        if (tasksDTO.getCb() == 1) {
                                            int pirce = (int) tailorResultForm.getPrice();
                                            if (pirce > 0) {
                                                tasksDTO.setPrice(pirce);
                                                tasksDTO.setBidding(true);
                                            }
                                        }
                                        // The extra info from getAdGromoreLeve is cached through
                                        // DeviceUtils with the context before loaded flips to
                                        // true, so it is in place by the time onHasResult runs.
                                        Object object = tailorResultForm.getAdGromoreLeve();
                                        DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, object);
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(tailorResultForm);
                                        insertTestListener.onAdReceived();
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onAdError(int status, Object adObject) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onAdClose() {
                                insertTestListener.onAdDismiss();
                            }

                            @Override
                            public void onAdClick() {
                                insertClick(iTemplateRewardAdapter, tasksDTO, insertTestListener);
                            }

                            @Override
                            public void onAdDisplay() {
                                insertTestListener.onAdDisplay();
                            }

                        });
                    } else {
                        ITemplateInsertStub iTemplateInsertStub = CSJAdapterFactory.createITemplateInsertAdapter();
                        if (iTemplateInsertStub == null) {
                            tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                            tasksDTO.setLoaded(false);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                            return;
                        }
                        iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                        tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                        // On this insert path, a positive bid with cb 1 updates
                                        // price and currentPirce, but bidding stays as it was.
                                        if (tasksDTO.getCb() == 1) {
                                            int pirce = (int) tailorResultForm.getPrice();
                                            if (pirce > 0) {
                                                tasksDTO.setPrice(pirce);
                                                tasksDTO.setCurrentPirce(pirce);

                                            }
                                        }
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(tailorResultForm);
                                        insertTestListener.onAdReceived();
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }
                                } catch (Exception e) {
                                    try {
                                        tasksDTO.setLoaded(false);
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onAdError(int status, Object adObject) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onAdClose() {
                                insertTestListener.onAdDismiss();
                            }

                            @Override
                            public void onAdClick() {
                                insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                            }

                            // This listener overrides the onAdDisplay variant that takes an
                            // object, so the bid can change at display time. With cb 1, a load
                            // price of 300 and a display price of 350, price and currentPirce both
                            // become 350 before the test listener hears of the display.
                            @Override
                            public void onAdDisplay(Object adObject) {
                                try {
                                    // When the object is not a TailorResultForm, the test listener
                                    // is not told of the display either.
                                    if (adObject instanceof TailorResultForm) {
                                        int pirce = (int) ((TailorResultForm) adObject).getPrice();
                                        if (pirce > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(pirce);
                                            tasksDTO.setCurrentPirce(pirce);
                                        }
                                        insertTestListener.onAdDisplay();
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                        });
                    }
                } else {
                    // The "toutiaozxr" listener handles only load results and errors; display,
                    // close and click events run TailorAdRequestListener's own methods.
                    ICSJRenderingStub iRenderingStub = CSJAdapterFactory.createIRenderingInsertAdapter();
                    if (iRenderingStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iRenderingStub);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);
                                    // The bid sets bidding and price here, not currentPirce, and
                                    // unlike the gdt rendering path no render type is set.
                                    if (tasksDTO.getCb() == 1 && pirce > 0) {
                                        tasksDTO.setBidding(true);
                                        tasksDTO.setPrice(pirce);
                                    }
                                    Object object = tailorResultForm.getAdGromoreLeve();
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, object);
                                    tasksDTO.setObject(tailorResultForm);
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                    });
                }

            } else if ("kuaishou".equals(tasksDTO.getPlatformId()) || "kuaishouzxr".equals(tasksDTO.getPlatformId())) {
                // Same split as toutiao: "kuaishou" picks reward or insert by at, and
                // "kuaishouzxr" uses the IKS rendering stub.
                if ("kuaishou".equals(tasksDTO.getPlatformId())) {
                    if (tasksDTO.getAt() == 6) {//激励视频
                        final ITemplateRewardStub iTemplateRewardStub = KSAdapterFactory.crateITemplateRewardAdapter();
                        if (iTemplateRewardStub == null) {
                            tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                            tasksDTO.setLoaded(false);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                            return;
                        }
                        // This reward listener has no onAdClick override, so clicks on the reward
                        // ad do not pass through insertClick.
                        iTemplateRewardStub.requestReward(context, tailorRequestForm, new TailorAdRequestListener() {
                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                        tailorResultForm.setAdObjectStub(iTemplateRewardStub);
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(tailorResultForm);
                                        int pirce = (int) tailorResultForm.getPrice();
                                        if (pirce > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(pirce);
                                            tasksDTO.setCurrentPirce(pirce);
                                            tasksDTO.setBidding(true);
                                        }
                                        insertTestListener.onAdReceived();
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }
                                } catch (Exception e) {
                                    try {
                                        tasksDTO.setLoaded(false);
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onAdError(int status, Object adObject) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onAdClose() {
                                insertTestListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                insertTestListener.onAdDisplay();
                            }

                        });
                    } else {
                        // When getAdConversionStatus() is true, no adapter is created. The slot
                        // fails at once with -10101010 after the log line, and no request is sent.
                        if (!tasksDTO.getAdConversionStatus()) {
                            ITemplateInsertStub iTemplateInsertStub = KSAdapterFactory.createITemplateInsertAdapter();
                            if (iTemplateInsertStub == null) {
                                tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                                return;
                            }
                            iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                                @Override
                                public void onAdReceived(Object adObject) {
                                    try {
                                        if (adObject instanceof TailorResultForm) {
                                            final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                            tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                            String code = "0";
                                            // A result without an inner ad object fails as "20001"
                                            // with loaded false. No bid is applied, and unlike the
                                            // jingdongzxr path, no fail message is set.
                                            if (tailorResultForm.getAdObject() != null) {
                                                tasksDTO.setLoaded(true);
                                                tasksDTO.setObject(tailorResultForm);
                                                int pirce = (int) tailorResultForm.getPrice();
                                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                                    tasksDTO.setPrice(pirce);
                                                    tasksDTO.setCurrentPirce(pirce);
                                                    tasksDTO.setBidding(true);
                                                }
                                                insertTestListener.onAdReceived();
                                            } else {
                                                code = "20001";
                                                tasksDTO.setLoaded(false);
                                            }
                                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code);
                                        }
                                    } catch (Exception e) {
                                        try {
                                            tasksDTO.setLoaded(false);
                                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }

                                @Override
                                public void onAdError(int status, Object adObject) {
                                    try {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    insertTestListener.onAdDismiss();
                                }

                                @Override
                                public void onAdClick() {
                                    insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                                }

                                @Override
                                public void onAdDisplay() {
                                    insertTestListener.onAdDisplay();
                                }

                            });
                        } else {
                            LogUtil.i("屏蔽广告");
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(-10101010, "屏蔽当前广告");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-10101010");
                        }
                    }
                } else {
                    // The rendering path for "kuaishouzxr" is handled like the gdt rendering path,
                    // including the "mb_zxr" render type, but it adds close and display handlers.
                    IKSRenderingStub iIRenderingStub = KSAdapterFactory.createIKSRenderingInsertAdapter();
                    if (iIRenderingStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    // This listener has no onAdClick override, so rendering clicks skip
                    // insertClick.
                    iIRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {


                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iIRenderingStub);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    tasksDTO.setLoaded(true);
                                    if (pirce > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    tasksDTO.setObject(tailorResultForm);
                                    insertTestListener.onAdReceived();
                                    tasksDTO.setRenderDrawingType("mb_zxr");
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdDisplay() {
                            insertTestListener.onAdDisplay();
                        }

                    });
                }
            } else if ("my".equals(tasksDTO.getPlatformId())) {
                // The "my" platform uses its own managers instead of factory stubs and the
                // TailorRequestForm. An at of 6 loads a video through MyVideoManger; any other at
                // loads an insert through MyInsertManager.
                if (tasksDTO.getAt() == 6) {//激励视频
                    // Arguments go to MyVideoManger by position: the Config's app key is passed as
                    // appId and its app id as unitId, so keep this order if either constructor
                    // changes.
                    final String appId = tasksDTO.getAppKey();
                    final String unitId = tasksDTO.getAppId();
                    final String advertisingId = tasksDTO.getAdSpaceId();
                    final String model = tasksDTO.getUid();
                    final String rewardedName = tasksDTO.getVideoRewardName();
                    final String userObj = tasksDTO.getVideoUserId();
                    final int renderTypeFullScreenVideo = tasksDTO.getVideoType();
                    final int amount = tasksDTO.getVideoRewardAmount();
                    // Created before the manager. Its callbacks reach myVideoManger through the
                    // field, which is assigned just below, before loadAd starts the load.
                    final MyVideoListener myVideoListener = new MyVideoListener() {
                        @Override
                        public void onAdShow() {
                            try {
                                insertTestListener.onAdDisplay();
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                // Display also resets currentPirce and pushes a cache statistic
                                // with type 2 and code "0" through ViewUtils.
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            // The ad click and the video bar click both go through insertClick
                            // with the same manager. Only the first of either is passed on to the
                            // click reporting, while the test listener is told of each click.
                            insertClick(myVideoManger, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            insertClick(myVideoManger, tasksDTO, insertTestListener);
                        }

                        // Reward verification is accepted with no action here, so neither listener
                        // learns of rewards.
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        }

                        @Override
                        public void onAdFailed(String msg) {
                            // A failure reports -9999 with the manager's message, and the message
                            // itself becomes the code string.
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(-9999, msg);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, msg);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        // Cache completion is the success signal for this path. The manager itself
                        // becomes the stored object, and a positive getEcpm with cb 1 replaces the
                        // price; for example, 180 sets price and currentPirce to 180. bidding is
                        // not set here.
                        @Override
                        public void onRewardVideoCached() {
                            try {
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(myVideoManger);
                                if (myVideoManger.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(myVideoManger.getEcpm());
                                    tasksDTO.setCurrentPirce(myVideoManger.getEcpm());
                                }
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } catch (Exception ignored) {
                            }
                        }

                    };

                    myVideoManger = new MyVideoManger(context, appId, unitId, advertisingId, model, rewardedName, userObj, renderTypeFullScreenVideo, amount, myVideoListener);
                    // The load starts only after the field holds the manager, so callbacks fired
                    // during loadAd find it.
                    myVideoManger.loadAd();
                } else {//插屏
                    // Same positional mapping as the video path: the app key goes in as appId and
                    // the app id as unitId.
                    final String appId = tasksDTO.getAppKey();
                    final String unitId = tasksDTO.getAppId();
                    final String advertisingId = tasksDTO.getAdSpaceId();
                    final String model = tasksDTO.getUid();
                    final MyInsertListener myInsertListener = new MyInsertListener() {
                        @Override
                        public void onAdReceived(int adCode, Object insertObject, BidObject bidObject, OptimizeObject optimizeObject, MyInsertListener insertListener, ViewGroup adView) {
                            // The raw load data are wrapped in MyReceivedData together with the
                            // manager and stored. Success is then reported right away by calling
                            // onRenderSuccess directly, so if the manager also calls
                            // onRenderSuccess, the success report is sent again.
                            MyReceivedData receivedData = new MyReceivedData(myInsertManager, adCode, insertObject, bidObject, optimizeObject, insertListener);
                            tasksDTO.setObject(receivedData);
                            onRenderSuccess();
                        }

                        @Override
                        public void onRenderSuccess() {
                            try {
                                tasksDTO.setLoaded(true);
                                // getEcpm is read again at each use. A positive value with cb 1
                                // becomes both price and currentPirce, so 240 gives 240 for both,
                                // while 0 keeps the configured price.
                                if (myInsertManager.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(myInsertManager.getEcpm());
                                    tasksDTO.setCurrentPirce(myInsertManager.getEcpm());
                                }
                                // Marks the stored MyReceivedData result with render type "adx"
                                // before the report.
                                tasksDTO.setRenderDrawingType("adx");
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdDismiss(String msg) {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick(String msg) {
                            insertClick(myInsertManager, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay(String msg) {
                            try {
                                // Display resets currentPirce to the price chosen at load.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                insertTestListener.onAdDisplay();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(-9999, msg);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, msg);
                            } catch (Exception ignored) {
                            }
                        }

                    };

                    myInsertManager = new MyInsertManager(context, appId, unitId, advertisingId, model, myInsertListener);
                    myInsertManager.loadAd();
                }
            } else if ("qumeng".equals(tasksDTO.getPlatformId())) {
                // The adapter depends on which SDK class isPusClass finds.
                // INIT_HAILIANG_QUMENG_SDK wins when both are present, INIT_QUMENG_SDK alone gives
                // the QumengAdapterFactory stub, and neither leaves null for the -100199 failure
                // below.
                if (tasksDTO.getAt() == 6) {//激励视频
                    ITemplateRewardStub iTemplateRewardStub;
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        iTemplateRewardStub = HailliangAdapterFactory.crateITemplateRewardAdapter();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        iTemplateRewardStub = QumengAdapterFactory.crateITemplateRewardAdapter();
                    } else {
                        iTemplateRewardStub = null;
                    }
                    // Reached both when no SDK class is found and when the chosen factory returns
                    // null.
                    if (iTemplateRewardStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iTemplateRewardStub.requestReward(context, tailorRequestForm, new TailorAdRequestListener() {
                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iTemplateRewardStub);
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    // The price is compared as a double before the cast, unlike
                                    // the int checks elsewhere. A price of 0.5 passes the test and
                                    // stores 0 as price and currentPirce, with bidding set.
                                    if (tailorResultForm.getPrice() > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice((int) tailorResultForm.getPrice());
                                        tasksDTO.setCurrentPirce((int) tailorResultForm.getPrice());
                                        tasksDTO.setBidding(true);
                                    }
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            insertClick(iTemplateRewardStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                // Display resets currentPirce to the stored price before the test
                                // listener is told.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                insertTestListener.onAdDisplay();
                            } catch (Exception ignored) {
                            }
                        }
                    });
                } else {
                    // The insert stub is chosen by the same class checks: INIT_HAILIANG_QUMENG_SDK
                    // first, then INIT_QUMENG_SDK.
                    ITemplateInsertStub iTemplateInsertStub;
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        iTemplateInsertStub = HailliangAdapterFactory.createITemplateInsertAdapter();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        iTemplateInsertStub = QumengAdapterFactory.createITemplateInsertAdapter();
                    } else {
                        iTemplateInsertStub = null;
                    }
                    if (iTemplateInsertStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    // Same double-before-cast check as the reward path, so a bid
                                    // of 0.5 stores 0.
                                    if (tailorResultForm.getPrice() > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice((int) tailorResultForm.getPrice());
                                        tasksDTO.setCurrentPirce((int) tailorResultForm.getPrice());
                                        tasksDTO.setBidding(true);
                                    }
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                insertTestListener.onAdDisplay();
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            } else if ("qumengzxr".equals(tasksDTO.getPlatformId())) {
                // The rendering stub is chosen by the same two class checks, in the same order, as
                // the other qumeng paths.
                IQMRenderingStub iQMRenderingStub;
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iQMRenderingStub = HailliangAdapterFactory.createIQMRenderingInsertAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iQMRenderingStub = QumengAdapterFactory.createIQMRenderingInsertAdapter();
                } else {
                    iQMRenderingStub = null;
                }
                if (iQMRenderingStub == null) {
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // The qumengzxr listener leaves close and click to the parent's methods; only
                // load, error and display are handled here.
                iQMRenderingStub.requestRendering(context, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(iQMRenderingStub);
                                int pirce = (int) tailorResultForm.getPrice();
                                tasksDTO.setLoaded(true);
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                insertTestListener.onAdReceived();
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
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        // One of only two null checks on insertTestListener here; the other is in
                        // insertClick.
                        if (insertTestListener != null) {
                            insertTestListener.onAdDisplay();
                        }
                    }

                });
            } else if ("kuying".equals(tasksDTO.getPlatformId())) {
                // The "kuying" and "wf" paths share one listener shape: the bid is applied with cb
                // 1, the result is stored, receipt comes before the count, and clicks are keyed on
                // the stub.
                ITemplateInsertStub iTemplateInsertStub = KuyingAdapterFactory.createIInsertAdapter();
                if (iTemplateInsertStub == null) {
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                tasksDTO.setLoaded(true);
                                int pirce = (int) tailorResultForm.getPrice();
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        insertTestListener.onAdDisplay();
                    }

                });

            } else if ("wf".equals(tasksDTO.getPlatformId())) {
                // Same as kuying, but with the WiFiAdapterFactory stub.
                ITemplateInsertStub iTemplateInsertStub = WiFiAdapterFactory.createIInsertAdapter();
                if (iTemplateInsertStub == null) {
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }

                iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {


                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                tasksDTO.setLoaded(true);
                                int pirce = (int) tailorResultForm.getPrice();
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(tailorResultForm);
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        insertTestListener.onAdDisplay();
                    }

                });
            } else if ("ms".equals(tasksDTO.getPlatformId())) {
                // The stub depends on class presence. INIT_MS_HAORUI_SDK gives the
                // BeautyAdapterFactory stub and wins when both are present, INIT_MS_SDK alone
                // gives the MsAdapterFactory stub, and neither fails with -100199.
                ITemplateInsertStub templateInsertAdapter;
                if (TailorUtils.isPusClass(AdConstant.INIT_MS_HAORUI_SDK)) {
                    templateInsertAdapter = BeautyAdapterFactory.createIInsertAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_MS_SDK)) {
                    templateInsertAdapter = MsAdapterFactory.createIInsertAdapter();
                } else {
                    templateInsertAdapter = null;
                }
                if (templateInsertAdapter == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }

                templateInsertAdapter.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {


                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject != null && adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(templateInsertAdapter);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                int pirce = (int) tailorResultForm.getPrice();
                                // This path applies any positive bid without checking cb. With cb
                                // 0, a result price of 260 still becomes price and currentPirce
                                // 260 and sets bidding.
                                if (pirce > 0) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);

                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(templateInsertAdapter, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {

                        insertTestListener.onAdDisplay();
                    }

                    // Adds nothing to the parent method; the load is reported through
                    // onAdReceived.
                    @Override
                    public void onAdLoaded(Object adObject) {
                        super.onAdLoaded(adObject);
                    }

                });

            } else if ("ubix".equals(tasksDTO.getPlatformId())) {
                // INIT_UBIX_SDK is checked before INIT_UBUDGET_SDK, so the UbixAdapterFactory stub
                // is used when both classes are present.
                ITemplateInsertStub templateInsertAdapter;
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    templateInsertAdapter = UbixAdapterFactory.createIInsertAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    templateInsertAdapter = UbudgetAdapterFactory.createIInsertAdapter();
                } else {
                    templateInsertAdapter = null;
                }
                if (templateInsertAdapter == null) {
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                templateInsertAdapter.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(templateInsertAdapter);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                // intValue truncates like the casts in other branches, so 12.9
                                // stores 12, and the check runs on that value, so 0.5 keeps the
                                // configured price.
                                Double price = tailorResultForm.getPrice();
                                if (price.intValue() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price.intValue());
                                    tasksDTO.setCurrentPirce(price.intValue());
                                    tasksDTO.setBidding(true);
                                }
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(templateInsertAdapter, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Display resets currentPirce to the stored price, as the gdt insert
                            // path does.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            insertTestListener.onAdDisplay();
                        } catch (Exception ignored) {
                        }
                    }

                });
            } else if ("beizi".equals(tasksDTO.getPlatformId())) {
                ITemplateInsertStub templateInsertAdapter;
                // The BeiziAdapterFactory stub needs both classes present. With only
                // INIT_BEIZI_FUSION_SDK, the fusion stub is used; with only INIT_BEIZI_SDK, the
                // result is null and the slot fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    templateInsertAdapter = BeiziAdapterFactory.createIInsertAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    templateInsertAdapter = BeiziFusionAdapterFactory.createIInsertAdapter();
                } else {
                    templateInsertAdapter = null;
                }
                if (templateInsertAdapter == null) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }

                templateInsertAdapter.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {

                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                tailorResultForm.setAdObjectStub(templateInsertAdapter);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(tailorResultForm);
                                int pirce = (int) tailorResultForm.getPrice();
                                if (pirce > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(pirce);
                                    tasksDTO.setCurrentPirce(pirce);
                                    tasksDTO.setBidding(true);
                                }
                                insertTestListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int status, Object adObject) {
                        try {
                            tasksDTO.setLoaded(false);
                            // Errors here carry a fixed text instead of TailorUtils.getError,
                            // though the status still becomes the code.
                            tasksDTO.onFailMessage(status, "loading ad failed");
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        insertClick(templateInsertAdapter, tasksDTO, insertTestListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        insertTestListener.onAdDisplay();
                    }

                });

            } else if ("zhangyu".equals(tasksDTO.getPlatformId())) {
                // An at of 6 takes the OctopusAdapterFactory reward stub, and any other at takes
                // its insert stub; neither listener checks cb before applying a bid.
                if (tasksDTO.getAt() == 6) {
                    //章鱼激励
                    ITemplateRewardStub iTemplateRewardStub = OctopusAdapterFactory.createIRewardAdapter();
                    if (iTemplateRewardStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iTemplateRewardStub.requestReward(context, tailorRequestForm, new TailorAdRequestListener() {


                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iTemplateRewardStub);
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    // Any positive bid wins regardless of cb: 75.9 becomes price
                                    // and currentPirce 75, with bidding set.
                                    if (pirce > 0) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            insertClick(iTemplateRewardStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            insertTestListener.onAdDisplay();
                        }

                    });
                } else {
                    //章鱼插屏
                    final ITemplateInsertStub iTemplateInsertStub = OctopusAdapterFactory.createIInsertAdapter();
                    if (iTemplateInsertStub == null) {
                        tasksDTO.onFailMessage(-100199, "not Module Loading ad failed");
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                        return;
                    }
                    iTemplateInsertStub.requestInsert(context, tailorRequestForm, new TailorAdRequestListener() {


                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    final TailorResultForm tailorResultForm = (TailorResultForm) adObject;
                                    tailorResultForm.setAdObjectStub(iTemplateInsertStub);
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(tailorResultForm);
                                    int pirce = (int) tailorResultForm.getPrice();
                                    // Same cb-free bid rule as the reward path, so a bid of 90
                                    // replaces the configured price even with cb 0.
                                    if (pirce > 0) {
                                        tasksDTO.setPrice(pirce);
                                        tasksDTO.setCurrentPirce(pirce);
                                        tasksDTO.setBidding(true);
                                    }
                                    insertTestListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                try {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public void onAdError(int status, Object adObject) {
                            try {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(status, TailorUtils.getError(status, adObject));
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, status + "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            insertClick(iTemplateInsertStub, tasksDTO, insertTestListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                insertTestListener.onAdDisplay();
                            } catch (Exception ignored) {
                            }
                        }

                    });
                }
            }

        } catch (Exception e) {
            // Reached only by exceptions that escape while the constructor is still running, for
            // example while building the form or starting a request. The fail message joins a
            // fixed prefix with the exception's message.
            tasksDTO.setLoaded(false);
            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + e.getMessage());
            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
        }
    }

    /**
     * Forwards one click on the given ad object, and needs all three arguments non-null; if any is
     * null, nothing happens, not even the test listener's onAdClick. The first click on an object
     * also goes to MyLibraryUril.tcAdvertisementClick with tasksDTO's tc value. For two clicks on
     * one stub, the first is reported and notified, and the second is only notified.
     */
    private void insertClick(final Object object, final ConfigResponseModel.Config tasksDTO, final InsertTestListener insertTestListener) {
        if (object != null && tasksDTO != null && insertTestListener != null) {
            try {
                // The duplicate check uses equals over a list, so its cost grows with the number
                // of distinct ads clicked through this instance.
                if (!objectTcStastusList.contains(object)) {
                    MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {

                        @Override
                        public void onClickBuckle(boolean isBuckle) {
                            // The callback's flag decides the code pushed with statistic type 3:
                            // false sends "0" and true sends "300".
                            if (!isBuckle) {
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                            } else {
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                            }
                        }

                    });
                    // Recorded after tcAdvertisementClick returns, not when its callback fires. If
                    // the call throws, the object is not recorded, and the next click tries the
                    // report again.
                    objectTcStastusList.add(object);
                }
            } catch (Exception ignored) {
            }
            // Outside the try, so the test listener is told of the click even when reporting
            // failed or was skipped as a repeat.
            insertTestListener.onAdClick();
        }
    }
}
