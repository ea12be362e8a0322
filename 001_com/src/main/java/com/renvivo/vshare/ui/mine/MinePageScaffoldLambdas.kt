/*
 * Holds empty composable lambdas, one with a RowScope receiver, as shared no-op slot content.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object MinePageScaffoldLambdas {
    val RowContentLambda: @Composable RowScope.() -> Unit = { }
    val ContentLambda: @Composable () -> Unit = { }
}
