/*
 * Builds the send red packet screen in Compose, inside a routed activity whose fields come from
 * intent extras. redPacketSendRoute owns the remembered form, idempotency key and type-sheet flag.
 * It observes wallet balances from the view model and passes values and callbacks down to
 * stateless composables, which only draw and report edits. Every edit goes through onFormChanged,
 * which replaces the form and clears the key. Pressing send validates the form against the current
 * balances, creates or reuses a key and sends a RedPacketSendRequest. On success the key is
 * cleared, a toast is shown and onSent runs.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.format.CentsFormatter
import app.format.RedPacketSendRequest
import app.util.JumpUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDivider
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * 独立路由：/app/redPacket/send
 *
 * 发红包页面。
 */
@Route(path = "/app/redPacket/send")
class RedPacketSendActivity : BaseActivity() {

    /**
     * Obtained with viewModels(), so the same instance outlives configuration changes for this
     * activity. The route both observes it and sends through it.
     */
    private val viewModel: RedPacketViewModel by viewModels()

    @Autowired
    @JvmField var conversationID: String = ""

    @Autowired
    @JvmField var recvID: String = ""

    /**
     * Filled from the groupID extra and passed on as openimGroupId. A blank value makes every send
     * fail validation.
     */
    @Autowired
    @JvmField var groupID: String = ""

    /**
     * Filled from the isSingleChat extra. When true, the form starts as a single normal packet,
     * the type selector and count row are hidden, and validation rejects every send.
     */
    @Autowired
    @JvmField var isSingleChat: Boolean = true

    /**
     * Both back and a successful send close the activity.
     */
    @Composable
    override fun ContentView() {
        redPacketSendRouteDirect(
            model = viewModel,
            openimGroupId = groupID,
            isPrivateChat = isSingleChat,
            onBack = ::finish,
            onSent = ::finish,
        )
    }
}

/**
 * Forwards every argument unchanged to redPacketSendRoute, which owns the screen's state.
 */
@Composable
fun redPacketSendRouteDirect(
    model: RedPacketViewModel,
    openimGroupId: String,
    isPrivateChat: Boolean,
    onBack: () -> Unit,
    onSent: () -> Unit
) = redPacketSendRoute(model, openimGroupId, isPrivateChat, onBack, onSent)

@Composable
private fun redPacketSendRoute(
    model: RedPacketViewModel,
    openimGroupId: String,
    isPrivateChat: Boolean,
    onBack: () -> Unit,
    onSent: () -> Unit
) {
    // Captured for string lookups during validation and for opening the records page from click
    // handlers.
    val context = LocalContext.current
    // Until the LiveData emits, an empty RedPacketWalletUiState is shown. Its missing wallets read as a
    // balance of 0.
    val walletState = model.cashState.observeAsState(RedPacketWalletUiState())
    // The form, key and sheet flag are remembered, so they survive recomposition but reset when
    // this composable leaves composition.
    val form = rememberRedPacketSendForm(isPrivateChat)
    // Empty means no key is pending. submitRedPacketRequest fills it before sending, and it is
    // cleared on success or on any form edit.
    val idempotencyKey = remember { mutableStateOf("") }
    val packetTypeSheetVisible = remember { mutableStateOf(false) }
    // Keyed on Unit, so wallets are fetched once when the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.fetchWallets() }
    // While a wallet is null its balance reads as 0, so any positive amount fails the balance
    // check. Every edit from the screen goes through onFormChanged.
    redPacketSendScreen(
        form = getFormState(form),
        isPrivateChat = isPrivateChat,
        cashBalance = getWalletState(walletState).cash?.balance ?: 0,
        redPacketBalance = getWalletState(walletState).redPacket?.balance ?: 0,
        isPacketTypeSheetVisible = getBooleanState(packetTypeSheetVisible),
        onChange = { onFormChanged(form, idempotencyKey, it) },
        onShowPacketTypes = { showPacketTypeSheet(packetTypeSheetVisible) },
        onHidePacketTypes = { hidePacketTypeSheet(packetTypeSheetVisible) },
        onBack = onBack,
        onRecords = { openRecordsPage(context) },
        onSend = {
            submitRedPacket(
                context = context,
                model = model,
                openimGroupId = openimGroupId,
                isPrivateChat = isPrivateChat,
                onSent = onSent,
                formState = form,
                walletState = walletState,
                keyState = idempotencyKey
            )
        }
    )
}

