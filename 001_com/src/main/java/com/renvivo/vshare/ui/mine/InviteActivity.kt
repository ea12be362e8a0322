/*
 * Routed screen that shows invite info from MineSubPageViewModel, loading it once on first
 * composition and finishing the activity on back.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import app.invite.InviteInfoResponse

@Route(path = "/app/mine/invite")
class InviteActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Delegated with by, so each new emission recomposes; a default InviteInfoResponse is
        // shown before the first one arrives.
        val uiState by viewModel.inviteInfo.observeAsState(InviteInfoResponse())
        // The fixed key keeps recompositions from reloading the invite info.
        LaunchedEffect(Unit) {
            viewModel.loadInviteInfo()
        }
        renderInviteScreen(
            inviteInfo = uiState,
            onBack = ::finish,
        )
    }
}
