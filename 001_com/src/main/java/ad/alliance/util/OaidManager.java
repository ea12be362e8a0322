/*
 * Fetches the device's OAID through an optional identifier SDK that is reached only by reflection,
 * so the app still runs when those classes are absent. fetchOaid returns the cached value if there
 * is one; otherwise loadSdkClasses resolves the classes, loadNativeLibrary loads a native library,
 * and InitSdk gets a dynamic proxy as its listener. The proxy caches the result through setOaid
 * and answers the callback, while a 100 ms main-thread timer and the failure paths can also answer
 * it; a per-call AtomicBoolean lets only the first of these through. All state sits in static
 * fields shared by every call.
 */
package ad.alliance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.LogReporter;
import app.log.SdkLogEntry;
import com.seldenix.ssp.ad.callback.ValueConsumer;

/**
 * OAID管理类，用于获取和管理设备的OAID（开放式匿名设备标识符）
 * 通过MSA SDK实现OAID的获取功能
 */
public abstract class OaidManager {
    // 存储获取到的OAID
    public static String oaid = "";
    // 标记SO库是否已加载
    public static boolean loaded = false;

    // MSA SDK相关类
    public static Class libraryClass;
    /**
     * helperClass, listenerClass and supplierClass must all be non-null for loadSdkClasses to
     * report success; libraryClass is only set by the two fallback package layouts.
     */
    public static Class helperClass;
    public static Class supplierClass;
    public static Class listenerClass;
    /**
     * Built once and reused; it reads the callback and flag from the two fields below each time it
     * is answered, so a later fetch redirects the same proxy to its own caller.
     */
    public static Object listenerProxy;
    // 当前等待监听器结果的回调及其一次性标记
    private static ValueConsumer listenerCallback;
    private static AtomicBoolean listenerDone;

    // 证书文件名（用于InitCert()方法）
    public static String certAssetName;

    // 依次尝试加载的SO库文件名
    public static final List<String> libraryNames = Arrays.asList("msaoaidsec", "secsdk", "nllvm1632808251147706677", "nllvm1630571663641560568", "nllvm1623827671");

