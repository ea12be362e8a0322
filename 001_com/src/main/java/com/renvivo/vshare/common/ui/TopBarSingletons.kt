/*
 * Keeps top bar content as stored lambdas in one object, so each use passes the same instance.
 * Four sample bars are defined: title only, back button plus a more-icon action, an overlong title
 * that shows ellipsis, and a plain title with back. Their click handlers do nothing.
 * iconButtonLambda wraps moreIconLambda as IconButton content, and emptyActionLambda is topBar's
 * default actions.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.common.R

// 入参单例（避免每次 recomposition 新建 lambda）
internal object TopBarSingletons {
    /**
     * Only a title is passed, so topBar omits the back button and uses the theme colors.
     */
    val backlessLambda: @Composable () -> Unit = { backlessContent() }

    @Composable
    private fun backlessContent() {
        topBar(title = "无返回按钮")
    }

    val moreIconLambda: @Composable () -> Unit = { moreIconContent() }

    @Composable
    private fun moreIconContent() {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringResource(R.string.common_more)
        )
    }

    /**
     * This is meant for topBar's actions parameter and runs inside the end Row's RowScope.
     */
    val iconButtonLambda: @Composable RowScope.() -> Unit = { iconButtonContent() }

    @Composable
    private fun RowScope.iconButtonContent() {
        IconButton(
            onClick = { iconButtonClick() },
            content = moreIconLambda
        )
    }

    private fun iconButtonClick() {}

    val actionButtonLambda: @Composable () -> Unit = { actionButtonContent() }

    @Composable
    private fun actionButtonContent() {
        topBar(
            title = "带操作按钮",
            onBackClick = ::actionButtonClick,
            actions = iconButtonLambda
        )
    }

    private fun actionButtonClick() {}

    val longTitleLambda: @Composable () -> Unit = { longTitleContent() }

    @Composable
    private fun longTitleContent() {
        topBar(
            title = "这是一个非常非常非常非常非常非常长的标题用于验证单行省略号",
            onBackClick = ::longTitleClick
        )
    }

    private fun longTitleClick() {}

    val titleLambda: @Composable () -> Unit = { titleContent() }

    @Composable
    private fun titleContent() {
        topBar(title = "标题", onBackClick = ::titleClick)
    }

    private fun titleClick() {}

    /**
     * This is the default for topBar's actions, so without actions the end Row composes with no
     * children.
     */
    val emptyActionLambda: @Composable RowScope.() -> Unit = { emptyActionContent() }

    @Composable
    private fun RowScope.emptyActionContent() {}
}
