/*
 * Opens a mini program from the host app through the OpenSDK, calling every SDK method by
 * reflection. launchMiniProgram is the only method that chains the others. It builds the API
 * object from the context and app ID, registers the app ID, and checks that the client is
 * installed and reports a support level of at least 19. It then builds a launch request, fills its
 * fields, validates it and sends it. Each helper catches its own exceptions and turns them into
 * null, false or a log line, so the caller only sees one boolean through the ValueConsumer.
 */
package ad.alliance.util;

import android.content.Context;

import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 微信小程序跳转核心工具类（反射调用）
 * 功能：通过反射调用微信OpenSDK，跳转微信小程序（自动注册应用、校验环境）
 */
public abstract class WeChatMiniProgramHelper {

    // ========================== 公共核心方法（对外暴露） ==========================
    /**
     * 跳转微信小程序（核心对外方法）
     *
     * @param context 上下文（用于创建微信API实例）
     * @param appID 微信开放平台应用ID
     * @param userName 小程序原始ID
     * @param path 小程序跳转路径（为空则跳默认页）
     * @param result 跳转结果回调（true=成功，false=失败）
     */
    public static void launchMiniProgram(Context context, String appID, String userName, String path, ValueConsumer result) {
        // Every failing step ends in result.accept(false) followed by a return, and only a send
        // that reports true yields true. The outer catch logs and reports false for anything
        // thrown outside the helpers' own handlers, including an exception from the callback
        // itself.
        try {
            // 1. 创建微信API实例
            Object wxApi = createApi(context, appID);
            if (wxApi == null) {
                result.accept(false);
                return;
            }
            // 2. 注册应用到微信
            registerApp(wxApi,appID);
            // 3. 校验微信环境（检查是否安装微信、是否支持小程序API）
            if (!isWXAppInstalled(wxApi) ) {
                // This check is reached even when registration failed, because registerApp only
                // logs its errors. An install check that throws also counts as not installed.
                result.accept(false);
                return;
            }
            // The support level must be at least 19, as compared in isWXAppSupportApi, and this
            // check runs only once the client is known to be installed.
            if (!isWXAppSupportApi(wxApi)) {
                result.accept(false);
                return;
            }
            // 4. 创建小程序跳转请求
            Object req = createMiniProgramReq();
            if (req == null) {
                result.accept(false);
                return;
            }
            //5. 配置小程序参数
            setMiniProgramParams(req, userName, path);
            // 6. 验证请求参数有效性
            if (!checkReqArgs(req)) {
                // checkArgs runs after the fields are set, so it sees whatever
                // setMiniProgramParams managed to assign before any failure there.
                result.accept(false);
                return;
            }
            // 7. 发送小程序跳转请求
            if (sendReq(wxApi,req)) {
                // The boolean from sendReq is passed through unchanged, and a send that throws has
                // already been turned into false.
                result.accept(true);
            } else {
                result.accept(false);
            }
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram","wechat error: "+e.getMessage());
            result.accept(false);
        }
    }

