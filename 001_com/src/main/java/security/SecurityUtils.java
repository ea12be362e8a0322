package security;

import util.StringUtils;

import java.security.MessageDigest;

import mtopsdk.common.util.TBSdkLog;

public abstract class SecurityUtils {
    // Lower-case hex MD5 of the UTF-8 bytes; blank input is returned as is, null on failure.
    public static String getMd5(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes("utf-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : instance.digest()) {
                // b & 255 turns the signed byte into 0..255, so -1 gives "ff" and 10 gives "a",
                // which the loop pads to "0a".
                StringBuilder stringBuilder2 = new StringBuilder(Integer.toHexString(b & 255));
                while (stringBuilder2.length() < 2) {
                    stringBuilder2.insert(0, "0");
                }
                stringBuilder.append(stringBuilder2);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            TBSdkLog.g("mtopsdk.SecurityUtils", "[getMd5] compute md5 value failed for source str=" + str, e);
            return null;
        }
    }

    /**
     * Maps null to the empty string; every other value is returned unchanged.
     */
    public static String a(String str) {
        return str != null ? str : "";
    }
}
