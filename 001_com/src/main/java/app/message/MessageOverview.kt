/*
 * Both sections default to zero unread and no item. The system section uses a SystemMessageItem,
 * while the announcement section holds a full SystemMessageDetail.
 */
package app.message

import com.google.gson.annotations.SerializedName
import model.SystemMessageItem

/** 消息中心概览：系统消息与活动公告的未读数和最新一条。 */
data class MessageOverview(
    @SerializedName("systemMessage") val systemMessage: SystemMessageOverview = SystemMessageOverview(),
    @SerializedName("activityAnnouncement") val activityAnnouncement: ActivityAnnouncementOverview = ActivityAnnouncementOverview(),
)

data class SystemMessageOverview(
    @SerializedName("unreadCount") val unreadCount: Int = 0,
    @SerializedName("item") val item: SystemMessageItem? = null,
)

/**
 * The count's JSON key here is "unread", not "unreadCount" as in SystemMessageOverview.
 */
data class ActivityAnnouncementOverview(
    @SerializedName("unread") val unread: Int = 0,
    @SerializedName("item") val item: SystemMessageDetail? = null,
)
