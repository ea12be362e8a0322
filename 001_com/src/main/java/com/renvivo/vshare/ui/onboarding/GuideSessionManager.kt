/*
 * Keeps one guide session for the whole process. Starting a session replaces any earlier code and
 * id with a new random UUID, and ending or validating a session needs both values to match the
 * stored pair.
 */
package com.renvivo.vshare.ui.onboarding

import java.util.UUID

object GuideSessionManager {
    var currentGuideCode = ""
        private set

    var currentSessionId = ""
        private set

    fun startSession(guideCode: String): String {
        return UUID.randomUUID().toString().also { sessionId ->
            currentGuideCode = guideCode
            currentSessionId = sessionId
        }
    }

    fun endSession(guideCode: String, sessionId: String) {
        // Blank inputs never match, so a stale or empty pair leaves the current session untouched.
        if (!isValidSession(guideCode, sessionId)) return
        currentGuideCode = ""
        currentSessionId = ""
    }

    fun isValidSession(guideCode: String, sessionId: String): Boolean {
        return guideCode.isNotBlank() &&
            guideCode == currentGuideCode &&
            sessionId.isNotBlank() &&
            sessionId == currentSessionId
    }
}
