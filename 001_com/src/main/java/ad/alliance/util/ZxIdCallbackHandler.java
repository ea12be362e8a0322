/*
 * Turns calls on the reflective listener proxy into a ValueConsumer result. fetchZxId builds the
 * proxy with this handler, and every method called on the proxy lands in invoke, which branches on
 * the method name alone. onSuccess copies the SDK entity into ZXManagerUtil.ZxIdEntity field by
 * field through ZXManagerUtil.invokeGetter. onFailed logs the code and message and reports null.
 */
package ad.alliance.util;

import com.seldenix.ssp.ad.callback.ValueConsumer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * ZXIDListener动态代理回调处理器（适配反射回调）
 * 核心职责：响应成功/失败回调，转换返回值为外部可用的实体类
 * 通过反射调用ZXIDEntity的getter获取字段
 */
public final class ZxIdCallbackHandler implements InvocationHandler {

    // 外部结果回调
    private final ValueConsumer callback;

    // 接收结果回调（null则不处理）
    public ZxIdCallbackHandler(ValueConsumer callback) {
        this.callback = callback;
    }

    // ========================== InvocationHandler核心方法（反射回调响应） ==========================
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // With no callback, every proxied call is dropped and returns null.
        if (callback == null) return null;

        // ========================== 成功回调处理（onSuccess） ==========================
        if ("onSuccess".equals(method.getName())) {
            // An onSuccess call with no arguments reports nothing, so the callback is never
            // called.
            if (args != null && args.length > 0) {
                Object zxIdEntity = args[0];
                // 反射转换为内部ZxIdEntity
                ZXManagerUtil.ZxIdEntity internalEntity = new ZXManagerUtil.ZxIdEntity();
                // A getter that is missing or throws yields null, so the matching String field
                // stays null instead of failing the whole conversion.
                internalEntity.value = (String) ZXManagerUtil.invokeGetter(zxIdEntity, "getValue");
                internalEntity.openid = (String) ZXManagerUtil.invokeGetter(zxIdEntity, "getOpenid");
                internalEntity.tags = (String) ZXManagerUtil.invokeGetter(zxIdEntity, "getTags");
                internalEntity.taid = (String) ZXManagerUtil.invokeGetter(zxIdEntity, "getTaid");
                internalEntity.version = (String) ZXManagerUtil.invokeGetter(zxIdEntity, "getVersion");
                // 反射获取JSONObject类型aids
                Object aids = ZXManagerUtil.invokeGetter(zxIdEntity, "getAids");
                if (aids instanceof JSONObject) {
                    internalEntity.aids = (JSONObject) aids;
                }
                // 反射获取Long类型expiredTime
                Object expiredTime = ZXManagerUtil.invokeGetter(zxIdEntity, "getExpiredTime");
                // Method.invoke boxes a primitive long return into a Long, so this matches a long
                // getter, and any other result leaves expiredTime at 0.
                if (expiredTime instanceof Long) {
                    internalEntity.expiredTime = (Long) expiredTime;
                }
                // 反射获取Int类型ot
                Object ot = ZXManagerUtil.invokeGetter(zxIdEntity, "getOT");
                // A primitive int return is boxed into an Integer, and any other result leaves ot
                // at 0.
                if (ot instanceof Integer) {
                    internalEntity.ot = (Integer) ot;
                }
                callback.accept(internalEntity);
            }
            return null;
        }
        // ========================== 失败回调处理（onFailed） ==========================
        if ("onFailed".equals(method.getName())) {
            // Needs at least two arguments, read as code and message. With fewer, nothing is
            // logged and the callback is not called.
            if (args != null && args.length >= 2) {
                AdLogger.errorWithTag("ZXManagerUtil", "getZXID 业务回调失败: [" + args[0] + "] " + args[1]);
                // 通知外部回调结果为null
                callback.accept(null);
            }
            return null;
        }

        // Any other method name, such as toString or hashCode reaching the proxy, returns null
        // without touching the callback.
        return null;
    }
}
