package app.format

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

/** 已领取用户。 */
@Immutable
data class RedPacketClaimedUser(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("claimTime") val claimTime: String = ""
)
