/*
 * Loads and shows a splash ad for one space id by racing a network config fetch against a delayed
 * fallback that reads a stored config. The constructors check the input, privacy, the Activity
 * context, the network and the listener. They then queue a main-looper message after mConfigWait
 * ms and start AdHttpRunnable on the scheduler. Whichever path reaches executeTask first with a
 * success code sets hasexcute, and the other path then returns early. executeTask picks a platform
 * config and hands everything to an AdRequestManager; bidding and fetch-only show calls then go
 * through the adapter field.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.UUID;

public class SpreadAd extends AdManager {


    /**
     * Default is replaced in the constructor (timeout, or mCustomizedDelay when timeout exceeds
     * 5000) and possibly again in executeTask before it is passed to AdRequestManager.
     */
    private int mFetchDelay = 3000;
    /**
     * Set to true only in executeTask when the config code is 0; both the handler and handle()
     * check it so a config is executed at most once per instance.
     */
    private boolean hasexcute = false;
    private Context mSContext;
    /**
     * Message codes for the two fallback paths: messageWhat reads the stored "_open" config,
     * messageWhatN builds one through parseJsonN.
     */
    private int messageWhat = 6861;
    private int messageWhatN = 68611;
    //请求
    private int mConfigWait = 500;

    /**
     * Stays 0 unless one of the channel checks in a constructor sets 3000.
     */
    private int mCustomizedDelay;
    public AdBaseAdapter adapter = null;
    /**
     * Zero means normal flow; a non-zero value is the only way isReady and showSplash do anything,
     * and it is copied into the chosen config and the request manager.
     */
    private int fetchAdOnly = 0;
    private String mSpaceId;
    private long mCurrentTime;
    private ViewGroup viewGroup;

    /**
     * Copied into every data entry in executeTask, so setFootAdLogHeight must be called before a
     * config is executed.
     */
    private int footAdLogHeight = 0;

    /**
     * Runs on the main looper; it fires mConfigWait ms after construction unless handle() or
     * onDestroy removes the message first.
     */
    Handler shandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == messageWhat) {
                    //开屏
                    String key = mSpaceId + "_open";
                    String localConfig = PreferanceUtil.getString(mSContext, key);
                    // No stored config means nothing to fall back on, so the network path is left
                    // to finish alone.
                    if ("".equals(localConfig)) {
                        return;
                    }
                    if (!hasexcute) {
                        // 生成请求Id
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel mConfig = parseJson(localConfig, requestId);
                        if (mConfig != null) {
                            // from = 1 marks the stored-config path and is saved under
                            // use_cache_config.
                            executeTask(mConfig, mSContext, mSpaceId, 1, requestId);
                        }
                    }
                } else if (msg.what == messageWhatN) {
                    if (!hasexcute) {
                        // 生成请求Id
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel mConfig = parseJsonN(requestId, mSpaceId);
                        if (mConfig != null) {
                            // from = 2 marks the parseJsonN path.
                            executeTask(mConfig, mSContext, mSpaceId, 2, requestId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public SpreadAd(Context context) {
        super(context);
        if (ChannelFreemeControl.isDayima("ubix") || ChannelFreemeControl.isGudong("ubix")) {
            mCustomizedDelay = 3000;
        }
    }


    public SpreadAd(final Context context, String spaceId, final ViewGroup viewGroup, final SpreadListener spreadListener, int timeout) {
        super(context);

        // TextUtils.isEmpty also covers null, failing before any report is made.
        if (TextUtils.isEmpty(spaceId)) {
            spreadListener.onAdFailed("[Erorr: 广告位不能为空!]");
            return;
        }
        if (ChannelFreemeControl.isDayima("ubix") || ChannelFreemeControl.isGudong("ubix")) {
            mCustomizedDelay = 3000;
        }
        // Ads are refused with "-201" when the privacy check fails.
        if (!DeviceUtils.isCanPrivacyAd(context)) {
            spreadListener.onAdFailed("-201");
            return;
        }

        // An Activity is required, since the 8301 path casts mSContext to Activity.
        final Context finalContext = DeviceUtils.getActivity(context);
        if (finalContext == null) {
            spreadListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
            return;
        }
        if ("".equals(spaceId)) {
            ViewUtils.ReportStatus(finalContext, new ConfigResponseModel.Config(), 1, "8306"); //上报广告位id错误
            spreadListener.onAdFailed("8306");
            return;
        }
        // mSContext must be set before init, which derives the key from it.
        this.mSContext = finalContext;
        init(new AdConfig(mSContext), spaceId);
        try {
            // Example: timeout 4000 gives mFetchDelay 4000; timeout 8000 gives mCustomizedDelay,
            // which is 3000 on a matching channel, else 0.
            if (timeout > 5000) {
                this.mFetchDelay = mCustomizedDelay;
            } else {
                this.mFetchDelay = timeout;
            }
            this.mSpaceId = spaceId;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            PreferanceUtil.saveLong(mSContext, "splash_req_time", mCurrentTime);
            if (!DeviceUtils.isNetSystemUsable(mSContext)) {
                final ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                config.setSpaceId(spaceId);
                // Without a usable network, the 8315 report body is saved rather than sent, and
                // the listener is told.
                ViewUtils.SaveReportBody(mSContext, config, 1, "8315");
                spreadListener.onAdFailed("8315");
                return;
            }
            // The failure report and callback are posted to the UI thread.
            if (!isContextTrue(mSContext)) {
                ((Activity) mSContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                        config.setSpaceId(spaceId);
                        ViewUtils.ReportStatus(finalContext, config, 1, "8301");//上报error信息
                        spreadListener.onAdFailed("8301");
                    }
                });
                return;
            }
            this.viewGroup = viewGroup;
            //存监听
            if (!setAdListener(spaceId, "_open", spreadListener)) {
                ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                config.setSpaceId(spaceId);
                ViewUtils.ReportStatus(mSContext, config, 1, "8307");
                return;
            }

            // Comes from the configtimeout saved by handle() on an earlier load; a stored 0 falls
            // back to 500 ms.
            mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + spaceId, 500);
            if (mConfigWait == 0) {
                mConfigWait = 500;
            }
            // When the string stored under "SDKV"+spaceId+"_open" differs from the one built here
            // (logged as a version mismatch), the parseJsonN fallback is queued instead of the
            // stored-config one.
            if (!("5.9.01" + mSpaceId + "_open").equals(PreferanceUtil.getString(mSContext, "SDKV" + mSpaceId + "_open"))) {
                shandler.sendEmptyMessageDelayed(messageWhatN, mConfigWait);
                LogUtil.i("版本不一致");
            } else {
                shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
            }

            // Mode 0 network fetch runs in parallel with the queued fallback message.
            httpConnect.getScheduler().execute(new AdHttpRunnable(mSContext, this, spaceId, "_open",0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as the five-argument constructor, but it also records fetchAdOnly.
     */
    public SpreadAd(final Context context, String spaceId, final ViewGroup viewGroup, final SpreadListener spreadListener, int timeout, int fetchAdOnly) {
        super(context);
        if (TextUtils.isEmpty(spaceId)) {
            spreadListener.onAdFailed("[Erorr: 广告位不能为空!]");
            return;
        }
        if (ChannelFreemeControl.isDayima("ubix") || ChannelFreemeControl.isGudong("ubix")) {
            mCustomizedDelay = 3000;
        }
        if (!DeviceUtils.isCanPrivacyAd(context)) {
            spreadListener.onAdFailed("-201");
            return;
        }

        final Context finalContext = DeviceUtils.getActivity(context);
        if (finalContext == null) {
            spreadListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
            return;
        }
        if ("".equals(spaceId)) {
            ViewUtils.ReportStatus(finalContext, new ConfigResponseModel.Config(), 1, "8306"); //上报广告位id错误
            spreadListener.onAdFailed("8306");
            return;
        }
        this.mSContext = finalContext;
        init(new AdConfig(mSContext), spaceId);
        try {
            if (timeout > 5000) {
                this.mFetchDelay = mCustomizedDelay;
            } else {
                this.mFetchDelay = timeout;
            }
            this.mSpaceId = spaceId;
            this.fetchAdOnly = fetchAdOnly;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
            PreferanceUtil.saveLong(mSContext, "splash_req_time", mCurrentTime);
            if (!DeviceUtils.isNetSystemUsable(mSContext)) {
                final ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                config.setSpaceId(spaceId);
                ViewUtils.SaveReportBody(mSContext, config, 1, "8315");
                spreadListener.onAdFailed("8315");
                return;
            }
            if (!isContextTrue(mSContext)) {
                ((Activity) mSContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                        config.setSpaceId(spaceId);
                        ViewUtils.ReportStatus(finalContext, config, 1, "8301");//上报error信息
                        spreadListener.onAdFailed("8301");
                    }
                });
                return;
            }
            this.viewGroup = viewGroup;
            //存监听
            if (!setAdListener(spaceId, "_open", spreadListener)) {
                ConfigResponseModel.Config config = new ConfigResponseModel.Config();
                config.setSpaceId(spaceId);
                ViewUtils.ReportStatus(mSContext, config, 1, "8307");
                return;
            }

            mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + spaceId, 500);
            if (mConfigWait == 0) {
                mConfigWait = 500;
            }
            if (!("5.9.01" + mSpaceId + "_open").equals(PreferanceUtil.getString(mSContext, "SDKV" + mSpaceId + "_open"))) {
                shandler.sendEmptyMessageDelayed(messageWhatN, mConfigWait);
                LogUtil.i("版本不一致");
            } else {
                shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
            }

            httpConnect.getScheduler().execute(new AdHttpRunnable(mSContext, this, spaceId, "_open",0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeTask(final ConfigResponseModel model, final Context context, final String spaceId, int from, final String requestId) {
        String rquestId = "";
        try {
            // Example: to = 1 and allt = 2500 set mFetchDelay to 2500; otherwise a non-zero
            // mCustomizedDelay wins, else the value from the constructor stays.
            if (model.getTo() == 1 && model.getAllt() > 0) {
                mFetchDelay = model.getAllt();
            } else {
                if (mCustomizedDelay != 0) {
                    mFetchDelay = mCustomizedDelay;
                }
            }

            // Preference writes are moved off the calling thread; they are not awaited before the
            // request starts.
            new Thread(() -> {
                PreferanceUtil.saveInt(mSContext, mSpaceId + "_openocv", model.getOcv());
                if (model.getOpEntry() != null) {
                    try {
                        PreferanceUtil.saveString(mSContext, mSpaceId + "op_config", JsonResolver.toJson(model.getOpEntry()));
                    } catch (Exception e) {

                    }
                }
                long com = model.getCom();
                // Each flag is one bit of com, e.g. com = 5 (binary 101) stores comdev true,
                // comrec false, comsle true, complay false.
                PreferanceUtil.saveBoolean(mSContext, "comdev", 1 == (com >> 0 & 1));

                PreferanceUtil.saveBoolean(mSContext, "comrec", 1 == (com >> 1 & 1));

                PreferanceUtil.saveBoolean(mSContext, "comsle", 1 == (com >> 2 & 1));

                PreferanceUtil.saveBoolean(mSContext, "complay", 1 == (com >> 3 & 1));
            }).start();
            SpreadListener spreadListener = null;
            if (spreadListenerList.get(spaceId) != null) {
                spreadListener = spreadListenerList.get(spaceId);
            }
            PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());
            // The network path passes 0, so only fallback paths write use_cache_config.
            if (from > 0) {
                PreferanceUtil.saveInt(context, "use_cache_config" + spaceId, from);
            }
            if (model.getCode() == 0) {
                // Set before platform selection, so even when no platform is found neither path
                // runs executeTask again.
                hasexcute = true;
                String uId = getRandomPlatform(model);
                // When getRandomPlatform returns an empty string, the loop is skipped and rquestId
                // stays empty.
                if (!"".equals(uId)) {
                    for (int i = 0; i < model.getData().size(); i++) {
                        model.getData().get(i).setRpr(model.getRpr());
                        model.getData().get(i).setQps(model.getQps());
                        model.getData().get(i).setFootAdLogHeight(footAdLogHeight);
                        // rquestId takes the platform id of the entry whose uid matches; if
                        // several match, the last one wins.
                        if (uId.equals(model.getData().get(i).getUid())) {
                            rquestId = model.getData().get(i).getPlatformId();
                        }
                    }
                }
                ConfigResponseModel.Config adc = getPlatFormBean(model, uId);
                if (adc != null) {
                    AdConstant.mSpreadSkipDelay = model.getJT();
                    // tc is copied only when isInvertDev is false.
                    if (!DeviceUtils.isInvertDev(context)) {
                        adc.setTc(model.getTc());
                    }
                    adc.setMp(model.getMp());
                    // Reset on every success; it becomes true only on the Xiachufang channel when
                    // isAppProcessStart is set, which also swaps the fetch delay.
                    AdConfig.adHotStartTime = false;
                    if (ChannelFreemeControl.isXiachufang("ubix")) {
                        if (AdConstant.isAppProcessStart) {
                            this.mFetchDelay = AdConstant.adHotFetchDelay;
                            AdConfig.adHotStartTime = true;
                        }
                    }
                    adc.setAdFetchAdOnly(fetchAdOnly);
                    PreferanceUtil.saveString(mSContext, "sp_mark" + mSpaceId, adc.getMark());
                    // Uses the fetch delay as it stands after every override above; the listener
                    // is attached after construction.
                    AdBaseAdapter requestAdapter = new AdRequestManager(context, rquestId, spaceId, model.getBrt(), spreadListenerList.get(spaceId), "_open", adc, viewGroup, model.getData(), null, null, null, this, null,null, 1,fetchAdOnly, mCurrentTime, this.mFetchDelay);
                    mIObjectAdBaseAdapter = requestAdapter;
                    requestAdapter.setIAdRequestListener(adManagerRequestListener);
                } else {
                    // With no stored listener the failure is dropped silently.
                    if (spreadListener == null) {
                        return;
                    }
                    spreadListener.onAdFailed("8305");
                }
            } else {
                if (spreadListener == null) {
                    return;
                }
                // A non-zero code reports the server message and leaves hasexcute false.
                spreadListener.onAdFailed(model.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void onDestroy() {
        try {
            // Clearing messages stops a pending fallback from running executeTask after
            // destruction.
            shandler.removeCallbacksAndMessages(null);
            if (null != adapter) {
                adapter.destroyMyAd();
                adapter = null;
                mIObjectAdBaseAdapter = null;
            }
        } catch (Exception e) {
        }
    }

    public void init(AdConfig config, String spaceId) {
        // The key comes from ChannelUtils.getKey, so mSContext must already be set.
        super.init(config, ChannelUtils.getKey(mSContext, spaceId), "_open");
    }

    @Override
    public void handle(Context context, String spaceId, String conifgJson, int from, String requestId) {
        try {
            // The fallback already executed a config, so the fetched one is ignored.
            if (hasexcute) {
                return;
            }
            // Empty JSON or a value starting with "http" is treated as a failure ("加载失败2").
            if (!TextUtils.isEmpty(conifgJson) && !conifgJson.startsWith("http")) {
                ConfigResponseModel model = parseJson(conifgJson, requestId);
                if (model != null) {
                    // Saved value becomes mConfigWait for the next splash request on this space
                    // id.
                    PreferanceUtil.saveInt(context, "config_request_timeout_cache" + spaceId, model.getConfigtimeout());
                    this.executeTask(model, context, spaceId, 0, requestId);
                    // Pending fallbacks are removed after executeTask even when the code was
                    // non-zero, so no fallback runs for this load.
                    shandler.removeMessages(messageWhat);
                    shandler.removeMessages(messageWhatN);

                } else {
                    spreadListenerList.get(spaceId).onAdFailed("加载失败1");
                }
            } else {
                spreadListenerList.get(spaceId).onAdFailed("加载失败2");
            }
        } catch (Exception e) {
            // Any exception, including one from executeTask setup, reports "加载失败3".
            spreadListenerList.get(spaceId).onAdFailed("加载失败3");
            e.printStackTrace();
        }
    }

    public void setAdRequestListener(AdRequestListener listener) {
        // A null listener keeps the previous one.
        if (listener != null) {
            adManagerRequestListener = listener;
        }
    }

    public void setFootAdLogHeight(int height) {
        footAdLogHeight = height;
    }

    public int getEcpm() {
        int ecpm = 0;
        if (adapter != null) {
            ecpm = adapter.getAdPrice();
            // Negative prices are clamped, e.g. -5 returns 0; no adapter returns 0.
            ecpm = Math.max(ecpm, 0);
        }
        return ecpm;
    }
    /**
     * 比价胜出
     */
    public void setWinNotice(int maxPrice) {
        if (adapter != null) {
            // Forwarded only when an adapter exists; otherwise the notice is dropped.
            adapter.winNotice(maxPrice);
        }
    }

    /**
     * 比价落败
     */
    public void setlossNotice(int maxPrice, int reason, int winnerPlatform) {
        if (adapter != null) {
            // Same as the win notice: ignored without an adapter.
            adapter.lossNotice(maxPrice, reason, winnerPlatform);
        }
    }


    /**
     * 返回 是否可用
     */
    public boolean isReady() {
        // True only when an adapter exists in fetch-only mode.
        if (adapter != null && fetchAdOnly != 0) {
            return true;
        }
        return false;

    }

    /**
     * 展示
     */
    public void showSplash(ViewGroup adContainer) {
        // Nothing is shown unless fetchAdOnly is non-zero, an adapter exists and the container is
        // not null.
        if (adapter != null && adContainer != null && fetchAdOnly != 0) {
            adapter.showSplashAd(adContainer);
        }
    }


}
