/*
 * Loads one rewarded-video ad for a single configured placement and reports the outcome to the
 * caller, entirely inside the `RewardRequest` constructor. The placement's platform id picks a
 * branch. Seven branches get an `ITemplateRewardStub` from a platform adapter factory and call
 * `requestReward` with a `TailorRequestForm` built from the config. The "my" branch builds and
 * loads a `MyVideoManger` instead. Each branch's listener writes load state, the result object and
 * any bid price back onto the shared config object. It forwards lifecycle events to the
 * `RewardKeepListener` and reports each load success or failure through
 * `SpreadConutListener.onHasResult`. A single `isTcStatus` flag in the instance makes the
 * click-side `tcAdvertisementClick` call happen at most once.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

/**
 * Holds no public methods; all work starts in the constructor, and the instance lives on only as
 * the outer object of the listeners it registers, which read `mContext`, `isTcStatus` and
 * `myVideoManger`.
 */
public class RewardRequest {

    /**
     * Kept so listener callbacks that fire after the constructor returns can pass it to
     * `ViewUtils.pushCacheStatics`.
     */
    private Context mContext;
    /**
     * Shared by every click callback of this instance, including `onAdVideoBarClick` in the "my"
     * branch. The first click sets it, so `tcAdvertisementClick` and its statistics push run once,
     * while later clicks still reach `keepListener`.
     */
    private boolean isTcStatus = false;
    /**
     * Stored in a field rather than a local because `onRewardVideoCached` in the "my" listener
     * reads it back to hand the manager to `setObject` and to read its eCPM.
     */
    private MyVideoManger myVideoManger;

    /**
     * Expects non-null `tasksDTO`, `keepListener` and `spreadConutListener`. An unmatched platform
     * id takes no branch, so neither listener is called and the config is left untouched apart
     * from the standby price.
     */
    public RewardRequest(Context context,final ConfigResponseModel.Config tasksDTO, final RewardKeepListener keepListener, final SpreadConutListener  spreadConutListener) {
        try {
            this.mContext = context;
            // Copies the configured price before any callback can overwrite it with a bid price,
            // so the original value stays available under the standby field.
            tasksDTO.setStandbyPirce(tasksDTO.getPrice());
            // The same form is passed to whichever adapter the branch below selects; it is built
            // before the platform check, so it is created even when no branch matches.
            TailorRequestForm form = ProjectUtil.getTailorRequestForm(context,tasksDTO);
            // The platform id is compared with string literals via "gdt".equals(...), so a null id
            // simply matches no branch instead of throwing.
            if ("gdt".equals(tasksDTO.getPlatformId())) {
                final ITemplateRewardStub itemplateReward = GDTAdapterFactory.crateITemplateRewardAdapter();
                // A null adapter from the factory ends the request at once with code -100199,
                // reported both on the config through `onFailMessage` and to the spread listener;
                // `requestReward` is never called in that case.
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                // The anonymous listener captures `itemplateReward` and `tasksDTO` (both final)
                // and reaches `mContext` and `isTcStatus` through the enclosing instance, so every
                // callback mutates the same config object.
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            // A payload that is not a `TailorResultForm` is ignored here: nothing
                            // is marked loaded and `onHasResult` is not called for this callback.
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                // Attaching the adapter to the result lets whoever later takes the
                                // object from `tasksDTO.getObject()` reach the adapter that loaded
                                // it.
                                response.setAdObjectStub(itemplateReward);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(response);
                                // The double price is truncated toward zero by the int cast, e.g.
                                // 12.7 becomes 12 and 0.9 becomes 0.
                                int price = (int) response.getPrice();
                                // The bid price replaces the configured one only when it is
                                // positive and `getCb()` is 1. For example, with cb 1 and a
                                // response price of 12.7, both price and current price become 12
                                // and bidding is flagged. With cb 0, or a truncated price of 0,
                                // the configured price is kept and bidding stays unset.
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                // `keepListener` is told first, then the spread listener gets the
                                // price that was just settled, with result code "0" and count 1.
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        }catch (Exception e){
                            try {
                                // Any exception while processing a received ad turns the load into
                                // a failure with code "20003". The inner catch of Throwable keeps
                                // a failure inside the reporting itself from escaping the
                                // callback.
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                // The display callback repeats the positive-price, cb==1
                                // overwrite, so a price reported at display time wins over the one
                                // from load time, but bidding is not flagged here.
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                // Display statistics are pushed with event type 2 and status "0"
                                // after the show is forwarded; any exception in this callback is
                                // swallowed, so a failed push does not stop later callbacks.
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){  }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        try {
                            // Marks the task unloaded, records the code with the message from
                            // `TailorUtils.getError`, and reports the numeric code as a string,
                            // e.g. error 5004 is reported as "5004".
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode,ad));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        }catch (Exception e) { }
                    }

