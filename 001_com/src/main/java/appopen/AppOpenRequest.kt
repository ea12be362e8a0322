package appopen

import com.google.gson.annotations.SerializedName

/**
 * 应用启动请求
 */
data class AppOpenRequest(
        /**
         * 发生时间（时间戳）
         */
        @SerializedName("occurredAt") val occurredAt: Long,

        /** 设备标识信息 */
        @SerializedName("deviceIdentifiers") val deviceIdentifiers: AppOpenDeviceIdentifiers
)
