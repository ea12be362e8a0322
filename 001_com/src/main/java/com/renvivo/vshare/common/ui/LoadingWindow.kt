/*
 * Shows a full-screen Compose window with a centered rounded card that holds a loading indicator
 * and, optionally, a line of text. LoadingWindow turns off isCancelable when it is built and
 * renders LoadingContent inside AppTheme. LoadingContent is a public composable, so the same card
 * can also be placed inside other screens.
 */
package com.renvivo.vshare.common.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.AppTheme
import com.renvivo.vshare.common.base.BaseComposeWindow

/**
 * 全屏加载窗口，显示 [LoadingContent]；返回键不能关闭，只能由 dismissWindow 关闭。
 */
class LoadingWindow @JvmOverloads constructor(
    private val text: String? = null,
    activity: Activity? = null,
) : BaseComposeWindow(activity) {

    /**
     * This runs during construction, so the window is already non-cancelable before any caller can
     * use it.
     */
    init {
        isCancelable = false
    }

    @Composable
    override fun ComposeContent() {
        // LoadingContent reads MaterialTheme.colorScheme and typography, so AppTheme has to wrap
        // it here for those values to come from the app theme.
        AppTheme {
            LoadingContent(text)
        }
    }
}

@Composable
fun LoadingContent(text: String?) {
    // The Box fills all available space and centers the card, so the card's size follows only its
    // own content.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                loadingIndicator(diameter = 12.dp)

                // If text is null or "", no Text is added and the card holds only the indicator.
                // spacedBy adds space only between children, so no empty gap is left.
                if (!text.isNullOrEmpty()) {
                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
