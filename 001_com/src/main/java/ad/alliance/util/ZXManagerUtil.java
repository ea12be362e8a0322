/*
 * Obtains an identifier entity from an optional SDK that is reached only by reflection, so the
 * host runs whether or not that SDK is on the classpath. fetchZxId first calls ensureZxReady,
 * which checks that the manager class exists and creates and caches the API instance.
 * ensureZxReady then turns off the permission dialog and runs init. fetchZxId then registers a
 * dynamic proxy for the listener interface, backed by ZxIdCallbackHandler, which copies the result
 * into ZxIdEntity. The static fields zxApiInstance and isZxInitialized carry this setup across
 * calls. Failures end in a null result, and exceptions from creation, the dialog, init and the
 * request are also pushed to LogReporter.
 */
package ad.alliance.util;

import android.content.Context;

import com.seldenix.ssp.ad.callback.ValueConsumer;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * ZXID获取工具类（反射适配）
 * 功能：通过反射调用ZXApi获取ZXID，兼容无ZX SDK的环境（自动返回null）
 * 核心逻辑：无异常时直接正常调用，仅异常时记录日志；无依赖时跳过所有后续步骤
 */

public abstract class ZXManagerUtil {
    // 单例实例：ZXApi复用单个实例，避免重复创建
    public static Object zxApiInstance;
    /**
     * Set only by initZxSdk after init returns without throwing, and it is never cleared, so a
     * successful init is never repeated.
     */
    public static boolean isZxInitialized = false; // 标记ZX SDK是否初始化

    // ========================== 内部实体类（对应ZXIDEntity） ==========================
    /**
     * ZX设备标识实体类
     */
    public static final class ZxIdEntity {
        public String value;
        public String openid;
        public String tags;          // 标签
        /**
         * Copied only when the SDK getter returns a JSONObject, otherwise it stays null.
         */
        public JSONObject aids;
        public String taid;
        /**
         * Stays 0 unless the getter's result is a Long.
         */
        public long expiredTime;               // 过期时间
        public String version;       // 版本号
        /**
         * Stays 0 unless the getter's result is an Integer.
         */
        public int ot;

        @Override
        public final String toString() {
            return "ZXIDEntity{" +
                    "value='" + value + '\'' +
                    ", openid='" + openid + '\'' +
                    ", tags='" + tags + '\'' +
                    ", aids=" + aids +
                    ", taid='" + taid + '\'' +
                    ", expiredTime=" + expiredTime +
                    ", version='" + version + '\'' +
                    ", ot=" + ot +
                    '}';
        }
    }

