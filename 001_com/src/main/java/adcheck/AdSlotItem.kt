/*
 * Holds one ad slot entry read through Gson; toAdSlot copies it into an AdRule, sending the raw
 * scenes JSON through parseSceneList.
 */
package adcheck

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import ads2.AdRule

data class AdSlotItem(
    @SerializedName("adPlacementId")
    val adPlacementId: String = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("pos")
    val pos: Int = 0,

    @SerializedName("scenes")
    val scenes: JsonElement? = null,

    @SerializedName("interval")
    val interval: Int = 0
) {
    /**
     * A null scenes value gives an AdRule with an empty scene list.
     */
    fun toAdSlot(): AdRule {
        return AdRule(
            type = type,
            pos = pos,
            adPlacementId = adPlacementId,
            interval = interval,
            scenes = parseSceneList(scenes)
        )
    }
}
