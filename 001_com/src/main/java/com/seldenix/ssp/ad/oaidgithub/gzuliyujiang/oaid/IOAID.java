/*
 * isSupported tells whether this route applies; doGet reports through the supplied IGetter.
 */
package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

/**
 * 一种读取 OAID 的途径（厂商服务、移动安全联盟、谷歌服务）。
 */
public interface IOAID {
    boolean isSupported();

    void doGet(IGetter getter);
}
