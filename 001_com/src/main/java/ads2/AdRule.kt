package ads2

import com.google.gson.annotations.SerializedName

/**
 * 广告规则
 *
 * @param type 广告类型
 * @param pos 广告位
 * @param scenes 场景列表
 * @param triggerTypeInterval 按触发类型的间隔（秒）
 * @param limit 次数上限
 */
data class AdRule(
    @SerializedName("type")
    var type: String,
    @SerializedName("pos")
    var pos: Int,
    @SerializedName("adPlacementId")
    var adPlacementId:String,
    @SerializedName("interval")
    val interval: Int?,
    @SerializedName("scenes")
    val scenes: List<AdSceneOverride>?,
    @SerializedName("triggerTypeInterval")
    val triggerTypeInterval: HashMap<Int, Int>? = null,
    @SerializedName("limit")
    val limit: Int = 0,
)
