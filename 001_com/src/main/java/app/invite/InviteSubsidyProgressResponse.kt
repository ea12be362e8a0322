/*
 * Holds an invite-subsidy progress payload whose fields Gson maps from the JSON keys in the
 * annotations, and derives bonus percentages from it. The tier list sets a ceiling, the capped
 * bonus is measured against that ceiling, and the remaining percent is the gap between them.
 */
package app.invite

import com.google.gson.annotations.SerializedName

/**
 * All fields are private, so outside code sees only the three computed properties below, and each
 * of them is recomputed on every access.
 */
data class InviteSubsidyProgressResponse(
    @SerializedName("statDate") private val statDate: String = "",
    @SerializedName("activeInviteCount") private val activeInviteCount: Int = 0,
    @SerializedName("effectiveActiveInviteCount") private val effectiveActiveInviteCount: Int = 0,
    @SerializedName("maxActiveInviteCount") private val maxActiveInviteCount: Int = 3,
    @SerializedName("remainingActiveInviteCount") private val remainingActiveInviteCount: Int = 0,
    @SerializedName("activeInviteBonusRate") private val activeInviteBonusRate: Int = 0,
    @SerializedName("activeInviteBonusPercent") private val activeInviteBonusPercent: Int = 0,
    @SerializedName("nextActiveInviteCount") private val nextActiveInviteCount: Int = 0,
    @SerializedName("nextActiveInviteBonusRate") private val nextActiveInviteBonusRate: Int = 0,
    @SerializedName("nextActiveInviteBonusPercent") private val nextActiveInviteBonusPercent: Int = 0,
    @SerializedName("activeInviteTargetAdCount") private val activeInviteTargetAdCount: Int = 15,
    @SerializedName("directInviteCount") private val directInviteCount: Int = 0,
    @SerializedName("inactiveDirectInviteCount") private val inactiveDirectInviteCount: Int = 0,
    @SerializedName("canImproveActiveInvite") private val canImproveActiveInvite: Boolean = true,
    @SerializedName("hasImprovableDirectInvite") private val hasImprovableDirectInvite: Boolean = false,
    @SerializedName("tiers") private val tiers: List<InviteSubsidyTier> = emptyList(),
    @SerializedName("improvableInvites") private val improvableInvites: List<Any?> = emptyList()
) {
    // Takes the larger of the reported percent and ten points per effective invite, with negative
    // counts treated as zero, then clamps the result to between zero and the tier ceiling. For
    // example, 15 reported with 2 invites gives max(15, 20) = 20, while 5 invites gives 50, which
    // is cut to 30 when no tier is above 30. The ceiling is always positive, so the clamp range is
    // never inverted.
    val bonusPercentCapped: Int
        get() = maxOf(
            activeInviteBonusPercent,
            effectiveActiveInviteCount.coerceAtLeast(0) * 10
        ).coerceIn(
            0,
            maxTierBonusPercent
        )

    // Highest positive tier bonus percent, falling back to 30.
    val maxTierBonusPercent: Int
        get() = tiers.maxOfOrNull { it.getBonusPercent() }?.takeIf { it > 0 } ?: 30

    // With a ceiling of 30 and a capped bonus of 20 this is 10, and it stays at 0 once the cap is
    // reached.
    val remainingBonusPercent: Int
        get() = (maxTierBonusPercent - bonusPercentCapped).coerceAtLeast(0)

    companion object
}
