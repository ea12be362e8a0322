/*
 * Names the two actions that NewOnboardingViewModel marks as pending in its state.
 */
package com.renvivo.vshare.ui.onboarding

enum class OnboardingPendingAction {
    START_TASK,
    SKIP,
}
