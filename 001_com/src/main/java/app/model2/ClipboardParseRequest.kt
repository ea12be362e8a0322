/*
 * Gson request body that carries clipboard content and the page number and page size wanted.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ClipboardParseRequest(
    @SerializedName("content")
    val content: String,
    @SerializedName("page")
    val page: Int,
    @SerializedName("pageSize")
    val pageSize: Int
)
