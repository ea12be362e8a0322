/*
 * Gson-mapped invite page data: the invite code, share texts and links, QR code and poster URLs,
 * binding state, optional campaign progress and two feature switches.
 */
package app.invite

import com.google.gson.annotations.SerializedName

/**
 * When the key is missing, inviteBinding falls back to an all-false InviteBindingStatus, but
 * campaign is left null.
 */
data class InviteInfoResponse(
    @SerializedName("inviteCode") val inviteCode: String = "",
    @SerializedName("pubUserId") val pubUserId: String = "",
    @SerializedName("downloadUrl") val downloadUrl: String = "",
    @SerializedName("shareTitle") val shareTitle: String = "",
    @SerializedName("shareContent") val shareContent: String = "",
    @SerializedName("shareUrl") val shareUrl: String = "",
    @SerializedName("inviteBinding") val inviteBinding: InviteBindingStatus = InviteBindingStatus(),
    @SerializedName("campaign") val campaign: InviteCampaignProgress? = null,
    @SerializedName("cashRewardEnabled") val cashRewardEnabled: Boolean = false,
    @SerializedName("contributionBoostEnabled") val contributionBoostEnabled: Boolean = false,
    @SerializedName("qrcodeUrl") val qrcodeUrl: String = "",
    @SerializedName("posterUrl") val posterUrl: String = ""
)
