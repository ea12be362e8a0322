/*
 * Gson-mapped WeChat login reply whose toLoginResult narrows it into a LoginResponse.
 */
package auth

import com.google.gson.annotations.SerializedName

data class WechatLoginResponse(
    @SerializedName("loginStatus") val loginStatus: String = "",
    @SerializedName("needMobileBinding") val needMobileBinding: Boolean = false,
    @SerializedName("token") val token: String = "",
    @SerializedName("user") val user: UserProfile? = null,
    @SerializedName("isNewUser") val isNewUser: Boolean = false,
    @SerializedName("wechatBindToken") val wechatBindToken: String = "",
    @SerializedName("expiresIn") val expiresIn: Int = 0,
    @SerializedName("onboarding") val onboarding: LoginOnboardingSummary? = null
) {
    /**
     * Carries over only token, user, isNewUser and onboarding; loginStatus, needMobileBinding,
     * wechatBindToken and expiresIn are dropped, so callers needing them must read this object.
     */
    fun toLoginResult(): LoginResponse = LoginResponse(
        token = token,
        user = user,
        isNewUser = isNewUser,
        onboarding = onboarding
    )
}
