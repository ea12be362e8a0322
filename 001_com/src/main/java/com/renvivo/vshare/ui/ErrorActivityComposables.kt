/*
 * Supplies the content of the crash screen's two buttons as RowScope lambdas, each a white 15sp
 * Text. ErrorActivity passes them straight to Button's content parameter.
 */
package com.renvivo.vshare.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ErrorActivityComposables {

    val restartButtonLabel:  @Composable RowScope.() -> Unit = {
        Text(
            text = "\u91cd\u65b0\u542f\u52a8",
            color = Color.White,
            fontSize = 15.sp,
        )
    }

    /**
     * Uses the same styling as the restart label; only the text differs.
     */
    val detailsButtonLabel:  @Composable RowScope.() -> Unit = {
        Text(
            text = "\u9519\u8bef\u8be6\u60c5",
            color = Color.White,
            fontSize = 15.sp,
        )
    }


}
