package com.my.adpoymer.parse.encryption;

/**
 * A symmetric cipher of the ADX protocol: the "data" of an answer is Base64 text.
 */
public interface Cipher {
    String AES = "AES";

    String descrypt(String data, byte[] key, byte[] iv) throws Exception;
}
