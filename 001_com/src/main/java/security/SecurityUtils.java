/*
 * Offers two string helpers: an MD5 digest written as hex text, and a null-to-empty conversion.
 */
package security;

import util.StringUtils;

import java.security.MessageDigest;

import mtopsdk.common.util.TBSdkLog;

public abstract class SecurityUtils {
    // Lower-case hex MD5 of the UTF-8 bytes; blank input is returned as is, null on failure.
    public static String getMd5(String source) {
        if (StringUtils.isBlank(source)) {
            return source;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source.getBytes("utf-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 255 turns a signed byte into 0 to 255, so byte -1 becomes ff. A value like
                // 10 gives a and is padded to 0a, which keeps the output at 32 characters.
                StringBuilder hex = new StringBuilder(Integer.toHexString(b & 255));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            // The log line includes the full source text that failed.
            TBSdkLog.g("mtopsdk.SecurityUtils", "[getMd5] compute md5 value failed for source str=" + source, e);
            return null;
        }
    }

    /**
     * Returns the value unchanged unless it is null, in which case the empty string is returned.
     */
    public static String nullToEmpty(String value) {
        return value != null ? value : "";
    }
}
