/*
 * Suspends for two seconds, then dismisses the shared loading dialog, so it must be called from a
 * coroutine.
 */
package com.renvivo.vshare.ui.test

import com.renvivo.vshare.common.ui.LoadingDialogManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun dismissLoadingAfterDelay() {
    delay(2.seconds)
    LoadingDialogManager.dismiss()
}