                    @Override
                    public void onAdClick() {
                        // Only the first click of this instance triggers `tcAdvertisementClick`;
                        // the flag is set before the call, so a click arriving while it is pending
                        // does not start a second one.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    // The boolean from `onClickBuckle` selects the status pushed
                                    // with event type 3: "0" when false, "300" when true.
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        // Runs on every click, outside the one-time guard, so the app listener
                        // sees repeated clicks even though statistics are pushed once.
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The SDK's verify flag, amount and name are ignored; the app always
                        // receives true with the reward amount and name from the placement config.
                        keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                    }
                });
            } else if ("kuaishou".equals(tasksDTO.getPlatformId())) {
                // Same flow as the gdt branch, using the kuaishou factory, with the same -100199
                // early exit when no adapter is available.
                final ITemplateRewardStub itemplateReward = KSAdapterFactory.crateITemplateRewardAdapter();
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {

                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            if (ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                response.setAdObjectStub(itemplateReward);
                                int price = (int) response.getPrice();
                                LogUtil.i("kuaishou onAdReceived price: " + price);
                                tasksDTO.setLoaded(true);
                                // Loaded is set before the price check here, and the result object
                                // is stored after it; the order makes no difference to the values
                                // reported, since `onHasResult` runs last.
                                if (price > 0  && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(response);
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        }catch (Exception e){
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        // Mirrors the gdt display handling: a positive bid price with cb 1 updates
                        // both price fields before `onAdShow` and the type 2 statistics push.
                        try{
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){    }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        // Unlike the load path, a failure while building the error message is
                        // swallowed without any report, so the spread listener may not hear about
                        // this request.
                        try {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode,ad));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception ex){ }
                    }

                    @Override
                    public void onAdClick() {
                        // Shares the instance-wide `isTcStatus` flag with every other branch's
                        // click handler, though only one branch's listener exists per instance.
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Same substitution as the gdt branch: configured reward amount and name,
                        // verify flag forced to true.
                        keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                    }
                });
            } else if ("toutiao".equals(tasksDTO.getPlatformId())) {
                // The toutiao branch differs from the others in its received and error handlers;
                // the rest of its callbacks follow the common pattern.
                final ITemplateRewardStub itemplateReward = CSJAdapterFactory.crateITemplateRewardAdapter();
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            if (ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                response.setAdObjectStub(itemplateReward);
                                int price = (int) response.getPrice();
                                // With a bid price only price and the bidding flag are set here;
                                // the current price is left as it was until `onAdDisplay` updates
                                // it.
                                if (tasksDTO.getCb() == 1 && price > 0) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setBidding(true);
                                }
                                // The object returned by `getAdGromoreLeve` is cached through
                                // `DeviceUtils` before the task is marked loaded, so an exception
                                // from the cache call fails the load with "20003".
                                Object adc = response.getAdGromoreLeve();
                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(context,adc);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(response);
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        }catch (Exception e){
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try{
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){    }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        // This error path neither records a fail message on the config nor catches
                        // exceptions, so a throw from `onHasResult` propagates to whatever invoked
                        // the callback.
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                    }

                    @Override
                    public void onAdClick() {
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Wrapped in try so an exception from the app's reward handler is
                        // swallowed rather than propagating into the ad SDK's callback.
                        try {
                            keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                        } catch (Exception ex){ }
                    }
                });
            } else if ("my".equals(tasksDTO.getPlatformId())) {
                // The "my" manager receives the app key, ids, user id, video type and reward
                // settings straight from the config, and reports through `MyVideoListener` instead
                // of `TailorAdRequestListener`.
                myVideoManger= new MyVideoManger(context, tasksDTO.getAppKey(),tasksDTO.getAppId(),tasksDTO.getAdSpaceId()
                        ,tasksDTO.getUid(),tasksDTO.getVideoRewardName(),tasksDTO.getVideoUserId(),tasksDTO.getVideoType(),tasksDTO.getVideoRewardAmount(), new MyVideoListener() {
                    @Override
                    public void onAdShow() {
                        try {
                            keepListener.onAdShow();
                            // No price update arrives with the show here, so the current price is
                            // copied from the price settled at load time.
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                        } catch (Exception ex){ }
                    }

                    @Override
                    public void onAdClick() {
                        // Same one-time click guard as the other branches; this listener also has
                        // `onAdVideoBarClick`, which shares the same flag.
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdFailed(String message) {
                        try {
                            tasksDTO.setLoaded(false);
                            // The failure message text itself is reported as the result code, so
                            // the spread listener gets free text rather than a numeric code on
                            // this path.
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, message);
                        } catch (Exception ex){ }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar is treated exactly like an ad click, including
                        // the once-only statistics push and forwarding to
                        // `keepListener.onAdClick`.
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onRewardVideoCached() {
                        try {
                            // Success for this branch is signalled by the cache callback, not by a
                            // received callback; the manager itself, not a `TailorResultForm`,
                            // becomes the stored object.
                            tasksDTO.setLoaded(true);
                            tasksDTO.setObject(myVideoManger);
                            // The manager's eCPM replaces the price only when positive and cb is
                            // 1, but unlike the adapter branches the bidding flag is not set.
                            if (myVideoManger.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(myVideoManger.getEcpm());
                                tasksDTO.setCurrentPirce(myVideoManger.getEcpm());
                            }
                            // Both `onAdReceived` and `onRewardVideoCached` are forwarded, in that
                            // order, before the spread listener gets result "0".
                            keepListener.onAdReceived();
                            keepListener.onRewardVideoCached();
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                        } catch (Exception e){
                           try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The only branch that passes the SDK's own verify flag, amount and name
                        // through unchanged.
                        keepListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }
                });
                // Loading starts only after `myVideoManger` has been assigned, because the cache
                // callback reads that field.
                myVideoManger.loadAd();
            } else if("qumeng".equals(tasksDTO.getPlatformId())) {
                final ITemplateRewardStub itemplateReward;
                // Probes for classes through `TailorUtils.isPusClass`, trying the Hailliang
                // factory's class first and falling back to the Qumeng factory; if neither is
                // present the adapter is null and the -100199 path below runs.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    itemplateReward = HailliangAdapterFactory.crateITemplateRewardAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    itemplateReward =  QumengAdapterFactory.crateITemplateRewardAdapter();
                } else{
                    itemplateReward = null;
                }
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try{
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                response.setAdObjectStub(itemplateReward);
                                tasksDTO.setLoaded(true);
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(response);
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }  else {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e) {
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if(price > 0 && tasksDTO.getCb()== 1){
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        } catch (Exception e){   }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        try{
                            tasksDTO.setLoaded(false);
                            // The error code argument is not used; the code sent to the spread
                            // listener comes from `ProjectUtil.changeQmMsg`, applied to the
                            // payload's string form or to an empty string when the payload is
                            // null.
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  ProjectUtil.changeQmMsg(ad != null ? ad.toString():""));
                        } catch (Exception e){ }
                    }

                    @Override
                    public void onAdClick() {
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try {
                            // Verify flag forced to true with the configured reward amount and
                            // name, and app-side exceptions swallowed.
                            keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                        } catch (Exception ex){ }
                    }
                });
            } else if("zhangyu".equals(tasksDTO.getPlatformId())) {
                // Uses `createIRewardAdapter` from the Octopus factory. Its received handler
                // follows the gdt pattern, ignoring payloads of any other type.
                final ITemplateRewardStub itemplateReward = OctopusAdapterFactory.createIRewardAdapter();
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                // The adapter is attached and the task marked loaded and given its
                                // object before the price check, so those fields are already set
                                // even if the price handling throws and "20003" is reported.
                                response.setAdObjectStub(itemplateReward);
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(response);
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        } catch (Exception e){
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try{
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){    }
                    }

                    @Override
                    public void onAdClick() {
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try{
                            keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                        } catch (Exception e){ }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Forwards the cache notification only; load success for this branch is
                        // reported from `onAdReceived`, not from here.
                        keepListener.onRewardVideoCached();
                    }
                });
            } else if("wf".equals(tasksDTO.getPlatformId())) {
                // The wf adapter comes from the WiFi factory; a null adapter ends the request with
                // -100199 like the other branches.
                final ITemplateRewardStub itemplateReward = WiFiAdapterFactory.createIRewardAdapter();
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                // A result form that carries no ad object counts as a failed load
                                // with "20001" and returns before the adapter is attached or any
                                // state is set to loaded.
                                if(null == response.getAdObject()){
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    return;
                                }
                                response.setAdObjectStub(itemplateReward);
                                int price = (int) response.getPrice();
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(response);
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                // A payload of the wrong type takes the same "20001" failure as a
                                // form without an ad object.
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e){
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){ }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        try {
                            tasksDTO.setLoaded(false);
                            // Records the error with its message on the config before the spread
                            // listener is told, matching the gdt and kuaishou error handling.
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode,ad));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception e){  }
                    }

                    @Override
                    public void onAdClick() {
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try {
                            keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                        } catch (Exception ex){ }
                    }
                });
            } else if("ubix".equals(tasksDTO.getPlatformId())) {
                final ITemplateRewardStub itemplateReward;
                // Class probing picks the Ubix factory when its class is present, otherwise
                // Ubudget; neither present leads to the -100199 failure.
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    itemplateReward = UbixAdapterFactory.crateIRewardAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    itemplateReward =UbudgetAdapterFactory.crateIRewardAdapter();
                } else {
                    itemplateReward = null;
                }
                if(null == itemplateReward){
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "-100199");
                    return ;
                }
                itemplateReward.requestReward(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                // As in the wf branch, an empty result form is rejected with
                                // "20001" before anything is marked loaded.
                                if(null == response.getAdObject()){
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    return;
                                }
                                response.setAdObjectStub(itemplateReward);
                                int price = (int) response.getPrice();
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(response);
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                    tasksDTO.setBidding(true);
                                }
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                // Non-`TailorResultForm` payloads are reported as "20001" failures
                                // so the spread listener still gets exactly one result for the
                                // request.
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        } catch (Exception e){
                            try {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20003");
                            } catch (Throwable ex){ }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object ad) {
                        try {
                            if(ad instanceof TailorResultForm) {
                                TailorResultForm response = (TailorResultForm) ad;
                                int price = (int) response.getPrice();
                                if (price > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(price);
                                    tasksDTO.setCurrentPirce(price);
                                }
                                keepListener.onAdShow();
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }
                        }catch (Exception e){ }
                    }

                    @Override
                    public void onAdError(int errorCode, Object ad) {
                        try {
                            tasksDTO.setLoaded(false);
                            // Error handling matches wf: unloaded state, fail message from
                            // `TailorUtils.getError`, and the numeric code reported as a string.
                            tasksDTO.onFailMessage(errorCode, TailorUtils.getError(errorCode,ad));
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, errorCode + "");
                        } catch (Exception e){  }
                    }

                    @Override
                    public void onAdClick() {
                        if (!isTcStatus) {
                            isTcStatus = true;

                            MyLibraryUril.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean buckle) {
                                    if (!buckle) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try {
                            // The app gets the configured reward amount and name with verify
                            // forced to true; exceptions from its handler are swallowed.
                            keepListener.onRewardVerify(true,tasksDTO.getVideoRewardAmount(),tasksDTO.getVideoRewardName());
                        } catch (Exception ex){ }
                    }
                });
            }
        }catch (Exception e){
            // Catches exceptions thrown while the constructor runs, including ones from a callback
            // that fires synchronously inside `requestReward` or `loadAd` and throws. It reports
            // them as code "20003" both on the config, via `convertStringToInt` and the exception
            // message, and to the spread listener.
            tasksDTO.setLoaded(false);
            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt("20003"), "request error: " + e.getMessage());
            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,  "20003");
        }
    }
}