/**
 * Navigates by route path through JumpUtils, using the context captured at composition.
 */
private fun openRecordsPage(context: Context) {
    JumpUtils.jump("/app/redPacket/record", context = context)
}

/**
 * These helpers only read or write the value of a remembered state.
 */
private fun getWalletState(state: State<RedPacketWalletUiState>) = state.value

private fun getFormState(state: MutableState<RedPacketSendForm>) = state.value

private fun setFormState(
    state: MutableState<RedPacketSendForm>,
    value: RedPacketSendForm
) {
    state.value = value
}

/**
 * Reads the form, wallet and key at click time rather than at composition time. The request writes
 * its chosen key back into keyState.
 */
private fun submitRedPacket(
    context: Context,
    model: RedPacketViewModel,
    openimGroupId: String,
    isPrivateChat: Boolean,
    onSent: () -> Unit,
    formState: MutableState<RedPacketSendForm>,
    walletState: State<RedPacketWalletUiState>,
    keyState: MutableState<String>
) {
    submitRedPacketRequest(
        context = context,
        model = model,
        form = getFormState(formState),
        openimGroupId = openimGroupId,
        isPrivateChat = isPrivateChat,
        wallet = getWalletState(walletState),
        idempotencyKey = getStringState(keyState),
        onKeyChanged = { setStringState(keyState, it) },
        onSent = onSent
    )
}

private fun getStringState(state: MutableState<String>) = state.value

private fun setStringState(
    state: MutableState<String>,
    value: String
) {
    state.value = value
}

private fun getBooleanState(state: MutableState<Boolean>) = state.value

private fun setBooleanState(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * Draws the given form and balances and reports edits and clicks through callbacks. It holds no
 * state of its own.
 */
@Composable
private fun redPacketSendScreen(
    form: RedPacketSendForm,
    isPrivateChat: Boolean,
    cashBalance: Int,
    redPacketBalance: Int,
    isPacketTypeSheetVisible: Boolean,
    onChange: (RedPacketSendForm) -> Unit,
    onShowPacketTypes: () -> Unit,
    onHidePacketTypes: () -> Unit,
    onBack: () -> Unit,
    onRecords: () -> Unit,
    onSend: () -> Unit
) {
    val redPacketColors = redPacketColors()
    // imePadding lifts the bottom send bar and the content above the soft keyboard.
    Scaffold(
        bottomBar = {
            redPacketSendBottomBar(
                onSend = onSend
            )
        },
        topBar = {
            redPacketSendTopBar(
                onBack = onBack,
                onRecords = onRecords
            )
        },
        modifier = Modifier.imePadding(),
        containerColor = redPacketColors.page
    ) { padding ->
        redPacketSendContent(
            form = form,
            isPrivateChat = isPrivateChat,
            cashBalance = cashBalance,
            redPacketBalance = redPacketBalance,
            onChange = onChange,
            onShowPacketTypes = onShowPacketTypes,
            modifier = Modifier.padding(padding)
        )
    }
    // Choosing a type edits the form through onChange, which also clears the idempotency key, and
    // then hides the sheet. Dismissing only hides it.
    if (isPacketTypeSheetVisible) {
        packetTypeBottomSheet(
            onSelected = { packetType ->
                onChange(form.copy(packetType = packetType))
                onHidePacketTypes()
            },
            onDismiss = onHidePacketTypes
        )
    }
}

/**
 * Private chats start as type 2 (normal) with count "1", and groups as type 1 (lucky) with an
 * empty count. The title starts as the greeting string. Because the state is keyed on
 * isPrivateChat and greeting, a change to either builds a fresh form and drops any edits.
 */
@Composable
private fun rememberRedPacketSendForm(isPrivateChat: Boolean): MutableState<RedPacketSendForm> {
    val greeting = stringResource(R.string.red_packet_greeting)
    return remember(isPrivateChat, greeting) {
        mutableStateOf(
            RedPacketSendForm(
                packetType = if (isPrivateChat) 2 else 1,
                count = if (isPrivateChat) "1" else "",
                title = greeting
            )
        )
    }
}

@Composable
private fun redPacketSendTopBar(
    onBack: () -> Unit,
    onRecords: () -> Unit
) {
    val redPacketColors = redPacketColors()
    topBar(
        title = stringResource(R.string.red_packet_send_title),
        onBackClick = onBack,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = redPacketColors.textPrimary,
        actions = {
            Text(
                text = stringResource(R.string.red_packet_records_action),
                color = redPacketColors.textPrimary,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = onRecords)
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            )
        }
    )
}

