/*
 * Gson-mapped login reply with token, profile, new-user flag and onboarding hints; user and
 * onboarding may be null.
 */
package auth

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("token") val token: String = "",
    @SerializedName("user") val user: UserProfile? = null,
    @SerializedName("isNewUser") val isNewUser: Boolean = false,
    @SerializedName("onboarding") val onboarding: LoginOnboardingSummary? = null
)
