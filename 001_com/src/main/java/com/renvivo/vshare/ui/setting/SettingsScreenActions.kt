package com.renvivo.vshare.ui.setting

/**
 * 设置页面相关的所有事件回调
 */
data class SettingsScreenActions(
    val onBack: () -> Unit,
    val onAccountActionClick: () -> Unit,
    val onClearCacheClick: () -> Unit,
    val onChangePasswordClick: () -> Unit,
    val onWechatClick: () -> Unit,
    val onCheckUpgradeClick: () -> Unit,
    val onVersionClick: () -> Unit = {},
    val onPrivacyProtocolClick: () -> Unit,
    val onCancelAccountClick: () -> Unit,
    val onTestClick: () -> Unit = {},
)
