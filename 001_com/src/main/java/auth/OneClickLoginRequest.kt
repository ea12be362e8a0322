/*
 * Request body for one-click login with two token values; platform defaults to "android".
 */
package auth

import com.google.gson.annotations.SerializedName

data class OneClickLoginRequest(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("token") val token: String,
    @SerializedName("platform") val platform: String = "android"
)
