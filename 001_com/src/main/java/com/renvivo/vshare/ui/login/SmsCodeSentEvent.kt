/*
 * Records which scene an SMS code was sent for and when.
 */
package com.renvivo.vshare.ui.login

data class SmsCodeSentEvent(
    val scene: String,
    val sentAt: Long
)
