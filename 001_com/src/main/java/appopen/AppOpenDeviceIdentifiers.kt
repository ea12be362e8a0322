package appopen

import com.google.gson.annotations.SerializedName

/**
 * 应用启动设备标识信息
 *
 * 包含设备的标识符（均为 MD5 哈希值）。
 */
data class AppOpenDeviceIdentifiers(
        /**
         * 广告标识符 MD5 哈希值
         */
        @SerializedName("oaidMd5") val oaidMd5: String,
        /**
         * IMEI 的 MD5 哈希值
         */
        @SerializedName("imeiMd5") val imeiMd5: String,
        /** Android ID 的 MD5 哈希值 */
        @SerializedName("androidIdMd5") val androidIdMd5: String,
        /** Apple IDFA 的 MD5 哈希值 */
        @SerializedName("idfaMd5") val idfaMd5: String
)
