/*
 * Draws a row of three dots, with one dot highlighted at a time on an endless loop, and a modal
 * dialog that hosts LoadingContent with an optional message. The dot row is driven by one shared
 * animated phase, so every dot follows the same clock.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 三个依次明暗变化的圆点，[diameter] 为单个圆点直径。
 */
@Composable
fun loadingIndicator(
    modifier: Modifier = Modifier,
    diameter: Dp = 10.dp,
) {
    val transition = rememberInfiniteTransition(label = "loadingIndicator")
    // The phase runs linearly from 0 to 3 every 900 ms, then restarts. Truncating it picks the lit
    // dot: at 1.7 the value is 1, so dot 1 is lit, and each dot is lit for about 300 ms.
    val phase = transition.animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Restart),
        label = "phase",
    )
    // The gap between dots is half a diameter, which is 5 dp at the default 10 dp.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(diameter / 2),
    ) {
        repeat(3) { index ->
            // The dot whose turn it is is fully opaque; the others fade to 30%.
            val active = phase.value.toInt() == index
            Box(
                modifier = Modifier
                    .size(diameter)
                    .alpha(if (active) 1f else 0.3f)
                    .background(MaterialTheme.colorScheme.primary, CircleShape),
            )
        }
    }
}

/**
 * 不可取消的加载弹窗，由调用方停止组合它来关闭。
 */
@Composable
fun loadingDialog(message: String? = null) {
    // onDismissRequest does nothing and both dismiss properties are off, so neither back nor an
    // outside tap can close the dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        LoadingContent(message)
    }
}
