/*
 * Requests content video ads for a space through a shared singleton. request stores the context,
 * registers the listener and starts an AdHttpRunnable with count 1. handle then processes the
 * config response for the space: it parses it, picks a platform config and constructs an
 * AdRequestManager for the "_videos" type. Failures are posted to the main thread, and a bad
 * context or a bad response also sets the shared isNotRequestVideo flag.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.ContentVideoListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;

import java.util.concurrent.Executor;

public class ContentVideoManager extends AdManager {
    private Context mSContext;

    public ContentVideoManager(Context context) {
        super(context);
    }

    public void init(AdConfig config, String appId) {
        super.init(config, ChannelUtils.getKey(mSContext, appId), "_videos");
    }

    private long mCurrentTime;
    private static volatile ContentVideoManager contentVideoManager;

    /**
     * Double-checked locking on the class; the volatile field makes the constructed instance
     * visible to other threads. Later calls ignore their context argument.
     */
    public static ContentVideoManager getInstance(Context context) {
        if (contentVideoManager == null) {
            synchronized (ContentVideoManager.class) {
                if (contentVideoManager == null) {
                    contentVideoManager = new ContentVideoManager(context);
                }
            }
        }
        return contentVideoManager;
    }

    /**
     * Delay in milliseconds, passed unchanged to AdRequestManager; nothing in this class changes
     * it.
     */
    private int mFetchDelay = 3 * 1000;//延时请求的时间

    /**
     * init runs before the context check, so config setup happens even when the request then
     * fails. A bad context is reported through a main-thread Handler post, so the callback arrives
     * later even when request is called on the main thread. If setAdListener returns false, no
     * network request is made.
     */
    public void request(Context mSContext, String spaceId, ContentVideoListener listener) {
        this.mSContext = mSContext;
        AdConfig adConfig = new AdConfig(mSContext);
        init(adConfig, spaceId);
        try {
            if (!isContextTrue(mSContext)) {
                AdManager.isNotRequestVideo = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });
                return;
            }
            mCurrentTime = System.currentTimeMillis();
            if (!setAdListener(spaceId, "_videos", listener)) {
                return;
            }
            Executor executorService = httpConnect.getScheduler();
            executorService.execute(new AdHttpRunnable(mSContext, this, spaceId, "_videos", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Context context, String spaceId, String response, int ct, String traceId) {
        // The timestamp is saved before validation. An empty response, or one starting with
        // "http", reports a failure to the listener.
        PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());
        if (TextUtils.isEmpty(response) || response.startsWith("http")) {
            AdManager.isNotRequestVideo = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    contentVideoListenerList.get(spaceId).onAdFailed("加载失败");
                }
            });
            return;
        } else {
            // The cast requires the context passed to handle to be an Activity. The remaining
            // failures are delivered on its UI thread through runOnUiThread.
            Activity mActivity = (Activity) context;
            ConfigResponseModel configResponseModel = parseJson(response, traceId);
            if (configResponseModel == null) {
                AdManager.isNotRequestVideo = true;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contentVideoListenerList.get(spaceId).onAdFailed("加载失败");
                    }
                });
                return;
            }
            // For code 0 it picks a platform config, copies tc unless isInvertDev is true, and
            // copies mp. It then builds an AdRequestManager, passing ct as the request count and 0
            // for fetch-only. For any other code, the server message plus a request to check the
            // key is sent to the listener.
            if (configResponseModel.getCode() == 0) {
                String uuid = getRandomPlatform(configResponseModel);//调用的uid(有可能被优先级调用）
                String appid;
                if (!"".equals(uuid)) {
                    for (int i = 0; i < configResponseModel.getData().size(); i++) {
                        if (uuid.equals(configResponseModel.getData().get(i).getUid())) {
                            appid = configResponseModel.getData().get(i).getPlatformId();//appid
                        }
                    }
                }
                ConfigResponseModel.Config bean = getPlatFormBean(configResponseModel, uuid);//根据调用id获取对应的参数对象
                if (!DeviceUtils.isInvertDev(context)) {
                    bean.setTc(configResponseModel.getTc());
                }
                bean.setMp(configResponseModel.getMp());
                new AdRequestManager(context, "kuaishou", spaceId, configResponseModel.getBrt()
                        , contentVideoListenerList.get(spaceId), "_videos", bean, null, configResponseModel.getData(),
                        null, null, null, null, null, null, ct, 0,
                        mCurrentTime, mFetchDelay);
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contentVideoListenerList.get(spaceId).onAdFailed(configResponseModel.getMsg() + ",请检查key是否配置正确");
                    }
                });
            }
        }
    }
}
