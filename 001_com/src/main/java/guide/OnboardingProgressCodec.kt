package guide

import app.onboarding.OnboardingProgressResponse
import app.util2.GsonUtils

/**
 * Progress handed to the onboarding screen as its "initialProgress" extra; the screen parses it
 * back with the same Gson.
 */
fun encodeProgress(progress: OnboardingProgressResponse): String = GsonUtils.gson.toJson(progress)
