/*
 * Static entry point: init stores the host application's context, package name, version name and
 * the caller's config on one shared instance, and every other method reads that shared state.
 * Request methods first call checkInitialized and report any precondition failure through their
 * callback with code -1000 instead of throwing. Authorization checks go through CheckAuthApi and
 * link generation through GenCpsUrlApi; both yield a UrlInfo, which jumpByType routes to the store
 * app's deep link, to a mini program launched through the WeChat open SDK, or to the in-SDK web
 * page. Each check and jump ends with an ActivityLogger event whose map is seeded by
 * logCommonParams.
 */
package com.dalrevex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalrevex.common.api.BaseApiCallback;
import com.dalrevex.common.model.BaseParam;
import com.dalrevex.common.utils.SdkConfig;
import com.dalrevex.sdk.api.params.GenCpsUrlReqConfig;
import com.dalrevex.sdk.api.params.GenCpsUrlReqParam;
import com.dalrevex.sdk.api.params.JumpCustomUrlConfig;
import com.dalrevex.sdk.callback.CheckAuthorizeCallBack;
import com.dalrevex.sdk.callback.CheckCustomAuthorizeCallback;
import com.dalrevex.sdk.callback.CheckInstallCallback;
import com.dalrevex.sdk.callback.GenCpsUrlCallback;
import com.dalrevex.sdk.model.UnionInitConfig;
import com.dalrevex.sdk.model.UrlInfo;
import com.dalrevex.sdk.model.UrlInfoApiModel;
import com.dalrevex.sdk.ui.AuthorizeActivity;
import com.dalrevex.sdk.ui.SimpleWebViewActivity;
import com.dalrevex.sdk.utils.PackageUtils;

import api.CheckAuthApi;
import api.GenCpsUrlApi;
import app.monitor.ActivityLogger;
import app.monitor.ApiReporter;

import java.util.HashMap;

/**
 * <ul>
 * 联盟对外提供SDK的入口，SDK提供了：
 * <li>联盟用户授权查询接口</li>
 * <li>生成联盟推广链接</li>
 * <li>直接跳转到商城APP或小程序页面</li>
 * </ul>
 */

public class UnionSdk {
    /**
     * Holding a Context in a static field is normally flagged by lint; init assigns it only the
     * application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static final UnionSdk sInstance = new UnionSdk();

    /**
     * Null until init runs; checkInitialized treats a null value here as "not initialized", and
     * the jump helpers pass it to PackageUtils for install checks.
     */
    public Context appContext;

    /**
     * Both are written by init and copied into every log map by logCommonParams; they stay null
     * before init.
     */
    public String packageName;
    public String packageVersion;

    /**
     * Shared and mutable: updateOpenId changes it in place, and each request reads openId,
     * isVendorUser and accessToken from it at call time, so a change affects only later calls.
     */
    public UnionInitConfig initConfig;

    /**
     * SDK初始化
     *
     * @param context 用于启动Activity的上下文
     * @param config  SDK初始化配置（必填参数）
     */
    public static void init(Context context, UnionInitConfig config) {
        // Taking the application context keeps the singleton from pinning the caller's Activity;
        // the raw context is still passed to SdkConfig below.
        sInstance.appContext = context.getApplicationContext();
        sInstance.packageName = context.getPackageName();
        sInstance.packageVersion = getVersionName(context);
        sInstance.initConfig = config;

        ApiReporter.setUrlPrefixes(ApiReporter.defaultUrlPrefixes());
        // A null config fails here with NullPointerException after the four fields above are
        // already set, leaving appContext non-null while initConfig is null.
        SdkConfig.getInstance().setAppKey(config.appKey);
        SdkConfig.getInstance().setAppVersion("2.2.0");
        SdkConfig.getInstance().setContext(context);

        // Runs after SdkConfig is filled in, so logCommonParams, which reads the app key from
        // SdkConfig, includes it in the start event.
        ActivityLogger.reportActivity("wxk_sdk_start", logCommonParams());
    }

