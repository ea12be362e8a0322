/*
 * Pairs a withdrawal record's status label with the Compose Color that draws it.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.ui.graphics.Color

data class WithdrawRecordStatusUi(val text: String, val color: Color)
