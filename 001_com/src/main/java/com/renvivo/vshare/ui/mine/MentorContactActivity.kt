package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/mentorContact")
class MentorContactActivity : BaseActivity() {
  private val viewModel by viewModels<MineSubPageViewModel>()

  @Composable
  override fun ContentView() {
    val mentor by viewModel.mentor.observeAsState()
    val context = LocalContext.current
    val clipboard = LocalClipboard.current
    // Compose clipboard writes are suspending, so copying needs a coroutine scope. This one is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Runs once on entering composition. Mentor stays null until the load posts a value, so the
    // screen must render without it.
    LaunchedEffect(Unit) {
      viewModel.loadMentor()
    }
    MentorContactScreen(
      mentor = mentor,
      onBack = ::finish,
      onCopy = { emptyMessage, label, text ->
        copyContactToClipboard(context, clipboard, scope, emptyMessage, label, text)
      },
    )
  }
}
