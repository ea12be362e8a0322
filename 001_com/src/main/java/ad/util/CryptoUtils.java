/*
 * String helpers for RSA and 3DES encryption, Base64, URL coding, hex conversion and an HMAC-SHA1
 * token. Most string methods first reject null or empty input through ApkDownloadUtils.allNotEmpty
 * and return "" for it. They catch their own exceptions, log through AdLogger and again return "",
 * so callers can't tell a failure from empty input. The 3DES pair share one scheme (hex key and IV
 * via hexToBytes, CBC with PKCS5 padding, Base64 framing), so decryptDes3 reverses encryptDes3 for
 * the same key and IV. hexDecode instead returns null on bad input.
 */
package ad.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ad.alliance.util.AdLogger;

public abstract class CryptoUtils {

    /**
     * RSA加密方法
     */
    public static String encryptRsa(String input) {

        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            byte[] data = input.getBytes("UTF-8");
            String publicKey = "";
            // The key string must be Base64 of a DER X.509 public key; anything else fails in
            // generatePublic and yields "".
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, for example 245
            // bytes for a 2048-bit key. Longer input throws in doFinal and returns "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicK);
            // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline.
            byte[] result = Base64.encode(cipher.doFinal(data), Base64.DEFAULT);

            return result == null ? "" : new String(result, "UTF-8");
        } catch (Exception e) {
            AdLogger.error("CryptoUtils", "encryptWithRSA: ", e);
        }

