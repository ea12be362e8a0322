/*
 * Generic page of messages. Every field has a default, so building it with no arguments gives an
 * empty list on page 1, with 20 per page and a total of 0.
 */
package app.message

import com.google.gson.annotations.SerializedName

/** 消息分页列表。 */
data class MessageListSource<T>(
    @SerializedName("items") val items: List<T> = emptyList(),
    @SerializedName("pagination") val pagination: MessagePagination = MessagePagination(),
)

data class MessagePagination(
    @SerializedName("page") val page: Int = 1,
    @SerializedName("perPage") val perPage: Int = 20,
    @SerializedName("total") val total: Int = 0,
)
