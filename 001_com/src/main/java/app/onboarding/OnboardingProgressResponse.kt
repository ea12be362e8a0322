/*
 * Gson model of the onboarding progress payload: eligibility, reward and expiry fields plus the
 * step list, with a helper that picks the next step still pending.
 */
package app.onboarding

import com.google.gson.annotations.SerializedName

data class OnboardingProgressResponse(
    @SerializedName("eligible")
    val eligible: Boolean = false,
    @SerializedName("needOnboarding")
    val needOnboarding: Boolean = false,
    @SerializedName("shouldAutoShow")
    val shouldAutoShow: Boolean = false,
    @SerializedName("validDays")
    val validDays: Int = 0,
    @SerializedName("rewardEnabled")
    val rewardEnabled: Boolean = false,
    @SerializedName("rewardAmount")
    val rewardAmount: Int = 0,
    @SerializedName("expireAt")
    val expireAt: String = "",
    @SerializedName("serverTime")
    val serverTime: String = "",
    @SerializedName("expired")
    val expired: Boolean = false,
    @SerializedName("items")
    val items: List<OnboardingItem> = emptyList()
) {
    /**
     * 找到第一个未完成且状态不为 1 的步骤
     */
    fun findPendingItem(): OnboardingItem? {
        // Scans in list order, so the earliest match wins; returns null when items is empty or
        // every item is completed or has status 1.
        return items.firstOrNull { !it.completed && it.status != 1 }
    }
}
