/*
 * Holds one element of SignV2Status.migration as Gson reads it; since every constructor parameter
 * has a default, keys absent from the JSON leave empty strings or zero rather than null.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignV2StatusMigrationItem(
    @SerializedName("migrationId")
    val migrationId: String = "",
    @SerializedName("oldCycleId")
    val oldCycleId: String = "",
    @SerializedName("status")
    val status: Long = 0L,
    @SerializedName("compensationAmount")
    val compensationAmount: Long = 0L,
    @SerializedName("completedDays")
    val completedDays: Long = 0L,
    @SerializedName("cycleDays")
    val cycleDays: Long = 0L,
    @SerializedName("fixedRewardFen")
    val fixedRewardFen: Long = 0L,
    @SerializedName("exchangeRate")
    val exchangeRate: Long = 0L
)
