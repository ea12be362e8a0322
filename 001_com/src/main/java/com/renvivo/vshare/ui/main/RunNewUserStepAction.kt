/*
 * Skips the new-user dialog step when the user id is blank; otherwise starts loading onboarding
 * data through its view model.
 */
package com.renvivo.vshare.ui.main

internal class RunNewUserStepAction(
    private val userId: String,
    private val activity: MainActivity
) {
    suspend fun run() {
        if (userId.isBlank()) {
            activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.NewUser)
        } else {
            activity.newOnboardingViewModel.load()
        }
    }
}
