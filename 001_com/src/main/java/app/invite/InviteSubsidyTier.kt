/*
 * Describes one bonus tier parsed by Gson; only its bonus percent is exposed, and the progress
 * response uses it to find its ceiling.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteSubsidyTier(
    @SerializedName("activeInviteCount") private val activeInviteCount: Int = 0,
    @SerializedName("bonusRate") private val bonusRate: Int = 0,
    @SerializedName("bonusPercent") private val bonusPercent: Int = 0,
    @SerializedName("reached") private val reached: Boolean = false
) {
    /**
     * Values of zero or below are passed over when that ceiling is chosen.
     */
    fun getBonusPercent(): Int = bonusPercent
}
