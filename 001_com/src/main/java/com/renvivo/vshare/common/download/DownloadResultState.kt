/*
 * Models a keyed download as a closed set of states: idle, pending, progress with byte counts,
 * success with the saved file path, and error with a message. Each companion factory returns its
 * state typed as the base class, so callers can assign the result to a DownloadResultState
 * variable without casts. A `when` over these subclasses can be exhaustive without an else branch.
 */
package com.renvivo.vshare.common.download

sealed class DownloadResultState {

    data object Idle : DownloadResultState() {
        override fun toString(): String {
            return "Idle"
        }
    }

    data class Pending(val key: String) : DownloadResultState() {
        override fun toString(): String {
            return "Pending(key=$key)"
        }
    }

    /**
     * The progress value is stored as passed, and nothing here checks it against soFarBytes and
     * totalBytes.
     */
    data class Progress(val key: String, val soFarBytes: Long, val totalBytes: Long,val progress: Int) : DownloadResultState() {
        override fun toString(): String {
            return "Progress(key=$key, soFarBytes=$soFarBytes, totalBytes=$totalBytes, progress=$progress)"
        }
    }

    data class Success(val key: String, val filePath: String, val totalBytes: Long) : DownloadResultState() {
        override fun toString(): String {
            return "Success(key=$key, filePath=$filePath, totalBytes=$totalBytes)"
        }
    }

    data class Error(val key: String, val errorMsg: String) : DownloadResultState() {
        override fun toString(): String {
            return "Error(key=$key, errorMsg=$errorMsg)"
        }
    }

    companion object {

        /**
         * Idle is a single object, so every call returns the same instance.
         */
        fun idle(): DownloadResultState = Idle

        fun pending(key: String): DownloadResultState = Pending(key)

        fun progress(key: String, soFarBytes: Long, totalBytes: Long, progress: Int): DownloadResultState =
            Progress(key, soFarBytes, totalBytes,progress)


        fun success(key: String, filePath: String, totalBytes: Long): DownloadResultState =
            Success(key, filePath, totalBytes)

        fun error(key: String, errorMsg: String): DownloadResultState = Error(key, errorMsg)

    }
}
