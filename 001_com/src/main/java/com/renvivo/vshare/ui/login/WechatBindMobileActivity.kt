/*
 * Lets a user who arrived through a WeChat login bind a mobile number to that account. The
 * activity receives a bind token through route injection and passes it, with the shared
 * LoginViewModel, to a route composable. The route observes the view model's UI state, sent-code
 * record and navigation events, and keeps the phone, code and agreement input in local state. It
 * passes plain values and callbacks down through stateless layout composables. Sending a code
 * calls sendWechatBindSmsCode, submitting calls bindWechatMobile with the token, and a 60-second
 * resend countdown starts when a code is recorded for the "wechat_bind" scene.
 */
package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.loadingIndicator
import com.renvivo.vshare.common.ui.topBar
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Route(path = "/app/login/wechatBindMobile")
class WechatBindMobileActivity : BaseActivity() {
    private val viewModel: LoginViewModel by viewModels()

    /**
     * ARouter injects these from route extras with matching names; the defaults remain if nothing
     * is injected.
     */
    @Autowired(name = "wechatBindToken")
    @JvmField
    var wechatBindToken: String = ""

    @Autowired(name = "expiresIn")
    @JvmField
    var expiresIn: Int = 0

    @Composable
    override fun ContentView() {
        // The bind token is passed in as openId and forwarded unchanged as wechatBindToken when
        // the form is submitted.
        WechatBindMobileRoute(
            model = viewModel,
            openId = wechatBindToken,
            onBack = { finish() },
            onNavigate = this::navigate,
        )
    }
}

@Composable
fun WechatBindMobileRoute(
    model: LoginViewModel,
    openId: String,
    onBack: () -> Unit,
    onNavigate: (LoginNavigation) -> Unit,
) {
    // LoginUiState() stands in until the LiveData emits, so loading and message are readable from
    // the first frame.
    val uiState by model.uiState.observeAsState(LoginUiState())
    // The sent-code record lives on the shared view model, so it can belong to another scene; it
    // is filtered by scene below so other flows do not start this screen's timer.
    val pendingBind by model.smsCodeSent.observeAsState()
    val navigationEvent by model.navigationEvent.observeAsState()
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var agreed by remember { mutableStateOf(false) }

    val countdown = rememberBindCountdown(
        sentAt = pendingBind
            ?.takeIf { it.scene == "wechat_bind" }
            ?.sentAt,
    )

    // Keyed on the event value, so each new event object relaunches the effect and reaches
    // onNavigate. An equal value emitted again does not fire a second time.
    LaunchedEffect(navigationEvent) {
        navigationEvent?.let(onNavigate)
    }

    // Keyed on the message text, so the same non-blank message arriving twice in a row raises only
    // one alert.
    LaunchedEffect(uiState.message) {
        if (uiState.message.isNotBlank()) {
            showAlertIfNotEmpty(uiState.message)
        }
    }

    // Input is cleaned before it is stored. For example, "138-0013-80001" keeps only its 12 digits
    // and is cut to "13800138000". Codes are likewise cut to 6 digits.
    WechatBindMobileScreen(
        phone = phone,
        code = code,
        agreed = agreed,
        countdown = countdown,
        loading = uiState.loading,
        onBack = onBack,
        onPhoneChange = { input -> phone = input.filter(Char::isDigit).take(11) },
        onCodeChange = { input -> code = input.filter(Char::isDigit).take(6) },
        onToggleAgreed = { agreed = !agreed },
        onSendCode = {
            model.sendWechatBindSmsCode(phone)
        },
        onSubmit = {
            model.bindWechatMobile(
                wechatBindToken = openId,
                mobile = phone,
                code = code,
                agreementChecked = agreed,
            )
        },
    )
}