    /**
     * 读取assets目录下的PEM证书文件内容
     *
     * @param context 上下文环境
     * @return 证书字符串内容，失败返回空串
     */
    public static String readCertPem(Context context) {
        // If the asset cannot be opened or read, the catch below returns an empty string, which
        // fetchOaid treats as no certificate and skips InitCert.
        String assetFile = certAssetName;
        InputStream inputStream = null;
        try {
            // 获取assets目录下的证书文件输入流
            inputStream = context.getAssets().open(assetFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // 逐行读取证书内容并拼接
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            AdLogger.errorWithTag("MsaOaidManager", "loadPemFromAssetFile failed: " + assetFile);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    /**
     * 异步获取OAID
     * 1. 配置证书并进行SDK初始化
     * 2. 注册监听器获取OAID
     * 3. 设置超时机制确保回调必定触发
     * @param context 上下文环境
     * @param callback OAID获取结果回调
     * @return 获取到的OAID（可能为空）
     */
    public static String fetchOaid(Context context, ValueConsumer callback) {
        // A cached OAID means the SDK is not touched again; the callback runs synchronously on the
        // caller's thread.
        if (!TextUtils.isEmpty(oaid)) {
            callback.accept(oaid);
            return oaid;
        }

        // 检查SDK是否可用
        if (!loadSdkClasses()) {
            callback.accept("");
            return "";
        }

        // 使用原子布尔值确保回调只触发一次
        final AtomicBoolean isCallbackDone = new AtomicBoolean(false);

        // 加载本地库
        loadNativeLibrary();

        // 当 JLibrary 存在且其 classLoader 字段为空时执行 JLibrary.InitEntry
        try {
            // libraryClass is only set on the fallback layouts; its entry point runs only while
            // its static classLoader field is null, and any reflection failure here is ignored.
            if (libraryClass != null) {
                try {
                    if (libraryClass.getField("classLoader").get(libraryClass) == null) {
                        libraryClass.getDeclaredMethod("InitEntry", Context.class).invoke(libraryClass, context);
                        AdLogger.info("MsaOaidManager", "JLibrary.InitEntry invoked for legacy support.");
                    }
                } catch (Exception e) {
                    // 忽略 classLoader 字段或 InitEntry 调用的异常
                }
            }

            // 配置证书：证书内容非空时执行 InitCert()
            try {
                // The certificate is read on every call that gets this far; an empty one skips
                // InitCert, and a missing InitCert method is only logged.
                String cert = readCertPem(context);
                if (!TextUtils.isEmpty(cert)) {
                    helperClass.getDeclaredMethod("InitCert", Context.class, String.class)
                            .invoke(null, context, cert);
                    AdLogger.info("MsaOaidManager", "InitCert executed.");
                }
            } catch (NoSuchMethodException e) {
                // 找不到 InitCert 方法时继续执行
                AdLogger.info("MsaOaidManager", "InitCert method not found, assuming SDK version <= 1.0.25.");
            } catch (Throwable e) {
                // 其他异常只打印错误，继续执行
                AdLogger.errorWithTag("MsaOaidManager", "InitCert execution failed: " + e.getMessage());
            }
            // 创建监听器，实现OAID获取
            listenerCallback = callback;
            // Both fields must be in place before InitSdk is called, because the listener reads
            // them when it answers.
            listenerDone = isCallbackDone;
            // Since the proxy reads the static callback and flag when it is answered instead of
            // capturing them, a reused proxy still reports to the current caller.
            if (listenerProxy == null) {
                listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        AdLogger.info("MsaOaidManager", "OAID name: " + method.getName());
                        if ("OnSupport".equalsIgnoreCase(method.getName())) {
                            if (args == null || args.length <= 0) {
                                return null;
                            }
                            try {
                                // 单参数回调取 args[0]，否则取 args[1]
                                Object supplier = null;
                                boolean isSupported;
                                if (args.length == 1) {
                                    supplier = args[0];
                                } else {
                                    supplier = args[1];
                                }

                                // A null supplier leaves the cached OAID untouched but still
                                // answers the callback below with whatever is cached.
                                if (supplier != null) {
                                    Class<?> supplierClass = getSupplierClass(); // 拿到 IdSupplier 接口类
                                    // 尝试调用 isSupported，兼容无该方法的情况
                                    try {
                                        // Suppliers without isSupported are treated as supported;
                                        // if it returns false the cache is left as it is.
                                        isSupported = (boolean) supplierClass.getDeclaredMethod("isSupported").invoke(supplier);
                                    } catch (NoSuchMethodException e) {
                                        isSupported = true;
                                    }
                                    if (isSupported) {
                                        // 执行获取OAID的方法
                                        String currentOaid = (String) getSupplierClass().getDeclaredMethod("getOAID").invoke(supplier);

                                        // Empty and all-zero identifiers, dashed or undashed,
                                        // reset the cache to an empty string, so the next
                                        // fetchOaid goes to the SDK again.
                                        if (!TextUtils.isEmpty(currentOaid)
                                                && !"00000000-0000-0000-0000-000000000000".equals(currentOaid)
                                                && !"00000000000000000000000000000000".equals(currentOaid)) {
                                            setOaid(currentOaid);
                                            AdLogger.info("MsaOaidManager", "OAID acquired: " + getOaid());
                                        } else {
                                            setOaid("");
                                            AdLogger.errorWithTag("MsaOaidManager", "Acquired OAID is invalid/empty.");
                                        }
                                    }
                                }

                            } catch (Throwable throwable) {
                                // Failures are only logged; control still falls through to the
                                // callback step so the caller gets an answer on this path.
                                AdLogger.errorWithTag("MsaOaidManager", "Error extracting OAID from supplier: " + throwable.getMessage());
                            }

                            // -----  回调处理，仅在未超时时触发 -----
                            AtomicBoolean done = listenerDone;
                            ValueConsumer current = listenerCallback;
                            // These fields belong to the latest fetchOaid call; if its timer or a
                            // failure path already won, this result is only logged, although
                            // setOaid has already cached it.
                            if (done.compareAndSet(false, true)) {
                                if (current != null) {
                                    current.accept(getOaid() != null ? getOaid() : "");
                                }
                            } else {
                                // 超时回调已触发，丢弃本次结果
                                AdLogger.warn("MsaOaidManager", "OAID 获取成功，但 100ms 超时已触发，丢弃本次结果: " + getOaid());
                            }

                        }
                        return null;
                    }
                });
            }

            // ---- SDK 初始化逻辑适配 ----
            int ret;

            try {
                // 尝试调用 6 个参数的InitSdk()方法
                AdLogger.info("MsaOaidManager", " SDK version >= 1.1.0.");
                // The three-argument form is tried only when this method is missing; other
                // reflection errors skip it and reach the outer catch, which answers with an empty
                // string.
                Method initSdkMethod = helperClass.getDeclaredMethod("InitSdk",
                        Context.class, boolean.class, boolean.class, boolean.class, boolean.class, listenerClass);

                ret = (int) initSdkMethod.invoke(null, context, false, true, false, false, listenerProxy);

            } catch (NoSuchMethodException e) {
                // 找不到时上报异常，并回退到 3 个参数的 InitSdk()方法
                AdLogger.info("MsaOaidManager", " SDK version <= 1.0.25.");
                SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "MSA OAID Exception:");
                LogReporter.getInstance().push(logEntry);

                ret = (int) helperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, listenerClass)
                        .invoke(null, context, true, listenerProxy);
            }

            AdLogger.info("MsaOaidManager", "InitSdk Result Code: " + ret);

