/*
 * Loads banner ads for an ad space by racing a network config request against a delayed fallback
 * that reuses a config saved on the device. requestAd checks its input, stores the container and
 * listener, schedules a main-thread message after the config wait and starts an AdHttpRunnable.
 * Whichever of handle or the message handler reaches executeTask first sets hasexcute, and the
 * other path is then skipped. executeTask stores server settings, picks one platform config and
 * builds an AdRequestManager around the container. The singleton keeps the pending request's space
 * id, count and fetchAdOnly in instance fields, so each new requestAd overwrites the previous
 * request's values.
 */
package com.my.adpoymer.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class BannerManager extends AdManager {
    private  Context mSContext;
    private  long mCurrentTime;
    private static BannerManager manager;
    /**
     * Containers keyed by space id. The map is created together with the singleton and filled by
     * requestAd. executeTask removes a space's entry once it has passed the container to
     * AdRequestManager.
     */
    private static Map<String, ViewGroup> viewGroupMap;

    private  BannerManager(Context context) {
        super(context);
    }

    //请求使用的广告位id
    private String mSpaceId;

    /**
     * 延时请求的时间
     */
    private int mFetchDelay = 3 * 1000;

    /**
     * 调用的平台
     */
    public AdBaseAdapter adapter = null;

    /**
     * The instance and the container map are created together on the first call. Later calls
     * return the same instance and ignore their context argument.
     */
    public static synchronized BannerManager getInstance(Context context) {
        if (manager == null) {
            manager = new BannerManager(context);
            viewGroupMap = new ConcurrentHashMap<>();
        }
        return manager;
    }

    public void destoryAd() {
        if (adapter != null) {
            adapter.destroyMyAd();
        }
    }

    /**
     * 横幅ECPM
     */
    public int getEcpm() {
        if (adapter != null) {
            // A negative price from the adapter is reported as 0, so -5 gives 0. With no adapter
            // the result is also 0.
            return Math.max(adapter.getAdPrice(), 0);
        }
        return 0;
    }

    //定制大小
    private int expressWidth;
    private int expressHeight;

    /**
     * Copied from requestAd and passed on to AdRequestManager. showBanner forwards to the adapter
     * only when this value is non-zero.
     */
    private int fetchAdOnly = 0;

    public void init(AdConfig config, String appId) {
        super.init(config, ChannelUtils.getKey(mSContext, appId), "_banner");
    }

    /**
     * Milliseconds to wait before the fallback config message fires. The value is loaded per space
     * from preferences, where handle stores the server's configtimeout.
     */
    private int mConfigWait = 500;

    /**
     * The width and height are only applied to the chosen platform config later, in executeTask,
     * so this must be called before requestAd. Returns this for chaining.
     */
    public BannerManager setCustomSize(int width, int height) {
        expressWidth = width;
        expressHeight = height;
        return this;
    }

    private int count;


    /**
     * Runs on the main thread once the config wait has passed. messageWhat reuses the saved config
     * stored under spaceId plus "_banner" and passes ct 1; messageWhatN builds a config through
     * parseJsonN and passes ct 2. Both are skipped once hasexcute is set, so only the first of
     * these paths or the network handle reaches executeTask.
     */
    Handler shandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                String spaceId = mSpaceId + "_banner";
                String config = PreferanceUtil.getString(mSContext, spaceId);
                // An empty saved string means no config is cached, so no fallback runs and the
                // network response is the only path.
                if (!"".equals(config) && !hasexcute) {
                    try {
                        // A fresh 32-character lowercase hex trace id, made from a random UUID
                        // with its dashes removed.
                        String traceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel responseModel = parseJson(config, traceId);
                        if (responseModel != null) {
                            executeTask(responseModel, mSContext, mSpaceId, 1);
                        }
                    } catch (Exception exception) {
                    }
                }
            } else if (msg.what == messageWhatN) {//请求网络配置
                try {
                    if (!hasexcute) {
                        String traceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel responseModel = parseJsonN(traceId, mSpaceId);
                        if (responseModel != null) {
                            executeTask(responseModel, mSContext, mSpaceId, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    private int messageWhat = 6869, messageWhatN = 68699;

    /**
     * The checks run in order: blank space id, privacy permission, then context. Each failure
     * calls onAdFailed and returns before anything is scheduled, so the listener must be non-null.
     */
    public BannerManager requestAd(Context mSContext, String spaceId, BannerListener listener,
                                   ViewGroup viewGroup, int count, int fetchAdOnly) {
        try {
            if (TextUtils.isEmpty(spaceId)) {
                listener.onAdFailed("[Erorr: 广告位不能为空!]");
                return this;
            }
            if (!DeviceUtils.isCanPrivacyAd(mSContext)) {
                listener.onAdFailed("-201");
                return this;
            }
            if ("".equals(spaceId)) {
                ViewUtils.ReportStatus(mSContext, new ConfigResponseModel.Config(), 1, "8317");
                listener.onAdFailed("8317");
                return this;
            }
            this.fetchAdOnly = fetchAdOnly;
            this.mSContext = mSContext;
            AdConfig adConfig = new AdConfig(mSContext);
            init(adConfig, spaceId);
            // When the context check fails, the shared isNotRequestBanner flag is set before the
            // failure is reported.
            if (!isContextTrue(mSContext)) {
                AdManager.isNotRequestBanner = true;
                listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                return this;
            }
            // The container is stored before setAdListener so that executeTask can later read its
            // measured width. If setAdListener returns false, the request stops here and the map
            // entry stays.
            viewGroupMap.put(spaceId, viewGroup);
            mCurrentTime = System.currentTimeMillis();
            this.count = count;
            this.mSpaceId = spaceId;
            // Resetting the flag lets this request's fallback message or network response reach
            // executeTask again.
            hasexcute = false;
            if (!setAdListener(spaceId, "_banner", listener)) {
                return this;
            }

            mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + mSpaceId, 500);
            // A cached timeout of 0 would make the fallback fire at once, so it is treated as
            // unset. For example, 0 becomes 500 ms.
            if (mConfigWait == 0) {
                mConfigWait = 500;
            }

            String spaceId_ = mSpaceId + "_banner";
            String sdkv = "5.9.01" + spaceId_;
            // Compares the stored "SDKV" value for this space with the fixed prefix joined to
            // spaceId_. On a mismatch the saved config is not reused, and the delayed path builds
            // its config through parseJsonN instead.
            boolean sdkText = sdkv.equals(PreferanceUtil.getString(mSContext, "SDKV" + spaceId_));
            if (!sdkText) {
                shandler.sendEmptyMessageDelayed(messageWhatN, mConfigWait);
                LogUtil.i("版本不一致");
            } else {
                shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
            }
            // The HTTP request starts right after the fallback is scheduled, so the two race.
            // handle removes the pending messages after it has executed.
            Executor executorService = httpConnect.getScheduler();
            executorService.execute(new AdHttpRunnable(mSContext, this, spaceId, "_banner", count));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private boolean hasexcute = false;


    /**
     * Same flow as the other requestAd, except that adRequesListener is registered before the
     * banner listener. A null adRequesListener leaves the previous one in place.
     */
    public BannerManager requestAd(Context mSContext, String spaceId, BannerListener listener, com.my.adpoymer.interfaces.AdRequestListener adRequesListener,
                                   ViewGroup viewGroup, int count, int fetchAdOnly) {
        try {
            if (TextUtils.isEmpty(spaceId)) {
                listener.onAdFailed("[Erorr: 广告位不能为空!]");
                return this;
            }
            if (!DeviceUtils.isCanPrivacyAd(mSContext)) {
                listener.onAdFailed("-201");
                return this;
            }
            if ("".equals(spaceId)) {
                ViewUtils.ReportStatus(mSContext, new ConfigResponseModel.Config(), 1, "8317");
                listener.onAdFailed("8317");
                return this;
            }
            this.fetchAdOnly = fetchAdOnly;
            this.mSContext = mSContext;
            AdConfig adConfig = new AdConfig(mSContext);
            init(adConfig, spaceId);
            if (!isContextTrue(mSContext)) {
                AdManager.isNotRequestBanner = true;
                listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                return this;
            }
            viewGroupMap.put(spaceId, viewGroup);
            mCurrentTime = System.currentTimeMillis();
            setAdRequestListener(adRequesListener);
            this.count = count;
            this.mSpaceId = spaceId;
            hasexcute = false;
            if (!setAdListener(spaceId, "_banner", listener)) {
                return this;
            }

            mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + mSpaceId, 500);
            if (mConfigWait == 0) {
                mConfigWait = 500;
            }

            String spaceId_ = mSpaceId + "_banner";
            String sdkv = "5.9.01" + spaceId_;
            boolean sdkText = sdkv.equals(PreferanceUtil.getString(mSContext, "SDKV" + spaceId_));
            if (!sdkText) {
                shandler.sendEmptyMessageDelayed(messageWhatN, mConfigWait);
                LogUtil.i("版本不一致");
            } else {
                shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
            }
            Executor executorService = httpConnect.getScheduler();
            executorService.execute(new AdHttpRunnable(mSContext, this, spaceId, "_banner", count));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Handles the network config response. It returns early if a fallback has already executed. An
     * empty response, or one starting with "http", reports a failure to the listener for spaceId.
     * On success it caches the server timeout, runs executeTask with ct 0 and removes both pending
     * fallback messages. Any exception is reported to the listener as a separate failure message.
     */
    @Override
    public void handle(Context context, String spaceId, String response, int ct, String traceId) {
        PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());
        try {
            if (hasexcute) {
                return;
            }
            if (TextUtils.isEmpty(response) || response.startsWith("http")) {
                bannerListenerList.get(spaceId).onAdFailed("加载失败2");
                return;
            }
            ConfigResponseModel configResponseModel = parseJson(response, traceId);
            if (configResponseModel == null) {
                bannerListenerList.get(spaceId).onAdFailed("加载失败1");
                return;
            }
            // Saved before executeTask so that the next requestAd on this space waits for this
            // configtimeout.
            PreferanceUtil.saveInt(context, "config_request_timeout_cache" + spaceId, configResponseModel.getConfigtimeout());
            executeTask(configResponseModel, context, spaceId, 0);
            shandler.removeMessages(messageWhat);
            shandler.removeMessages(messageWhatN);
        } catch (Exception e) {
            bannerListenerList.get(spaceId).onAdFailed("加载失败3");
        }
    }

    /**
     * Sets hasexcute first, so any later handler message or network response is ignored. For code
     * 0 it picks a platform uid with getRandomPlatform, copies rpr and qps onto every data entry
     * and takes the matching entry's platform id. It then builds an AdRequestManager from the
     * matching config, and a missing config fails with "8305". A non-zero code sets
     * isNotRequestBanner and fails with the server message. Both failures are silent when no
     * listener is registered for the space.
     */
    private void executeTask(ConfigResponseModel configResponseModel, final Context context, String spaceId, int ct) {
        hasexcute = true;
        try {
            if (configResponseModel.getTo() == 1 && configResponseModel.getAllt() > 0) {
                mFetchDelay = configResponseModel.getAllt();
            }
            // Stores the settings on a separate thread. It reads the mSContext field when it runs
            // and keys the per-space settings by the spaceId parameter.
            new Thread(() -> {
                PreferanceUtil.saveInt(mSContext, spaceId + "_bannerocv", configResponseModel.getOcv());

                if (configResponseModel.getOpEntry() != null) {
                    try {
                        PreferanceUtil.saveString(mSContext, spaceId + "op_config", JsonResolver.toJson(configResponseModel.getOpEntry()));
                    } catch (Exception exception) {
                    }
                }

                long com = configResponseModel.getCom();
                // Each bit of com maps to one flag. For example, com 5 (binary 101) sets comdev
                // and comsle true and sets comrec and complay false.
                PreferanceUtil.saveBoolean(mSContext, "comdev", (com & 0x1) == 1);
                PreferanceUtil.saveBoolean(mSContext, "comrec", ((com >> 1) & 0x1) == 1);
                PreferanceUtil.saveBoolean(mSContext, "comsle", ((com >> 2) & 0x1) == 1);
                PreferanceUtil.saveBoolean(mSContext, "complay", ((com >> 3) & 0x1) == 1);
            }).start();
        } catch (Exception exception) {
        }
        PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());
        // ct is 0 for a network config, 1 for the saved config and 2 for parseJsonN, so only the
        // fallback paths record which source was used.
        if (ct > 0) {
            PreferanceUtil.saveInt(context, "use_cache_config" + spaceId, ct);
        }
        String appid = "";
        BannerListener bannerListener = null;
        if (bannerListenerList.get(spaceId) != null) {
            bannerListener = bannerListenerList.get(spaceId);
        }
        if (configResponseModel.getCode() == 0) {
            String uuid = getRandomPlatform(configResponseModel);//调用的uid(有可能被优先级调用）
            // An empty uid leaves appid empty and skips the rpr and qps copy.
            if (!"".equals(uuid)) {
                for (int i = 0; i < configResponseModel.getData().size(); i++) {
                    configResponseModel.getData().get(i).setRpr(configResponseModel.getRpr());
                    configResponseModel.getData().get(i).setQps(configResponseModel.getQps());
                    if (uuid.equals(configResponseModel.getData().get(i).getUid())) {
                        appid = configResponseModel.getData().get(i).getPlatformId();//appid
                    }
                }
            }
            ConfigResponseModel.Config bean = getPlatFormBean(configResponseModel, uuid);//根据调用id获取对应的参数对象
            if (bean != null) {
                if (!DeviceUtils.isInvertDev(context)) {
                    bean.setTc(configResponseModel.getTc());
                }
                bean.setMp(configResponseModel.getMp());
                bean.setWT(configResponseModel.getWT());
                bean.setExpressWidth(expressWidth);
                bean.setExpressHigh(expressHeight);
                PreferanceUtil.saveString(context, "sp_mark" + spaceId, bean.getMark());
                // The container's width is read at this moment, so it is 0 if the view has not
                // been measured yet.
                if (viewGroupMap.get(bean.getSpaceId()) != null) {
                    ViewGroup viewGroup = viewGroupMap.get(bean.getSpaceId());
                    if (viewGroup != null) {
                        bean.setContainerMeasuredWidth(viewGroup.getMeasuredWidth());
                    }
                }
                AdBaseAdapter adapter = new AdRequestManager(context, appid, spaceId, configResponseModel.getBrt(),
                        bannerListenerList.get(spaceId), "_banner", bean, null, configResponseModel.getData()
                        , null, null, this, null, null, viewGroupMap.get(bean.getSpaceId()),
                        count, fetchAdOnly, mCurrentTime, mFetchDelay);
                mIObjectAdBaseAdapter = adapter;
                adapter.setIAdRequestListener(adManagerRequestListener);
                // Removing the entry drops this class's reference to the container once
                // AdRequestManager holds it.
                viewGroupMap.remove(bean.getSpaceId());
            } else {
                if (bannerListener == null) {
                    return;
                }
                bannerListener.onAdFailed("8305");
            }
        } else {
            AdManager.isNotRequestBanner = true;
            if (bannerListener == null) {
                return;
            }
            bannerListener.onAdFailed(configResponseModel.getMsg());
        }
    }

    /**
     * A null argument keeps the current adManagerRequestListener.
     */
    public void setAdRequestListener(com.my.adpoymer.interfaces.AdRequestListener adRequestListener) {
        if (adRequestListener != null) {
            adManagerRequestListener = adRequestListener;
        }
    }

    /**
     * 竞价胜出时调用
     *
     * @param price 胜出出价
     */
    public void setWinNotice(int price) {
        // Does nothing while adapter is null.
        if (adapter != null) {
            adapter.winNotice(price);
        }
    }

    /**
     * 当竞价失败时调用
     *
     * @param winprice 竞胜出一方出价
     * @param lossType 广告平台出价失败原因
     * @param adnId    竞败一方广告平台id
     */
    public void setlossNotice(int winprice, int lossType, int adnId) {
        if (adapter != null) {
            adapter.lossNotice(winprice, lossType, adnId);
        }
    }

    /**
     * 输入需要加载Banner的ViewGroup
     */
    public void showBanner(ViewGroup containerView) {
        if (containerView != null) {
            TailorLogUtils.i("Banner void showBanner adapter: " + adapter + ",fetchAdOnly: " + fetchAdOnly);
            // Forwards only when an adapter exists and the request was made with a non-zero
            // fetchAdOnly; otherwise the call does nothing.
            if (adapter != null && fetchAdOnly != 0) {
                adapter.showBannerAd(containerView);
            }
        }
    }


}
