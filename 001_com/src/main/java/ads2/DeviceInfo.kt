/*
 * Carries optional device identifiers read from JSON keys such as AndroidID, GAID, IMEI and OAID.
 */
package ads2

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable and defaults to null.
 */
data class DeviceInfo(
    @SerializedName("AndroidID")
    val androidId: String? = null,
    @SerializedName("GAID")
    val gaid: String? = null,
    @SerializedName("How to config TestMode")
    val howToConfigTestMode: String? = null,
    @SerializedName("IMEI")
    val imei: String? = null,
    @SerializedName("OAID")
    val oaid: String? = null
)
