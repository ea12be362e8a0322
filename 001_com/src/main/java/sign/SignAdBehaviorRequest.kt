/*
 * Request body that names one ad behavior by its adBehaviorId, which must be given.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignAdBehaviorRequest(
    @SerializedName("adBehaviorId")
    val adBehaviorId: String
)