    // ========================== 应用注册（核心前置步骤） ==========================
    /**
     * 注册应用到微信
     */
    public static void registerApp(Object wxApi, String appID) {
        // Looks up the public registerApp(String) on the runtime class of wxApi. Any failure,
        // including a null wxApi, is logged and swallowed, so the caller cannot tell that
        // registration failed.
        try {
            Class<?> apiClass = wxApi.getClass();
            // 反射调用registerApp(String appId)方法
            apiClass.getMethod("registerApp", String.class).invoke(wxApi, appID);
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "注册应用到微信失败 Exception: " + e.getMessage());
        }
    }

    // ========================== 小程序参数配置 ==========================
    /**
     * 配置小程序跳转参数（小程序原始ID+跳转路径）
     */
    public static void setMiniProgramParams(Object req, String userName, String path) {
        // Fields are assigned in the order userName, path, miniprogramType, extData. If any lookup
        // or assignment throws, the later ones are skipped silently and the request keeps its
        // earlier values.
        try {
            Class<?> reqClass = req.getClass();
            // 配置小程序原始ID
            reqClass.getField("userName").set(req, userName);
            // 配置跳转路径（兼容非空/空路径）
            Field pathField = reqClass.getField("path");
            // A null or empty path is stored as an empty string, so null becomes "", while a value
            // such as "pages/index" is stored as given.
            if (path != null && !path.isEmpty()) {
                pathField.set(req, path);
            } else {
                pathField.set(req, ""); // 空路径=跳小程序默认页面
            }
            // 配置小程序版本类型为 0
            reqClass.getField("miniprogramType").set(req, 0);
            // 透传数据设为空字符串
            reqClass.getField("extData").set(req, "");
        } catch (Exception ignored) {
            // 参数设置失败时忽略
        }
    }

    // ========================== 反射工具方法 ==========================
    /**
     * 创建微信小程序跳转请求对象
     */
    public static Object createMiniProgramReq() {
        // Builds the request through its public no-argument constructor. A failure is logged and
        // returns null, which launchMiniProgram treats as a failed launch.
        try {
            // 反射微信小程序请求类：WXLaunchMiniProgram.Req
            Class<?> reqClass = WXLaunchMiniProgram.Req.class;
            Constructor<?> constructor = reqClass.getConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "createMiniProgramReq Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 校验请求参数有效性
     */
    public static boolean checkReqArgs(Object req) {
        // The request's own public checkArgs() decides validity. A failed lookup or invocation is
        // logged and counts as invalid.
        try {
            Class<?> reqClass = req.getClass();
            Method method = reqClass.getMethod("checkArgs");
            return (boolean) method.invoke(req);
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "checkArgs Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 发送微信跳转请求
     */
    public static boolean sendReq(Object wxApi, Object req) {
        // getMethod needs the exact declared parameter type, so the lookup uses BaseReq and the
        // launch request is passed as that supertype. The returned Boolean is unboxed, and any
        // failure is logged, printed and gives false.
        try {
            Class<?> apiClass = wxApi.getClass();
            // 获取发送请求方法：baseReq 对应 BaseReq 父类
            Method method = apiClass.getMethod("sendReq", BaseReq.class);
            return (boolean) method.invoke(wxApi, req);
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "sendReq Exception: " + e.getMessage());

            e.printStackTrace();
            return false;
        }
    }

    // ========================== 微信API创建 ==========================
    /**
     * 创建微信API实例（反射工厂模式）
     */
    public static Object createApi(Context context, String appId) {
        try {
            Class<?> wxApiFactoryClass = WXAPIFactory.class;
            Method method = wxApiFactoryClass.getMethod("createWXAPI",Context.class,String.class);
            // createWXAPI(Context, String) is static, hence the null receiver. The API object is
            // returned as a plain Object, and a failure gives null.
            return method.invoke(null, context, appId);
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "createWXAPI Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 检查微信是否安装（核心环境校验）
     */
    public static boolean isWXAppInstalled(Object wxApi) {
        try {
            // Calls the public isWXAppInstalled() of the API object's runtime class and unboxes
            // its Boolean result.
            Class<?> apiClass = wxApi.getClass();
            Method method = apiClass.getMethod("isWXAppInstalled");
            return (boolean) method.invoke(wxApi);
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "isWXAppInstalled Exception:  " + e.getMessage());
            return false; // 校验失败默认视为未安装
        }
    }

    /**
     * 检查微信版本是否支持小程序API
     */
    public static boolean isWXAppSupportApi(Object wxApi) {
        try {
            Class<?> apiClass = wxApi.getClass();
            Method method = apiClass.getMethod("getWXAppSupportAPI");
            int supportApi = (int) method.invoke(wxApi);
            // Values below 19 are rejected, so 18 gives false while 19 or more gives true. A
            // failed lookup or invocation also gives false.
            return  supportApi >= 19;
        } catch (Exception e) {
            AdLogger.errorWithTag("WeChatMiniProgram", "isWXAppSupportAPI Exception: " + e.getMessage());
            return false;
        }
    }
}
