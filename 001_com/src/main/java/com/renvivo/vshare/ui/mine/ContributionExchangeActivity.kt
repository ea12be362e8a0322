/*
 * Shows the contribution exchange page. The activity observes the view model's exchange state,
 * starts one load, and passes the state to ContributionExchangeScreen along with callbacks for
 * back, retry and submit. The screen uses toPageState to choose between loading, error and
 * content. It raises an alert when the message changes to non-blank and when successVersion rises.
 * The content keeps the typed amount locally and keeps only its digits. On confirm,
 * onConfirmExchange submits the amount only when it is positive and no larger than
 * exchangeableAmount; otherwise it shows the empty or over tip. A rise in successVersion shows the
 * success alert and also clears the input.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.color.previewSafeColorResource
import app.util.JumpUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import contribution.ContributionOverviewResponse

@Route(path = "/app/mine/contributionExchange")
class ContributionExchangeActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // An empty ContributionExchangeUiState is shown until the LiveData first emits.
        val uiState by viewModel.contributionExchange.observeAsState(ContributionExchangeUiState())
        // LaunchedEffect keyed on Unit runs the load once each time ContentView enters
        // composition, not on every recomposition of uiState.
        LaunchedEffect(Unit) { viewModel.loadContributionExchange() }
        // The arguments are positional: state, back, retry (reloads the overview), and exchange,
        // which receives an amount that is already validated.
        ContributionExchangeScreen(
            uiState,
            { finish() },
            viewModel::loadContributionExchange,
            viewModel::submitContributionExchange
        )
    }
}

/**
 * 贡献值兑换页 Compose 页面内容。
 *
 * 页面分为概览、输入和兑换操作。
 */
