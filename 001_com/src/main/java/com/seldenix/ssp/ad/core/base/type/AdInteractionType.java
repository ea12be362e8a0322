/*
 * Four interaction kinds, with NONE as the value for no interaction.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 广告的交互方式。
 */
public enum AdInteractionType {
    NONE, CLICK, SWIPE, SHAKE
}
