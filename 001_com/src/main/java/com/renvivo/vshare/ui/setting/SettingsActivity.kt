/*
 * Shows the settings screen in Compose and routes its taps to account, cache, WeChat binding,
 * upgrade, legal and test actions. ContentView observes the shared login token and the view
 * model's profile and WeChat binding state. It loads the profile and binding when the user is
 * logged in, and reads the cache size on the IO dispatcher. Each callback jumps to a route, calls
 * a view model, or flips local Compose state such as the unbind dialog flag. The WeChat bind
 * finishes in onCreate, where a pending message from the event view model is handed to the view
 * model.
 */
package com.renvivo.vshare.ui.setting

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.ui.dialog.upgrade.UpdateVersionWindow
import com.renvivo.vshare.ui.mine.MineSubPageViewModel
import com.renvivo.vshare.ui.mine.WechatBindingUiState
import app.share.WechatHelper
import app.util.JumpUtils
import legal.LegalUrls
import web.cookie.WebCookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/app/settings")
class SettingsActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    /**
     * Tap counter and window start for handleVersionClick; they live on the activity, not in
     * Compose state, so recomposition does not reset them.
     */
    private var tapCount = 0
    private var lastTapTime = 0L

    @Composable
    override fun ContentView() {
        val context = LocalContext.current
        val profile by viewModel.profile.observeAsState()
        val wechatBindingState by viewModel.wechatBinding.observeAsState(WechatBindingUiState())
        // A null token value becomes an empty string through orEmpty, and empty means logged out.
        val token = AppHelper.appViewModel.userToken.observeAsState("").value.orEmpty()
        val isLoggedIn = token.isNotEmpty()
        // Shows the "calculating" text until the IO lookup below replaces it.
        var cacheSizeLabel by remember { mutableStateOf(context.getString(R.string.settings_cache_calculating)) }
        var showWechatUnbindDialog by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()

        // Keyed on isLoggedIn, so the loads rerun each time the user becomes logged in rather than
        // on every recomposition; a change to logged out runs the effect but loads nothing.
        LaunchedEffect(isLoggedIn) {
            if (isLoggedIn) {
                viewModel.loadProfile()
                viewModel.loadWechatBinding()
            }
        }
        // Keyed on the message text, so an alert shows only when the text changes to a non-blank
        // value; the same message twice in a row alerts once.
        LaunchedEffect(wechatBindingState.message) {
            if (wechatBindingState.message.isNotBlank()) {
                showAlertIfNotEmpty(wechatBindingState.message)
            }
        }
        // Runs once per context; the file-based size lookup stays off the main thread.
        LaunchedEffect(context) {
            cacheSizeLabel = withContext(Dispatchers.IO) {
                getCacheSizeText(context.applicationContext)
            }
        }

        SettingsScreen(
            user = profile,
            wechatBindState = wechatBindingState,
            isLoggedIn = isLoggedIn,
            cacheLabel = cacheSizeLabel,
            showFunctionTest = AppHelper.isDebugEnabled(),
            callbacks = SettingsScreenActions(
                onBack = { finish() },
                onAccountActionClick = {
                    if (isLoggedIn) {
                        // Logout also clears web cookies and closes the screen, so no logged-in
                        // settings stay visible.
                        AppHelper.appViewModel.logout()
                        WebCookieManager.clearCookies()
                        finish()
                    } else {
                        JumpUtils.jump("/app/login", context = context)
                    }
                },
                onClearCacheClick = {
                    scope.launch {
                        val appContext = context.applicationContext
                        // The result of areCacheDirsEmpty picks the success or failure message.
                        // The label is then recomputed so it shows the current size.
                        val cleared = withContext(Dispatchers.IO) {
                            areCacheDirsEmpty(appContext)
                        }
                        cacheSizeLabel = withContext(Dispatchers.IO) {
                            getCacheSizeText(appContext)
                        }
                        showAlertIfNotEmpty(
                            context.getString(
                                if (cleared) R.string.settings_clear_cache_success else R.string.settings_clear_cache_failed
                            )
                        )
                    }
                },
                onChangePasswordClick = {
                    JumpUtils.jump(
                        "/app/login/resetPassword",
                        arrayOf("titleRes" to R.string.settings_change_password, "mobile" to (profile?.mobile ?: "")),
                        context = context
                    )
                },
                onWechatClick = {
                    if (!isLoggedIn) {
                        // Checks run in order. A logged-out user goes to login. If the binding has
                        // not loaded yet, the load is retried instead of acting on unknown state.
                        // A bound account asks to confirm unbinding. Otherwise a bind starts.
                        JumpUtils.jump("/app/login", context = context)
                    } else if (!wechatBindingState.loaded) {
                        viewModel.loadWechatBinding()
                    } else if (wechatBindingState.status?.isBind == true) {
                        showWechatUnbindDialog = true
                    } else {
                        WechatHelper.bindWechat()
                    }
                },
                onCheckUpgradeClick = {
                    AppHelper.appViewModel.checkUpgrade(true) { result ->
                        UpdateVersionWindow(this@SettingsActivity, result).show()
                    }
                },
                onVersionClick = ::handleVersionClick,
                onPrivacyProtocolClick = {
                    JumpUtils.jump(
                        LegalUrls.getPrivacyUrl(),
                        title = context.getString(R.string.settings_privacy_protocol),
                        context = context
                    )
                },
                onCancelAccountClick = {
                    JumpUtils.jump("/app/deleteAccount", context = context)
                },
                onTestClick = {
                    JumpUtils.jump("/app/test", context = context)
                }
            )
        )

        // Confirming hides the dialog before unbindWechat runs; the dialog receives the view
        // model's unbinding flag.
        if (showWechatUnbindDialog) {
            SettingsWechatUnbindDialog(
                wechatBindingState.unbinding,
                onDismiss = { showWechatUnbindDialog = false },
                onConfirm = {
                    showWechatUnbindDialog = false
                    viewModel.unbindWechat()
                }
            )
        }
    }

    // Ten taps, counted from a first tap within 3 seconds, open the test page.
    private fun handleVersionClick() {
        val now = SystemClock.elapsedRealtime()
        // Example: a first tap at 0 s and nine more by 2.9 s reach ten and open the page. A tap at
        // 3.1 s instead restarts the count at 1, because lastTapTime moves only on a restart.
        if (now - lastTapTime > 3000L) {
            lastTapTime = now
            tapCount = 1
        } else {
            tapCount++
        }
        if (tapCount >= 10) {
            // Resetting both fields makes the next tap start a fresh window.
            tapCount = 0
            lastTapTime = 0L
            JumpUtils.jump("/app/test", context = this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind WeChat once an authorization code arrives.
        AppHelper.eventViewModel.pendingMessage.observe(this) {
            // The observed value itself is ignored. The message is taken through
            // consumePendingMessage and bound only when it is non-null.
            AppHelper.eventViewModel.consumePendingMessage()?.let(viewModel::bindWechat)
        }
    }
}
