/*
 * Renders a risk appeal form in Compose: a top bar with a records link, an optional card for the
 * latest appeal, a reason input capped at 500 characters with a live counter, and a submit button.
 * The reason text is held locally, while submission progress, the result message and the latest
 * appeal are read from the RiskAppealFormUiState passed in. Typing updates the local text; tapping
 * submit checks it for blankness and then hands it to onSubmit, so any state change after that
 * comes back through a new uiState.
 */
package com.renvivo.vshare.ui.setting

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar
import com.renvivo.vshare.data.model.risk.RiskAppealItem

/**
 * Holds no submission logic itself and only reports intents through onBack, onRecordsClick and
 * onSubmit. The reason is kept with remember, not rememberSaveable, so it survives recomposition
 * but not recreation of the hosting screen. The submit button is disabled while uiState.submitting
 * is true, which blocks repeat taps until the caller clears that flag.
 */
@Composable
fun RiskAppealScreen(
    uiState: RiskAppealFormUiState,
    onBack: () -> Unit,
    onRecordsClick: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // 1. 投诉/申诉原因
    var reason by remember { mutableStateOf("") }

    // Kept for the click handler, because stringResource can only be called during composition and
    // not inside an onClick lambda.
    val activity: Context = LocalContext.current

    // 2. 主容器
    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 3. 顶部导航栏（持久在顶）
        topBar(
            title = stringResource(R.string.risk_appeal_title),
            onBackClick = onBack,
            actions = {
                RiskAppealRecordsAction(
                    onRecordsClick = onRecordsClick,
                )
            })

        // 4. 页面核心内容区（IME 顶起 + 可滚动）
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding() // 键盘弹出时，自动上推内容
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card appears only when the caller supplies a latest appeal; with null, the form
            // starts directly under the top bar.
            uiState.latestAppeal?.let { appeal ->
                LatestAppealCard(
                    item = appeal,
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }

            // 5. 卡片容器
            AppCard(elevation = 0.dp) {
                Text(
                    text = stringResource(R.string.risk_appeal_reason_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.height(10.dp))

                // take(500) trims every edit, so pasting 620 characters keeps the first 500 and
                // the counter then reads 500 of 500; the literal 500 in the counter below must
                // stay equal to this limit.
                RiskAppealInput(
                    value = reason,
                    onValueChange = {
                        reason = it.take(500)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                )

                // 字数统计
                Text(
                    text = stringResource(R.string.risk_appeal_counter, reason.length, 500),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.End,
                )

                Spacer(modifier = Modifier.height(18.dp))

                // 提交按钮
                AppButton(
                    text = stringResource(R.string.risk_appeal_submit),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ComponentDimens.size48),
                    enabled = !uiState.submitting,
                    onClick = {
                        if (reason.isBlank()) {
                            // isBlank treats whitespace-only input such as three spaces as empty,
                            // so an alert is shown and onSubmit is not called.
                            showAlertIfNotEmpty(activity.getString(R.string.risk_appeal_reason_required))
                            // Leaves only the click lambda, skipping onSubmit; composition is not
                            // affected.
                            return@AppButton
                        }
                        onSubmit(reason)
                    }
                )

                // The message is hidden once uiState.submitted is true, so it only shows while the
                // appeal has not been accepted, for example after a failed attempt.
                if (!uiState.message.isBlank() && !uiState.submitted) {
                    Text(
                        text = uiState.message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Declared on RowScope so it can be placed in the top bar's actions slot. The first padding sits
 * outside the clip and clickable, so the 8dp end margin is not tappable; the second padding sits
 * inside, widening the rounded touch and ripple area around the text.
 */
@Composable
private fun RowScope.RiskAppealRecordsAction(onRecordsClick: () -> Unit) {
    Text(
        text = stringResource(R.string.risk_appeal_records),
        modifier = Modifier
            .padding(end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onRecordsClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Shows a title, the status line and, only when non-blank, the handling remark.
 */
@Composable
private fun LatestAppealCard(item: RiskAppealItem, modifier: Modifier = Modifier) {
    AppCard(modifier = modifier, elevation = 0.dp) {
        Text(
            text = stringResource(R.string.risk_appeal_latest_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        RiskAppealStatusText(item)
        if (!item.handleRemark.isBlank()) {
            Text(
                text = item.handleRemark,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun RiskAppealStatusText(item: RiskAppealItem) {
    // A blank statusText falls back to the generic unknown-status string, so the line is never
    // empty.
    val statusText = item.statusText.takeUnless { it.isBlank() }
        ?: stringResource(R.string.risk_appeal_status_unknown)
    Text(
        text = statusText,
        color = statusColor(item),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * isApproved is checked before isRejected, so an item flagged as both gets the tertiary color; an
 * item flagged as neither uses primary.
 */
@Composable
private fun statusColor(item: RiskAppealItem) = when {
    item.isApproved -> MaterialTheme.colorScheme.tertiary
    item.isRejected -> MaterialTheme.colorScheme.error
    else -> MaterialTheme.colorScheme.primary
}

@Composable
private fun RiskAppealInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(8.dp)

    Surface(
        modifier = modifier,
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        // BasicTextField：去默认样式，跟随主题
        val textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)

        // BasicTextField has no built-in placeholder or frame; the surrounding Surface supplies
        // the border and background, and decorationBox adds the hint.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            textStyle = textStyle,
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // The hint is drawn while the value is empty or whitespace-only. With spaces
                    // typed, it overlaps the input text.
                    if (value.isBlank()) {
                        Text(
                            text = stringResource(R.string.risk_appeal_reason_placeholder),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The decoration box must call innerTextField for the editable text to appear;
                    // calling it after the hint draws the text on top.
                    innerTextField()
                }
            }
        )
    }
}
