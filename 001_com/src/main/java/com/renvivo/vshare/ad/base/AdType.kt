/*
 * Maps each ad format to a numeric code and to the type string used to find its rule among those
 * AdRuleManager.loadAdRules returns, then reads limits and intervals from that rule. Each property
 * read calls take() again, so results follow the rule list in effect at that moment.
 */
package com.renvivo.vshare.ad.base

import com.renvivo.vshare.ad.AdRuleManager

enum class AdType(val value: Int, val type: String) {
    INTERSTITIAL(1, "interstitial"), // 插屏
    REWARD_VIDEO(2, "rewarded_video"), // 激励
    NATIVE(3, "native"), // 信息流
    BANNER(4, "banners"),   // 横幅
    SPLASH(5, "splash"); // 开屏

    // 当前广告类型对应的规则
    private fun take() = AdRuleManager.loadAdRules()?.firstOrNull { it.type == type }

    private val triggerTypeInterval: HashMap<Int, Int>? get() = take()?.let {
        return it.triggerTypeInterval
    }

    /**
     * Falls back to 0 when no loaded rule has this type.
     */
    val limit: Int get() = take()?.let {
        return it.limit
    } ?:0

    /**
     * Gives null when there are no rules or the trigger code has no entry, which tells getInterval
     * to fall back.
     */
    private fun getTriggerInterval(triggerType: Int?): Int? = triggerTypeInterval?.let {
        return it[triggerType]
    }

    fun getInterval(triggerType: Int): Int? {
        getTriggerInterval(triggerType)?.let {
            return it
        } ?: run {
            return AdRuleManager.findRuleByType(this)?.interval
        }
    }

    /**
     * Example: REWARD_VIDEO with HOME looks up key 2 in the rewarded_video rule's map, and if that
     * entry is missing it uses the interval from AdRuleManager.findRuleByType.
     */
    fun getInterval(adTriggerType: AdTriggerType? = null): Int? =
        getTriggerInterval(adTriggerType?.value) ?: AdRuleManager.findRuleByType(this)?.interval

}
