/*
 * Pairs an onboarding item with the guide code it carries.
 */
package com.renvivo.vshare.ui.onboarding

import app.onboarding.OnboardingItem

data class OnboardingTaskCompletion(
    val item: OnboardingItem,
    val guideCode: String,
)