/**
 * The send button sits in the bottom bar, so it stays in place while the content scrolls. It calls
 * onSend without checking the form; checking happens in submitRedPacketRequest.
 */
@Composable
private fun redPacketSendBottomBar(onSend: () -> Unit) {
    val redPacketColors = redPacketColors()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(redPacketColors.page)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AppButton(
            text = stringResource(R.string.red_packet_send_confirm),
            style = AppButtonStyle.RedPacket,
            modifier = Modifier
                .fillMaxWidth()
                .height(ComponentDimens.size48),
            onClick = onSend
        )
    }
}

@Composable
private fun redPacketSendContent(
    form: RedPacketSendForm,
    isPrivateChat: Boolean,
    cashBalance: Int,
    redPacketBalance: Int,
    onChange: (RedPacketSendForm) -> Unit,
    onShowPacketTypes: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        walletSelector(form = form, onChange = onChange)
        Spacer(Modifier.height(8.dp))
        walletBalanceTip(fundSource = form.fundSource)
        Spacer(Modifier.height(12.dp))
        // Shows the balance of the chosen source: fund source 1 means cash and any other value the
        // red packet wallet. Balances are formatted as cents.
        availableAmountCard(
            balanceText = CentsFormatter.formatCents(
                if (form.fundSource == 1) cashBalance else redPacketBalance
            )
        )
        Spacer(Modifier.height(20.dp))
        // In private chats the selector is hidden, so packetType keeps its initial value of 2.
        if (!isPrivateChat) {
            packetTypeSelector(
                packetType = form.packetType,
                onClick = onShowPacketTypes
            )
            Spacer(Modifier.height(12.dp))
        }
        packetInputCard(form = form, isPrivateChat = isPrivateChat, onChange = onChange)
        Spacer(Modifier.height(24.dp))
        // The amount string is parsed again on each recomposition. An empty or unparsable amount
        // previews as 0 cents.
        amountPreview(amount = form.amount)
    }
}

@Composable
private fun packetInputCard(
    form: RedPacketSendForm,
    isPrivateChat: Boolean,
    onChange: (RedPacketSendForm) -> Unit
) {
    val redPacketColors = redPacketColors()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count row appears only in group chats. Private chats keep their initial count of
        // "1".
        if (!isPrivateChat) {
            // Count keeps only digits, capped at 3 characters, so it is at most 999. "0" or "000"
            // pass here and are rejected by validation.
            redPacketInputRow(
                label = stringResource(R.string.red_packet_count),
                value = form.count,
                placeholder = stringResource(R.string.red_packet_count_placeholder),
                unit = stringResource(R.string.red_packet_count_unit),
                keyboardType = KeyboardType.Number,
                onValueChange = {
                    onChange(form.copy(count = it.filter(Char::isDigit).take(3)))
                }
            )
            AppDivider(color = redPacketColors.divider)
        }
        amountInputRow(form = form, onChange = onChange)
        AppDivider(color = redPacketColors.divider)
        greetingInputRow(form = form, onChange = onChange)
    }
}

