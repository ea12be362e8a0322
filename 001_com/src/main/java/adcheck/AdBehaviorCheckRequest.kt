package adcheck

import com.google.gson.annotations.SerializedName

/** 发送此请求，去广告系统询问“能否显示此广告” */
data class AdBehaviorCheckRequest(
    @SerializedName("adType")
    val adType: Int,

    @SerializedName("sceneType")
    val sceneType: Int,

    @SerializedName("triggerScene")
    val triggerScene: Int,

    @SerializedName("placementId")
    val placementId: String,

    @SerializedName("adPlacementId")
    val adPlacementId: String,

    @SerializedName("deviceIdentity")
    val deviceIdentity: String,
)
