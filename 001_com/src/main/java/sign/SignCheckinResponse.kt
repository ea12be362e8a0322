/*
 * Reply to a check-in. The progress, result and reward-growth parts default to empty instances, so
 * callers can read them without null checks. rewardResult and completionDialog stay null when they
 * are absent, so callers must check them before use.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignCheckinResponse(
    @SerializedName("adBehaviorId")
    val adBehaviorId: String = "",
    @SerializedName("duplicated")
    val duplicated: Boolean = false,
    @SerializedName("uiAction")
    val uiAction: String = "REFRESH_SIGN_PROGRESS",
    @SerializedName("todayProgress")
    val todayProgress: SignTodayProgress = SignTodayProgress(),
    @SerializedName("checkinResult")
    val checkinResult: SignCheckinResult = SignCheckinResult(),
    @SerializedName("rewardGrowth")
    val rewardGrowth: SignRewardGrowth = SignRewardGrowth(),
    @SerializedName("rewardResult")
    val rewardResult: SignRewardItem? = null,
    @SerializedName("completionDialog")
    val completionDialog: SignCompletionDialog? = null
)
