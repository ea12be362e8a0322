/*
 * Wraps three native entry points in static helpers that cope with load failures. The static
 * initializer tries System.loadLibrary and records the result in loaded. Each helper calls its
 * native method, and on any Throwable asks ensureLibraryLoaded to load the library through
 * ReLinker, then retries once with loadSo false. Bytes cross the boundary as lowercase hex via
 * toHexString and safeHexToBucket, and the JNI helpers return null on failure instead of throwing.
 */
package com.dalrevex.common.jni;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.dalrevex.sdk.UnionSdk;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JniSignHelper {

    public static String libraryName = "JniSignHelper";
    public static String firstStepErrorKey = "loadlibrary_firststep_error";
    public static String secondStepErrorKey = "loadlibrary_secondstep_error";

    /**
     * Shared flag written by the static initializer and by ensureLibraryLoaded, so a later call
     * can skip loading once either has succeeded.
     */
    public static final AtomicBoolean loaded = new AtomicBoolean();

    static {
        try {
            System.loadLibrary(libraryName);
            loaded.getAndSet(true);
        } catch (Throwable t) {
            loaded.getAndSet(false);
            Log.e("JniSignHelper", "", t);
        }
    }

    private static native String getSignHash(Context context, Map<String, String> map, String str);

    private static synchronized native byte[] aD(Context context, byte[] bArr);

    private static synchronized native byte[] aE(Context context, String str);


    /**
     * 使用jni对参数map进行鉴权
     */
    public static String signParams(final Context context, final Map<String, String> map, final String version) {
        return signParamsWithRetry(context, map, version, true);
    }

    public static String encryptWithSdk(final String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        // Null or empty input is returned unchanged; otherwise the context from UnionSdk is used
        // with one retry after loading allowed.
        return encryptToHex(UnionSdk.sInstance.getAppContext(), input, true);
    }

    public static String signParamsWithRetry(final Context context, final Map<String, String> map, final String ver, final boolean loadSo) {
        try {
            return JniSignHelper.getSignHash(context, map, ver);
        } catch (Throwable t) {
            // On failure, make sure the library is loaded and try once more
            if (loadSo && JniSignHelper.ensureLibraryLoaded(context)) {
                // Passing false ends the recursion, so at most two native calls happen; since
                // ensureLibraryLoaded also returns true when already loaded, a native failure
                // alone still earns one retry.
                return signParamsWithRetry(context, map, ver, false);
            }
            return null;
        }
    }

    public static String decryptWithSdk(final String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        return decryptHexToString(UnionSdk.sInstance.getAppContext(), input, true);
    }

    /**
     * 使用jni解密
     *
     * @return 解密后的字符串
     */
    public static String decryptHexToString(final Context context, String encryptedData, boolean loadSo) {
        // Unparseable hex such as an odd length gives null, and an empty string gives a
        // zero-length array; both return null without calling native code.
        byte[] bucket = safeHexToBucket(encryptedData);
        if (bucket == null || bucket.length == 0) {
            return null;
        }

        try {
            Log.i("JniSignHelper", "aD0...");
            byte[] decryptedBytes = JniSignHelper.aD(context, bucket);
            Log.i("JniSignHelper", "aD0!");
            if (decryptedBytes != null && decryptedBytes.length > 0) {
                // The native bytes are decoded as UTF-8, and a null or empty result falls through
                // to return null.
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            }

        } catch (Throwable t) {
            if (loadSo && JniSignHelper.ensureLibraryLoaded(context)) {
                return decryptHexToString(context, encryptedData, false);
            }
        }
        return null;
    }

    /**
     * 使用jni加密
     *
     * @return 加密后的16进制字符串
     */
    public static String encryptToHex(final Context context, String plainData, boolean loadSo) {
        try {
            Log.i("JniSignHelper", "aE0...");
            byte[] encryptedBytes = JniSignHelper.aE(context, plainData);
            Log.i("JniSignHelper", "aE0!");
            if (encryptedBytes != null && encryptedBytes.length > 0) {
                return toHexString(encryptedBytes);

            }
        } catch (Throwable t) {
            if (loadSo && JniSignHelper.ensureLibraryLoaded(context)) {
                return encryptToHex(context, plainData, false);
            }
        }
        return null;
    }

    public static final byte[] HEX_CHARS = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    public static String toHexString(byte[] bytes) {
        byte[] hexChars = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes in 0 to 255 so the shifts index HEX_CHARS
            // correctly: byte 0xAB gives v=171, high nibble 10 'a', low nibble 11 'b', so "ab".
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_CHARS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars, StandardCharsets.UTF_8);
    }

    public static byte[] safeHexToBucket(String hexString) {
        try {
            // Null input throws here and an odd length throws at charAt(i + 1); both become null.
            // Each digit pair forms one byte, so "1f" gives (1<<4)+15 = 31.
            int v = hexString.length();
            byte[] byteArray = new byte[v / 2];
            for (int i = 0; i < v; i += 2) {
                byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
            }
            return byteArray;

        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean ensureLibraryLoaded(Context context) {
        // Fast path when the static initializer or an earlier call already loaded the library.
        if (loaded.get()) {
            return true;
        }

        try {
            ReLinker.loadLibrary(context, libraryName);
            loaded.getAndSet(true);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
