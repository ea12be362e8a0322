/*
 * Hands out ciphers by name from one shared instance. Only "AES" is accepted, and the returned
 * Cipher turns Base64 text into a UTF-8 string with AES/CBC/PKCS5Padding.
 */
package com.my.adpoymer.parse.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers of the ADX protocol by name; AES is AES/CBC/PKCS5Padding.
 */
public class FalconCipherFactory {

    private static final FalconCipherFactory INSTANCE = new FalconCipherFactory();

    public static FalconCipherFactory getInstance() {
        return INSTANCE;
    }

    private FalconCipherFactory() {
    }

    public Cipher getCipher(String name) {
        // Any other name, null included, throws IllegalArgumentException.
        if (!Cipher.AES.equals(name)) {
            throw new IllegalArgumentException("unknown cipher " + name);
        }
        return (data, key, iv) -> {
            // A new javax.crypto.Cipher is made on each call because those objects keep state and
            // must not be shared between threads.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // A bad key length, an IV that is not 16 bytes or wrong padding throws from init or
            // doFinal.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        };
    }
}