@Composable
private fun ContributionExchangeContent(
    state: ContributionExchangeUiState,
    onExchange: (Int) -> Unit,
    onEmpty: () -> Unit,
    onOver: () -> Unit
) {
    // 输入内容只停留在当前页面，兑换成功后由 successVersion 触发清空。
    val amount = rememberSaveable { mutableStateOf("") }
    // When no overview has arrived yet, the exchangeable amount counts as 0, so any positive input
    // is rejected with the over tip.
    val exchangeableAmount = state.overview?.exchangeableAmount ?: 0

    // The effect also runs on first composition. If successVersion is already above 0, for example
    // after the screen is rebuilt, a restored input is cleared too.
    LaunchedEffect(state.successVersion) {
        if (state.successVersion > 0) {
            amount.value = ""
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExchangeOverviewCard(state.overview)
        Spacer(modifier = Modifier.height(14.dp))
        // Non-digits are stripped on every edit: typing or pasting "-12a3" leaves "123". No length
        // limit is applied here.
        ExchangeInputCard(
            amount = amount.value,
            points = exchangeableAmount,
            onValueChange = { value -> amount.value = value.filter { char -> char.isDigit() } },
            onAllClick = { amount.value = (state.overview?.exchangeableAmount ?: 0).toString() }
        )
        // The buttons receive the raw text; parsing and range checks happen only in
        // onConfirmExchange.
        ExchangeActionButtons(
            amount = amount.value,
            points = exchangeableAmount,
            submitting = state.submitting,
            onEmpty = onEmpty,
            onOver = onOver,
            onExchange = onExchange
        )
    }
}

@Composable
private fun ExchangeOverviewCard(overview: ContributionOverviewResponse?) {
    val title = stringResource(R.string.contribution_exchangeable_title)
    // The rate placeholder is formatted with contributionExchangeRate, or 0 when there is no
    // overview.
    val rate = stringResource(R.string.contribution_exchange_rate, overview?.contributionExchangeRate ?: 0)
    val rateFontSize = MaterialTheme.typography.bodySmall.fontSize
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        shape = RoundedCornerShape(12.dp),
        color = contributionGreen()
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 26.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        append(title)
                        // Only the rate part uses the smaller bodySmall size; the title keeps the
                        // Text's bodyMedium style and the bold weight applies to both.
                        withStyle(SpanStyle(fontSize = rateFontSize)) {
                            append(rate)
                        }
                    },
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // With no overview the large figure reads "0".
                Text(
                    text = (overview?.exchangeableAmount ?: 0).toString(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
            // Giving this Surface an onClick makes it clickable. Only its start corners are
            // rounded, so it sits flush against the card's top-end edge.
            Surface(
                onClick = {
                    JumpUtils.jump("/app/mine/exchangeableContributionRecords")
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp),
                shape = RoundedCornerShape(topStart = 28.dp, bottomStart = 28.dp),
                color = previewSafeColorResource(CommonR.color.mineWarmButtonBackground, MaterialTheme.colorScheme.tertiaryContainer)
            ) {
                Row(
                    modifier = Modifier.padding(start = 12.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.label_detail_link),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Composable
private fun ExchangeInputCard(
    amount: String,
    points: Int,
    onValueChange: (String) -> Unit,
    onAllClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.contribution_exchange_amount),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(18.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ExchangeAmountInput(
                    amount = amount,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = stringResource(R.string.contribution_exchange_all_action),
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(enabled = points >= 0, onClick = onAllClick)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = contributionGreen(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
private fun ExchangeActionButtons(
    amount: String,
    points: Int,
    submitting: Boolean,
    onEmpty: () -> Unit,
    onOver: () -> Unit,
    onExchange: (Int) -> Unit
) {
    Spacer(modifier = Modifier.height(24.dp))
    // Disabling the button while submitting blocks a second submit until the view model clears the
    // flag.
    AppButton(
        text = stringResource(R.string.contribution_exchange_confirm),
        onClick = { onConfirmExchange(amount, points, onEmpty, onOver, onExchange) },
        enabled = !submitting,
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimens.size48),
        shape = ComponentDimens.cornerShape24
    )
    Spacer(modifier = Modifier.height(18.dp))
    // This route is the one ContributionExchangeRecordsActivity registers.
    AppButton(
        text = stringResource(R.string.contribution_exchange_record_link),
        onClick = { JumpUtils.jump("/app/mine/contributionExchangeRecords") },
        style = AppButtonStyle.Outline,
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimens.size48),
        shape = ComponentDimens.cornerShape24
    )
}

/**
 * Worked cases with points = 50: "" or "0" gives 0 and calls onEmpty; "80" calls onOver; "50" and
 * "30" call onExchange. A digit string beyond Int range parses to null, becomes 0, and shows the
 * empty tip.
 */
private fun onConfirmExchange(
    amount: String,
    points: Int,
    onEmpty: () -> Unit,
    onOver: () -> Unit,
    onExchange: (Int) -> Unit
) {
    val num = amount.toIntOrNull() ?: 0
    when {
        num <= 0 -> onEmpty()
        num > points -> onOver()
        else -> onExchange(num)
    }
}

/** 兑换数量输入框，使用数字键盘。 */
@Composable
private fun ExchangeAmountInput(
    amount: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    BasicTextField(
        modifier = modifier.height(32.dp),
        value = amount,
        onValueChange = onValueChange,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        cursorBrush = SolidColor(contributionGreen()),
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                // The placeholder is layered under the inner field only while the text is blank.
                // innerTextField is always drawn, so the cursor stays visible over the
                // placeholder.
                if (amount.isBlank()) {
                    Text(
                        text = stringResource(R.string.contribution_exchange_placeholder),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Passes mineButtonGreen and the theme primary to previewSafeColorResource; the cursor, the "all"
 * action and the overview card all share this color.
 */
@Composable
private fun contributionGreen(): Color =
    previewSafeColorResource(CommonR.color.mineButtonGreen, MaterialTheme.colorScheme.primary)

/** 仅在没有概览数据时展示加载或错误状态，否则展示内容。 */
private fun ContributionExchangeUiState.toPageState(): PageState {
    // A loading flag only replaces the page while no overview exists. On a reload that already has
    // data, loading = true with an overview still yields ContentState.
    if (loading && overview == null) {
        return PageState.LoadingState
    }
    // Once an overview exists, a non-blank message no longer switches to the error page; it
    // appears only through the alert effect in ContributionExchangeScreen.
    if (message.isNotBlank() && overview == null) {
        return PageState.ErrorState(message)
    }
    return PageState.ContentState
}

/**
 * Compose 页面入口。
 */
@Composable
fun ContributionExchangeScreen(
    state: ContributionExchangeUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onExchange: (Int) -> Unit
) {
    // The context is captured here because stringResource is composable and cannot be called
    // inside the onEmpty and onOver click lambdas.
    val context = LocalContext.current
    val successText = stringResource(R.string.contribution_exchange_success)

    // Keyed on the message text, so the alert fires each time the text changes to a non-blank
    // value, but not again for an identical message.
    LaunchedEffect(state.message) {
        if (state.message.isNotBlank()) {
            showAlertIfNotEmpty(state.message)
        }
    }

    // A counter is used instead of a flag, so every successful exchange raises the same success
    // text again, including consecutive ones.
    LaunchedEffect(state.successVersion) {
        if (state.successVersion > 0) {
            showAlertIfNotEmpty(successText)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            title = stringResource(R.string.contribution_value_title),
            onBackClick = onBack
        )
        // The error page shows the state's message, and its retry calls the reload passed in as
        // onRetry.
        StateLayout(
            state = state.toPageState(),
            modifier = Modifier.fillMaxSize(),
            emptyText = stringResource(R.string.empty_no_data),
            errorText = state.message,
            onRetry = onRetry
        ) {
            // Invalid input never reaches the view model; both tips are shown as alerts built from
            // string resources.
            ContributionExchangeContent(
                state = state,
                onExchange = onExchange,
                onEmpty = { showAlertIfNotEmpty(context.getString(R.string.contribution_exchange_empty_tip)) },
                onOver = { showAlertIfNotEmpty(context.getString(R.string.contribution_exchange_over_tip)) }
            )
        }
    }
}
