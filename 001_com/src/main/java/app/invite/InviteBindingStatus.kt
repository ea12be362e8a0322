/*
 * Gson-mapped binding state: three flags that default to false, and a binding record that stays
 * null when the JSON has no binding.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteBindingStatus(
    @SerializedName("hasParent") val hasParent: Boolean = false,
    @SerializedName("canBindInvite") val canBindInvite: Boolean = false,
    @SerializedName("isKuaishouAttributed") val isKuaishouAttributed: Boolean = false,
    @SerializedName("binding") val binding: InviteBindingRecord? = null
)
