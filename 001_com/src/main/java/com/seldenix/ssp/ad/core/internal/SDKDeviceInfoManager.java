/*
 * Collects device, OS, screen, time and app-identity values into public fields of one shared
 * instance, and turns them into a flat string map of request parameters through buildParams.
 * loadDeviceInfo fills most fields in one pass from DeviceInfoReader and from values cached in
 * KeyValueCache. initDeviceInfo reads the carrier, boot and update marks and config flags, then
 * starts runAsyncInit, which fetches install time, gid and user agent on worker threads and writes
 * them back to the cache for later loads. A separate path matches the cached installed-app list
 * against a package-to-code table to build a comma-separated app-code list, falling back to
 * earlier cached results. Most strings written to the cache are Base64-encoded through CryptoUtils
 * and decoded again when read.
 */
package com.seldenix.ssp.ad.core.internal;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.ads.AllianceAdConfig;
import storage.KeyValueCache;
import app.log.LogReporter;
import app.log.SdkLogEntry;
import model.RewardResult;
import ad.alliance.util.AdLogger;
import ad.util.CryptoUtils;
import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.utils.jni_interface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SDKDeviceInfoManager {
    /**
     * Holds the shared instance. getInstance creates it on first call with no locking and returns
     * the same object afterwards, so every caller reads and writes the same fields.
     */
    public static SDKDeviceInfoManager instance;

    public static SDKDeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new SDKDeviceInfoManager();
        }
        return instance;
    }

    public String userAgent;//ua-> ua
    public String cookieId; //cookieid
    public String factoryName; //make -> manufacturer
    public String brand; //brand ->brand
    public String model; //model ->model
    public String platform; //platform ->"2"表示android
    public String os; //os ->"Android"表示安卓
    public String osv; //osv->android版本号
    public String carrier; //carrier

    public String sysId;

    public String resolution; //resolution->分辨率 width*height
    public String bootMark; //bootmark
    public String updateMark; //updatemark


    public String birthTime;

    public String installList; //installlist( app包名列表)
    public String language;//language->系统语言
    public String disk; //disk->磁盘信息
    public String memory; //memory->内存信息
    public String timeZone; //timezone
    public String densityDpi;
    public String density; //density
    public String ppi; //ppi
    public String orientation; //orientation
    public String deviceType; //devicetype


    public String appVersion;
    public String gid;
    public String systemStartupTime;
    public String osUpdateTime;
    public String installTime;
    public String secondsFromGmt;

    public String countryCode;
    public String fullLanguage;
    public String startupTime;

    public String deviceName;
    public String appStoreVersion;
    public String hmsVersion;
    public String cgid;
    public String appPackage;
    public String hwModel;
    public String isNew;
    public String iTime;
    public String oneTime;

    public String aaid;
    public String getAaid(){return aaid;}
    /**
     * Width at index 0 and height at index 1, as filled by loadDeviceInfo from
     * DeviceInfoReader.getResolution; it stays null until then.
     */
    public int[] resolutionRaw;
    /**
     * Set by loadDeviceInfo; when present, the screen-size getters prefer its pixel sizes over
     * resolutionRaw.
     */
    public DisplayMetrics displayMetrics;
    public String userId;
    public String hmsAgVerCode;
    public String hmsCoreVer;
    /**
     * Copied from the config's isShowLogo in initDeviceInfo; buildParams sends "0" when true and
     * "1" when false.
     */
    public boolean enablePersonalized;
    /**
     * Copied from the config's isMuted in initDeviceInfo; buildParams sends "1" when true and "0"
     * when false.
     */
    public boolean enableUnderage;

    /**
     * Comma-separated app codes, memoized by getAppCodeList once non-empty.
     */
    public String appCodeIntersection;
    public String appListIntersection;
    /**
     * Returns the app-list intersection only when no app-code list exists. A non-empty
     * getAppCodeList result makes this return an empty string, and that call may itself trigger
     * the one-time matching in loadAppCodeIntersection. Otherwise it returns the field if already
     * filled, or reads the two cache keys in order, using the second only when the first decodes
     * to empty. Decode errors are logged, and whatever was read so far is returned.
     */
    public String getAppListIntersectionValue() {
        if(!TextUtils.isEmpty(getAppCodeList())){
            return "";
        }

        if(!TextUtils.isEmpty(appListIntersection)){
            return appListIntersection;
        }
        // Without an application context the cache is not read and an empty string is returned.
        if(SDKApplicationUtils.getInstance().getContext()==null){
            return "";
        }

        try {
            if(TextUtils.isEmpty(appListIntersection)) {
                this.appListIntersection = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("yt_sdk_2_intersection_list"));
            }

            if(TextUtils.isEmpty(appListIntersection)) {
                this.appListIntersection = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("applist_intersection"));
            }

        }catch (Exception e){
            SdkLogEntry sdkLogEntry = SdkLogEntry.createErrorLog(e, "004", "SDKDeviceInfoManager 003: ");
            LogReporter.getInstance().push(sdkLogEntry);
        }


        return appListIntersection;
    }

    /**
     * Once the field is non-empty it is returned directly; until then, every call asks
     * loadAppCodeIntersection again.
     */
    public String getAppCodeList() {
        // 返回逗号分隔的 appcode 列表
        if (!TextUtils.isEmpty(appCodeIntersection)) {
            return appCodeIntersection;
        }

        this.appCodeIntersection = loadAppCodeIntersection();
        return appCodeIntersection;
    }

    /**
     * Reads index 0 directly, so resolutionRaw must already be set by loadDeviceInfo.
     */
    public int getResolutionWidthRaw() {
        return resolutionRaw[0];
    }

    public String getUserAgentValue() {
        return userAgent;
    }

    /**
     * Prefers the live DisplayMetrics width, falls back to resolutionRaw only when it has at least
     * two entries, and returns 0 when neither is available.
     */
    public int getScreenWidth() {
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        } else if (resolutionRaw != null && resolutionRaw.length > 1) {
            return resolutionRaw[0];
        }
        return 0;
    }

    /**
     * Uses the same order as getScreenWidth, but with the height and index 1.
     */
    public int getScreenHeight() {
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        } else if (resolutionRaw != null && resolutionRaw.length > 1) {
            return resolutionRaw[1];
        }
        return 0;
    }

    /**
     * Lazily builds the reader from the application context on first use and keeps it in
     * deviceInfoUtil, which loadDeviceInfo and initDeviceInfo also go through.
     */
    public DeviceInfoReader getDeviceInfoUtil() {
        if (deviceInfoUtil == null)
            this.deviceInfoUtil = new DeviceInfoReader(SDKApplicationUtils.getInstance().getContext());
        return deviceInfoUtil;
    }

    public void setHmsCoreVer(String hmsCoreVer) {
        this.hmsCoreVer = hmsCoreVer;
    }

    public void setHmsAgVerCode(String hmsAgVerCode) {
        this.hmsAgVerCode = hmsAgVerCode;
    }

    public void setAppStoreVersion(String appStoreVersion) {
        this.appStoreVersion = appStoreVersion;
    }

    public DeviceInfoReader deviceInfoUtil;

    public void setHmsVersion(String hmsVersion) {
        this.hmsVersion = hmsVersion;
    }

    @Override
    public String toString() {
        return "SDKDeviceInfoManager{" +
                "ua='" + userAgent + '\'' +
                ", cookieId='" + cookieId + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", platform='" + platform + '\'' +
                ", os='" + os + '\'' +
                ", osv='" + osv + '\'' +
                ", carrier='" + carrier + '\'' +
                ", resolution='" + resolution + '\'' +
                ", bootMark='" + bootMark + '\'' +
                ", updateMark='" + updateMark + '\'' +
                ", birthTime='" + birthTime + '\'' +
                ", installList='" + installList + '\'' +
                ", language='" + language + '\'' +
                ", disk='" + disk + '\'' +
                ", memory='" + memory + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", densityDpi='" + densityDpi + '\'' +
                ", density='" + density + '\'' +
                ", PPI='" + ppi + '\'' +
                ", orientation='" + orientation + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", gid='" + gid + '\'' +
                ", systemStartupTime='" + systemStartupTime + '\'' +
                ", osUpdateTime='" + osUpdateTime + '\'' +
                ", installTime='" + installTime + '\'' +
                ", secondsfromgmt='" + secondsFromGmt + '\'' +
                ", countrycode='" + countryCode + '\'' +
                ", fulllanguage='" + fullLanguage + '\'' +
                ", startuptime='" + startupTime + '\'' +
                ", devicename='" + deviceName + '\'' +
                ", appstoreversion='" + appStoreVersion + '\'' +
                ", hmsversion='" + hmsVersion + '\'' +
                ", cgid='" + cgid + '\'' +
                ", apppackage='" + appPackage + '\'' +
                ", hwmodel='" + hwModel + '\'' +
                ", isnew='" + isNew + '\'' +
                ", itime='" + iTime + '\'' +
                ", onetime='" + oneTime + '\'' +
                ", sysid='" + sysId + '\'' +
                ", aaid='" + aaid + '\'' +
                ", resolutionResult=" + Arrays.toString(resolutionRaw) +
                ", displayMetrics=" + displayMetrics +
                ", userId='" + userId + '\'' +
                ", hmsAGVerCode='" + hmsAgVerCode + '\'' +
                ", hmsCoverVer='" + hmsCoreVer + '\'' +
                ", deviceInfoUtil=" + deviceInfoUtil +
                '}';
    }

    /**
     * Fills the fields in one synchronous pass. ua, gid and installTime come from the cache
     * written by an earlier runAsyncInit, so on a first run they may be empty.
     */
    public void loadDeviceInfo() {
        this.deviceInfoUtil = getDeviceInfoUtil();

        // Uses the same cache key that loadInstallAppList reads.
        installList = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("install_applist_context"));

        userAgent = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("ua"));

        cookieId = deviceInfoUtil.getCookieId();
        factoryName = deviceInfoUtil.getManufacturer();
        brand = deviceInfoUtil.getBrand();
        model = deviceInfoUtil.getModel();
        platform = "2";
        os = "Android";
        osv = deviceInfoUtil.getOsVersion();

        resolutionRaw = deviceInfoUtil.getResolution();
        // Needs at least two entries; for example, width 1080 and height 2400 give "1080*2400".
        resolution = resolutionRaw[0] + "*" + resolutionRaw[1];

        // Formats the time since boot, which is a duration, rather than a wall-clock instant.
        birthTime = deviceInfoUtil.formatTime(SystemClock.elapsedRealtime());

        language = deviceInfoUtil.getLanguage();
        disk = deviceInfoUtil.getDiskInfo();
        memory = deviceInfoUtil.getMemoryInfo();
        timeZone = deviceInfoUtil.getTimeZone();
        displayMetrics = deviceInfoUtil.getDisplayMetrics();
        // displayMetrics must be non-null here, because its fields are read straight away.
        densityDpi = displayMetrics.densityDpi + "";
        density =  displayMetrics.density+ "";
        ppi = displayMetrics.xdpi+ "";
        orientation = deviceInfoUtil.getOrientation() + "";
        deviceType = deviceInfoUtil.getDeviceType();
        appVersion = deviceInfoUtil.getAppVersion();
        // Wall-clock now minus the time since boot gives the boot instant; for example, 1,000,000
        // ms now and 400,000 ms elapsed give 600,000 ms. startupTime below is computed the same
        // way.
        systemStartupTime= deviceInfoUtil.formatTime(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        osUpdateTime= deviceInfoUtil.formatTime(Build.TIME);

        gid = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("gid"));

        // Read without decoding, matching runAsyncInit, which stores the install time as plain
        // text while gid and ua are encoded.
        installTime = KeyValueCache.getInstance().store.get("appInstallTime");

        // The raw offset in milliseconds divided by 1000, ignoring daylight saving; UTC+8 gives
        // 28,800,000 / 1000 = "28800".
        secondsFromGmt = TimeZone.getDefault().getRawOffset() / 1000 + "";
        countryCode =deviceInfoUtil.getCountryCode();
        fullLanguage = deviceInfoUtil.getFullLanguage();
        startupTime = deviceInfoUtil.formatTime(System.currentTimeMillis() - SystemClock.elapsedRealtime());

        deviceName = deviceInfoUtil.getDeviceName();
        cgid = "0";
        appPackage = deviceInfoUtil.getPackageName();
        hwModel = Build.HARDWARE;
        // Current wall-clock milliseconds at the moment of loading.
        iTime = System.currentTimeMillis() + "";
        isNew=deviceInfoUtil.getIsNew()+"";
        oneTime=deviceInfoUtil.getOneTime();
        sysId = "5";
        aaid=deviceInfoUtil.getAaid();
    }

    // 异步初始化 UA 和 GID
    public final void runAsyncInit(AllianceAdConfig config, Runnable callback) {
        // Two jobs, each moving its work onto the worker executor and calling done once it has
        // stored its values, so the executor can tell when both are finished.
        List<SDKConcurrentExecutor.Job> jobs = new ArrayList<>();

        jobs.add((SDKConcurrentExecutor.Job) done -> {
            AppExecutors.getInstance().getWorkerExecutor().execute(() -> {
                // Values fetched here are written to the cache so the next loadDeviceInfo can read
                // them without waiting.
                this.installTime = deviceInfoUtil.getAppInstallTime();

                KeyValueCache.getInstance().store.put("appInstallTime", installTime);

                this.gid = deviceInfoUtil.getGid();
                KeyValueCache.getInstance().store.put("gid", CryptoUtils.encryptBase64(gid));

                done.run();
            });
        });

        jobs.add((SDKConcurrentExecutor.Job) done -> {
            AppExecutors.getInstance().getWorkerExecutor().execute(() -> {
                this.userAgent = deviceInfoUtil.getUserAgent();

                KeyValueCache.getInstance().store.put("ua", CryptoUtils.encryptBase64(userAgent));
                done.run();
            });
        });

        // 将初始化任务交给带总超时的执行器
        SDKConcurrentExecutor executor = new SDKConcurrentExecutor(jobs, callback, 1500L, callback);
        // The executor is built with the same callback in both of its callback parameters and a
        // 1500 ms limit.
        executor.execute();
    }

    // === 同步初始化 requiredFlag ===
    public void initDeviceInfo(AllianceAdConfig config, Context context, Runnable callback) {
        // Makes sure the reader exists before the carrier and other values are read from it.
        this.deviceInfoUtil = getDeviceInfoUtil();

        // Each key stays in the map while its value is still missing. The map's size afterwards
        // decides whether the callback runs now or waits for the async fetch.
        Map<String, Boolean> requiredFlags = new HashMap<>();
        requiredFlags.put("ua", false);
        requiredFlags.put("bootMark", false);
        requiredFlags.put("installTime", false);
        requiredFlags.put("gid", false);

        try {
            SDKSensitiveInfoManager.getInstance().init(config);

            this.carrier = deviceInfoUtil.getCarrier();
            // Decodes the boot mark that updateBootMark stores under the same key.
            this.bootMark = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("bootMark"));

            // The update mark is read through the native interface only when the reader allows
            // native info.
            if (!getDeviceInfoUtil().isNativeInfoDisabled()) {
                this.updateMark = jni_interface.GetUpdate();
            }

            if (config != null) {
                this.userId = config.getFooter();
                this.enablePersonalized = config.isShowLogo();
                this.enableUnderage = config.isMuted();

            }

            // userAgent, installTime and gid are non-empty here only if they were set earlier, for
            // example by loadDeviceInfo reading the cache.
            if (!TextUtils.isEmpty(userAgent)) {
                requiredFlags.remove("ua");
            }
            if (!TextUtils.isEmpty(bootMark)) {
                requiredFlags.remove("bootMark");
            }
            if (!TextUtils.isEmpty(installTime)) {
                requiredFlags.remove("installTime");
            }
            if (!TextUtils.isEmpty(gid)) {
                requiredFlags.remove("gid");
            }
        } catch (Exception e) {
            // If anything above throws, every key not yet removed stays in the map, so the
            // callback is left to the async path.
            AdLogger.error("SDKDeviceInfoManager", "get params error...", e);

            SdkLogEntry sdkLogEntry = SdkLogEntry.createErrorLog(e, "004", "SDKDeviceInfoManager_001");
            LogReporter.getInstance().push(sdkLogEntry);
        }

        // Captured for the lambda below. With all four values present, the callback runs at once
        // and the async completion skips it; otherwise only the async completion runs it. For
        // example, a cached ua with no bootMark leaves a count of 3, so the callback waits.
        int requiredFlagCount = requiredFlags.size();
        if (requiredFlagCount == 0) {
            callback.run();
        }

        // 始终异步总调用 异步获取
        this.runAsyncInit(config, () -> {
            // Runs when the async fetch completes, which happens in both cases, so the cached
            // values are refreshed even when the callback already ran above.
            AdLogger.debug("SDKDeviceInfoManager", "async finish: " + requiredFlags);
            if (requiredFlagCount != 0) {
                callback.run();
            }
        });
    }

    //获取本地存储的applist
    public void loadInstallAppList(ValueConsumer valueConsumer) {
        long appListContextTimestamp = KeyValueCache.getInstance().store.getLong("applist_context_timestamp", 0L);
        boolean isDefault = AllianceAdConfig.defaultFlag;
        // Decodes the cached install list and hands it to the consumer synchronously, on the
        // calling thread.
        this.installList = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("install_applist_context"));
        valueConsumer.accept(installList);
    }

    //获取本地存储的appcode列表
    public String loadCachedAppCodeIntersection() {
        // Reads the "_d" key, which is separate from the "appcodelist_intersection" key that
        // loadAppCodeIntersection writes.
        long appCodeListCheckTimestamp = KeyValueCache.getInstance().store.getLong("applist_check_timestamp", 0L);
        boolean isDefault = AllianceAdConfig.defaultFlag;
        this.appCodeIntersection = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("appcodelist_intersection_d"));
        return appCodeIntersection;
    }

    public String loadAppCodeIntersection() {
        // SDKManager.inited is a shared static flag. The first call sets it and runs the matching,
        // and later calls go straight to the cache fallbacks below.
        if (!SDKManager.inited) {
            SDKManager.inited = true;
            // loadInstallAppList calls this consumer before returning, so appCodeIntersection is
            // already set when the fallbacks below run.
            loadInstallAppList(new ValueConsumer<String>() {
                @Override
                public void accept(String installList) {
                    if (!TextUtils.isEmpty(installList)) {
                        // 获取 normList
                        List<String> intersection = new ArrayList<>();
                        Map<String, String> defaultAppList = getDefaultAppList();
                        List<Map<String, String>> normList = parseJsonList(installList);

                        // A list that fails to parse comes back null from parseJsonList and ends
                        // the matching without a result.
                        if (normList == null || normList.isEmpty()) {
                            return;
                        }

                        // Without a default table, codes come from SDKManager.supportedApps
                        // instead, and the result is kept only in memory rather than written to
                        // the cache.
                        if (defaultAppList == null) {
                            for (Map<String, String> normAppInfo : normList) {
                                if (normAppInfo.containsKey("packageName")) {
                                    String normPackageName = normAppInfo.get("packageName");
                                    if (SDKManager.supportedApps.containsKey(normPackageName)) {
                                        intersection.add(SDKManager.supportedApps.get(normPackageName).getAppCode());
                                    }
                                }
                            }

                            appCodeIntersection = join(intersection, ",");
                            return;
                        }
                        // 遍历 normList
                        for (Map<String, String> normAppInfo : normList) {
                            // Entries without a packageName key are skipped, and a package listed
                            // twice adds its code twice. For example, the install list
                            // [{"packageName":"a.b"},{"packageName":"c.d"}] with the table
                            // {"a.b":"101"} gives ["101"], which joins to "101".
                            if (normAppInfo.containsKey("packageName")) {
                                String normPackageName = normAppInfo.get("packageName");
                                if (defaultAppList.containsKey(normPackageName)) {
                                    intersection.add(defaultAppList.get(normPackageName));
                                }
                            }
                        }

                        // 交集结果
                        appCodeIntersection = join(intersection, ",");

                        // Written to the cache so that later runs, where the inited flag skips the
                        // matching, can still read it below.
                        KeyValueCache.getInstance().store.put("appcodelist_intersection", CryptoUtils.encryptBase64(appCodeIntersection));
                    }
                }
            });
        }

        // Fallbacks in order: the stored intersection first, then the "_d" copy.
        if (TextUtils.isEmpty(appCodeIntersection)) {
            this.appCodeIntersection = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("appcodelist_intersection"));
        }
        if (TextUtils.isEmpty(appCodeIntersection)) {
            this.appCodeIntersection = loadCachedAppCodeIntersection();
        }
        return appCodeIntersection;
    }

    /**
     * Decodes and parses a package-name-to-app-code JSON object from the cache. It returns null
     * when the stored value is empty or fails to parse, and loadAppCodeIntersection then uses
     * supportedApps instead.
     */
    public final Map<String, String> getDefaultAppList() {
        String appListJson = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.get("app_list_default"));

        try {
            if (!TextUtils.isEmpty(appListJson)) {
                return new Gson().fromJson(appListJson, new TypeToken<Map<String, String>>() {}.getType());
            }
        } catch (Exception e) {
            SdkLogEntry sdkLogEntry = SdkLogEntry.createErrorLog(e, "004", "SDKDeviceInfoManager 001: ");
            LogReporter.getInstance().push(sdkLogEntry);
        }
        return null;
    }

    /**
     * Parses a JSON array of string maps; malformed input prints the stack trace and yields null
     * rather than throwing.
     */
    public final List<Map<String, String>> parseJsonList(String json) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The separator goes only between items: ["1","2","3"] with "," gives "1,2,3", a single item
     * comes back alone, and an empty list gives "".
     */
    public static String join(List<String> intersection, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intersection.size(); i++) {
            sb.append(intersection.get(i));
            if (i != intersection.size() - 1) {
                sb.append(separator);
            }
        }

        return sb.toString();
    }

    /**
     * Builds an anonymous HashMap subclass filled in its initializer from the current field
     * values. The map reflects whatever has been loaded at call time and holds a reference to this
     * instance.
     */
    public Map buildParams() {
        return new HashMap<String, String>() {
            {
                put("sysid", sysId);
                put("cookieid", cookieId);
                put("onetime", oneTime);
                put("isnew", isNew);
                put("userId", userId);
                put("hmsCoreVer", hmsCoreVer);
                put("hmsAGVerCode", hmsAgVerCode);
                put("idfa", "");
                put("idfastatus", "0");
                put("make", factoryName);
                put("brand", brand);
                put("model", model);
                put("platform", platform);
                put("os", os);
                put("osv", osv);
                put("ua", userAgent);
                put("resolution", resolution);
                put("secondsfromgmt", secondsFromGmt);
                put("hwmodel", hwModel);
                put("countrycode", countryCode);
                put("language", language);
                put("fulllanguage", fullLanguage);
                put("birthtime", birthTime);
                // Null stays null; longer marks are cut to their first 36 characters, and shorter
                // ones pass unchanged.
                put("bootmark", bootMark==null ? bootMark:bootMark.length()>36?bootMark.substring(0,36):bootMark);
                put("boottime", systemStartupTime);
                put("osupdatetime", osUpdateTime);
                put("startuptime", startupTime);
                put("timezone", timeZone);
                put("updatemark", updateMark);
                put("orientation", orientation);
                put("memory", memory);
                put("disk", disk);
                put("devicetype", deviceType);
                put("devicename", deviceName);
                put("density", density);
                put("installTime", installTime);
                put("appstoreversion", appStoreVersion);
                put("dpi", densityDpi);
                put("hmsversion", hmsVersion);
                put("ppi", ppi);
                put("ver", appVersion);
                put("sdkver", SDKManager.getVersion());
                put("gid", gid);
                put("cgid", cgid);
                put("apppackage", appPackage);
                // The mapping is inverted, so enabled personalization is sent as "0".
                put("enablePersonalized", enablePersonalized ? "0" : "1");
                put("enableUnderage", enableUnderage ? "1": "0");

                // Added last, so any key it shares with the entries above replaces their values.
                putAll((SDKSensitiveInfoManager.getInstance().buildInfoMap()));
            }
        };
    }

    // 按开关重新读取 boot_id 并写入本地存储
    public void updateBootMark(RewardResult rewardResult) {
        // Logs the switch value and the raw stored boot mark before deciding whether to refresh.
        AdLogger.info("SDKDeviceInfoManager",
                new StringBuilder("\u662f\u5426\u83b7\u53d6boot_id ").append(SDKManager.getInstance().getBootIdSwitch()).append(" ")
                .append(SDKManager.getInstance().getBootIdSwitch() == 1 ? " \u83b7\u53d6 " : " \u4e0d\u83b7\u53d6 ")
                .append("\u672c\u5730\u662f\u5426\u5b58\u5728boot_id ").append(KeyValueCache.getInstance().store.get("bootMark")).toString());
        // Refreshes only when native info is allowed and the switch equals 1; otherwise both the
        // stored value and the field are left unchanged.
        if (!deviceInfoUtil.isNativeInfoDisabled() && SDKManager.getInstance().getBootIdSwitch() == 1) {
            this.bootMark = jni_interface.GetBoot();
            AdLogger.info("SDKDeviceInfoManager", "\u66f4\u65b0boot_id " + bootMark);
            // Stored Base64-encoded under the same key that initDeviceInfo decodes.
            KeyValueCache.getInstance().store.put("bootMark", CryptoUtils.encryptBase64(bootMark));
        }
    }
}
