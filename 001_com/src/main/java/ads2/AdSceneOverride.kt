package ads2

import com.google.gson.annotations.SerializedName

/**
 * 广告策略规则
 *
 * @param triggerScene 触发场景
 * @param sceneId 场景ID
 */
data class AdSceneOverride(
    @SerializedName("triggerScene")
    val triggerScene: Int,
    @SerializedName("sceneId")
    val sceneId: String
)
