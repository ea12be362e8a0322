package com.pelvavik.plugin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the package file of a url: the MD5 of the url, with the .apk extension.
 */
public class FileNameGenerator {
    public static final FileNameGenerator instance = new FileNameGenerator();

    public String generate(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)) + ".apk";
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(url.hashCode()) + ".apk";
        }
    }
}
