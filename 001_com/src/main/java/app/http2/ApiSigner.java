/*
 * Turns a request-parameter object into an OAuth-style Authorization header signed by native code.
 * The constructor runs init, which reads the object's fields by reflection into two maps: ordinary
 * fields go into the key-sorted signParams, and fields marked VipAPISecret go into secretParams.
 * init then joins the secret values and passes them, with signParams, to JniSignHelper. The
 * finished header sits in headers, so getHeaders and getSignParams are ready as soon as
 * construction returns.
 */
package app.http2;

import com.dalrevex.common.jni.JniSignHelper;
import com.dalrevex.common.model.BaseRequestParam;
import com.dalrevex.common.model.VipAPIIgnore;
import com.dalrevex.common.model.VipAPISecret;
import com.dalrevex.common.utils.VSLog;
import com.dalrevex.sdk.UnionSdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ApiSigner {

    public static long startTimeMillis;

    /**
     * Measured against the static startTimeMillis, which stays 0 until some code assigns it.
     */
    public static long getElapsedMillis() {
        return System.currentTimeMillis() - startTimeMillis;
    }

    public Object target;
    public Map<String, String> secretParams = new HashMap<>();
    /**
     * Keys are sorted so the signer receives parameters in a fixed alphabetical order; a null key
     * would compare equal to anything, but field names are never null.
     */
    public final TreeMap<String, String> signParams = new TreeMap<>((o1, o2) -> {
        if (o1 != null && o2 != null) {
            return String.valueOf(o1).compareTo(String.valueOf(o2));
        }
        return 0;
    });
    public final HashMap<String, String> headers = new HashMap<>();

    public ApiSigner(Object target) {
        this.target = target;
        init();
    }

    // Walks the BaseRequestParam hierarchy, superclasses first
    public final void collectFields(Class clazz) {
        // Recursion stops at the first class outside the BaseRequestParam hierarchy. Superclass
        // fields are added first, so a subclass field with the same name overwrites the inherited
        // value.
        if (BaseRequestParam.class.isAssignableFrom(clazz)) {
            collectFields(clazz.getSuperclass());
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String value = null;
                try {
                    value = String.valueOf(field.get(target));
                } catch (IllegalAccessException ignored) {
                }
                // A null field becomes the text "null" through String.valueOf and is skipped, as
                // is a field whose value is the string "null".
                if ("null".equals(value)) {
                    continue;
                }
                if (field.isAnnotationPresent(VipAPISecret.class)) {
                    secretParams.put(field.getName(), value);
                } else if (!field.isAnnotationPresent(VipAPIIgnore.class)) {
                    signParams.put(field.getName(), value);
                }
            }
        }
    }

    public final void putHeader(String key, String value) {
        headers.put(key, value);
    }

    public String sign(String authValue) {
        String api_sign = JniSignHelper.signParams(UnionSdk.sInstance.getAppContext(),
                signParams, authValue);
        VSLog.log("api_sign " + api_sign);
        return api_sign;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public Map getSignParams() {
        return signParams;
    }

    public void buildAuthHeader() {
        String authValue = null;
        if (secretParams != null && !secretParams.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            // Only the values are joined, with "&", in HashMap iteration order; for example,
            // secrets "a" and "b" give "a&b" or "b&a". With no secret fields, authValue stays
            // null.
            for (Map.Entry<String, String> entry : secretParams.entrySet()) {
                if (buffer.length() > 0) {
                    buffer.append("&");
                }
                buffer.append(entry.getValue());
            }
            authValue = buffer.toString();
        }
        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("OAuth api_sign");
        authBuilder.append("=");
        // The header value becomes "OAuth api_sign=" followed by the native signature.
        authBuilder.append(sign(authValue));
        putHeader("Authorization", authBuilder.toString());
    }

    public final void init() {
        collectFields(target.getClass());
        buildAuthHeader();
    }
}
