package com.renvivo.vshare.ui.test

/**
 * Private to this file, so nothing outside this file can refer to these entries.
 */
enum class WechatTestAction {
    MINI_PROGRAM,
    LOGIN,
    SHARE_TEXT,
    SHARE_WEBPAGE,
    SHARE_TIMELINE,
    SHARE_MINI_PROGRAM,
    SHARE_IMAGE,
}
