/*
 * Level-center screen: the activity is reachable through its route and takes a view model that
 * holds the profile and level-center data as LiveData. Both values feed `LevelCenterScreen` and
 * stay null until their loads finish. Back closes the activity, and invite jumps to the invite
 * route.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import app.util.JumpUtils

@Route(path = "/app/mine/levelCenter")
class LevelCenterActivity : BaseActivity() {
  private val viewModel by viewModels<MineSubPageViewModel>()

  @Composable
  override fun ContentView() {
    val context = LocalContext.current
    val profile by viewModel.profile.observeAsState()
    val levelCenter by viewModel.levelCenter.observeAsState()

    // Keyed on `Unit`, so both loads start once when the content enters composition, not on every
    // recomposition. Their results arrive through the observed LiveData, which redraws the screen.
    LaunchedEffect(Unit) {
      viewModel.loadProfile()
      viewModel.loadLevelCenter()
    }
    LevelCenterScreen(
      data = levelCenter,
      user = profile,
      onBack = ::finish,
      onInvite = { JumpUtils.jump("/app/mine/invite", context = context) },
    )
  }
}
