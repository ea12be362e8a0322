package app.upload

import com.google.gson.annotations.SerializedName

/** TOS 上传临时凭证。 */
data class TosCredentialsResponse(
    @SerializedName("accessKeyId") val accessKeyId: String = "",
    @SerializedName("secretAccessKey") val secretAccessKey: String = "",
    @SerializedName("sessionToken") val sessionToken: String = "",
    @SerializedName("expiration") val expiration: String = "",
    @SerializedName("endpoint") val endpoint: String = "",
    @SerializedName("bucket") val bucket: String = "",
    @SerializedName("region") val region: String = "",
    @SerializedName("customUrl") val customUrl: String = "",
)
