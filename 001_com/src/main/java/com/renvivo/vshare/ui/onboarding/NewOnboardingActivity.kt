/*
 * Shows the new-user onboarding task screen, but only while the risk whitelist accepts the current
 * user token and mobile. onResume seeds the view model with progress JSON passed in through
 * routing, or loads it. The view model's completedGuideCode, skipFinished and errorEvent streams
 * drive navigation, closing and alerts. A withdraw guide is opened with request code 1403, and an
 * OK result from it finishes this screen.
 */
package com.renvivo.vshare.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import app.logupload.AppLogger
import app.onboarding.OnboardingProgressResponse
import app.util.JumpUtils
import app.util2.GsonUtils

@Route(path = "/app/onboarding/v14")
class NewOnboardingActivity : BaseActivity() {

    /**
     * Marks that the first resume has used the passed-in progress; every later resume reloads
     * instead.
     */
    private var resumedOnce = false
    private val viewModel: NewOnboardingViewModel by viewModels()

    @Autowired(name = "manualEntry")
    @JvmField
    var manualEntry: Boolean = false

    /**
     * Serialized OnboardingProgressResponse; blank means nothing was prefetched.
     */
    @Autowired(name = "initialProgress")
    @JvmField
    var initialProgressJson: String = ""

    /**
     * Reads the current LiveData values on each call, so the result can change between resumes.
     */
    private fun isRiskCheckPassed(): Boolean {
        return RiskMobileWhitelist.canReport(
            AppHelper.appViewModel.userToken.value.orEmpty(),
            AppHelper.appViewModel.userMobile.value.orEmpty()
        )
    }

    private fun navigateToGuide(guideCode: String) {
        if (!isRiskCheckPassed()) return
        // The session id is created before the jump and passed on as onboardingTaskSessionId.
        val sessionId = GuideSessionManager.startSession(guideCode)
        // Unrecognized guide codes fall back to the withdraw page, which is not opened for a
        // result.
        val path = when (guideCode) {
            "withdraw" -> "/app/withdraw"
            "shopping_rebate" -> "/app/product/search"
            "rewarded_ad" -> "/app/mine/adTask"
            else -> "/app/withdraw"
        }
        // The withdraw page is opened for a result so that this screen closes once it returns OK.
        JumpUtils.jump(
            path,
            arrayOf("onboardingTaskSessionId" to sessionId),
            requestCode = if (guideCode == "withdraw") 1403 else null,
            context = this
        )
    }

    private fun openGuideContent() {
        // The guide list replaces this screen because finish follows the jump.
        JumpUtils.jump("/app/mine/newUserGuide", context = this)
        finish()
    }

    @Composable
    override fun ContentView() {
        val uiState by viewModel.uiState.observeAsState(NewOnboardingUiState())
        val token = AppHelper.appViewModel.userToken.observeAsState("").value.orEmpty()
        val userMobile = AppHelper.appViewModel.userMobile.observeAsState("").value.orEmpty()
        // Renders nothing when the check fails; onResume then redirects to the guide list.
        if (!RiskMobileWhitelist.canReport(token, userMobile)) return
        OnboardingRoute(
            uiState = uiState,
            manualEntry = manualEntry,
            onBackPressed = ::finish,
            onRetry = viewModel::load,
            onSkip = viewModel::skip,
            onOpenGuideList = ::openGuideContent,
            onStartTask = viewModel::startTask,
            onOpenWithdraw = { JumpUtils.jump("/app/withdraw", context = this) }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1403 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each guide code the view model emits after starting a task leads to navigateToGuide.
        viewModel.completedGuideCode.observe(this) { guideCode ->
            navigateToGuide(guideCode!!)
        }
        viewModel.skipFinished.observe(this) { finished ->
            if (finished) finish()
        }
        viewModel.errorEvent.observe(this) { message ->
            if (message.isNotBlank()) showAlertIfNotEmpty(message)
        }
    }

    override fun onResume() {
        super.onResume()
        // A failed check redirects and finishes before any progress is loaded.
        if (!isRiskCheckPassed()) {
            openGuideContent()
            return
        }
        if (resumedOnce) {
            viewModel.load()
            return
        }
        resumedOnce = true
        // Blank JSON yields null and a parse error is logged and also yields null; either way the
        // chain ends in viewModel.load().
        runCatching {
            initialProgressJson.takeIf { it.isNotBlank() }?.let {
                GsonUtils.gson.fromJson(it, OnboardingProgressResponse::class.java)
            }
        }.onFailure {
            AppLogger.d("NewOnboardingActivity", "parse prefetched onboarding progress failed", it)
        }.getOrNull()?.let(viewModel::updateProgress) ?: viewModel.load()
    }
}
