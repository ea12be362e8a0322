/*
 * Holds the process-wide ad SDK state in one shared instance and drives startup. init stores the
 * config, sets up storage, crash capture and device info, then runs a device-info job through
 * SDKConcurrentExecutor, whose completion callback marks the SDK finished. On completion it
 * notifies the init listener, runs the tasks queued by addTaskWhenInitFinish on the main thread,
 * and reports any stored crash text; checkInitParams then decides whether startup goes on. If the
 * check passes, initialized is set, an encrypted config request is posted, deeplink-not-returned
 * entries saved earlier are reported, and cache and upload work is scheduled. getCommonParams
 * joins device parameters with the lgid, appId and init time that init records.
 */
package com.seldenix.ssp.ad.core.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.log.LogReporter;

import com.seldenix.ssp.ad.api.YTAdInitSdkListener;
import com.seldenix.ssp.ad.compat.SDKKeep;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.network.AdRequester;
import com.seldenix.ssp.ad.network.ServerRewardResultCallback;
import com.google.gson.Gson;

import app.log.SdkLogEntry;

import cache.CacheClearManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import ad.alliance.util.AdLogger;
import ad.alliance.util.OaidManager;

import okhttp3.Request;
import okhttp3.RequestBody;

import storage.KeyValueCache;

import ad.util.ApmCache;
import ad.util.BackgroundTimeManager;
import util.StringUtils;

import app.ads.AllianceAdConfig;

import app.ad.TemplateAdSdk;

import net.RequestCrypto;

@SDKKeep
public class SDKManager {

    /**
     * None until the completion callback in init sets Finish. checkInitParams sets Error when the
     * context or appId is missing. addTaskWhenInitFinish runs a task at once only when the status
     * is Finish.
     */
    public enum InitStatus {
        None, Finish, Error
    }

    /**
     * Returns its argument unchanged. Both config-request paths pass the server result through it
     * before handing it to updateBootMark.
     */
    public static model.RewardResult keepConfig(SDKManager manager, model.RewardResult rewardResult) {
        return rewardResult;
    }

    /***************************************** start parameters *****************************************/
    public static final SDKManager INSTANCE = new SDKManager();

