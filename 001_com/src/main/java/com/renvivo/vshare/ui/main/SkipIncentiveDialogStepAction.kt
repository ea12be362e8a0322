/*
 * Advances the coordinator past the given dialog step; for the CheckIn step it first consumes the
 * pending check-in open request.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.ui.checkin.CheckInPendingStore

private class SkipIncentiveDialogStepAction(
    private val step: HomeAutoDialogStep,
    private val activity: MainActivity
) {
    suspend fun run() {
        if (step == HomeAutoDialogStep.CheckIn) {
            CheckInPendingStore.INSTANCE.consumePendingOpen()
        }
        activity.homeDialogCoordinatorViewModel.advance(step)
    }
}
