/*
 * Stages of the check-in auto-popup, set by CheckInEntryViewModel's refresh and mark methods.
 */
package com.renvivo.vshare.ui.checkin

enum class CheckInPopupState {
    LOADING, PENDING, CLAIMING, READY, SKIPPED, CONSUMED
}
