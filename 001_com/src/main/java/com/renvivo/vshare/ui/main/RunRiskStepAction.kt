/*
 * Runs the risk dialog step: a blank token or mobile skips it, a logged-in user gets a device
 * report and moves on, and anyone else goes to the installed-apps permission check.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.AppHelper

private class RunRiskStepAction(
    private val token: String,
    private val mobile: String,
    private val activity: MainActivity
) {
    suspend fun run() {
        if (token.isBlank() || mobile.isBlank()) {
            activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            return
        }
        if (AppHelper.getAppViewModel().isLoggedIn()) {
            activity.reportRiskDevice(token, false)
            activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            return
        }
        activity.checkInstalledAppsPermission(token)
    }
}
