/*
 * Computes the lowercase hexadecimal MD5 digest of a trimmed string and returns an empty string
 * for null or empty input.
 */
package app.hashing;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtils {

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = str.trim();
        byte[] hash;
        try {
            // getBytes() without an argument encodes with the platform default charset, so the
            // digest of non-ASCII text depends on that charset.
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF turns the signed byte into 0–255. Single-digit results get a
                // leading zero, so 0x0A becomes "0a" and every byte yields exactly two characters.
                String h = Integer.toHexString(b & 0xFF);
                if (h.length() == 1) {
                    hex.append("0");
                }
                hex.append(h);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the trimmed input is returned unhashed.
            return str;
        }
    }
}
