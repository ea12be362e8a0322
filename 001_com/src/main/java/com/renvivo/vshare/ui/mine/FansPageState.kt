package com.renvivo.vshare.ui.mine

import app.fan.FanItem
import auth.UserProfile

/**
 * Fans page: the team total, the referrer and mentor profiles (null when the user has none) and the
 * direct fans list.
 */
data class FansPageState(
    val loading: Boolean = false,
    val fanTotal: Int = 0,
    val referrer: UserProfile? = null,
    val mentor: UserProfile? = null,
    val items: List<FanItem> = emptyList(),
    val message: String = "",
)
