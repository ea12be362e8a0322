/*
 * Steps the home screen's automatic dialogs through HomeAutoDialogStep in a fixed order, and also
 * exposes a focus flag and a one-shot action string. advance moves forward only when the caller
 * names the current step, so stale or duplicate calls do nothing. updateSession lets
 * resolveAutoDialogStep choose a step from the old and new sessions.
 */
package com.renvivo.vshare.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeDialogCoordinatorViewModel : ViewModel() {
  val steps = MutableLiveData(HomeAutoDialogStep.Upgrade)
  val hasFocus = MutableLiveData(false)
  val action = MutableLiveData<String?>(null)
  /**
   * Null until the first updateSession and passed to the resolver as the previous session.
   */
  private var session: HomeLoginSession? = null

  fun updateSession(isLoggedIn: Boolean, userId: String) {
    val nextSession = HomeLoginSession(isLoggedIn, userId)
    val currentStep = steps.value ?: HomeAutoDialogStep.Upgrade
    val nextStep = resolveAutoDialogStep(session, nextSession, currentStep)
    // This is stored after resolving, so the resolver compares against the old session.
    session = nextSession
    if (nextStep != currentStep) {
      steps.value = nextStep
    }
  }

  /**
   * This works only from Complete, so it cannot skip the earlier steps of an unfinished sequence.
   */
  fun restartAtClipboard() {
    if (steps.value == HomeAutoDialogStep.Complete) {
      steps.value = HomeAutoDialogStep.Clipboard
    }
  }

  fun advance(expectedStep: HomeAutoDialogStep) {
    if (steps.value != expectedStep) return
    steps.value = when (expectedStep) {
      HomeAutoDialogStep.Upgrade -> HomeAutoDialogStep.Risk
      HomeAutoDialogStep.Risk -> HomeAutoDialogStep.NewUser
      HomeAutoDialogStep.NewUser -> HomeAutoDialogStep.CheckIn
      HomeAutoDialogStep.CheckIn -> HomeAutoDialogStep.Clipboard
      HomeAutoDialogStep.Clipboard -> HomeAutoDialogStep.Complete
      HomeAutoDialogStep.Complete -> HomeAutoDialogStep.Complete
    }
  }

  fun setHasFocus(value: Boolean) {
    hasFocus.value = value
  }

  fun setAction(value: String) {
    action.value = value
  }

  /**
   * Reading clears the value, so each action is handed out once.
   */
  fun consumeAction(): String? {
    val value = action.value
    action.value = null
    return value
  }

  fun clearAction() {
    action.value = null
  }
}
