/*
 * Lets the user enter an optional invite code and bind it, or skip the step. InviteBindActivity
 * reads the fromLogin route flag and gives InviteBindRoute its callbacks. The route observes
 * InviteBindViewModel's uiState, bindResult and ineligibleEvent, asks for eligibility once, and
 * passes plain values down to the stateless InviteBindScreen and InviteBindContent. A successful
 * bind and an ineligible result both end in recordAndFinish, which posts a refresh event before
 * leaving, while skipping leaves without posting it. Every exit goes through goBack, which uses
 * fromLogin to choose between finishLogin and finish.
 */
package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.appColors
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.loadingIndicator
import com.renvivo.vshare.common.ui.topBar

@Route(path = "/app/login/inviteBind")
class InviteBindActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the same instance survives configuration changes and is the one
     * the route observes.
     */
    private val viewModel: InviteBindViewModel by viewModels()

    @JvmField
    @Autowired(name = "fromLogin")
    var fromLogin: Boolean = false

    @Composable
    override fun ContentView() {
        InviteBindRoute(
            model = viewModel,
            onBack = { finish() },
            onSkip = ::finishInviteFlow,
            onBound = ::recordAndFinish
        )
    }

    /**
     * Called after a successful bind or when ineligibleEvent turns true. It sets the shared
     * refresh event to the current time in milliseconds before leaving, which the skip path does
     * not do.
     */
    private fun recordAndFinish() {
        AppHelper.getEventViewModel().refreshEvent.value = System.currentTimeMillis()
        goBack()
    }

    private fun finishInviteFlow() {
        goBack()
    }

    /**
     * When fromLogin is true, the exit goes through finishLogin. Otherwise only this activity is
     * finished.
     */
    private fun goBack() {
        if (fromLogin) {
            finishLogin()
        } else {
            finish()
        }
    }
}

/**
 * Uses the text keyboard, so letters can be typed as well as digits.
 */
@Composable
private fun InviteCodeField(value: String, onValueChange: (String) -> Unit) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_invitation_code)
        Spacer(Modifier.width(10.dp))
        AuthBasicInput(
            value = value,
            onValueChange = onValueChange,
            placeholder = stringResource(R.string.invite_bind_placeholder),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Text
        )
    }
}

@Composable
private fun InviteSkipAction(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.invite_bind_skip),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}

@Composable
private fun InviteBindContent(
    value: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // The Column scrolls vertically. Padding applied after verticalScroll sits inside the
        // scrolled content, so the 100dp top gap scrolls along with the card and the button.
        // navigationBarsPadding keeps the button clear of the system navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(top = 100.dp)
                .padding(horizontal = 22.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuthFormCard {
                Text(
                    text = "输入邀请码",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(20.dp))
                InviteCodeField(value, onValueChange)
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.invite_bind_optional_tip),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.appColors.textTertiary
                )
            }
            Spacer(Modifier.height(86.dp))
            AppButton(
                text = stringResource(R.string.invite_bind_submit),
                onClick = onSubmit,
                enabled = enabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.dp)
                    .height(ComponentDimens.size48)
            )
        }
    }
}

@Composable
internal fun InviteBindRoute(
    model: InviteBindViewModel,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onBound: () -> Unit
) {
    // uiState starts from a default InviteBindUiState and ineligibleEvent starts from false.
    // bindResult starts as null, so only a value the model actually posts counts as a result.
    val state by model.uiState.observeAsState(InviteBindUiState())
    val bindState by model.bindResult.observeAsState()
    val alreadyBound by model.ineligibleEvent.observeAsState(false)
    val successText = stringResource(R.string.invite_bind_success)
    // The typed code is kept only in composition, and bind receives it exactly as shown, without
    // trimming.
    var inputCode by remember { mutableStateOf("") }

    // Keyed on Unit, so the eligibility check runs once when the route enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) { model.loadEligibility() }
    // Keyed on the message, so the effect runs again only when the text changes. A blank message
    // is skipped, and the same message posted twice in a row is not shown again.
    LaunchedEffect(state.message) {
        if (!state.message.isBlank()) {
            state.message.showAlertIfNotEmpty()
        }
    }
    // Any non-null bindResult counts as success, whatever it contains. The success text is shown
    // first, then onBound leaves the screen.
    LaunchedEffect(bindState) {
        if (bindState != null) {
            successText.showAlertIfNotEmpty()
            onBound()
        }
    }
    // An ineligible account takes the same exit as a successful bind, but without the success
    // alert.
    LaunchedEffect(alreadyBound) {
        if (alreadyBound) onBound()
    }

    InviteBindScreen(
        inputCode = inputCode,
        loading = state.loading,
        onBack = onBack,
        onSkip = onSkip,
        // The code is cut to at most 32 characters
        onInputChanged = { inputCode = it.take(32) },
        onSubmit = { model.bind(inputCode) }
    )
}

@Composable
private fun InviteBindScreen(
    inputCode: String,
    loading: Boolean,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onInputChanged: (String) -> Unit,
    onSubmit: () -> Unit
) {
    AuthWarmBackground {
        // The Box stacks the loading indicator over the whole form.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The container colour has alpha 0, so the bar is transparent and the warm
                // background shows through. The skip action sits in the bar's actions slot.
                topBar(
                    title = stringResource(R.string.invite_bind_title),
                    onBackClick = onBack,
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f),
                    actions = { InviteSkipAction(onSkip) }
                )
                // weight(1f) gives the content all the height left below the top bar. The button
                // is enabled only when nothing is loading and the code is not blank: for example,
                // "   " keeps it disabled, while " ab " enables it and is sent with its spaces.
                InviteBindContent(
                    value = inputCode,
                    onValueChange = onInputChanged,
                    onSubmit = onSubmit,
                    enabled = !loading && inputCode.isNotBlank(),
                    modifier = Modifier.weight(1f)
                )
            }
            // The form stays composed underneath while loading. Its button is already disabled by
            // the loading flag, so a second bind cannot be started from it.
            if (loading) {
                loadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
