/*
 * Keeps the ad placement rules in memory and backs them with a JSON string stored in MMKV under
 * "adRule". Callers look rules up by position or type, and derive placement ids and scene ids from
 * them. setAdRules updates the memory copy and the stored JSON together. loadAdRules goes back to
 * storage only while the memory copy is null. The object also keeps a per-position, per-day count
 * of closed ads, and can start preloads of feed, interstitial and reward-video ads.
 */
package com.renvivo.vshare.ad

import ads2.AdRule
import ads2.AdSceneOverride
import com.renvivo.vshare.ad.base.AdType
import com.google.gson.reflect.TypeToken
import app.logupload.AppLogger
import store.MmkvStore
import app.util2.GsonUtils
import app.util2.TimeUtils

internal object AdRuleManager {
    private var adRules: List<AdRule>? = null
    private var sceneRules: List<AdSceneOverride>? = null

    /**
     * The key embeds today's date as yyyy-MM-dd, so each new calendar day reads a different key
     * and the count starts afresh.
     */
    private fun closeCountKey(positionId: Int): String {
        val date = TimeUtils.formatMillis(pattern = "yyyy-MM-dd")
        return "ad_close_count_${positionId}_$date"
    }

    /**
     * Returns the first rule whose pos matches. On a miss, or when no rules are loaded, it returns
     * null and logs the pos/type pairs that do exist.
     */
    fun findRuleByPosition(targetPos: Int): AdRule? {
        val rules = loadAdRules()
        val rule = rules?.firstOrNull { it.pos == targetPos }
        if (rule == null) {
            val availableRules = rules?.joinToString { "pos=${it.pos},type=${it.type}" } ?: ""
            AppLogger.error("AdUtils", "获取广告位配置失败. targetPos=$targetPos, availableRules=[$availableRules]")
        }
        return rule
    }

    fun findRuleByType(type: AdType): AdRule? {
        val rules = loadAdRules() ?: return null
        return rules.firstOrNull { it.type == type.type }
    }

    /**
     * If the stored string is empty or fails to parse, adRules stays null, so every later call
     * reads storage again and logs it again.
     */
    fun loadAdRules(): List<AdRule>? {
        if (adRules == null) {
            val json = MmkvStore.getString("adRule")
            if (json.isNotEmpty()) {
                adRules = try {
                    GsonUtils.getGson().fromJson<List<AdRule>>(json, object : TypeToken<List<AdRule>>() {}.type)
                } catch (e: Exception) {
                    AppLogger.exception("GsonExt", "toList fail. error: ", e)
                    null
                }
            }
            AppLogger.debug("AdUtils", "getAdRule=$json")
        }
        return adRules
    }

    /**
     * Returns an empty string when there is no rule or the rule has no placement id. The
     * reward-video factory treats a blank value as "no placement".
     */
    fun getPlacementId(positionId: Int): String {
        return findRuleByPosition(positionId)?.adPlacementId.orEmpty()
    }

    /**
     * Returns null when no rule matches the position, when no scene has this trigger, or when the
     * matching scene id is blank. Once a rule is found, each of these null cases logs a warning.
     */
    fun getSceneId(positionId: Int, triggerTypeId: Int): String? {
        val rule = findRuleByPosition(positionId) ?: return null
        var sceneId: String? = null

        val scene = rule.scenes?.firstOrNull { it.triggerScene == triggerTypeId }
        if (scene != null) {
            sceneId = scene.sceneId.takeIf { !it.isNullOrBlank() }
        }

        if (sceneId == null) {
            val availableScenes = rule.scenes?.joinToString { "triggerScene=${it.triggerScene},sceneId=${it.sceneId}" } ?: ""
            AppLogger.warn("AdUtils", "广告场景未下发，使用广告位默认场景. targetPos=$positionId, triggerScene=$triggerTypeId, availableScenes=[$availableScenes]")
        }
        return sceneId
    }

    /**
     * Starts preloads of feed, interstitial and reward-video ads. The cached rules are left
     * untouched.
     */
    fun clearCaches() {
        FeedAdUtils.preloadFeeds()
        InterstitialLoader.preloadAds()
        RewardVideoLoaderFactory.preloadRewardVideo()
    }

    /**
     * Reads the current count and writes it back one higher, so a stored 2 becomes 3. This
     * read-then-write is not atomic.
     */
    fun saveCloseAdCount(positionId: Int) {
        val key = closeCountKey(positionId)
        val currentCount = MmkvStore.getInt(key)
        AppLogger.debug("AdUtils", "saveCloseAdCount positionId: $positionId, adCount: ${currentCount + 1}")
        MmkvStore.putInt(key, currentCount + 1)
    }

    /**
     * Null input is ignored, so the previous rules stay in place. Any list, including an empty
     * one, replaces the memory copy and the persisted JSON.
     */
    fun setAdRules(listRate: List<AdRule>?) {
        if (listRate != null) {
            adRules = listRate
            MmkvStore.putString("adRule", GsonUtils.toJson(listRate))
            AppLogger.debug("AdUtils", "setAdRule=${GsonUtils.toJson(listRate)}")
        }
    }

    fun getSceneRules(): List<AdSceneOverride>? {
        return sceneRules
    }
}
