/*
 * Passes non-blank text to one replaceable recorder; while none is set, text is dropped.
 */
package app.logging

object MessageRelay {
    @Volatile
    private var recorder: ((String) -> Unit)? = null

    fun setRecorder(recorder: (String) -> Unit) {
        this.recorder = recorder
    }

    fun emit(content: String) {
        if (content.isBlank()) return
        recorder?.invoke(content)
    }
}
