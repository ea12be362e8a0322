/*
 * A Gson model of one published app version. Each property is bound to a JSON key, defaults fill
 * any missing fields, and the flags are integers.
 */
package app.update

import com.google.gson.annotations.SerializedName

data class ProductVersion(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("productId") val productId: String = "",
    @SerializedName("channelId") val channelId: String = "",
    @SerializedName("appVersion") val appVersion: String = "",
    @SerializedName("downloadUrl") val downloadUrl: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("isForcedUpdate") val isForcedUpdate: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("delFlag") val delFlag: Int = 0,
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("updateTime") val updateTime: String = ""
) {
    /**
     * Only the value 1 counts as forced; 0 or any other value means the update is optional.
     */
    fun isForcedUpdate(): Boolean = isForcedUpdate == 1
}
