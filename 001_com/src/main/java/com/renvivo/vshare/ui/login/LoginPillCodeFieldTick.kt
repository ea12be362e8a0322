/*
 * Lowers a shared countdown by one after each second's delay until it reaches zero.
 */
package com.renvivo.vshare.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
private fun TickEffect(countdown: MutableIntState, ) {
    // 倒计时每变化一次重新启动：等待一秒后减一
    LaunchedEffect(countdown.intValue) {
        // At zero nothing runs, so the chain stops; 3 becomes 2, 1, 0 over roughly three seconds.
        if (countdown.intValue > 0) {
            delay(1.seconds)
            // The new value is a changed key, which relaunches the effect for the next tick.
            countdown.intValue -= 1
        }
    }
}
