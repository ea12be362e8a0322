/*
 * Gson-mapped popup flags of SignV2Status; each flag is false when its key is absent.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignV2StatusPopup(
    @SerializedName("autoEnabled")
    val autoEnabled: Boolean = false,
    @SerializedName("shouldAutoShow")
    val shouldAutoShow: Boolean = false,
    @SerializedName("showSurpriseAnimation")
    val showSurpriseAnimation: Boolean = false
)
