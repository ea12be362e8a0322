/*
 * Replaces each of five fixed level-name substrings in a string with a localized resource, in a
 * fixed order; it must run inside composition because stringResource needs it.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R

/**
 * 将等级名称转换为本地语言名称
 * 支持：象宝、小象、大象、象群、万象
 */
@Composable
fun String.toLocalLevelName(): String {
    return this
        .replace("象宝", stringResource(R.string.mine_default_level))
        .replace("小象", stringResource(R.string.mine_level_silver))
        .replace("大象", stringResource(R.string.mine_level_gold))
        .replace("象群", stringResource(R.string.mine_level_platinum))
        .replace("万象", stringResource(R.string.mine_level_ultimate))
}