@Composable
private fun WechatBindMobileScreen(
    phone: String,
    code: String,
    agreed: Boolean,
    countdown: Int,
    loading: Boolean,
    onBack: () -> Unit,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onToggleAgreed: () -> Unit,
    onSendCode: () -> Unit,
    onSubmit: () -> Unit,
) {
    AuthWarmBackground {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                topBar(
                    title = stringResource(R.string.wechat_bind_mobile_title),
                    onBackClick = onBack,
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f),
                )
                // weight(1f) gives the scrolling content all the height left below the top bar, so
                // the form scrolls inside that area instead of pushing the bar off screen.
                WechatBindMobileContent(
                    phone = phone,
                    code = code,
                    agreed = agreed,
                    countdown = countdown,
                    loading = loading,
                    onPhoneChange = onPhoneChange,
                    onCodeChange = onCodeChange,
                    onToggleAgreed = onToggleAgreed,
                    onSendCode = onSendCode,
                    onSubmit = onSubmit,
                    modifier = Modifier.weight(1f),
                )
            }
            // Drawn after the column in the same Box, so the indicator sits on top of the form,
            // centred.
            if (loading) {
                loadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun WechatBindMobileContent(
    phone: String,
    code: String,
    agreed: Boolean,
    countdown: Int,
    loading: Boolean,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onToggleAgreed: () -> Unit,
    onSendCode: () -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(horizontal = 22.dp),
    ) {
        Spacer(modifier = Modifier.height(36.dp))
        AuthHero(
            title = stringResource(R.string.wechat_bind_mobile_title),
            subtitle = stringResource(R.string.wechat_bind_mobile_description),
        )
        Spacer(modifier = Modifier.height(24.dp))
        AuthFormCard {
            WechatBindFields(
                phone = phone,
                code = code,
                countdown = countdown,
                onPhoneChange = onPhoneChange,
                onCodeChange = onCodeChange,
                onSendCode = onSendCode,
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Submit needs exactly 11 phone digits, a non-blank code of any length up to 6, the
        // agreement ticked, and no request in flight. Unticking the agreement disables the button
        // even when the fields are filled.
        AppButton(
            text = stringResource(R.string.wechat_bind_mobile_submit),
            enabled = !loading && agreed && phone.length == 11 && code.isNotBlank(),
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp)
                .height(ComponentDimens.size48),
        )

        Spacer(modifier = Modifier.height(10.dp))

        LoginAgreementRow(
            text = stringResource(R.string.wechat_bind_mobile_agreement_prefix),
            agreed = agreed,
            modifier = Modifier.padding(horizontal = 7.dp),
            textStyle = MaterialTheme.typography.bodySmall,
            onToggleAgreed = onToggleAgreed,
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
private fun rememberBindCountdown(sentAt: Long?): Int {
    var countdown by remember { mutableIntStateOf(0) }
    // Runs on first composition and whenever sentAt changes. A non-null timestamp resets the count
    // to 60 even in mid-count. An existing record also restarts the count at 60 when the screen
    // opens, because the count is not based on elapsed time. A repeated, equal timestamp does not
    // restart it.
    LaunchedEffect(sentAt) {
        if (sentAt != null) {
            countdown = 60
        }
    }
    // Keyed on the value itself: each change restarts the effect for the next one-second tick.
    LaunchedEffect(countdown) {
        // At 0 the effect does nothing and no new key arrives, so the ticking stops. A count of 60
        // therefore reaches 0 about 60 seconds later.
        if (countdown > 0) {
            delay(1.seconds)
            countdown -= 1
        }
    }
    return countdown
}

@Composable
private fun WechatBindFields(
    phone: String,
    code: String,
    countdown: Int,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        WechatBindMobileField(phone = phone, onPhoneChange = onPhoneChange)
        // The send-code action stays off until the phone field holds all 11 digits.
        WechatBindCodeField(
            code = code,
            countdown = countdown,
            onCodeChange = onCodeChange,
            onSendCode = onSendCode,
            enabled = phone.length == 11,
        )
    }
}

@Composable
private fun WechatBindMobileField(
    phone: String,
    onPhoneChange: (String) -> Unit,
) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_phone)
        Spacer(Modifier.width(10.dp))
        Text(
            stringResource(R.string.login_country_code),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        Image(
            painter = painterResource(R.drawable.ic_register_dropdown),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(8.dp))
        // A 1 by 20 dp vertical rule separating the country-code prefix from the number input.
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(20.dp)
                .background(MaterialTheme.colorScheme.outlineVariant),
        )
        Spacer(Modifier.width(12.dp))
        AuthBasicInput(
            value = phone,
            onValueChange = onPhoneChange,
            placeholder = stringResource(R.string.login_mobile_placeholder),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Phone,
        )
    }
}

@Composable
private fun WechatBindCodeField(
    code: String,
    countdown: Int,
    onCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    enabled: Boolean,
) {
    AuthFieldContainer {
        AuthFieldIcon(R.drawable.ic_register_verification_code)
        Spacer(Modifier.width(10.dp))
        AuthBasicInput(
            value = code,
            onValueChange = onCodeChange,
            placeholder = stringResource(R.string.login_code_placeholder),
            modifier = Modifier.weight(1f),
            keyboardType = KeyboardType.Number,
        )
        // While counting, the label is formatted with the seconds remaining. Otherwise it shows
        // the plain send label.
        val countdownText = if (countdown > 0) {
            stringResource(R.string.login_send_code_countdown, countdown)
        } else {
            stringResource(R.string.login_send_code)
        }
        AuthCodeAction(
            text = countdownText,
            enabled = enabled && countdown == 0,
            onClick = onSendCode,
        )
    }
}
