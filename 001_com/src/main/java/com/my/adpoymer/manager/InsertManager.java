/*
 * Loads interstitial ads for a space id, racing a network config fetch against a stored config
 * applied from a main-thread timer. requestAd validates input, stores the space id, count and a
 * weak context, posts a delayed message after mConfigWait milliseconds, and queues the HTTP fetch
 * whose body arrives in handle. Whichever path first runs executeTask with code 0 sets hasexcute,
 * and the other path then returns without acting; a network config also removes the pending
 * messages. executeTask saves config flags, picks a platform and builds an AdRequestManager that
 * gets this manager and adManagerRequestListener. When the public adapter field is set, it backs
 * showAd, getEcpm, isReady and the win and loss notices.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class InsertManager extends AdManager {

    public AdBaseAdapter adapter = null;

    private String mSpaceId;
    private int mCount;
    private int mFetchDelay = 3000;            //数据加载超时时间
    private long mCurrentTime;



    /**
     * Weak so the pending handler message does not keep an Activity alive; getContext returns null
     * once it is collected and the handler then does nothing.
     */
    private WeakReference<Context> mSContextRef;


    public InsertManager(Context context) {
        super(context);
        if (ChannelFreemeControl.isDayima("ubix") || ChannelFreemeControl.isGudong("ubix")) {
            mFetchDelay = 3000;
        }
        mSContextRef = new WeakReference<>(context);
    }

    private static volatile InsertManager manager;

    /**
     * Message that applies the config stored under spaceId + "_insert".
     */
    private int messageWhat = 6863;

    /**
     * Message used when the stored version marker does not match; its config comes from
     * parseJsonN.
     */
    private int messageWhatN = 68633;


    public static InsertManager getInstance(Context context) {
        if (manager == null) {
            synchronized (InsertManager.class) {
                if (manager == null) {
                    manager = new InsertManager(context);
                }
            }
        }
        return manager;
    }

    public void init(AdConfig adConfig, String spaceId) {
        super.init(adConfig, ChannelUtils.getKey(adConfig.context, spaceId), "_insert");
    }

    /**
     * Delay in milliseconds before the stored-config fallback runs, default 500.
     */
    private int mConfigWait = 500;

    /**
     * Reset on each request and set once a config with code 0 is applied, blocking the other
     * source.
     */
    private boolean hasexcute = false;

    public InsertManager requestAd(final Context context, final String mSpaceId, final InsertListener insertListenr, int mCount) {


        try {

            if (TextUtils.isEmpty(mSpaceId)) {
                insertListenr.onAdFailed("[Erorr: 广告位不能为空!]");
                return this;
            }
            // Devices that fail the privacy check are reported with "-201" before any state is
            // changed.
            if (!DeviceUtils.isCanPrivacyAd(context)) {
                insertListenr.onAdFailed("-201");
                return this;
            }
            if ("".equals(mSpaceId)) {
                ViewUtils.ReportStatus(context, new ConfigResponseModel.Config(), 1, "8318");
                insertListenr.onAdFailed("8318");
                return this;
            }
            AdConfig adConfig = new AdConfig(context);


            init(adConfig, mSpaceId);

            this.mSpaceId = mSpaceId;
            this.mCount = mCount;
            mSContextRef = new WeakReference<>(context);

            hasexcute = false;

            mCurrentTime = System.currentTimeMillis();

            // An inactive context ends the request; the cast fails for a non-Activity context, so
            // the catch reports directly.
            if (!isContextTrue(context)) {           //根据Context，判断当前的window是否是active情况
                isNotRequestInsert = true;
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertListenr.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    insertListenr.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                }
                return this;
            }

            if (!setAdListener(mSpaceId, "_insert", insertListenr)) {
                return this;
            }

            // The timeout comes from the configtimeout of an earlier network response saved by
            // handle; a stored 0 falls back to 500.
            mConfigWait = PreferanceUtil.getInt(context,
                    "config_request_timeout_cache" + mSpaceId,
                    500);
            if (mConfigWait == 0) {
                mConfigWait = 500;
            }

            String adspaceId = mSpaceId + "_insert";
            // For space "abc" this gives "5.9.01abc_insert", compared with the value stored under
            // "SDKVabc_insert"; a mismatch selects the parseJsonN fallback.
            String sdkversion = "5.9.01" + adspaceId;
            if (!sdkversion.equals(PreferanceUtil.getString(context, "SDKV" + adspaceId))) {
                // The fallback is posted before the fetch is queued, so both run and the first
                // applied config wins.
                shandler.sendEmptyMessageDelayed(messageWhatN, mConfigWait);
                LogUtil.i("版本不一致1");
            } else {
                shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
            }
            try {
                httpConnect.getScheduler().execute(new AdManager.AdHttpRunnable(context, this, mSpaceId, "_insert", mCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    private int fetchAdOnly = 0;

    private void executeTask(ConfigResponseModel model, Context context, String mSpaceId, int mCount,
                             final int needSaveN, final String adPlaceId) {

        try {
            // With to == 1 and a positive allt, the fetch timeout is replaced; the field keeps
            // that value for later requests.
            if (model.getTo() == 1 && model.getAllt() > 0) {
                mFetchDelay = model.getAllt();
            }
            // These preference writes run on a separate thread and may finish after the ad request
            // starts. Keys use the mSpaceId parameter.
            new Thread(() -> {
                String ocv_key = mSpaceId + "_insertocv";
                PreferanceUtil.saveInt(context, ocv_key, model.getOcv());

                if (model.getOpEntry() != null) {
                    try {
                        PreferanceUtil.saveString(context,
                                mSpaceId + "op_config",
                                JsonResolver.toJson(model.getOpEntry()));
                    } catch (Exception e) {

                    }
                }

                // Each bit of com is stored as its own flag; for com = 5 (binary 101) comdev and
                // comsle become true, comrec and complay false.
                long com = model.getCom();
                boolean b = (com & 1) == 1;
                PreferanceUtil.saveBoolean(context, "comdev", b);
                boolean b1 = ((com >> 1) & 1) == 1;
                PreferanceUtil.saveBoolean(context, "comrec", b1);
                boolean b2 = ((com >> 2) & 1) == 1;
                PreferanceUtil.saveBoolean(context, "comsle", b2);
                boolean b3 = ((com >> 3) & 1) == 1;
                PreferanceUtil.saveBoolean(context, "complay", b3);
            }).start();
        } catch (Exception e) {

        }
        InsertListener insertListener = null;
        if (insertListenerList.get(mSpaceId) != null) {
            insertListener = insertListenerList.get(mSpaceId);
        }

        PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());

        // needSaveN is 0 from the network path, 1 from the stored config and 2 from parseJsonN;
        // only non-zero values are saved.
        if (needSaveN > 0) {
            PreferanceUtil.saveInt(context, "use_cache_config" + mSpaceId, needSaveN);
        }

        if (model.getCode() == 0) {
            // Only a code 0 config blocks the other source; an error code still lets a later
            // config run.
            hasexcute = true;
            String platformId = "";
            String allIds = getRandomPlatform(model);
            if (!"".equals(allIds)) {
                // Unlike the float manager, rpr and qps are copied onto every entry, not only the
                // chosen one.
                for (int i = 0; i < model.getData().size(); i++) {
                    model.getData().get(i).setRpr(model.getRpr());
                    model.getData().get(i).setQps(model.getQps());
                    if (allIds.equals(model.getData().get(i).getUid())) {
                        platformId = model.getData().get(i).getPlatformId();
                    }
                }
            }

            ConfigResponseModel.Config platFormBean = getPlatFormBean(model, allIds);
            if (platFormBean != null) {
                if (!DeviceUtils.isInvertDev(context)) {
                    platFormBean.setTc(model.getTc());
                }
                platFormBean.setMp(model.getMp());
                platFormBean.setWT(model.getWT());
                PreferanceUtil.saveString(context,
                        "sp_mark" + mSpaceId,
                        platFormBean.getMark());
                AdBaseAdapter requestManager = new AdRequestManager(context, platformId,
                        mSpaceId,
                        model.getBrt(),
                        insertListenerList.get(mSpaceId), "_insert", platFormBean,
                        null, model.getData(), this, null, null, null, null, null,
                        mCount, fetchAdOnly, mCurrentTime, mFetchDelay);
                // The request manager is kept in mIObjectAdBaseAdapter and gets the request
                // listener right after it is built.
                mIObjectAdBaseAdapter = requestManager;
                requestManager.setIAdRequestListener(adManagerRequestListener);
            } else {
                // A missing platform entry is reported as "8305".
                if (insertListener != null) {
                    insertListener.onAdFailed("8305");
                }
            }
        } else {
            isNotRequestInsert = true;
            if (insertListener != null) {
                insertListener.onAdFailed(model.getMsg());
            }
        }
    }

    @Override
    public void handle(Context context, String mSpaceId, String responseString, int mCount, String adPlaceId) {



        // The pending cache fallback is not cancelled on these failure paths, so it may still run
        // after onAdFailed. A config that already ran makes a late reply do nothing.
        if (hasexcute) {
            return;
        }
        if (TextUtils.isEmpty(responseString)) {
            insertListenerList.get(mSpaceId).onAdFailed("加载失败");
            return;
        }
        if (!responseString.startsWith("http")) {
            ConfigResponseModel model = parseJson(responseString, adPlaceId);

            if (model != null) {
                // Saved before applying, so the next requestAd waits this long before its
                // fallback.
                PreferanceUtil.saveInt(context, "config_request_timeout_cache" + mSpaceId,
                        model.getConfigtimeout());
                executeTask(model, context, mSpaceId, mCount, 0, adPlaceId);
                // Once a parsed network config is applied, whatever its code, both pending
                // fallbacks are removed.
                shandler.removeMessages(messageWhat);
                shandler.removeMessages(messageWhatN);
                return;
            }
            insertListenerList.get(mSpaceId).onAdFailed("加载失败");
        } else {
            insertListenerList.get(mSpaceId).onAdFailed("加载失败");
        }
    }

    /**
     * Runs on the main looper and reads mSpaceId and mCount when the message fires, so it uses the
     * latest request's values.
     */
    Handler shandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) {
                return;
            }
            if (msg.what == messageWhat) {
                String cacheKey = mSpaceId + "_insert";
                String strJson = PreferanceUtil.getString(getContext(), cacheKey);
                // With no stored config the fallback ends quietly and the listener is not called.
                if ("".equals(strJson)) {
                    return;
                }
                if (hasexcute) {
                    return;
                }
                try {
                    // The stored path has no id from a request, so a fresh 32-character lowercase
                    // hex id is made.
                    String adPlaceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                    ConfigResponseModel model = parseJson(strJson, adPlaceId);
                    if (model != null) {
                        executeTask(model, getContext(), mSpaceId, mCount, 1, adPlaceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == messageWhatN) {
                try {
                    if (hasexcute) {
                        return;
                    }
                    String adPlaceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                    ConfigResponseModel model = parseJsonN(adPlaceId, mSpaceId);
                    if (model != null) {
                        executeTask(model, getContext(), mSpaceId, mCount, 2, adPlaceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Context getContext() {
        if (mSContextRef != null) {
            return mSContextRef.get();
        } else {
            return null;
        }
    }

    public void showAd() {
        if (adapter != null) {
            // isNotRequestInsert is set before the adapter shows the ad.
            isNotRequestInsert = true;
            adapter.showMyAd();
        }
    }

    public void destoryAd() {
        try {
            if (adapter != null) {
                adapter.destroyMyAd();
            }
        } catch (Exception e) {
        }
    }

    public int getEcpm() {
        if (adapter != null) {
            // A negative price from the adapter is reported as 0, e.g. -1 becomes 0.
            return Math.max(adapter.getAdPrice(), 0);
        } else {
            LogUtil.i("adpter is null e");
            return 0;
        }
    }

    /**
     * Readiness only means an adapter has been set.
     */
    public boolean isReady(){
        if (adapter != null) {
            return true;
        } else {
            LogUtil.i("adpter is null");
            return false;
        }
    }

    /**
     * Null is ignored; the listener reaches only request managers built after this call, since
     * executeTask reads it then.
     */
    public void setAdRequestListener(AdRequestListener adRequestListener) {
        if (adRequestListener != null) {
            adManagerRequestListener = adRequestListener;
        }
    }

    public void setWinNotice(int price) {
        if (adapter != null) {
            adapter.winNotice(price);
        }
    }

    public void setlossNotice(int reason, int adSecondPrice, int winPrice) {
        if (adapter != null) {
            adapter.lossNotice(reason, adSecondPrice, winPrice);
        }
    }
}