        return "";
    }

    /**
     * 3DES 加密
     */
    public static String encryptDes3(String input, String keyHex, String ivHex) {

        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            byte[] data = input.getBytes("UTF-8");
            // keyHex must decode to at least 24 bytes (48 hex characters) for DESedeKeySpec.
            // Odd-length or non-hex text throws inside hexToBytes; every such error is caught
            // below and returns "".
            byte[] k = hexToBytes(keyHex);
            DESedeKeySpec dks = new DESedeKeySpec(k);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // The IV must be exactly 8 bytes, that is 16 hex characters, or init throws.
            AlgorithmParameterSpec iv = new IvParameterSpec(hexToBytes(ivHex));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] result = Base64.encode(cipher.doFinal(data), Base64.DEFAULT);

            return result == null ? "" : new String(result, "UTF-8");
        } catch (Exception e) {
            AdLogger.error("CryptoUtils", "encryptWithDES3: ", e);
        }

        return "";
    }

    /**
     * Base64 加密
     */
    public static String encryptBase64(String input) {

        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            // Plain encoding with no key; decryptBase64 reverses it.
            byte[] result = Base64.encode(input.getBytes("UTF-8"), Base64.DEFAULT);

            return result == null ? "" : new String(result, "UTF-8");
        } catch (Exception e) {
            AdLogger.error("CryptoUtils", "encryptBase64: ", e);
        }

        return "";
    }

    /**
     * 3DES 解密
     */
    public static String decryptDes3(String input, String keyHex, String ivHex) {
        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            byte[] data = Base64.decode(input, Base64.DEFAULT);
            byte[] k = hexToBytes(keyHex);
            DESedeKeySpec dks = new DESedeKeySpec(k);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            AlgorithmParameterSpec iv = new IvParameterSpec(hexToBytes(ivHex));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // A wrong key, a wrong IV or corrupted data usually fails the padding check here and
            // returns "".
            byte[] result = cipher.doFinal(data);

            return result == null ? "" : new String(result, "UTF-8");
        } catch (Exception e) {
            AdLogger.error("CryptoUtils", "decryptWithDES3: ", e);
        }

        return "";
    }

    public static String decryptBase64(String input) {
        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught and returns "".
            byte[] result = Base64.decode(input, Base64.DEFAULT);

            return result == null ? "" : new String(result, "UTF-8");
        } catch (Exception e) {
            AdLogger.error("CryptoUtils", "decryptBase64: ", e);
        }

        return "";
    }

    /**
     * 对url进行编码
     */
    public static String encodeUrl(String input) {
        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            // Spaces become '+' and reserved characters are percent-escaped, so "a b&c" becomes
            // "a+b%26c".
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AdLogger.error("CryptoUtils", "encodeURL: ", e);
        }

        return "";
    }

    /**
     * url解码
     */
    public static String decodeUrl(String input) {
        if (!ApkDownloadUtils.allNotEmpty(input)) {
            return "";
        }

        try {
            // Malformed escapes such as "%zz" or a trailing "%" throw IllegalArgumentException,
            // which is caught and returns "".
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            AdLogger.error("CryptoUtils", "decodeURL: ", e);
        }

        return "";
    }

    /**
     * 生成签名 Token：两次 HMAC-SHA1 运算，结果经 URL 安全的 Base64 编码。
     *
     * @return String 编码过后的 Token，失败时为空串
     */
    public static String signToken(String uuid) {
        // A null uuid throws here and returns "".
        try {
            // 1️⃣ 密钥 1
            SecretKeySpec aesKey = new SecretKeySpec(("" ).getBytes(), "HmacSHA1");

            // 2️⃣ 密钥 2（用于第二次签名）
            SecretKeySpec aesKeyTwo = new SecretKeySpec(( "").getBytes(), "HmacSHA1");

            // 3️⃣ 第一次 HMAC 签名的输入
            byte[] aesKeyByte = "".getBytes();

            Mac mac = Mac.getInstance("HmacSHA1");

            // 4️⃣ 第一次 HMAC 签名
            mac.reset();
            mac.init(aesKey); // 使用密钥 1
            mac.update(aesKeyByte);
            // HMAC-SHA1 always produces 20 bytes, so this keeps the whole digest.
            byte[] macResult = Arrays.copyOf(mac.doFinal(), 20); // 取前 20 字节
            // 5️⃣ 取 uuid 前 8 位，不足前补 0
            String timestamp = "";
            // The uuid is cut or left-padded to exactly 8 characters: "123456789" gives
            // "12345678", and "abc" gives "00000abc".
            if (uuid.length() >= 8) {
                timestamp = uuid.substring(0, 8);
            } else {
                for (int i = 0; i < 8 - uuid.length(); i++) {
                    timestamp += "0";
                }
                timestamp += uuid;
            }
            // Eight characters encode to at least 8 bytes; the XOR and the copy below read only
            // the first 8.
            byte[] timestampByte = timestamp.getBytes();

            // 6️⃣ 异或操作（第一次 HMAC 结果 前 8 字节 XOR 上述 8 位）
            byte[] xorByte = new byte[8];
            for (int i = 0; i < xorByte.length; i++) {
                // Byte i of the token is digest byte i XOR character byte i. For example 0x5A ^
                // 0x30 = 0x6A.
                xorByte[i] = (byte) (macResult[i] ^ timestampByte[i]);
            }

            // 7️⃣ 准备第二次 HMAC 输入（8 位 + 第一次输入）
            byte[] secondStage = new byte[aesKeyByte.length + 8];
            System.arraycopy(timestampByte, 0, secondStage, 0, 8); // 前 8 字节
            System.arraycopy(aesKeyByte, 0, secondStage, 8, aesKeyByte.length);

            // 8️⃣ 第二次 HMAC 签名（使用密钥 2）
            mac.reset();
            mac.init(aesKeyTwo); // 使用密钥 2
            mac.update(secondStage);
            // Only the first 4 bytes of the second digest are kept.
            byte[] macTwoResult = Arrays.copyOf(mac.doFinal(), 4); // 取前 4 字节

            // 9️⃣ 构造最终 Token 原始数据
            // 结构: [8字节异或结果 | 4字节HMAC2结果 | 第一次输入字节]
            byte[] finalByte = new byte[xorByte.length + macTwoResult.length + aesKeyByte.length];
            System.arraycopy(xorByte, 0, finalByte, 0, xorByte.length);
            System.arraycopy(macTwoResult, 0, finalByte, xorByte.length, macTwoResult.length);
            System.arraycopy(aesKeyByte, 0, finalByte, xorByte.length + macTwoResult.length, aesKeyByte.length);

            // 🔟 Base64 编码（URL 安全 & 去掉填充）
            String result = new String(Base64.encode(finalByte, Base64.DEFAULT), "");
            // These replacements turn standard Base64 into the URL-safe alphabet ('+' to '-', '/'
            // to '_') and strip the '=' padding.
            result = result.replace('+', '-');
            result = result.replace('/', '_');
            result = result.replace("==", "");
            result = result.replace("=", "");

            return result;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Turns a hex string into bytes and decodes them as UTF-8, so "4142" returns "AB". Odd length
     * or a non-hex character throws, prints a stack trace, and returns null.
     */
    public static String hexDecode(String hexString) {
        try {
            int len = hexString.length();
            if (len % 2 != 0)
                throw new IllegalArgumentException("error");

            byte[] result = new byte[len / 2];

            for (int i = 0; i < len; i += 2) {
                // convert each character to decimal
                int value1 = Character.digit(hexString.charAt(i), 16);
                int value2 = Character.digit(hexString.charAt(i + 1), 16);

                // convert the decimal to character
                if (value1 != -1 && value2 != -1) {
                    // The high digit is shifted one nibble up: "7f" gives 7 * 16 + 15 = 127.
                    result[i / 2] = (byte) ((value1 << 4) + value2);
                } else {
                    throw new IllegalArgumentException(
                            "error: " + hexString.charAt(i) + hexString.charAt(i + 1));
                }
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * 把16进制字符串转换成字节数组
     *
     * @param hexString 16进制字符串
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // No try block here, so odd length throws IllegalArgumentException, non-hex text throws
        // NumberFormatException, and null throws NullPointerException to the caller.
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hexString.toCharArray();
        byte[] b = new byte[hexString.length() / 2];
        for (int i = 0, j = 0, l = hexString.length(); i < l; i++, j++) {
            // i advances once inside this expression and once in the loop update, so each pass
            // consumes two characters while j advances by one byte.
            String swap = "" + arr[i++] + arr[i];
            // Masking keeps the value in 0..255 before narrowing, so "ff" gives 255 and is stored
            // as the signed byte -1.
            int byteInt = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = Integer.valueOf(byteInt).byteValue();
        }
        return b;
    }

}
