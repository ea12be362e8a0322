/*
 * Shows the new-user guide. It observes the profile and contribution-exchange data of a
 * MineSubPageViewModel, plus the userToken and userMobile values of the app-wide view model, then
 * starts both loads once and passes derived values and navigation callbacks to NewUserGuideScreen.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import app.util.JumpUtils
import contribution.ContributionOverviewResponse

/** 新用户引导页 */
@Route(path = "/app/mine/newUserGuide")
class NewUserGuideActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val profile by viewModel.profile.observeAsState()
        val contributionState by viewModel.contributionExchange.observeAsState()
        // Both app-wide values start as empty strings until their LiveData emits, and together
        // they decide whether the ad task entry is shown.
        val guardianMobile by AppHelper.getAppViewModel().userToken.observeAsState("")
        val previousMobile by AppHelper.getAppViewModel().userMobile.observeAsState("")

        // Keyed on Unit, so both loads run when the content first enters composition rather than
        // on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadProfile()
            viewModel.loadContributionExchange()
        }

        // Until exchange data arrives, a default overview object is passed, so the screen never
        // receives null.
        NewUserGuideScreen(
            registerTime = normalizeDateTextShort(profile?.registerTime),
            overview = contributionState?.overview ?: ContributionOverviewResponse(),
            showAdTask = RiskMobileWhitelist.canReport(guardianMobile.orEmpty(), previousMobile.orEmpty()),
            onBack = ::finish,
            onExchange = { openContributionExchange() },
            onAdTask = { openAdTask() }
        )
    }

    private fun openContributionExchange() {
        JumpUtils.navigate("/app/mine/contributionExchange", context = this)
    }

    private fun openAdTask() {
        JumpUtils.navigate("/app/mine/adTask", context = this)
    }
}
