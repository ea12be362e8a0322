/*
 * Request body that names one day by dayId, which has no default.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignDayRequest(
    @SerializedName("dayId")
    val dayId: String
)
