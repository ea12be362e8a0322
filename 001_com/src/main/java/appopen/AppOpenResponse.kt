package appopen

import com.google.gson.annotations.SerializedName

/**
 * 应用启动响应
 */
data class AppOpenResponse(
        /**
         * 是否被接受
         */
        @SerializedName("accepted") var accepted: Boolean
)
