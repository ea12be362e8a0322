/*
 * Kinds of check-in outcome, visible only inside this module.
 */
package com.renvivo.vshare.ui.checkin

internal enum class CheckInResultType {
    VIDEO_SUCCESS, DAY_SUCCESS, FINAL_SUCCESS, BREAK_CLOSED
}
