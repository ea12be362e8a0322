/*
 * Gson-mapped progress of one invite campaign: its time window, reward amount, invite target,
 * counts reached so far, and whether the user qualified and was rewarded.
 */
package app.invite

import com.google.gson.annotations.SerializedName

/**
 * The times stay as raw strings and are not parsed here. rewardStatus is the only nullable number,
 * so a missing status is null rather than 0.
 */
data class InviteCampaignProgress(
    @SerializedName("campaignId") val campaignId: String = "",
    @SerializedName("campaignName") val campaignName: String = "",
    @SerializedName("startTime") val startTime: String = "",
    @SerializedName("endTime") val endTime: String = "",
    @SerializedName("serverTime") val serverTime: String = "",
    @SerializedName("rewardAmount") val rewardAmount: Int = 0,
    @SerializedName("targetInviteCount") val targetInviteCount: Int = 0,
    @SerializedName("validAdCount") val validAdCount: Int = 0,
    @SerializedName("qualifiedUserCount") val qualifiedUserCount: Int = 0,
    @SerializedName("qualified") val qualified: Boolean = false,
    @SerializedName("rewarded") val rewarded: Boolean = false,
    @SerializedName("rewardStatus") val rewardStatus: Int? = null,
    @SerializedName("rewardStatusDesc") val rewardStatusDesc: String = ""
)
