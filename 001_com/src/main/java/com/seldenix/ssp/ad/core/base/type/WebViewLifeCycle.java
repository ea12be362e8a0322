/*
 * Three landing-page stages: created, loaded and destroyed.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 落地页的生命周期阶段。
 */
public enum WebViewLifeCycle {
    CREATE, LOADED, DESTROY
}