@Composable
private fun amountInputRow(
    form: RedPacketSendForm,
    onChange: (RedPacketSendForm) -> Unit
) {
    // Edits pass through sanitizeAmountInput before reaching the form, so form.amount holds at
    // most one dot and at most two digits after it.
    redPacketInputRow(
        label = stringResource(R.string.red_packet_total_amount),
        value = form.amount,
        placeholder = stringResource(R.string.red_packet_amount_placeholder),
        unit = stringResource(R.string.red_packet_amount_unit),
        keyboardType = KeyboardType.Decimal,
        onValueChange = {
            onChange(form.copy(amount = sanitizeAmountInput(it)))
        }
    )
}

@Composable
private fun greetingInputRow(
    form: RedPacketSendForm,
    onChange: (RedPacketSendForm) -> Unit
) {
    // The greeting is capped at 64 characters and can wrap to 3 lines. The empty unit string hides
    // the unit label.
    redPacketInputRow(
        label = stringResource(R.string.red_packet_greeting_label),
        value = form.title,
        placeholder = stringResource(R.string.red_packet_greeting),
        unit = "",
        keyboardType = KeyboardType.Text,
        onValueChange = { onChange(form.copy(title = it.take(64))) },
        singleLine = false,
        maxLines = 3
    )
}

// Fund source 1 is the cash wallet, 2 the red packet wallet.
@Composable
private fun walletSelector(
    form: RedPacketSendForm,
    onChange: (RedPacketSendForm) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A pill only changes fundSource, but like any edit it also clears the pending idempotency
        // key through onFormChanged.
        walletRadioPill(
            label = stringResource(R.string.red_packet_cash_wallet),
            selected = form.fundSource == 1,
            onClick = { onChange(form.copy(fundSource = 1)) }
        )
        Spacer(Modifier.width(6.dp))
        walletRadioPill(
            label = stringResource(R.string.red_packet_wallet),
            selected = form.fundSource == 2,
            onClick = { onChange(form.copy(fundSource = 2)) }
        )
    }
}

@Composable
private fun walletRadioPill(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val redPacketColors = redPacketColors()
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        walletRadioIndicator(selected = selected)
        Spacer(Modifier.width(6.dp))
        Text(
            text = label,
            color = if (selected) redPacketColors.textPrimary else redPacketColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        )
    }
}

@Composable
private fun walletRadioIndicator(selected: Boolean) {
    val redPacketColors = redPacketColors()
    val accentColor = redPacketColors.primary
    // When selected, the ring and the 8dp inner dot both use the primary color. When unselected,
    // only a ring in the border color is drawn.
    Box(
        modifier = Modifier
            .size(16.dp)
            .clip(CircleShape)
            .border(
                width = 1.5.dp,
                color = if (selected) accentColor else redPacketColors.border,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        if (selected) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(accentColor)
            )
        }
    }
}

/**
 * A fund source of 1 shows the cash wallet tip, and any other value shows the red packet wallet
 * tip.
 */
@Composable
private fun walletBalanceTip(fundSource: Int) {
    val redPacketColors = redPacketColors()
    Text(
        text = stringResource(
            if (fundSource == 1) R.string.red_packet_cash_wallet_tip else R.string.red_packet_wallet_tip
        ),
        color = redPacketColors.textHint,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun packetTypeSelector(
    packetType: Int,
    onClick: () -> Unit
) {
    val redPacketColors = redPacketColors()
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Type 1 shows the lucky label and any other value the normal label, matching the 1 and 2
        // that the sheet reports.
        Text(
            text = stringResource(
                if (packetType == 1) R.string.red_packet_lucky else R.string.red_packet_normal
            ),
            color = redPacketColors.primary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.width(4.dp))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = redPacketColors.primary
        )
    }
}

