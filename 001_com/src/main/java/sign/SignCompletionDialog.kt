/*
 * Strings for the completion dialog: its title, reward text, confirm label and a target value, all
 * empty by default.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignCompletionDialog(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("rewardText")
    val rewardText: String = "",
    @SerializedName("confirmText")
    val confirmText: String = "",
    @SerializedName("target")
    val target: String = ""
)