    /**
     * 检查商城APP是否安装的回调接口
     *
     * @param callback 回调
     */
    public static void isVipAppInstalled(Context context, CheckInstallCallback callback) {
        // The result goes to the callback synchronously; with a null callback the install check is
        // skipped entirely.
        if (callback != null) {
            callback.isInstalled(PackageUtils.isPackageInstalled(context, "com.achievo.vipshop"));
        }
    }

    /**
     * 检查微信APP是否安装的回调接口
     *
     * @param callback 回调
     */
    public static void isWeiXinAppInstalled(Context context, CheckInstallCallback callback) {
        if (callback != null) {
            callback.isInstalled(PackageUtils.isPackageInstalled(context, "com.tencent.mm"));
        }
    }

    public static Context getContextOf(UnionSdk sdk) {
        return sdk.appContext;
    }

    /**
     * 更新OpenId
     *
     * @param openId 用户标识
     */
    public static void updateOpenId(String openId) {
        // Reads the field directly rather than through getInitConfig, so calling this before init
        // throws instead of creating an empty config.
        UnionInitConfig config = sInstance.initConfig;
        if (config == null) {
            throw new RuntimeException("请先调用SDK初始化方法");
        }

        // Mutates the shared config in place: later checkAuthorize calls, genCpsUrlGoVipPage when
        // needAuthority is "1", and every log map pick up the new value.
        config.openId = openId;
    }