@Composable
private fun amountPreview(amount: String) {
    val redPacketColors = redPacketColors()
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.red_packet_amount_preview, CentsFormatter.formatCents(parseAmountCents(amount))),
            color = redPacketColors.textPrimary,
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun availableAmountCard(balanceText: String) {
    val redPacketColors = redPacketColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(redPacketColors.list)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.red_packet_available_amount),
            color = redPacketColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = balanceText,
            color = redPacketColors.primary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * A full-size scrim calls onDismiss when tapped, with the options anchored at the bottom. Lucky
 * reports 1, normal reports 2, and cancel only dismisses.
 */
@Composable
private fun packetTypeBottomSheet(
    onSelected: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    val redPacketColors = redPacketColors()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(redPacketColors.scrim)
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(MaterialTheme.colorScheme.surface)
                .clickable(enabled = false, onClick = { }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            packetTypeSheetItem(
                label = stringResource(R.string.red_packet_lucky),
                onClick = { onSelected(1) }
            )
            AppDivider()
            packetTypeSheetItem(
                label = stringResource(R.string.red_packet_normal),
                onClick = { onSelected(2) }
            )
            // An 8dp band in the page color separates the cancel item from the two type options.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(redPacketColors.page)
            )
            packetTypeSheetItem(
                label = stringResource(R.string.red_packet_cancel),
                onClick = onDismiss
            )
        }
    }
}

@Composable
private fun packetTypeSheetItem(
    label: String,
    onClick: () -> Unit
) {
    val redPacketColors = redPacketColors()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = redPacketColors.textPrimary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Single-line fields are fixed at 56dp with one line. Multi-line fields grow from 56dp to 96dp and
 * allow maxLines lines.
 */
@Composable
private fun redPacketInputRow(
    label: String,
    value: String,
    placeholder: String,
    unit: String,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
    maxLines: Int = 3
) {
    val redPacketColors = redPacketColors()
    // The label, placeholder and unit come from the decoration box. The editable text itself is
    // right-aligned.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        textStyle = MaterialTheme.typography.bodyMedium.copy(
            color = redPacketColors.textPrimary,
            textAlign = TextAlign.End
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        cursorBrush = SolidColor(redPacketColors.primary),
        modifier = Modifier
            .fillMaxWidth()
            .then(if (singleLine) Modifier.height(56.dp) else Modifier.heightIn(min = 56.dp, max = 96.dp)),
        decorationBox = { inner ->
            redPacketInputDecoration(
                label = label,
                value = value,
                placeholder = placeholder,
                unit = unit,
                inner = inner
            )
        }
    )
}

