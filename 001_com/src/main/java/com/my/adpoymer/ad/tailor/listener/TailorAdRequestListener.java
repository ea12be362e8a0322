package com.my.adpoymer.ad.tailor.listener;

/**
 * 统一广告监听
 */
public class TailorAdRequestListener extends TailorBaseListener {
}
