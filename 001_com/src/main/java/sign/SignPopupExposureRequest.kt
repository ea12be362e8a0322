/*
 * Mutable popup-exposure request for one signPlanId, which is empty by default.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignPopupExposureRequest(
    @SerializedName("signPlanId")
    var signPlanId: String = ""
)
