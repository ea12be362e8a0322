/*
 * Gson-mapped entry of SignV2Status.days; absent keys default to zero.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignV2StatusDaysItem(
    @SerializedName("dayNo")
    val dayNo: Long = 0L,
    @SerializedName("baseAmount")
    val baseAmount: Long = 0L
)
