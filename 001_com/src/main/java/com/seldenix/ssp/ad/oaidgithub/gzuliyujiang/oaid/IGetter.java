/*
 * Receives either the OAID string or the exception that stopped its retrieval.
 */
package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

/**
 * OAID 读取结果。
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
