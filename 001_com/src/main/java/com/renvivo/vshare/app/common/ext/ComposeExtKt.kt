/*
 * Two Modifier extensions filter out rapid repeat clicks, and a third helper reports whether the
 * code is running in a Compose preview or inspection. Each click modifier remembers its own
 * last-accepted timestamp, starting at 0, and compares the wall-clock time against it on every
 * click. clickableDebounce keeps the default click indication and requires strictly more than the
 * interval to pass. onClick removes the visual indication, takes a nullable callback, and accepts
 * a click once exactly the interval has passed. In both, the timestamp is stored before the
 * callback runs.
 */
package com.renvivo.vshare.app.common.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalInspectionMode

fun Modifier.clickableDebounce(
    interval: Long = 500,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // The state is remembered inside composed, so each element using this modifier keeps its own
    // timestamp across recompositions.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable(
        enabled = enabled,
        onClick = {
            invokeIfDebounced(interval, onClick, lastClickTime)
        }
    )
}

private fun invokeIfDebounced(interval: Long, onClick: () -> Unit, lastClickTime: MutableLongState) {
    val currentTime = System.currentTimeMillis()
    val lastClick = getLastClickTime(lastClickTime)
    // With interval 500, last 1000 and now 1500, the difference of 500 is not greater than 500, so
    // the click is dropped. At 1501 it fires.
    if (currentTime - lastClick > interval) {
        setLastClickTime(lastClickTime, currentTime)
        onClick.invoke()
    }
}

private fun getLastClickTime(state: MutableLongState) = state.longValue
private fun setLastClickTime(state: MutableLongState, time: Long) {
    state.longValue = time
}

@Composable
fun isPreview(): Boolean = LocalInspectionMode.current

fun Modifier.onClick(
    enabled: Boolean = true,
    interval: Long = 500,
    onClick: (() -> Unit)? = null
): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // A remembered interaction source combined with a null indication gives a click with no ripple
    // or other pressed feedback.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = {
            invokeIfIntervalElapsed(interval, onClick, lastClickTime)
        }
    )
}

private fun invokeIfIntervalElapsed(
    interval: Long,
    onClick: (() -> Unit)?,
    lastClickTime: MutableLongState
) {
    val currentTime = System.currentTimeMillis()
    val lastClick = getLastInteractionTime(lastClickTime)
    // Unlike invokeIfDebounced, this uses >=. With interval 500, last 1000 and now 1500, the click
    // fires.
    if (currentTime - lastClick >= interval) {
        setLastInteractionTime(lastClickTime, currentTime)
        // A null callback still stores the timestamp, so it uses up the interval even though
        // nothing runs.
        onClick?.invoke()
    }
}

private fun getLastInteractionTime(state: MutableLongState) = state.longValue

private fun setLastInteractionTime(state: MutableLongState, time: Long) {
    state.longValue = time
}
