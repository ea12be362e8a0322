package com.renvivo.vshare.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.util.JumpUtils
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.loadingIndicator
import com.renvivo.vshare.common.ui.topBar
import kotlinx.coroutines.delay
import quicklogin.QuickLoginHelper
import kotlin.time.Duration.Companion.seconds

/**
 * Login entry: once the carrier's number pre-fetch has succeeded, the carrier's authorisation page
 * offers the one-click login, whose tokens log in through [LoginViewModel.oneClickLogin]; otherwise
 * the flow goes on to the SMS login page with a tip. The loading box shows until this page closes.
 */
@Composable
internal fun updateLoginScreen(
    viewModel: LoginViewModel,
    context: LoginActivity,
    onNavigate: (LoginNavigation) -> Unit
) {
    val fallbackTip = stringResource(R.string.login_quick_unavailable)
    val flowHandler = remember { LoginFlowHandler(context, viewModel, fallbackTip) }
    LoginActivityComposables.boxLoadingLambda()
    DisposableEffect(flowHandler) {
        val eventObserver = Observer<String?> { flowHandler.autofillCode(it) }
        val uiStateObserver = Observer<LoginUiState> { flowHandler.onLoadingStateChanged(it) }
        val toastObserver = Observer<String?> { it?.let(flowHandler::showError) }
        val navigationObserver = Observer<LoginNavigation?> { destination ->
            destination?.let { flowHandler.completeWith { onNavigate(it) } }
        }
        AppHelper.eventViewModel.pendingMessage.observeForever(eventObserver)
        viewModel.uiState.observeForever(uiStateObserver)
        viewModel.toastMessage.observeForever(toastObserver)
        viewModel.navigationEvent.observeForever(navigationObserver)
        QuickLoginHelper.awaitPreFetch { ready ->
            if (ready) {
                QuickLoginHelper.showAuthPage(context, viewModel::oneClickLogin, flowHandler::handleError)
            } else {
                flowHandler.fallBackToSms(showTip = true)
            }
        }
        OneClickLoginDisposable(eventObserver, viewModel, uiStateObserver, toastObserver, navigationObserver, flowHandler)
    }
}

/**
 * Mobile login by SMS code or by password; the mode can be switched on the page. Navigation after a
 * login goes to onNavigate.
 */
