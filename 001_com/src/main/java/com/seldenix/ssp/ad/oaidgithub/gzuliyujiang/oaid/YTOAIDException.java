/*
 * Unchecked, so it can be thrown inside methods that do not declare it.
 */
package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

/**
 * 读取 OAID 失败。
 */
public class YTOAIDException extends RuntimeException {
    public YTOAIDException(String message) {
        super(message);
    }
}
