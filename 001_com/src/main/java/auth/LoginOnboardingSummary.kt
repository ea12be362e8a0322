/*
 * Gson-mapped onboarding flags from a login reply, both false by default.
 */
package auth

import com.google.gson.annotations.SerializedName

data class LoginOnboardingSummary(
    @SerializedName("needOnboarding") val needOnboarding: Boolean = false,
    @SerializedName("shouldAutoShow") val shouldAutoShow: Boolean = false
)