    /**
     * Lazily creates an empty config so callers reading fields never hit a null config; before
     * init, appKey, openId and the other fields are simply unset on this placeholder.
     */
    public UnionInitConfig getInitConfig() {
        if (initConfig == null) {
            initConfig = new UnionInitConfig();
        }
        return initConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 按JumpType类型，跳转生成链接
     *
     * @param activity 当前界面的Activity，用于跳转Activity
     * @param urlInfo  跳转信息
     * @param jumpType 跳转类型
     * @param callback 如果有回调
     */
    public static String jumpWithType(Activity activity, UrlInfo urlInfo, GenCpsUrlReqConfig.JumpType jumpType,
                                      JumpResultCallback callback) {
        // Thin alias of jumpByType; routing and return value are the same.
        return jumpByType(activity, urlInfo, jumpType, callback);
    }


    /**
     * Reports which landing type a jump actually used; the constants are what genCpsUrlGoVipPage
     * and jumpCustomCpsUrl log as landingtype. The jump methods invoke it synchronously, before
     * they return.
     */
    public interface JumpResultCallback {
        String TYPE_ANDROID = "android";
        String TYPE_WAP = "wap";
        String TYPE_MINI_PROGRAM = "shop_weixin_mina";

        /**
         * 跳转类型
         *
         * @see #TYPE_ANDROID
         * @see #TYPE_WAP
         * @see #TYPE_MINI_PROGRAM
         */
        void onJumpResult(String type, boolean success);
    }

    public static boolean isWeiXinInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, "com.tencent.mm");
    }

    // 检查SDK是否已初始化且appKey已配置
    public static void checkInitialized() throws Exception {
        // Two checks in order: a missing application context means init never ran; an empty appKey
        // means init ran with an incomplete config. Callers catch the exception and turn it into a
        // callback failure.
        UnionSdk sInstance = UnionSdk.sInstance;
        if (sInstance.getAppContext() == null) {
            throw new Exception("请先初始化SDK");
        }

        // getInitConfig never returns null, so this reaches appKey even when initConfig is unset.
        if (TextUtils.isEmpty(sInstance.getInitConfig().appKey)) {
            throw new Exception("required param appKey is null!");
        }
    }

    /**
     * 跳转H5页面
     *
     * @param activity 当前activity
     * @param url      H5地址
     */
    public static String jumpToWapPage(Activity activity, String url, JumpResultCallback callback) {
        // Null and empty URLs both return "" without starting anything or calling the callback,
        // which lets goVipPageByPriority and callers treat "" as "nothing opened".
        if (!TextUtils.isEmpty(url)) {
            jumpH5Page(activity, url);
            if (callback != null) {
                callback.onJumpResult(JumpResultCallback.TYPE_WAP, true);
            }
            return url;
        }

        return "";
    }

    /**
     * 跳转微信小程序
     *
     * @param activity    当前activity
     * @param vipWxUrl    微信小程序跳转地址
     * @param callback   跳转结果回调
     * @return 返回实际跳转的地址
     */
    public static String jumpToWxMiniProgram(Activity activity, String vipWxUrl, JumpResultCallback callback) {
        // All three must hold: a non-empty path, a configured wxAppId and WeChat installed;
        // otherwise "" is returned and the callback is not called. The returned path means a
        // launch was attempted; the send result reaches the callback through launchWxMiniProgram.
        if (!TextUtils.isEmpty(vipWxUrl) && !TextUtils.isEmpty(UnionSdk.sInstance.getInitConfig().wxAppId) &&
                PackageUtils.isPackageInstalled(UnionSdk.sInstance.appContext, "com.tencent.mm")) {
            launchWxMiniProgram(activity, vipWxUrl, "YOUR_MINI_PROGRAM_USER_NAME", callback);
            return vipWxUrl;
        } else {
            return "";
        }
    }

    /**
     * 按优先级跳转自定义URL地址
     *
     * @param activity 当前activity
     * @param urlInfo  跳转地址
     * @return 返回实际跳转的地址，如果都无法跳转，则返回空
     */
    public static String goVipPageByPriority(Activity activity, UrlInfo urlInfo, JumpResultCallback callback) {
        // Priority order is store app, then mini program, then web page; each helper returns ""
        // when its preconditions fail, so the first non-empty result wins. Example: a deeplink is
        // set but the store app is missing, giving ""; WeChat is installed with vipWxUrl and
        // wxAppId set, so the mini program is launched and vipWxUrl is returned without reaching
        // the web page.
        if (urlInfo == null || activity == null) {
            return "";
        }

        // 优先判断是否能打开商城APP
        String url = jumpToVipApp(activity, urlInfo.getDeeplinkUrl(), callback);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        // 判断是否能打开微信小程序
        url = jumpToWxMiniProgram(activity, urlInfo.getVipWxUrl(), callback);
        // Falls through to the web page only when the mini program helper returned "".
        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(url)) {
            return url;
        }

        // 打开H5页面
        return jumpToWapPage(activity, urlInfo.getShortUrl(), callback);
    }

    /**
     * 按跳转类型跳转链接
     */
    public static String jumpByType(Activity activity, UrlInfo urlInfo, GenCpsUrlReqConfig.JumpType jumpType, JumpResultCallback callback) {
        // Any jumpType other than PRIORITY, VIP or WX, including null, ends in the web-page
        // branch. Only the chosen target is tried, so VIP with no store app installed returns ""
        // instead of falling back, and a null urlInfo is tolerated only on the PRIORITY path.
        if (jumpType == GenCpsUrlReqConfig.JumpType.PRIORITY) {
            return goVipPageByPriority(activity, urlInfo, callback);
        } else if (jumpType == GenCpsUrlReqConfig.JumpType.VIP) { // 打开商城APP
            return jumpToVipApp(activity, urlInfo.getDeeplinkUrl(), callback);
        } else if (jumpType == GenCpsUrlReqConfig.JumpType.WX) { // 打开微信小程序
            return jumpToWxMiniProgram(activity, urlInfo.getVipWxUrl(), callback);
        } else { // 打开H5页面
            return jumpToWapPage(activity, urlInfo.getShortUrl(), callback);
        }
    }

    /**
     * 跳转到商城APP
     *
     * @param activity  当前activity
     * @param deeplink  跳转地址
     * @return 返回实际跳转的地址
     */
    public static String jumpToVipApp(Activity activity, String deeplink, JumpResultCallback callback) {
        // Returns the deeplink only after handing it to jumpToCustomUrl; an empty deeplink or a
        // missing store package yields "" with no callback.
        if (!TextUtils.isEmpty(deeplink) && PackageUtils.isPackageInstalled(sInstance.appContext, "com.achievo.vipshop")) {
            jumpToCustomUrl(activity, deeplink, callback);
            return deeplink;
        } else {
            return "";
        }
    }

    /**
     * 打开独立的联盟授权页面（内含授权地址）
     */
    public static void openAuthorizeActivity(Context context, UrlInfo urlInfo) {
        // Delegates with the caller's context; FLAG_ACTIVITY_NEW_TASK is added there if that
        // context is not an Activity.
        startAuthorizeActivity(context, urlInfo);
    }

    /**
     * 查询用户是否授权
     *
     * @param pid PID
     */
    public static void checkAuthorize(final String pid, final CheckAuthorizeCallBack callback) {
        // An uninitialized SDK or empty appKey is reported as code -1000 and no request is made.
        try {
            checkInitialized();
        } catch (Exception e) {
            if (callback != null) {
                callback.checkAuthorizeFail(-1000, e);
            }
            return;
        }

        // isVendorUser and accessToken are copied only when non-empty, so empty strings leave
        // those param fields at BaseParam's defaults.
        BaseParam param = new BaseParam();
        param.openId = sInstance.getInitConfig().openId;
        param.pid = pid;
        if (!TextUtils.isEmpty(sInstance.getInitConfig().isVendorUser)) {
            param.isVendorUser = sInstance.getInitConfig().isVendorUser;
        }

        if (!TextUtils.isEmpty(sInstance.getInitConfig().accessToken)) {
            param.accessToken = sInstance.getInitConfig().accessToken;
        }

        // onSucc receives any parsed UrlInfoApiModel, including unsuccessful ones, which are
        // handled in its else branch; onFailure carries the HTTP code and exception.
        new CheckAuthApi().checkAuth(param, new BaseApiCallback<UrlInfoApiModel>(UrlInfoApiModel.class) {

            @Override
            public void onSucc(UrlInfoApiModel model) {
                // With no callback the response is dropped entirely, including the log event and
                // the authorize page.
                if (callback == null) {
                    return;
                }

                if (model.isSuccess() && model.getData() != null) {
                    HashMap<String, String> map = logCommonParams();
                    map.put("type", "0");

                    UrlInfo urlInfo = model.getData();
                    // Only the exact string "1" counts as authorized; any other value, including
                    // null, leads to the authorize page.
                    if (TextUtils.equals("1", urlInfo.getIsAuthority())) { // 已授权
                        callback.checkAuthorizeSuccess();
                        map.put("result", "1");

                    } else {
                        // 弹出授权页面
                        callback.showAuthorizeDialog();
                        urlInfo.setPid(pid);
                        map.put("result", "0");
                        // Started from the stored application context rather than an Activity, so
                        // startAuthorizeActivity adds FLAG_ACTIVITY_NEW_TASK; pid is set on
                        // urlInfo first so it travels in the extra.
                        startAuthorizeActivity(UnionSdk.sInstance.appContext, urlInfo);
                    }

                    ActivityLogger.reportActivity("wxk_sdk_check_authorize", map);
                } else {
                    // A non-numeric or null code string falls back to -1; for example a code of
                    // "E12" reports -1 with the server message.
                    int code = -1;
                    try {
                        code = Integer.parseInt(model.getCode());
                    } catch (Exception e) {
                        // ignore
                    }

                    callback.checkAuthorizeFail(code, new Exception(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int httpCode, Exception e) {
                if (callback != null) {
                    callback.checkAuthorizeFail(httpCode, e);
                }
            }
        });
    }

    /**
     * 使用自定义PID查询用户是否授权
     *
     * @param pidDataJson PID
     */
    public static void checkCustomAuthorize(String pidDataJson, final CheckCustomAuthorizeCallback callback) {
        try {
            checkInitialized();
        } catch (Exception e) {
            if (callback != null) {
                callback.checkAuthorizeFail(-1000, e);
            }

            return;
        }

        // The init check runs first, so an uninitialized SDK reports that message even when
        // pidDataJson is also empty; both failures use code -1000.
        if (TextUtils.isEmpty(pidDataJson)) {
            if (callback != null) {
                callback.checkAuthorizeFail(-1000, new Exception("pid is null!"));
            }

            return;
        }
        BaseParam param = new BaseParam();
        param.openId = sInstance.getInitConfig().openId;
        if (!TextUtils.isEmpty(sInstance.getInitConfig().isVendorUser)) {
            param.isVendorUser = sInstance.getInitConfig().isVendorUser;
        }
        if (!TextUtils.isEmpty(sInstance.getInitConfig().accessToken)) {
            param.accessToken = sInstance.getInitConfig().accessToken;
        }

        // The caller's string is sent unchanged as the pid field.
        param.pid = pidDataJson;

        new CheckAuthApi().checkAuth(param, new BaseApiCallback<UrlInfoApiModel>(UrlInfoApiModel.class) {
            @Override
            public void onSucc(UrlInfoApiModel model) {
                if (callback == null) {
                    return;
                }

                // Type "1" marks the custom-pid check in the shared wxk_sdk_check_authorize event;
                // checkAuthorize logs type "0".
                HashMap<String, String> map = logCommonParams();
                map.put("type", "1");
                if (model.isSuccess() && model.getData() != null) {
                    UrlInfo urlInfo = model.getData();
                    if (TextUtils.equals("1", urlInfo.getIsAuthority())) {
                        map.put("result", "1");
                        callback.checkAuthorizeSuccess();
                    } else {
                        map.put("result", "0");
                        // Unlike checkAuthorize, no page is started here; the caller gets the
                        // UrlInfo and decides whether to call openAuthorizeActivity.
                        callback.showAuthorizeDialog(urlInfo);
                    }

                    ActivityLogger.reportActivity("wxk_sdk_check_authorize", map);
                } else {
                    int code = -1;
                    try {
                        code = Integer.parseInt(model.getCode());
                    } catch (Exception e) {
                        // ignore
                    }
                    callback.checkAuthorizeFail(code, new Exception(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int httpCode, Exception e) {
                if (callback != null) {
                    callback.checkAuthorizeFail(httpCode, e);
                }
            }
        });
    }

    /**
     * 打开授权页面
     *
     * @param context 用于启动Activity的上下文
     * @param urlInfo 授权信息
     */
    public static void startAuthorizeActivity(Context context, UrlInfo urlInfo) {
        Intent intent = new Intent(context, AuthorizeActivity.class);
        intent.putExtra("url_Info", urlInfo);
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // the platform throw, which is why the application-context call from checkAuthorize
        // depends on this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 跳转到自定义地址
     *
     * @param activity  跳转所用的activity
     * @param customUrl 自定义的地址
     */
    public static void jumpToCustomUrl(Activity activity, String customUrl, JumpResultCallback callback) {
        // Reports TYPE_ANDROID success to the callback after the jump attempt; jumpPageByUrl logs
        // its own boolean result, which is not passed on here.
        jumpPageByUrl(activity, customUrl);
        if (callback != null) {
            callback.onJumpResult(JumpResultCallback.TYPE_ANDROID, true);
        }
    }

    /**
     * 自定义链接生成接口
     *
     * @param activity  跳转页面所用的Activity
     * @param config  请求参数（必填参数）
     * @param cpsCallback 生成链接后的回调结果
     */
    public static void genCpsUrlGoVipPage(final Activity activity, final GenCpsUrlReqConfig config, final GenCpsUrlCallback cpsCallback) {
        // Checks run in order and stop at the first failure, whose message goes to onFailed with
        // code "-1000"; such failures produce no request and no log event.
        try {
            checkInitialized();

            if (config == null) {
                throw new Exception("reqParams config is null!");
            }

            if (config.targetType == null) {
                throw new Exception("config.targetType is empty!");
            }

            if (TextUtils.isEmpty(config.targetValue)) {
                throw new Exception("config.targetValue is null or empty!");
            }

            if (config.jumpType == null) {
                throw new Exception("config.jumpType is empty!");
            }

            if (TextUtils.isEmpty(config.pid)) {
                throw new Exception("config.pid is empty!");
            }

        } catch (Exception e) {
            if (cpsCallback != null) {
                cpsCallback.onFailed("-1000", e.getMessage());
            }
            return;
        }

        // targetType is sent as its toString form; the optional fields below are copied only when
        // non-empty, and openId is attached only when needAuthority is exactly "1".
        GenCpsUrlReqParam param = new GenCpsUrlReqParam();
        param.targetType = config.targetType.toString();
        param.targetValue = config.targetValue;

        // 先判断是否需要鉴权
        if (!TextUtils.isEmpty(config.needAuthority)) {
            param.needAuthority = config.needAuthority;
            if (TextUtils.equals("1", config.needAuthority)) {
                param.openId = sInstance.getInitConfig().openId;
            }
        }

        if (!TextUtils.isEmpty(config.statParam)) {
            param.statParam = config.statParam;
        }

        if (!TextUtils.isEmpty(sInstance.getInitConfig().isVendorUser)) {
            param.isVendorUser = sInstance.getInitConfig().isVendorUser;
        }

        if (!TextUtils.isEmpty(sInstance.getInitConfig().accessToken)) {
            param.accessToken = sInstance.getInitConfig().accessToken;
        }

        param.pid = config.pid;

        // The jump itself is launched from onSucc, after the network round trip, using the
        // Activity captured from this call.
        new GenCpsUrlApi().genCpsUrl(param, new BaseApiCallback<UrlInfoApiModel>(UrlInfoApiModel.class) {
            @Override
            public void onSucc(UrlInfoApiModel model) {
                HashMap<String, String> map = logCommonParams();
                map.put("pid", config.pid);

                // Every onSucc branch ends with reportTransUrl, while onFailure below sends no log
                // event.
                if (model.isSuccess()) {
                    final UrlInfo urlInfo = model.getData();

                    // The inner callback fires synchronously inside jumpByType, so landingtype and
                    // result are in the map before transUrl is added and before the report. When
                    // no helper launches anything, the callback never fires and the map has
                    // neither key.
                    if (urlInfo != null) {
                        // 改变成实际跳转的类型的逻辑
                        String url = jumpByType(activity, urlInfo, config.jumpType, new JumpResultCallback() {
                            @Override
                            public void onJumpResult(String type, boolean success) {
                                String jsonString;

                                if (success) {
                                    map.put("landingtype", type);
                                    jsonString = "1";
                                } else {
                                    jsonString = "0";
                                }

                                map.put("result", jsonString);
                            }
                        });

                        map.put("transUrl", url);

                        // An empty url means every tried target was unavailable and is reported as
                        // code "10000"; onSuccess follows any non-empty url, even when the
                        // mini-program send returned false.
                        if (!TextUtils.isEmpty(url)) {
                            if (cpsCallback != null) {
                                cpsCallback.onSuccess();
                            }
                        } else {
                            if (cpsCallback != null) {
                                cpsCallback.onFailed("10000", "系统原因跳转失败，也许是指定App未安装");
                            }
                        }

                        // request_id is read from the param object after the request completes and
                        // is added only in this branch.
                        map.put("request_id", param.requestId);
                        reportTransUrl(map, config);

                    } else {
                        if (cpsCallback != null) {
                            cpsCallback.onFailed(model.getCode(), "data is empty!");
                        }
                        reportTransUrl(map, config);
                    }
                } else {
                    if (cpsCallback != null) {
                        cpsCallback.onFailed(model.getCode(), model.getMsg());
                    }
                    reportTransUrl(map, config);
                }
            }

            @Override
            public void onFailure(int httpCode, Exception e) {
                // A null exception is reported with an empty message rather than failing inside
                // the callback.
                if (cpsCallback != null) {
                    cpsCallback.onFailed(String.valueOf(httpCode), e == null ? "" : e.getMessage());
                }
            }
        });
    }

    /**
     * 自定义跳转功能接口（跳转自定义的地址，类似于运营位）
     *
     * @param activity 跳转页面所用的Activity
     * @param config   跳转数据（data中至少需要包含：deeplinkUrl/vipWxUrl/url的其中一个地址值）
     * @param callback 生成链接后的回调结果
     */
    public static void jumpCustomCpsUrl(final Activity activity, final JumpCustomUrlConfig config,
                                        final GenCpsUrlCallback callback) {
        // Same -1000 failure path as genCpsUrlGoVipPage, but no network request follows: the jump
        // uses the caller's URLs directly.
        try {
            checkInitialized();

            if (config == null) {
                throw new Exception("reqParams config is null!");
            }

            // At least one of the three URLs must be non-empty; which one is used depends on
            // jumpType.
            if (TextUtils.isEmpty(config.deeplinkUrl) && TextUtils.isEmpty(config.vipWxUrl) &&
                    TextUtils.isEmpty(config.url)) {
                throw new Exception("deeplinkUrl and vipWxUrl and url is empty!");
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed("-1000", e.getMessage());
            }
            return;
        }

        UrlInfo urlInfo = new UrlInfo();
        urlInfo.setDeeplinkUrl(config.deeplinkUrl);
        urlInfo.setVipWxUrl(config.vipWxUrl);
        urlInfo.setUrl(config.url);
        // The web-page branch reads shortUrl, so copying url here is what lets a plain url reach
        // jumpToWapPage.
        urlInfo.setShortUrl(config.url); // shortUrl与url相同

        // 日志
        HashMap<String, String> map = logCommonParams();

        // 改变成实际跳转的类型的逻辑
        String url = jumpByType(activity, urlInfo, config.jumpType, new JumpResultCallback() {
            @Override
            public void onJumpResult(String type, boolean success) {
                String jsonString = "";

                if (success) {
                    map.put("landingtype", type);
                    jsonString = "1";
                } else {
                    jsonString = "0";
                }

                map.put("result", jsonString);
            }
        });

        // As in genCpsUrlGoVipPage, the jump callback has already filled landingtype and result by
        // this point. A null jumpType goes to the web-page branch; for example, with only
        // deeplinkUrl set and jumpType null, the result is "" and the call fails with "10000".
        map.put("transUrl", url);
        if (!TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailed("10000", "系统原因跳转失败，也许是指定App未安装");
            }
        }

        // A null jumpType is logged as an empty string rather than "null".
        String jumpType = "";
        if (config.jumpType != null) {
            jumpType = config.jumpType.toString();
        }
        map.put("jumpType", jumpType);
        ActivityLogger.reportActivity("wxk_sdk_trans_custom", map);
    }

    /**
     * Raw-typed overload; the map's entries are unchecked, so non-String values are not rejected
     * at compile time.
     */
    public static void logTransUrl(HashMap map, GenCpsUrlReqConfig config) {
        reportTransUrl(map, config);
    }

    /**
     * Adds the request fields in order inside one try; the first null dereference skips the
     * remaining keys, but the event is still sent. Example: a null jumpType keeps targetType and
     * targetValue but drops jumpType and stat_param, and a null config adds none of them.
     */
    public static void reportTransUrl(HashMap<String, String> map,
                                      GenCpsUrlReqConfig config) {
        try {
            map.put("targetType", config.targetType.toString());
            map.put("targetValue", config.targetValue);
            map.put("jumpType", config.jumpType.toString());
            map.put("stat_param", config.statParam);
        } catch (Exception e) {
            // ignore
        }

        ActivityLogger.reportActivity("wxk_sdk_trans_url", map);
    }

    public static boolean isVipInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, "com.achievo.vipshop");
    }

    // 打开H5方式
    public static void jumpH5Page(Context context, String url) {
        // Opens the URL in the SDK's own web view screen, passed as the "url" extra.
        Intent intent = new Intent(context, SimpleWebViewActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("url", url);
        context.startActivity(intent);

        // Logged as type "2" with jump_success fixed at "1", because startActivity above either
        // succeeded or threw before this point.
        HashMap<String, String> map = logCommonParams();
        map.put("type", "2");
        map.put("jump_url", url);
        map.put("jump_success", "1");

        ActivityLogger.reportActivity("wxk_sdk_jump_custom_path", map);
    }

    // 使用设备注册的URL方式
    public static boolean jumpPageByUrl(Context context, String deeplinkUrl) {
        // Type "0" marks deep-link jumps in the shared wxk_sdk_jump_custom_path event; the map is
        // built before the attempt so the event is sent whether or not the launch succeeds.
        boolean result = false;
        HashMap<String, String> map = logCommonParams();
        map.put("type", "0");
        map.put("jump_url", deeplinkUrl);

        // A URL that no installed app can handle makes startActivity throw; that is caught, result
        // stays false, and the method still logs and returns.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.setData(Uri.parse(deeplinkUrl));
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("jump_success", result ? "1" : "0");
        ActivityLogger.reportActivity("wxk_sdk_jump_custom_path", map);
        return result;
    }

    // 使用微信小程序方式
    public static boolean jumpWxAppPage(Context context, String path, String appId) {
        // The appId argument is sent as the request's userName, with no callback; the result is
        // only logged and returned.
        return launchWxMiniProgram(context, path, appId, null);
    }

    // 通过微信SDK拉起小程序并上报结果
    public static boolean launchWxMiniProgram(Context context, String path, String userName,
                                              JumpResultCallback callback) {
        // The open SDK handle is created and registered with the configured wxAppId on every call
        // and detached after the request, so no handle is kept between launches.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, UnionSdk.sInstance.getInitConfig().wxAppId);
        wxapi.registerApp(UnionSdk.sInstance.getInitConfig().wxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;  // 填小程序的原始id
        req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The boolean from sendReq is the only success signal; it goes to both the callback and
        // the jump_success field.
        boolean result = wxapi.sendReq(req);
        wxapi.detach();

        if (callback != null) {
            callback.onJumpResult(JumpResultCallback.TYPE_MINI_PROGRAM, result);
        }
        HashMap<String, String> map = logCommonParams();
        map.put("type", "1");
        map.put("jump_url", path);
        // jump_id records the user name sent in the request; type "1" marks mini-program jumps.
        map.put("jump_id", userName);
        map.put("jump_success", result ? "1" : "0");

        ActivityLogger.reportActivity("wxk_sdk_jump_custom_path", map);
        return result;
    }

    /**
     * Builds a fresh map per event, so callers can add keys without affecting other events. Before
     * init, packageName and packageVersion are null and the config-based entries come from
     * getInitConfig's placeholder.
     */
    public static HashMap<String, String> logCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", SdkConfig.getInstance().getMarsCid());
        map.put("appkey", SdkConfig.getInstance().getAppKey());
        map.put("sdk_version", "2.2.0");
        map.put("packageName", sInstance.packageName);
        map.put("packageVersion", sInstance.packageVersion);
        map.put("is_vendor_user", sInstance.getInitConfig().isVendorUser);
        map.put("open_id", sInstance.getInitConfig().openId);
        map.put("access_token", sInstance.getInitConfig().accessToken);
        return map;
    }

    /**
     * Returns "" instead of null when package info is missing, its versionName is empty, or the
     * lookup throws.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = PackageUtils.getPackageInfo(context, context.getPackageName(), 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                return pi.versionName;
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    /**
     * 开发版本调试接口
     */
    public static void setDebug(boolean debug) {
        // Only forwards the flag to SdkConfig; nothing in this class reads it.
        SdkConfig.getInstance().setDebug(debug);
    }
}
