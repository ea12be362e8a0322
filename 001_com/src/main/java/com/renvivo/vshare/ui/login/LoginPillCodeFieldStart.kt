/*
 * Resets a shared countdown to 60 whenever a new SMS-sent timestamp arrives.
 */
package com.renvivo.vshare.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState

@Composable
private fun StartEffect(smsCodeSentAt: Long?, countdown: MutableIntState, ) {
    // Keyed on the timestamp, so sending again must produce a different value to restart.
    LaunchedEffect(smsCodeSentAt) {
        if (smsCodeSentAt != null) countdown.intValue = 60
    }
}
