/*
 * Records clipboard text as handled and then stores its timestamp, so later checks can recognise
 * this content and clipboard change.
 */
package com.renvivo.vshare.ui.main

import app.clipboard.ClipboardRecordStore

private class MarkClipboardHandledAction(
    private val content: String,
    private val timestamp: Long?
) {
    suspend fun run() {
        ClipboardRecordStore.markHandled(content)
        ClipboardRecordStore.saveTimestamp(timestamp)
    }
}
