/*
 * Result of one check-in: whether it is signed, the day position (which defaults to 1, not 0), and
 * whether the plan is complete.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignCheckinResult(
    @SerializedName("isSigned")
    val isSigned: Boolean = false,
    @SerializedName("dayIndex")
    val dayIndex: Int = 1,
    @SerializedName("isPlanCompleted")
    val isPlanCompleted: Boolean = false
)
