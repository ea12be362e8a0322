/*
 * Declares only render, which takes no parameters and returns nothing.
 */
package com.seldenix.ssp.ad.core.base;

/**
 * 可在素材就绪后渲染出视图的广告。
 */
public interface AdRenderable {
    void render();
}
