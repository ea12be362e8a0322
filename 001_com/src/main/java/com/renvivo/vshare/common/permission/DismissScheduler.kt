/*
 * Shows the description window on the main thread 600 ms after schedule(), unless cancel() comes
 * first; cancel() also closes the window if this scheduler already showed it. The active and
 * hidden flags keep those states apart, so repeated schedule() calls post only once.
 */
package com.renvivo.vshare.common.permission

import android.os.Handler
import android.os.Looper

/**
 * 延迟显示调度器
 *
 * schedule() 在 600ms 后显示说明窗口；cancel() 取消尚未执行的显示，
 * 窗口已由调度器显示时则将其关闭。
 */
class DismissScheduler(private val window: PermissionDescriptionWindow) {
    private val handler = Handler(Looper.getMainLooper())
    private var active = false
    /**
     * Set once the window is shown; schedule() then does nothing until cancel() clears it.
     */
    private var hidden = false

    private val dismissTask = Runnable { hideDuringInteraction() }

    fun schedule() {
        if (!active && !hidden) {
            active = true
            handler.postDelayed(dismissTask, DISMISS_DELAY_MS)
        }
    }

    fun cancel() {
        if (active) {
            handler.removeCallbacks(dismissTask)
            active = false
        }
        if (hidden) {
            window.dismissWindow()
            hidden = false
        }
    }

    private fun hideDuringInteraction() {
        if (active) {
            window.show()
            hidden = true
            active = false
        }
    }

    companion object {
        private const val DISMISS_DELAY_MS = 600L
    }
}
