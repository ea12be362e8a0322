/*
 * Gson request body that carries one guide code under the key guideCode.
 */
package app.onboarding

import com.google.gson.annotations.SerializedName

data class OnboardingCompleteRequest(
    @SerializedName("guideCode")
    val guideCode: String
)
