package sign

import com.google.gson.annotations.SerializedName

/**
 * 参与资格
 */
data class SignV2StatusParticipation(
    @SerializedName("allowed")
    val allowed: Boolean = false,
    @SerializedName("blockReason")
    val blockReason: String? = null,
    @SerializedName("nextEligibleDate")
    val nextEligibleDate: String? = null
)
