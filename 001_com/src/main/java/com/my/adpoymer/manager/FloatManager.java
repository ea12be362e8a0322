/*
 * Requests a floating-window ad for a space id and turns the fetched configuration into a request
 * against one ad platform. requestAd checks the context, registers the listener for the space id,
 * then queues an AdHttpRunnable carrying this manager on the shared HTTP scheduler. handle parses
 * the returned body, picks one platform entry with getRandomPlatform, copies shared settings from
 * the response onto that entry, and builds an AdRequestManager only for the platform ids "zxr",
 * "jdzxr" or "kuaishouzxr". Each failure in handle is posted to the listener stored in
 * floatWinListenerList on the Activity's UI thread.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.FloatWinListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;

public class FloatManager extends AdManager{

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance sees a fully
     * built instance.
     */
    public static volatile FloatManager manager;
    /**
     * Context from the latest requestAd; init reads it for the key lookup, so requestAd assigns it
     * before calling init.
     */
    private Context mSContext;

    /**
     * Stays 0 in this class and is passed straight to AdRequestManager.
     */
    private int fetchAdOnly = 0;

    public FloatManager(Context context) {
        super(context);
    }

    /**
     * Only the context of the first call is used to build the instance; contexts passed later are
     * ignored here.
     */
    public static FloatManager getInstance(Context context) {
        if (manager == null) {
            synchronized (FloatManager.class) {
                if (manager == null) {
                    manager = new FloatManager(context);
                }
            }
        }
        return manager;
    }

    public void init(AdConfig adConfig, String spaceId) {
        super.init(adConfig, ChannelUtils.getKey(mSContext, spaceId), "_float");
    }

    /**
     * Start time of the current request, handed to AdRequestManager together with mFetchDelay.
     */
    private long mCurrentTime;
    private int mFetchDelay = 3000;            //数据加载超时时间

    public void requestAd(final Context context, final String spaceId, final FloatWinListener floatWinListener) {
        try {
            mSContext = context;
            AdConfig adConfig = new AdConfig(context);
            init(adConfig, spaceId);

            // An inactive context fails on the UI thread. If the context is not an Activity, the
            // cast throws inside the try, and the listener is then told directly.
            if (!isContextTrue(context)) {           //根据Context，判断当前的window是否是active情况
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            floatWinListener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    floatWinListener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                }
                return;
            }

            mCurrentTime = System.currentTimeMillis();
            // When setAdListener returns false, nothing is queued for this space id.
            if (!setAdListener(spaceId, "_float", floatWinListener)) {
                return;
            }


            try {
                // Scheduling errors are only printed, so the listener hears nothing in that case.
                httpConnect.getScheduler().execute(new AdManager.AdHttpRunnable(context, this, spaceId, "_float", 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Context context, String spaceId, String responseString, int timeOut, String adPlaceId) {
        // Records the time of every config response, including failed ones.
        PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());

        // The context is cast to Activity so the failure reaches the listener on the UI thread;
        // isNotRequestInsert marks the request as finished.
        if (TextUtils.isEmpty(responseString) || responseString.startsWith("http")) {
            isNotRequestInsert = true;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    floatWinListenerList.get(spaceId).onAdFailed("加载失败");
                }
            });
            return;
        }

        // Bodies starting with "http" were reported as failures above; other bodies are parsed as
        // config JSON.
        if (!responseString.startsWith("http")) {
            Activity aactivity = (Activity) context;
            ConfigResponseModel model = parseJson(responseString, adPlaceId);
            if (model != null) {
                if (model.getCode() == 0) {
                    String platformId = "";
                    // allIds is the uid of the chosen entry, or "" when none is chosen; the loop
                    // copies rpr onto the matching entry and takes its platformId, the last match
                    // winning. With "" platformId stays "" and the request ends with "无相应平台".
                    String allIds = getRandomPlatform(model);
                    if (!"".equals(allIds)) {
                        for (int i = 0; i < model.getData().size(); i++) {
                            if (allIds.equals(model.getData().get(i).getUid())) {
                                model.getData().get(i).setRpr(model.getRpr());
                                platformId = model.getData().get(i).getPlatformId();
                            }
                        }
                    }
                    ConfigResponseModel.Config platFormBean = getPlatFormBean(model, allIds);

                    // The tc value is copied only when isInvertDev returns false.
                    if (!DeviceUtils.isInvertDev(context)) {
                        platFormBean.setTc(model.getTc());
                    }

                    platFormBean.setMp(model.getMp());


                    // Both branches pass identical arguments; the AdRequestManager is not stored,
                    // so its outcome reaches the caller only through the listener.
                    if (platformId.equals("zxr") || platformId.equals("jdzxr")) {
                        new AdRequestManager(context, platformId, spaceId, model.getBrt(), floatWinListenerList.get(spaceId), "_float", platFormBean, null, model.getData(), null, null, null, null, null, null, timeOut, fetchAdOnly, mCurrentTime, mFetchDelay);
                    } else if (platformId.equals("kuaishouzxr")) {
                        new AdRequestManager(context, platformId, spaceId, model.getBrt(), floatWinListenerList.get(spaceId), "_float", platFormBean, null, model.getData(), null, null, null, null, null, null, timeOut, fetchAdOnly, mCurrentTime, mFetchDelay);
                    } else {
                        isNotRequestInsert = true;
                        aactivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                floatWinListenerList.get(spaceId).onAdFailed("无相应平台");
                            }
                        });
                    }

                } else {
                    isNotRequestInsert = true;
                    aactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            floatWinListenerList.get(spaceId).onAdFailed(model.getMsg() + "");
                        }
                    });
                }
            } else {
                isNotRequestInsert = true;
                aactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        floatWinListenerList.get(spaceId).onAdFailed("加载失败");
                    }
                });
            }
        }
    }




}
