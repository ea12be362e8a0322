/*
 * Holds only the shake settings, exposed both as a public field and through a getter.
 */
package com.seldenix.ssp.ad.bean;

/**
 * 广告的交互配置。
 */
public class Interaction {
    public Shake shake;

    public Shake getShake() {
        return shake;
    }
}
