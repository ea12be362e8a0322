/*
 * Screen state for onboarding: loading and failure flags, fetched progress, error text and a
 * pending action, idle by default.
 */
package com.renvivo.vshare.ui.onboarding

import app.onboarding.OnboardingProgressResponse

data class NewOnboardingUiState(
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
    val progress: OnboardingProgressResponse? = null,
    val errorMessage: String = "",
    val pendingAction: OnboardingPendingAction? = null,
)
