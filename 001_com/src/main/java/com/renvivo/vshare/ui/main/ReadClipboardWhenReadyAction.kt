/*
 * Checks the clipboard once the window has focus, then either advances past the clipboard dialog
 * step or hands new text to the clipboard view model for parsing.
 */
package com.renvivo.vshare.ui.main

import app.clipboard.ClipboardRecordStore

internal class ReadClipboardWhenReadyAction(
    private val hasWindowFocus: Boolean,
    private val activity: MainActivity
) {
    suspend fun run() {
        if (!hasWindowFocus) {
            return
        }
        val timestamp = activity.readClipboardTimestamp()
        // An unchanged timestamp skips reading the text and moves straight to the next step.
        if (!ClipboardRecordStore.isTimestampChanged(timestamp)) {
            activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Clipboard)
            return
        }
        val content = activity.readClipboardText()
        when {
            content == null -> {
                activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Clipboard)
            }
            ClipboardRecordStore.isHandled(content) -> {
                // Saving the timestamp lets the next check stop at the timestamp test instead of
                // reading the text again.
                ClipboardRecordStore.saveTimestamp(timestamp)
                activity.homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Clipboard)
            }
            else -> {
                activity.clipboardViewModel.parse(content, timestamp)
            }
        }
    }
}