    // ========================== 公共核心方法（供外部直接调用） ==========================
    /**
     * 获取ZXID
     * @param context 上下文（初始化用）
     * @param callback 结果回调（成功为ZxIdEntity，失败为null）
     */
    public static void fetchZxId(Context context, ValueConsumer callback) {

        // 1. 前置条件：ZX SDK未就绪，直接失败（无依赖时跳过所有后续步骤）
        if (!ensureZxReady(context)) {
            // Reached when the SDK class is absent or when creation or init failed. The callback
            // gets null at once, on the caller's thread.
            AdLogger.errorWithTag("ZXManagerUtil", "getZXID fail");
            callback.accept(null);
            return;
        }
        // 2. 获取ZXID
        try {
            // Names are resolved at run time because the SDK is optional. ensureZxReady has only
            // confirmed the manager class, so if either of these classes is missing the call ends
            // in the catch below.
            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            Class<?> idListenerClass = Class.forName("com.zx.sdk.api.ZXIDListener");
            // 反射获取getZXID方法
            Method getZXIDMethod = zxApiClass.getMethod("getZXID", idListenerClass);

            // 创建动态代理实现ZXIDListener接口
            Object listenerProxy = Proxy.newProxyInstance(
                    idListenerClass.getClassLoader(),
                    new Class<?>[]{idListenerClass},
                    new ZxIdCallbackHandler(callback)
            );
            // The return value of getZXID is ignored. The callback is reached only through the
            // proxy's onSuccess or onFailed handling in ZxIdCallbackHandler.
            getZXIDMethod.invoke(zxApiInstance, listenerProxy);
        } catch (Exception e) {
            AdLogger.errorWithTag("ZXManagerUtil", "getZXID Exception: " + e.getMessage());
            // Errors from this step are pushed with code "008", while creation, the dialog and
            // init use "004", "005" and "006".
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "008", "ZX OAID Exception:");
            LogReporter.getInstance().push(logEntry);
            callback.accept(null);
        }
    }

    // ========================== 核心方法（初始化、工具等） ==========================
    /**
     * 检查ZX SDK是否存在（仅判断类存在，无依赖直接返回false）
     */
    public static boolean isZxSdkAvailable() {
        // Only the presence of the manager class is tested, and ClassNotFoundException is the one
        // expected failure, which is not logged.
        try {
            Class.forName("com.zx.sdk.api.ZXManager");
            return true;
        } catch (ClassNotFoundException ignored) {
            // 无依赖：不记录日志，直接返回false
            return false;
        }
    }

    /**
     * 反射创建ZXApi实例
     */
    public static boolean createZxInstance() {
        // 无依赖：直接跳过所有步骤
        if (!isZxSdkAvailable()) {
            return false;
        }
        // 已创建实例：直接返回成功
        if (zxApiInstance != null) {
            // A cached instance is reused, so newSDK runs again only until it first returns
            // non-null.
            return true;
        }

        try {
            // 1. 反射获取ZXManager类
            Class<?> zxManagerClass = Class.forName("com.zx.sdk.api.ZXManager");

            // 2. 反射获取静态方法newSDK(String appKey)
            Method newSDKMethod = zxManagerClass.getMethod("newSDK", String.class);

            // 3. 调用newSDK创建ZXApi实例
            Object instance = newSDKMethod.invoke(null, "YOUR_ZX_APP_KEY");

            // 4. 保存实例
            zxApiInstance = instance;
            // A null from newSDK is stored too, which leaves the cache empty so the next call
            // tries again, and the method reports failure.
            return instance != null;
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "ZX OAID Exception:");
            LogReporter.getInstance().push(logEntry);
            AdLogger.errorWithTag("ZXManagerUtil", "zx Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 禁用ZX SDK权限弹窗
     */
    public static void disablePermissionDialog() {
        // 无实例：直接跳过
        if (zxApiInstance == null) {
            // Needs the cached instance, so this only takes effect after createZxInstance has
            // succeeded.
            return;
        }

        try {
            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            Method allowPermissionDialogMethod = zxApiClass.getMethod("allowPermissionDialog", boolean.class);
            // Passes false to allowPermissionDialog, and ensureZxReady calls this before init.
            allowPermissionDialogMethod.invoke(zxApiInstance, false);
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "005", "ZX OAID Exception:");
            LogReporter.getInstance().push(logEntry);
            AdLogger.errorWithTag("ZXManagerUtil", "zx allowPermissionDialog Exception: " + e.getMessage());
        }
    }

    /**
     * 初始化ZX SDK
     */
    public static void initZxSdk(Context context) {
        // 前置依赖校验：无实例或已初始化，直接返回
        if (zxApiInstance == null || isZxInitialized) {
            // Skips when there is no instance or when a successful init already happened. A failed
            // init leaves the flag false, so a later ensureZxReady retries it.
            return;
        }

        // init receives the application context rather than the context passed in. A null context
        // throws here, and the exception is caught and logged.
        try {
            // 反射获取ZXApi类和init(Context)方法
            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            Method initMethod = zxApiClass.getMethod("init", Context.class);

            // 调用init（无返回值）
            initMethod.invoke(zxApiInstance, context.getApplicationContext());

            // 标记初始化完成
            isZxInitialized = true;
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "006", "ZX OAID Exception:");
            LogReporter.getInstance().push(logEntry);
            AdLogger.errorWithTag("ZXManagerUtil", "zx init Exception: " + e.getMessage());
        }
    }

    /**
     * 确保ZX SDK就绪（适配无依赖场景）
     * @return true=就绪（无依赖时跳过所有步骤直接返回false）
     */
    public static boolean ensureZxReady(Context context) {
        // 第一步：无依赖直接返回false（核心：跳过所有后续步骤）
        if (!isZxSdkAvailable()) {
            // Checked before the instance, so a host without the SDK never logs the warnings
            // below.
            return false;
        }

        // 第二步：实例丢失时自动创建
        if (zxApiInstance == null) {
            AdLogger.warn("ZXManagerUtil", "zx zxApiInstance 丢失，尝试自动创建...");
            // A creation failure ends the readiness check without attempting init.
            if (!createZxInstance()) {
                return false;
            }
        }

        // 第三步：未初始化时自动补充
        if (!isZxInitialized) {
            AdLogger.warn("ZXManagerUtil", "zx  init，尝试自动补充 init...");
            // The dialog is turned off before init, and this whole block runs again on each call
            // until init succeeds.
            disablePermissionDialog();
            initZxSdk(context);
        }

        // 最终校验：初始化完成+实例存在
        return isZxInitialized && zxApiInstance != null;
    }

    /**
     * 安全反射方法调用（通用工具，避免重复异常处理）
     */
    public static Object invokeMethod(Object targetObj, String methodName) {
        // Only public no-argument methods are found, since getMethod gets no parameter types. A
        // null target, any lookup or invocation exception, and a method that returns null all give
        // null, so callers cannot tell these cases apart.
        if (targetObj == null) return null;
        try {
            Class<?> targetClass = targetObj.getClass();
            Method method = targetClass.getMethod(methodName);
            return method.invoke(targetObj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 安全反射Getter
     */
    public static Object invokeGetter(Object entityObj, String getterName) {
        // Behaves exactly as invokeMethod, and ZxIdCallbackHandler uses it to read the SDK
        // entity's getters.
        return invokeMethod(entityObj, getterName);
    }
}