    /**
     * The instance is created eagerly, so every caller shares the fields and the pending task
     * queue below.
     */
    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "4.7.7";
    }

    /**
     * Keyed by Android package name. Each entry repeats the package and adds a URI scheme prefix
     * and a short code string.
     */
    public static final Map<String, model.AppCodeEntry> supportedApps = new HashMap<String, model.AppCodeEntry>() {{
        put("com.taobao.taobao", new model.AppCodeEntry("com.taobao.taobao", "taobao://", "1"));
        put("com.eg.android.AlipayGphone", new model.AppCodeEntry("com.eg.android.AlipayGphone", "alipays://", "2"));
        put("com.xunmeng.pinduoduo", new model.AppCodeEntry("com.xunmeng.pinduoduo", "pddopen://", "3"));
        put("com.sankuai.meituan", new model.AppCodeEntry("com.sankuai.meituan", "imeituan://", "4"));
        put("com.ss.android.ugc.aweme", new model.AppCodeEntry("com.ss.android.ugc.aweme", "snssdk1128://", "5"));
        put("com.jingdong.app.mall", new model.AppCodeEntry("com.jingdong.app.mall", "openapp.jdmobile://", "10"));
        put("com.smile.gifmaker", new model.AppCodeEntry("com.smile.gifmaker", "kwai://home", "6"));
        put("com.baidu.searchbox", new model.AppCodeEntry("com.baidu.searchbox", "baiduboxapp://", "7"));
        put("me.ele", new model.AppCodeEntry("me.ele", "eleme://home", "38"));
    }};

    public static volatile boolean inited = false;
    /**
     * This field is written without the lock in the init callback and in checkInitParams. Readers
     * in addTaskWhenInitFinish take the instance lock.
     */
    public InitStatus initStatus = InitStatus.None;
    /**
     * Set to true only after checkInitParams passes inside the completion callback. When a later
     * pass through that check finds it true, the call is treated as a repeat init.
     */
    public boolean initialized = false;
    /**
     * Makes prepareSensitiveInfo do its work only once. Any later call reports true to its
     * callback straight away.
     */
    public boolean initRequested = false;
    /**
     * Guarded by this instance's lock. Tasks are added while the status is not Finish, and
     * callTasksWhenInitFinish empties the list.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public String appId;
    /**
     * A fresh random UUID on each init call. It is sent as "lgid" in every common-parameter map.
     */
    public String lgid;
    /**
     * Epoch milliseconds at init, sent as the string "ltime". It stays 0 until init runs.
     */
    public long initTime;
    public YTAdInitSdkListener initListener;
    public boolean personalAdEnabled;  //是否使用个性化广告
    public AllianceAdConfig initConfig;
    /***************************************** end parameters *****************************************/

    /* ------------------------------------------ start app config ------------------------------------------ */
    public AdType adType;
    /* ------------------------------------------ end app config ------------------------------------------ */

    /**
     * 返回sdk初始化时生成的lgid
     */
    @Keep
    public String getLgid() {
        return lgid;
    }

    /**
     * 添加sdk在初始化完成时需要执行的任务
     *
     * @param task 需要执行的任务
     */
    public void addTaskWhenInitFinish(Runnable task) {
        try {
            InitStatus curStatus;
            // The status is read and the task queued under the instance lock, the same lock
            // callTasksWhenInitFinish holds while it copies and clears pendingTasks.
            synchronized (this) {
                curStatus = initStatus;
                // A null task is never queued, so the list holds only real tasks.
                if (task != null && curStatus != InitStatus.Finish) {
                    pendingTasks.add(task);
                }
            }
            if (task == null) {
                return;
            }
            // With Finish, the task runs right away on the calling thread. Queued tasks run later
            // on the main thread instead.
            if (curStatus == InitStatus.Finish) {  // sdk已经初始化好了
                task.run();
            } else {  // sdk还未初始化好，已在上面加入等待执行的队列中
            }
        } catch (Exception e) {//静默加日志
            SdkLogEntry entry = SdkLogEntry.createErrorLog(e, "004", "SDKManager addTaskWhenInitFinish 001: ");
            LogReporter.getInstance().push(entry);
        }
    }

    /* ------------------------------------------ start init related method ------------------------------------------ */
    public void setAdType(AdType adType) {//设置广告类型
        this.adType = adType;
    }

    /**
     * 准备必要的参数，准备完成时会调用callback
     *
     * @param callback 准备完成时的回调
     */
    public void prepareSensitiveInfo(ValueConsumer callback) {
        // The callback is used here without a null check, although the completion path below does
        // check for null.
        if (initRequested) {
            callback.accept(true);
            return;
        }
        initRequested = true;
        // Two signals must arrive: the worker refresh and the OAID reply. Each one decrements the
        // counter, e.g. 2→1→0, and only the call that reaches 0 calls callback.accept(true), so
        // the callback runs once.
        final AtomicInteger counter = new AtomicInteger(2);
        final Runnable sync;
        sync = () -> {
            if (counter.decrementAndGet() == 0) {
                if (callback != null) {
                    callback.accept(true);
                }
            }
        };
        // The decrement sits in finally, so a refresh that throws still counts as done and cannot
        // block the callback.
        AppExecutors.getInstance().getWorkerExecutor().execute(() -> {
            try {
                SDKSensitiveInfoManager.getInstance().refresh();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sync.run();
            }
        });

        // handle ignores the Boolean it gets. Any OAID reply, whatever its value, counts as the
        // second signal.
        SDKSensitiveInfoManager.getInstance().requestOaid(new ValueConsumer() {
            public void handle(Boolean value) {
                sync.run();
            }

            @Override
            public void accept(Object o) {
                // accept casts the incoming object to Boolean before passing it on. A value of
                // another type would throw ClassCastException here.
                handle((Boolean) o);
            }
        });
    }

    public void init(String appId, Context context, AllianceAdConfig adConfig, YTAdInitSdkListener listener) {

        // The native library and cert asset are set up only when the OAID SDK reports that it is
        // available. Otherwise only a log line is written.
        if (OaidManager.isSdkAvailable()) {
            OaidManager.loadNativeLibrary();
            // adConfig is used here without a null check, so callers must pass a non-null config.
            // The cert name is set only when the source is non-empty.
            if (!TextUtils.isEmpty(adConfig.getSource())) {
                OaidManager.setCertAssetName(adConfig.getSource());
                AdLogger.info("SDKManager", "msa sdk available true cert" + adConfig.getSource());
            } else {
                AdLogger.info("SDKManager", "msa sdk available cert null");
            }
        } else {
            AdLogger.info("SDKManager", "msa sdk available false ");
        }

        this.initConfig = adConfig;
        // The debug flag of AuthOverlayState and of TemplateAdSdk further down both come from
        // adConfig.isEnabled().
        AuthOverlayState.setDebug(adConfig.isEnabled());
        // personalAdEnabled takes the config's isTestMode value.
        this.personalAdEnabled = adConfig.isTestMode();
        // 初始化一些必要的参数
        initListener = listener;
        AdLogger.info("SDKManager", "Acme ADN SDK VERSION: 4.7.7");
        AdLogger.info("SDKManager", "init sdk start: " + appId);
        this.appId = appId;
        lgid = UUID.randomUUID().toString();
        initTime = System.currentTimeMillis();
        final long start = System.currentTimeMillis();
        // 初始化application
        SDKApplicationUtils.getInstance().setContext(context);
        // 初始化退出监听,真正的退出时间
        registerExitListener();
        // 注册crash捕获
        AppExecutors.getInstance().runOnMainThread(() -> SdkCrashHandler.getInstance().install());
        // SP文件存储
        KeyValueCache.getInstance().init(context);
        // sensitive init
        SDKSensitiveInfoManager.getInstance().init(adConfig);
        SDKDeviceInfoManager.getInstance().loadDeviceInfo();
        // 任务列表
        TemplateManager.getInstance().init();
        // Only one job is queued. The completion callback therefore waits on device-info setup
        // alone.
        List<SDKConcurrentExecutor.Job> jobs = new ArrayList<>();

        // The job signals done only from the callback of initDeviceInfo, after device-info setup
        // finishes on the worker executor.
        jobs.add(done -> AppExecutors.getInstance().getWorkerExecutor().execute(() -> {
            // 初始化设备信息
            SDKDeviceInfoManager.getInstance().initDeviceInfo(adConfig, context, () -> done.run());
        }));

        // 任务执行
        Runnable callback = () -> {
            // The status is set before onInitFinish copies the queue. A task queued before this
            // write is in the copied list, and one added after it sees Finish and runs directly.
            initStatus = InitStatus.Finish;
            onInitFinish();
            long initCost = System.currentTimeMillis() - start;
            AdLogger.info("SDKManager", "init sdk success, cost: " + initCost);
            SdkLogEntry entry = new SdkLogEntry(SDKLogStage.YTAdSDKInitStage, null, null, SDKSensitiveInfoManager.getInstance().buildInitParams(), null);
            LogReporter.getInstance().push(entry);

            // A failed check returns here. initialized then stays false and the config request,
            // deeplink reporting and cache work are skipped.
            if (!checkInitParams(appId, context)) {
                return;
            }
            initialized = true;
            AuthOverlayState.onInitSuccess(this.appId, adConfig);
            //报初始化成功日志
            entry = new SdkLogEntry(SDKLogStage.YTAdSDKInitSuccessStage, null, null, SDKSensitiveInfoManager.getInstance().buildInitParams(), null);
            entry.setDuration(initCost);
            // The config request is sent before the success entry is pushed. Its callbacks log
            // their own stages.
            requestInitConfig();
            LogReporter.getInstance().push(entry);
            //报告未回跳的日志上报
            BackgroundTimeManager backgroundTimeManager = new BackgroundTimeManager(context);
            // Each stored number is a count of seconds that also keys its saved business data.
            // Points whose data is missing are skipped.
            List<Integer> timePoints = backgroundTimeManager.loadTimePoints();
            if (timePoints != null && !timePoints.isEmpty()) {
                for (Integer seconds : timePoints) {
                    BackgroundTimeManager.BusinessData businessData = backgroundTimeManager.loadLogData(seconds);
                    if (businessData != null) {
                        entry = new SdkLogEntry(SDKLogStage.YTAdAdDeeplinkNotReturnAppStage, businessData.uuid, businessData.logData, businessData.logExtData, businessData.timestamp);
                        // For a stored point of 30, the entry gets a duration of 30 × 1000 = 30000
                        // ms and a result code of 30.
                        entry.setDuration(seconds * 1000L);
                        entry.setResultCode(seconds);
                        LogReporter.getInstance().push(entry);
                    }
                }
                // Stored data is cleared only when at least one time point was loaded, after all
                // of them have been pushed.
                backgroundTimeManager.clearReportedData();
            }
            CacheClearManager.getInstance().clearCache();
            ApmCache.getInstance();
            ApmCache.scheduleUpload(context);
        };
        // The same callback object is passed in both callback positions.
        new SDKConcurrentExecutor(jobs, callback, 1500L, callback).execute();

        // This runs after SDKApplicationUtils received the context earlier in init, so
        // getApplication is read after setContext.
        TemplateAdSdk.init(SDKApplicationUtils.getInstance().getApplication());
        TemplateAdSdk.setInterval(100);
        TemplateAdSdk.setThemeMode(2);
        TemplateAdSdk.setDebug(adConfig.isEnabled());
    }

    public boolean isPersonalAdEnabled() {
        return personalAdEnabled;
    }

    /**
     * 判断是是否能主动请求服务端获取sdk配置
     * <p>
     *
     * @param appId   在服务端申请的appId
     * @param context 应用的上下文信息
     */
    public boolean checkInitParams(String appId, Context context) {
        String errorMsg = "";
        // A repeat call still reports success to the listener and shows an overlay error, but
        // returns false. The caller then stops before starting a second config request.
        if (initialized) {
            String inited = "sdk已初始化完成，当前appId为\"" + getCommonParams().get("appid") + "\", 不可重复初始化。";
            AuthOverlayState.showError(inited);
            if (initListener != null) {
                initListener.onInitResult(true, "");
            }
            return false;
        }
        // The appId check comes second and overwrites errorMsg. With both a null context and an
        // empty appId, the appId message is the one reported.
        if (context == null) {
            errorMsg = "sdk初始化失败！请检查传入Context是否为空。";
        }
        if (TextUtils.isEmpty(appId)) {
            errorMsg = "sdk初始化失败！请检查传入appId是否为空。";
        }
        // A non-empty errorMsg means failure. The status becomes Error, and the listener is called
        // with false and that message.
        if (StringUtils.allNotEmpty(errorMsg)) {//初始化失败
            initStatus = InitStatus.Error;
            AuthOverlayState.showError(errorMsg);
            if (initListener != null) {
                initListener.onInitResult(false, errorMsg);
            }
            // 初始化失败
            SdkLogEntry entry = new SdkLogEntry(SDKLogStage.YTAdSDKInitFailureStage, null, null, null, null);
            LogReporter.getInstance().push(entry);
            return false;
        }
        return true;
    }

    /**
     * 初始化生命周期监听
     */
    public final void registerExitListener() {
        // activity控制
        SDKApplicationUtils.getInstance().registerLifecycleCallbacks(duration -> {
            SdkLogEntry entry = new SdkLogEntry(SDKLogStage.YTAdApplicationExitStage, null, null, null, null);
            entry.setDuration(duration);
            LogReporter.getInstance().push(entry);
        });
    }

    public final void requestInitConfig() {
        final long start = System.currentTimeMillis();
        SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKInitRequestConfigStage, null, null, null, null);
        LogReporter.getInstance().push(logEntry);

        // A copy of the common parameters with appId added under "b". The request body is built
        // from this copy.
        Map<String, Object> params = new HashMap<>(getCommonParams());
        params.put("b", appId);
        AdRequester adRequester = AdRequester.getInstance();
        SuccessFailureCallback callback = new SuccessFailureCallback() {
            public void onEmptyResponse(model.RewardResult remoteResult) {
                long duration = System.currentTimeMillis() - start;
                model.RewardResult rewardResult = keepConfig(SDKManager.this, remoteResult);
                SDKDeviceInfoManager.getInstance().updateBootMark(rewardResult);
                AdLogger.info("SDKManager", "request init config failure, response is null");
                SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKInitRequestConfigEmptyStage, null, getCommonParams(), null, null);
                logEntry.setDuration(duration);
                LogReporter.getInstance().push(logEntry);
            }

            @Override
            public void onFailure(int respCode, String errorMsg) {
                long duration = System.currentTimeMillis() - start;
                AdLogger.errorWithTag("SDKManager", "request init config failure: " + respCode + ", " + errorMsg);
                Map<String, Object> params = new HashMap<>();
                params.put("responseCode", respCode);
                // Codes 408, 503 and 504 are logged as the timeout stage. Every other code, e.g.
                // 500, or 0 from a null body, is logged as the failure stage.
                if (respCode == 408 || respCode == 504 || respCode == 503) {
                    SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKInitRequestConfigTimeoutStage, null, getCommonParams(), params, null);
                    logEntry.setDuration(duration);
                    LogReporter.getInstance().push(logEntry);
                } else {
                    SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKInitRequestConfigFailureStage, null, getCommonParams(), params, null);
                    logEntry.setDuration(duration);
                    LogReporter.getInstance().push(logEntry);
                }
            }

            @Override
            public void onSuccess(Object result) {
                coil.request.g_2.a(result);
                // A null result goes to onEmptyResponse, so updateBootMark then receives null from
                // that path.
                if (result == null) {
                    onEmptyResponse(null);
                    return;
                }
                // A non-null result is cast to model.RewardResult. A result of another type would
                // throw here.
                SDKDeviceInfoManager.getInstance().updateBootMark(keepConfig(SDKManager.this, (model.RewardResult) result));
                AdLogger.info("SDKManager", "request init config success");
                SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKInitRequestConfigSuccessStage, null, getCommonParams(), null, null);
                logEntry.setDuration(System.currentTimeMillis() - start);
                LogReporter.getInstance().push(logEntry);
            }
        };
        // The parameters are serialized with Gson, encrypted, then wrapped in a body. A null body
        // fails at once through onFailure with code 0 and no network call.
        RequestBody body = RequestCrypto.toRequestBody(RequestCrypto.encrypt(new Gson().toJson(params)));
        if (body == null) {
            callback.onFailure(0, "request sdk init config failed: jsonData is null");
            return;
        }
        // The call is queued on the requester's client, tagged "SDK_INIT".
        // ServerRewardResultCallback passes the response on to the callback above.
        adRequester.client.newCall(new Request.Builder().url("https://config.ads.example/delivery/request/getad/config")
                .tag(String.class, "SDK_INIT").post(body).build()).enqueue(new ServerRewardResultCallback(adRequester, callback));
    }

    /**
     * 在SDK初始化完成后需要调用的方法
     */
    public final void onInitFinish() {
        // 1. 回调startSDK
        AppExecutors.getInstance().runOnMainThread(() -> {
            // The listener gets success on the main thread as soon as the status is Finish, before
            // checkInitParams runs in the callback.
            if (initListener != null) {
                initListener.onInitResult(true, "");
            }
        });
        // 2. 执行需要在sdk初始化完成后才能执行的任务
        callTasksWhenInitFinish();
        // 3. 上报已经存储的sdk crash日志
        reportCrashLog();
    }

    public final void reportCrashLog() {
        // An empty string stands for no stored crash. In that case nothing is logged or removed.
        String errmsg = KeyValueCache.getInstance().store.getString("yt.ad.sdk.crash", "");
        if (!TextUtils.isEmpty(errmsg)) {
            AdLogger.errorWithTag("SDKManager", "crash log detected! \n" + errmsg);
            Map<String, Object> map = new HashMap<>();
            map.put("errmsg", errmsg);
            LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdSDKAllCrashErrorStage, null, getCommonParams(), null, map));
            // The key is removed after the push, so each stored crash is reported once.
            KeyValueCache.getInstance().store.remove("yt.ad.sdk.crash");
        }
    }

    public final void callTasksWhenInitFinish() {
        try {
            final List<Runnable> tasks;
            synchronized (this) {
                // The queue is copied and cleared under the same lock addTaskWhenInitFinish uses.
                // The tasks then run outside the lock, so a task can queue more work without
                // blocking.
                tasks = new ArrayList<>(pendingTasks);
                pendingTasks.clear();
            }
            // The copied tasks run in queue order on the main thread, skipping null entries.
            AppExecutors.getInstance().runOnMainThread(() -> {
                for (Runnable r : tasks) {
                    if (r != null) {
                        r.run();
                    }
                }
            });
        } catch (Exception e) {//静默加日志
            SdkLogEntry entry = SdkLogEntry.createErrorLog(e, "004", "SDKManager callTasksWhenInitFinish 002: ");
            LogReporter.getInstance().push(entry);
        }
    }// ------------------------------------------ end init related method ------------------------------------------

    /* ------------------------------------------ start tool method ------------------------------------------ */
    public AdType getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public InitStatus getInitStatus() {
        return initStatus;
    }

    /**
     * sdk公共参数：设备信息、初始化时间、lgid和appid
     */
    public Map<String, Object> getCommonParams() {
        // The device parameter map gets three keys added: ltime, lgid and appid. Before init,
        // appid and lgid are null and ltime is "0".
        Map<String, Object> params = SDKDeviceInfoManager.getInstance().buildParams();
        params.put("ltime", String.valueOf(initTime));
        params.put("lgid", lgid);
        params.put("appid", appId);
        return params;
    }

    public int getMaxRetry() {
        return 1;
    }

    public List getCustomList() {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public int getOffset() {
        return 0;
    }

    /** 是否采集启动标识：取最近一次初始化配置的开关，未取到时为 0。 */
    public int getBootIdSwitch() {
        return coil.request.g_2.config == null ? 0 : coil.request.g_2.config.getBootIdSwitch();
    }


    /* ------------------------------------------ end tool method ------------------------------------------ */

    public ConfigInfo getConfigInfo() {
        return null;
    }
}