            // -------  设置超时机制，确保必定回调 -------
            int timeoutMS = 100;
            // Posted on the main looper whatever thread called fetchOaid, and it still runs after
            // a successful answer, when the flag is already set and it does nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 仅当未回调时，触发空值
                    if (isCallbackDone.compareAndSet(false, true)) {
                        AdLogger.errorWithTag("MsaOaidManager", "获取 OAID " + timeoutMS + "ms 超时，强制返回空值");
                        if (callback != null) {
                            callback.accept("");
                        }
                    }
                }
            }, timeoutMS);

            // 仅 1008610 与 1008614 视为可继续等待回调的结果码
            if (ret == 1008610 || ret == 1008614) {
                // The return value is only what the listener has cached by now, so the callback is
                // where the fetched OAID arrives.
                return oaid != null ? oaid : "";
            } else {
                AdLogger.errorWithTag("MsaOaidManager", "InitSdk failed with code: " + ret);
                // Any other code answers with an empty string at once unless the listener already
                // answered; the timer then finds the flag set.
                if (isCallbackDone.compareAndSet(false, true)) {
                    callback.accept("");
                }
                return "";
            }

        } catch (Throwable throwable) {
            // Any other failure, such as a throwing three-argument InitSdk or a non-int result,
            // ends with the same one-time empty answer.
            if (isCallbackDone.compareAndSet(false, true)) {
                callback.accept("");
            }
            return "";
        }
    }


    /**
     * 设置证书资源文件名
     *
     * @param assetName assets目录下的证书文件名
     */
    public static void setCertAssetName(String assetName) {
        certAssetName = assetName;
    }

    /**
     * 判断SDK是否可用
     * @return true表示SDK可用，false表示不可用
     */
    public static boolean isSdkAvailable() {
        return loadSdkClasses();
    }

    /**
     * 设置OAID值
     * @param value 要设置的OAID
     * @return 设置的OAID值
     */
    public static String setOaid(String value) {
        oaid = value;
        return oaid;
    }

    /**
     * 加载OAID相关的本地库（SO文件）
     *
     * 该方法通过遍历预定义的库名称列表，尝试加载第一个可用的SO库文件。
     * 加载成功后会记录日志并更新loaded标志，避免重复加载。
     */
    public static void loadNativeLibrary() {
        // 检查库是否已加载，避免重复加载
        if (!loaded) {
            // Libraries are tried in list order and the first to load ends the loop; failures are
            // swallowed, so if none loads, loaded stays false and the next call tries them all
            // again.
            for (String library : libraryNames) {
                try {
                    // 尝试加载SO库文件
                    System.loadLibrary(library);
                    loaded = true;
                    AdLogger.info("MsaOaidManager", "Successfully loaded SO library: " + library);
                    // 成功加载一个库后终止循环
                    break;
                } catch (Throwable ignored) {

                }

            }

        }
    }

    /**
     * 获取 IdSupplier 接口类
     * @return IdSupplier 类
     */
    public static Class getSupplierClass() {
        return supplierClass;
    }

    /**
     * 获取缓存的OAID
     * @return OAID字符串
     */
    public static String getOaid() {
        return oaid;
    }

    /**
     * 加载SDK所需的类
     * @return true表示加载成功，false表示加载失败
     */
    public static boolean loadSdkClasses() {
        // 如果关键类已加载则直接返回
        if (helperClass != null && listenerClass != null && supplierClass != null) {
            return true;
        }

        ClassLoader classLoader = OaidManager.class.getClassLoader();

        // 1. 尝试加载 MSA Helper 类（必须存在）
        try {
            helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, classLoader);
        } catch (Throwable t) {
            return false; // Helper 缺失，直接失败
        }

        // 2. 尝试不同的 Listener/Supplier 路径
        try {
            // Layouts are tried in order; a listener class found here can be overwritten by a
            // later layout if its supplier lookup fails, and this first layout leaves libraryClass
            // unset.
            listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener", false, classLoader);
            supplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier", false, classLoader);
        } catch (Throwable t) {
            // 尝试第一种备选方案
            try {
                listenerClass = Class.forName("com.bun.supplier.IIdentifierListener", false, classLoader);
                supplierClass = Class.forName("com.bun.supplier.IdSupplier", false, classLoader);
                // 备选方案对应的 JLibrary 路径
                libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary", false, classLoader);
            } catch (Throwable t2) {
                // 尝试第二种备选方案
                try {
                    listenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener", false, classLoader);
                    supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier", false, classLoader);
                    // 备选方案对应的 JLibrary 路径
                    libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary", false, classLoader);
                } catch (Throwable t3) {
                    // 所有 Listener/Supplier 路径均失败
                    AdLogger.errorWithTag("MsaOaidManager", "MSA Helper found, but Listener/Supplier paths are unrecognized.");
                    // helperClass stays set after this failure, but the three-class check still
                    // fails, so every later call repeats the lookups.
                    return false;
                }
            }
        }

        return true;
    }

}
