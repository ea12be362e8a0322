/*
 * Pairs a message overview with a list of business groups as one immutable value.
 */
package com.renvivo.vshare.ui.message

import app.format.BusinessGroupItem
import app.message.MessageOverview

data class MessageCenterRefreshResult(
    val overview: MessageOverview,
    val businessGroups: List<BusinessGroupItem>,
)