@Composable
internal fun LoginRoute(
    viewModel: LoginViewModel,
    mode: LoginMode,
    onBack: () -> Unit,
    onNavigate: (LoginNavigation) -> Unit,
    onWechatLogin: (() -> Unit)? = null
) {
    val uiState by viewModel.uiState.observeAsState(LoginUiState())
    val smsCodeSent by viewModel.smsCodeSent.observeAsState()
    val navigationEvent by viewModel.navigationEvent.observeAsState()
    var currentMode by rememberSaveable { mutableStateOf(mode) }
    var mobile by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var agreed by rememberSaveable { mutableStateOf(false) }
    val countdown = rememberCodeCountdown(smsCodeSent?.takeIf { it.scene == "login" }?.sentAt)
    val agreementTip = stringResource(R.string.login_agreement_required)

    LaunchedEffect(navigationEvent) {
        navigationEvent?.let(onNavigate)
    }
    ShowMessageEffect(uiState.message)
    if (onWechatLogin != null) {
        // The WeChat sign-in code comes back through the event view model.
        DisposableEffect(viewModel) {
            val codeObserver = Observer<String?> {
                AppHelper.eventViewModel.consumePendingMessage()?.let(viewModel::loginByWechat)
            }
            AppHelper.eventViewModel.pendingMessage.observeForever(codeObserver)
            onDispose { AppHelper.eventViewModel.pendingMessage.removeObserver(codeObserver) }
        }
    }

    fun submit() {
        if (!agreed) {
            showAlertIfNotEmpty(agreementTip)
            return
        }
        when (currentMode) {
            LoginMode.Sms -> viewModel.loginBySms(mobile, code)
            LoginMode.Password -> viewModel.loginByPassword(mobile, password)
        }
    }

    AuthWarmBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                topBar(
                    title = "",
                    onBackClick = onBack,
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f)
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(horizontal = 22.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    AuthHero(
                        title = stringResource(
                            if (currentMode == LoginMode.Sms) R.string.login_sms_title else R.string.login_password_title
                        ),
                        subtitle = stringResource(R.string.login_subtitle)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    AuthFormCard {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            LoginMobileField(mobile) { mobile = it.filter(Char::isDigit).take(11) }
                            if (currentMode == LoginMode.Sms) {
                                LoginCodeField(
                                    code = code,
                                    countdown = countdown,
                                    canSend = mobile.length == 11 && !uiState.loading,
                                    onCodeChange = { code = it.filter(Char::isDigit).take(6) },
                                    onSendCode = { viewModel.sendSmsCode(mobile, "login") }
                                )
                            } else {
                                LoginPasswordField(password) { password = it }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    AppButton(
                        text = stringResource(R.string.login_submit),
                        enabled = !uiState.loading && mobile.length == 11 &&
                            (if (currentMode == LoginMode.Sms) code.isNotBlank() else password.isNotBlank()),
                        onClick = ::submit,
                        modifier = Modifier.fillMaxWidth().height(ComponentDimens.size48)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    LoginAgreementRow(
                        text = stringResource(R.string.wechat_bind_mobile_agreement_prefix),
                        agreed = agreed,
                        onToggleAgreed = { agreed = !agreed }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(
                            text = stringResource(
                                if (currentMode == LoginMode.Sms) R.string.login_password_title else R.string.login_sms_title
                            ),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.clickable {
                                currentMode = if (currentMode == LoginMode.Sms) LoginMode.Password else LoginMode.Sms
                            }
                        )
                        if (currentMode == LoginMode.Password) {
                            Text(
                                text = stringResource(R.string.login_forgot_password),
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.clickable {
                                    JumpUtils.jump("/app/login/resetPassword", arrayOf("mobile" to mobile))
                                }
                            )
                        }
                    }
                    if (onWechatLogin != null) {
                        Spacer(modifier = Modifier.height(40.dp))
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .clickable {
                                    if (agreed) onWechatLogin() else showAlertIfNotEmpty(agreementTip)
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_wechat_logo),
                                contentDescription = null,
                                modifier = Modifier.size(44.dp)
                            )
                            Text(text = stringResource(R.string.login_wechat), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            if (uiState.loading) {
                loadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Reset (or change) the login password: mobile, SMS code and the new password twice.
 */
@Composable
internal fun resetPasswordContent(
    title: String,
    mobile: String,
    loading: Boolean,
    codeCountdownExpiresAt: Long?,
    onBack: () -> Unit,
    onSendCode: (String) -> Unit,
    onSubmit: (String, String, String, String) -> Unit
) {
    var phone by rememberSaveable { mutableStateOf(mobile) }
    var code by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirmPassword by rememberSaveable { mutableStateOf("") }
    val countdown = rememberCodeCountdown(codeCountdownExpiresAt)
    AuthWarmBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                topBar(
                    title = title,
                    onBackClick = onBack,
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f)
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 22.dp, vertical = 24.dp)
                ) {
                    AuthFormCard {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            LoginMobileField(phone) { phone = it.filter(Char::isDigit).take(11) }
                            LoginCodeField(
                                code = code,
                                countdown = countdown,
                                canSend = phone.length == 11 && !loading,
                                onCodeChange = { code = it.filter(Char::isDigit).take(6) },
                                onSendCode = { onSendCode(phone) }
                            )
                            LoginPasswordField(password) { password = it }
                            LoginPasswordField(confirmPassword, R.string.login_confirm_password_placeholder) { confirmPassword = it }
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    AppButton(
                        text = stringResource(R.string.login_reset_submit),
                        enabled = !loading && phone.length == 11 && code.isNotBlank() &&
                            password.isNotBlank() && confirmPassword.isNotBlank(),
                        onClick = { onSubmit(phone, code, password, confirmPassword) },
                        modifier = Modifier.fillMaxWidth().height(ComponentDimens.size48)
                    )
                }
            }
            if (loading) {
                loadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/** Shows a non-blank message once per distinct text. */
@Composable
internal fun ShowMessageEffect(message: String) {
    LaunchedEffect(message) {
        if (message.isNotBlank()) showAlertIfNotEmpty(message)
    }
}

@Composable
private fun LoginMobileField(mobile: String, onChange: (String) -> Unit) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_phone)
        Spacer(Modifier.width(10.dp))
        Text(stringResource(R.string.login_country_code), style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.width(12.dp))
        AuthBasicInput(
            value = mobile,
            onValueChange = onChange,
            placeholder = stringResource(R.string.login_mobile_placeholder),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Phone
        )
    }
}

@Composable
private fun LoginCodeField(
    code: String,
    countdown: Int,
    canSend: Boolean,
    onCodeChange: (String) -> Unit,
    onSendCode: () -> Unit
) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_verification_code)
        Spacer(Modifier.width(10.dp))
        AuthBasicInput(
            value = code,
            onValueChange = onCodeChange,
            placeholder = stringResource(R.string.login_code_placeholder),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Number
        )
        AuthCodeAction(
            text = if (countdown > 0) {
                stringResource(R.string.login_send_code_countdown, countdown)
            } else {
                stringResource(R.string.login_send_code)
            },
            enabled = canSend && countdown == 0,
            onClick = onSendCode
        )
    }
}

@Composable
private fun LoginPasswordField(
    password: String,
    placeholderRes: Int = R.string.login_password_placeholder,
    onChange: (String) -> Unit
) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_password_lock)
        Spacer(Modifier.width(10.dp))
        AuthBasicInput(
            value = password,
            onValueChange = onChange,
            placeholder = stringResource(placeholderRes),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Password,
            isPassword = true
        )
    }
}

/** 60 seconds from each new send; null leaves the count as it is. */
@Composable
private fun rememberCodeCountdown(sentAt: Long?): Int {
    var countdown by remember { mutableIntStateOf(0) }
    LaunchedEffect(sentAt) {
        if (sentAt != null) countdown = 60
    }
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1.seconds)
            countdown -= 1
        }
    }
    return countdown
}
