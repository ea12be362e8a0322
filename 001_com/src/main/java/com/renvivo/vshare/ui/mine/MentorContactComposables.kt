/*
 * Supplies three composable lambdas for the mentor contact screen: a copy icon, a full
 * MentorScreen built from a fixed sample profile, and a single referrer row. The private
 * composables do the drawing, and the public vals expose them without taking any parameters.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import auth.UserProfile
import com.renvivo.vshare.R

/** MentorContactActivity 中使用的 Composable lambda 单例。 */
object MentorContactComposables {
    /**
     * Each val is built once when the object initializes, so every read returns the same lambda
     * instance.
     */
    val copyIconLambda: @Composable () -> Unit = { CopyIcon() }
    val contactLambda: @Composable () -> Unit = { ContactContent() }
    val referrerLambda: @Composable () -> Unit = { ReferrerWechatSection() }

    @Composable
    private fun CopyIcon() {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = stringResource(R.string.mentor_copy_content_description),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    private fun ContactContent() {
        // 使用固定的演示数据
        val previewProfile = UserProfile(
            mobile = "10000000000",
            wechatNo = "ExampleWechatId",
        )
        // Both callbacks are empty, so back presses and row actions have no effect in this
        // content.
        MentorScreen(
            user = previewProfile,
            onBack = { },
            onRowAction = { _, _, _ -> },
        )
    }

    @Composable
    private fun ReferrerWechatSection() {
        // 推荐人微信号为空，展示空值提示文案
        MentorContactRow(
            label = stringResource(R.string.mentor_referrer_wechat_label),
            value = "",
            hint = stringResource(R.string.mentor_referrer_wechat_empty),
            onRowAction = { _, _, _ -> },
        )
    }
}
