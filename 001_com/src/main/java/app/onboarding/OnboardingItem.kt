/*
 * Gson model of one onboarding step as read from JSON. Every constructor parameter has a default,
 * so Kotlin also generates a no-argument constructor, and keys absent from the payload stay at
 * empty strings, zero or false.
 */
package app.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Times such as startedAt, nextRetryTime and expireAt are kept as raw strings and never parsed
 * here. status and completed are read by OnboardingProgressResponse.findPendingItem, which skips
 * any item whose status is 1.
 */
data class OnboardingItem(
    @SerializedName("progressId")
    val progressId: String = "",
    @SerializedName("guideCode")
    val guideCode: String = "",
    @SerializedName("guideName")
    val guideName: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("completed")
    val completed: Boolean = false,
    @SerializedName("rewardResult")
    val rewardResult: Int = 0,
    @SerializedName("rewardResultDesc")
    val rewardResultDesc: String = "",
    @SerializedName("rewardAmount")
    val rewardAmount: Int = 0,
    @SerializedName("walletFlowId")
    val walletFlowId: String = "",
    @SerializedName("startedAt")
    val startedAt: String = "",
    @SerializedName("promptSkippedAt")
    val promptSkippedAt: String = "",
    @SerializedName("completedAt")
    val completedAt: String = "",
    @SerializedName("attemptCount")
    val attemptCount: Int = 0,
    @SerializedName("lastErrorCode")
    val lastErrorCode: String = "",
    @SerializedName("lastErrorMessage")
    val lastErrorMessage: String = "",
    @SerializedName("nextRetryTime")
    val nextRetryTime: String = "",
    @SerializedName("expireAt")
    val expireAt: String = ""
)