@Composable
private fun redPacketInputDecoration(
    label: String,
    value: String,
    placeholder: String,
    unit: String,
    inner: @Composable () -> Unit
) {
    val redPacketColors = redPacketColors()
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = label,
            color = redPacketColors.textPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The placeholder is drawn only while value is empty, in the same end-aligned box as
            // the editable text and beneath it.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    color = redPacketColors.placeholder,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.End,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            inner()
        }
        // An empty unit, as the greeting row passes, leaves out both the spacer and the unit text.
        if (unit.isNotEmpty()) {
            Spacer(Modifier.width(12.dp))
            Text(
                text = unit,
                color = redPacketColors.textPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

// Any edit to the form invalidates the pending idempotency key.
private fun onFormChanged(
    form: MutableState<RedPacketSendForm>,
    idempotencyKey: MutableState<String>,
    value: RedPacketSendForm
) {
    // Clearing the key here means the next send builds a new key, even after a failed attempt with
    // the old form.
    setFormState(form, value)
    setStringState(idempotencyKey, "")
}

private fun showPacketTypeSheet(
    packetTypeSheetVisible: MutableState<Boolean>
) {
    setBooleanState(packetTypeSheetVisible, true)
}

private fun hidePacketTypeSheet(
    packetTypeSheetVisible: MutableState<Boolean>
) {
    setBooleanState(packetTypeSheetVisible, false)
}

// Keeps digits and one decimal point with at most two fraction digits.
private fun sanitizeAmountInput(input: String): String {
    // Examples: "1234567890" has no dot and becomes "1234567". "1.2.3" keeps "1." and then the
    // digits "23" from the rest, giving "1.23". "12.3456" gives "12.34". Only the no-dot case caps
    // the integer part at 7 digits.
    val filtered = input.filter { it.isDigit() || it == '.' }
    val dotIndex = filtered.indexOf('.')
    if (dotIndex < 0) {
        return filtered.take(7)
    }
    val end = dotIndex + 1
    return filtered.take(end) + filtered.drop(end).filter { it.isDigit() }.take(2)
}

/**
 * Validates first and stops with a toast at the first error. Otherwise it stores the key through
 * onKeyChanged and then calls send.
 */
private fun submitRedPacketRequest(
    context: Context,
    model: RedPacketViewModel,
    form: RedPacketSendForm,
    openimGroupId: String,
    isPrivateChat: Boolean,
    wallet: RedPacketWalletUiState,
    idempotencyKey: String,
    onKeyChanged: (String) -> Unit,
    onSent: () -> Unit
) {
    // Balances are the ones observed at click time. A null wallet counts as 0.
    val cashBalance = wallet.cash?.balance ?: 0
    val error = validateRedPacketForm(
        context,
        form,
        openimGroupId,
        isPrivateChat,
        cashBalance,
        wallet.redPacket?.balance ?: 0
    )
    if (error != null) {
        showToastIfNotEmpty(error)
        return
    }
    // Reuse the key for retries of the same form so the server can deduplicate.
    val key = if (idempotencyKey.isBlank()) {
        "rp_" + UUID.randomUUID()
    } else {
        idempotencyKey
    }
    // The key is stored before sending. Because the failure callback does nothing, the key stays
    // for a retry with the same form.
    onKeyChanged(key)
    val fundSource = form.fundSource
    val packetType = form.packetType
    val amountCents = parseAmountCents(form.amount)
    // Validation already required count to parse as a positive Int, so toInt does not throw here.
    val count = form.count.toInt()
    // A blank greeting is replaced by the default greeting string before sending.
    var title = form.title
    if (title.isBlank()) {
        title = context.getString(R.string.red_packet_greeting)
    }
    // On success the key is cleared, a sent toast is shown and onSent runs. On failure the form
    // and key are left unchanged.
    model.send(
        RedPacketSendRequest(openimGroupId, fundSource, packetType, amountCents, count, title, key),
        {
            onKeyChanged("")
            showToastRes(R.string.red_packet_sent)
            onSent()
        },
        { }
    )
}

/**
 * Returns the message of the first rule that fails, or null when all pass. The checks run in this
 * order: private chat (always fails), blank group id, count that is not a positive integer, amount
 * not above 0 cents, and amount above the chosen source's balance.
 */
private fun validateRedPacketForm(
    context: Context,
    form: RedPacketSendForm,
    openimGroupId: String,
    isPrivateChat: Boolean,
    cashBalance: Int,
    redPacketBalance: Int
): String? {
    if (isPrivateChat) {
        return context.getString(R.string.red_packet_only_group)
    }
    if (openimGroupId.isBlank()) {
        return context.getString(R.string.red_packet_missing_group)
    }
    // An empty or non-numeric count parses to 0 and fails here.
    if ((form.count.toIntOrNull() ?: 0) <= 0) {
        return context.getString(R.string.red_packet_count_required)
    }
    val amountCents = parseAmountCents(form.amount)
    if (amountCents <= 0) {
        return context.getString(R.string.red_packet_amount_required)
    }
    // Amount and balance are both compared in cents. For example, "10.50" becomes 1050 and fails
    // against a balance of 1000.
    if (amountCents > (if (form.fundSource == 1) cashBalance else redPacketBalance)) {
        return context.getString(R.string.red_packet_amount_over_balance)
    }
    return null
}

// Converts a yuan amount string to cents, truncating extra digits; 0 when unparsable.
private fun parseAmountCents(amount: String): Int =
    runCatching {
        // Example: "8.88" moves to 888. "1.239" becomes 123.9 and rounds down to 123. A value
        // beyond the Int range makes intValueExact throw, which also yields 0.
        BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.DOWN).intValueExact()
    }.getOrDefault(0)
