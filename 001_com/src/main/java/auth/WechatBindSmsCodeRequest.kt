/*
 * Gson-mapped request body holding a single mobile field.
 */
package auth

import com.google.gson.annotations.SerializedName

data class WechatBindSmsCodeRequest(
    @SerializedName("mobile") val mobile: String
)
