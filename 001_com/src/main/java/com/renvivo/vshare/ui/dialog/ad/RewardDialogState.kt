/*
 * Holds a reward dialog's gate in Compose state: one done flag for each of the top, middle and
 * bottom ad slots, a countdown in seconds and a ready flag. Callers mark slots through
 * markAdCompleted or completeAll and read allAdsDone. The countdown and ready flag are set
 * directly, or together through reset.
 */
package com.renvivo.vshare.ui.dialog.ad

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class RewardDialogState {
    private val topAdDoneState: MutableState<Boolean> = mutableStateOf(false)
    private val middleAdDoneState: MutableState<Boolean> = mutableStateOf(false)
    private val bottomAdDoneState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The countdown starts at 3 seconds; resetCountdown only overwrites it and does not set
     * readiness.
     */
    private val remainingSecondsState: MutableIntState = mutableIntStateOf(3)
    private val readyState: MutableState<Boolean> = mutableStateOf(false)

    fun getRemainingSeconds(): Int = remainingSecondsState.intValue

    fun isReady(): Boolean = readyState.value

    fun setRemainingSeconds(value: Int) {
        remainingSecondsState.intValue = value
    }

    fun setReady(value: Boolean) {
        readyState.value = value
    }

    fun isTopAdDone(): Boolean = topAdDoneState.value
    fun setTopAdDone(value: Boolean) {
        topAdDoneState.value = value
    }

    fun isMiddleAdDone(): Boolean = middleAdDoneState.value
    fun setMiddleAdDone(value: Boolean) {
        middleAdDoneState.value = value
    }

    fun isBottomAdDone(): Boolean = bottomAdDoneState.value
    fun setBottomAdDone(value: Boolean) {
        bottomAdDoneState.value = value
    }

    /**
     * True only after all three slots are marked, either by three markAdCompleted calls with
     * different slots or by one completeAll.
     */
    fun allAdsDone(): Boolean {
        return isTopAdDone() && isMiddleAdDone() && isBottomAdDone()
    }

    fun resetCountdown(seconds: Int) {
        setRemainingSeconds(seconds)
    }

    /**
     * Only ever sets a flag to true, so marking the same slot twice has no further effect.
     */
    fun markAdCompleted(slot: RewardDialogAdSlot) {
        when (slot) {
            RewardDialogAdSlot.TOP -> setTopAdDone(true)
            RewardDialogAdSlot.MIDDLE -> setMiddleAdDone(true)
            RewardDialogAdSlot.BOTTOM -> setBottomAdDone(true)
        }
    }

    fun completeAll() {
        setTopAdDone(true)
        setMiddleAdDone(true)
        setBottomAdDone(true)
    }

    /**
     * Ends the gate at once with 0 seconds left and ready set to true, while leaving every ad-slot
     * flag as it was.
     */
    fun reset() {
        setRemainingSeconds(0)
        setReady(true)
    }
}
