/*
 * Holds one ad-behaviour report as a Gson-serialisable request body, each property written under
 * the JSON key named in its SerializedName annotation. Callers must supply the ad, behaviour and
 * scene type codes, the transaction id, and the timestamp, nonce and signature; every other field
 * falls back to a default: empty text, zero, "taku", "CNY" or null.
 */
package adcheck

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Under Gson's default settings, a null triggerScene or watchToken is left out of the JSON, while
 * the BigDecimal amounts are written as plain JSON numbers. The generated equals compares the
 * BigDecimal fields with BigDecimal.equals, which counts scale. An ecpm of 1.0 and one of 1.00
 * therefore make two copies unequal even though the amounts match.
 */
@StabilityInferred(parameters = 0)
data class AdBehaviorReportRequest(
    @SerializedName("adType")
    val adType: Int,
    @SerializedName("behaviorType")
    val behaviorType: Int,
    @SerializedName("sceneType")
    val sceneType: Int,
    @SerializedName("adTransId")
    val adTransId: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("oaid")
    val oaid: String = "",
    @SerializedName("androidId")
    val androidId: String = "",
    @SerializedName("imei")
    val imei: String = "",
    @SerializedName("adPlatform")
    val adPlatform: String = "taku",
    @SerializedName("adPlacementId")
    val adPlacementId: String = "",
    @SerializedName("adUnitId")
    val adUnitId: String = "",
    @SerializedName("adUnitFormat")
    val adUnitFormat: String = "",
    @SerializedName("adSourceId")
    val adSourceId: String = "",
    @SerializedName("adSourceIndex")
    val adSourceIndex: Int = 0,
    @SerializedName("networkName")
    val networkName: String = "",
    @SerializedName("networkFirmId")
    val networkFirmId: Int = 0,
    @SerializedName("networkPlacementId")
    val networkPlacementId: String = "",
    @SerializedName("scenarioId")
    val scenarioId: String = "",
    @SerializedName("triggerScene")
    val triggerScene: Int? = null,
    @SerializedName("ecpm")
    val ecpm: BigDecimal = BigDecimal.ZERO,
    @SerializedName("upEcpm")
    val upEcpm: BigDecimal = BigDecimal.ZERO,
    @SerializedName("publisherRevenue")
    val publisherRevenue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("bidFloor")
    val bidFloor: BigDecimal = BigDecimal.ZERO,
    @SerializedName("currency")
    val currency: String = "CNY",
    @SerializedName("sId")
    val sId: String = "",
    @SerializedName("eC")
    val eC: String = "",
    @SerializedName("eCCny")
    val eCCny: String = "",
    @SerializedName("ecpmInfo")
    val ecpmInfo: String = "",
    @SerializedName("secretId")
    val secretId: Int = 0,
    @SerializedName("rmbRate")
    val rmbRate: BigDecimal = BigDecimal.ZERO,
    @SerializedName("watchToken")
    val watchToken: String? = null,
    @SerializedName("thirdTransId")
    val thirdTransId: String = ""
)
