/*
 * Hosts the permission tips card in a floating window over the given activity. The card is wrapped
 * in AppTheme, and the window's dim amount is set to zero so the screen behind it is not shaded.
 */
package com.renvivo.vshare.common.permission

import android.app.Activity
import androidx.compose.runtime.Composable
import app.color.AppTheme
import com.renvivo.vshare.common.base.BaseComposeWindow
import com.hjq.window.EasyWindow

/**
 * 权限说明悬浮窗口（无遮罩）
 *
 */
class PermissionDescriptionWindow(
    activity: Activity,
    private val tips: List<PermissionTip>,
) : BaseComposeWindow(activity) {

    @Composable
    override fun ComposeContent() {
        AppTheme {
            PermissionDescriptionContent(tips = tips)
        }
    }

    /**
     * The tweaks apply only when the base class returns a window. A null result is returned
     * unchanged.
     */
    override fun onCreateWindow(): EasyWindow<*>? {
        val window = super.onCreateWindow()
        window?.apply {
            // Important：用于去掉透明背景弹窗时，可能出现的半透明遮罩效果
            setBackgroundDimAmount(0f)
            setOutsideTouchable(true)
        }
        return window
    }
}
