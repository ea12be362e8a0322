package com.renvivo.vshare.ui.test

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.ui.topBar
import app.logupload.AppLogger
import app.util.JumpUtils
import app.util.PromotionUrls
import legal.LegalUrls

/**
 * Screen state is just the two text inputs; the Taku callbacks pass through unchanged.
 */
@Composable
fun TestScreen(
    onBack: () -> Unit,
    onTakuLoad: (String) -> Unit,
    onTakuShow: (String) -> Unit,
    onTakuClose: () -> Unit,
    onTakuReward: (String) -> Unit,
    onTakuError: (String) -> Unit
){
    val isPreview = LocalInspectionMode.current
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // This is not remembered, so it is rebuilt on every recomposition.
    val deviceFacts = buildTestDeviceInfo(context, isPreview)
    var testInput by remember {
        // In preview the default is left empty so `LegalUrls` is never called there. `remember`
        // computes it only on first composition, so later edits survive recomposition.
        mutableStateOf(if (isPreview) "" else LegalUrls.getDefaultUrl())
    }
    var taobaoTestInput by remember {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            title = stringResource(R.string.test_page_title),
            onBack = onBack
        )

        // Only this inner column scrolls, so the top bar stays fixed while the sections scroll
        // under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AppInfoTestSection(deviceInfo = deviceFacts)
            ComponentShowcase()

            RouteAndH5Section(
                testInput = testInput,
                onTestInputChange = { testInput = it },
                enabled = false,
                onAction = { action -> onRouteH5Action(context, testInput, action) }
            )

            TaobaoJumpCompareSection(
                testInput = taobaoTestInput,
                onTestInputChange = { taobaoTestInput = it },
                onOpenRoute = { openRouteFromState(context, taobaoTestInput) },
                onJumpTaobao = { jumpTaobaoFromState(context, taobaoTestInput) }
            )

            wechatTestSection(
                onAction = { action ->
                    onWechatAction(context, action)
                }
            )

            DebugToolsTestSection(
                onAction = { action ->
                    onDebugToolAction(context, action)
                }
            )
            showTakuAdSection(
                onTakuLoad = onTakuLoad,
                onTakuShow = onTakuShow,
                onTakuClose = onTakuClose,
                onTakuReward = onTakuReward,
                onTakuError = onTakuError
            )

            // Leaves room below the last section when scrolled to the end.
            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
        }
    }
}

// Opens the normalized url in the Taobao app and toasts whether the jump started.
fun taobaoDirectJump(context: Context, url: String) {
    val targetUrl = PromotionUrls.normalizeUrl(url)
    // The check runs on the normalized value, so any input that normalizes to blank shows the
    // empty-url toast and never jumps.
    if (targetUrl.isBlank()) {
        showToastRes(R.string.test_taobao_jump_url_empty)
        return
    }

    AppLogger.log("TestActivity", "taobao direct test jump: $targetUrl")
    val started = JumpUtils.jumpExternalOnly(
        url = targetUrl,
        context = context,
        preferredPackage = "com.taobao.taobao"
    )
    // The toast reports only whether the jump started, as returned by `jumpExternalOnly`.
    showToastRes(
        if (started) R.string.test_taobao_direct_jump_started else R.string.test_taobao_direct_jump_failed
    )
}
