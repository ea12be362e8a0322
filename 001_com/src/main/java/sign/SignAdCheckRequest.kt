/*
 * Mutable ad-check request; every field has a default, so callers can build it empty and fill in
 * values afterwards.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignAdCheckRequest(
    @SerializedName("adType")
    var adType: Int = 0,
    @SerializedName("sceneType")
    var sceneType: Int = 0,
    @SerializedName("triggerScene")
    var triggerScene: Int = 0,
    @SerializedName("adPlacementId")
    var adPlacementId: String = ""
)
