package com.renvivo.vshare.ui.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import com.renvivo.vshare.common.ui.AppImage
import com.renvivo.vshare.common.ui.AppListItem
import com.renvivo.vshare.common.ui.AppMessageDialog
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.PageStateLayout
import com.renvivo.vshare.common.ui.RefreshList
import com.renvivo.vshare.common.ui.UiStateLayout
import com.renvivo.vshare.common.ui.appCard
import com.renvivo.vshare.common.ui.loadingDialog
import com.renvivo.vshare.common.ui.loadingIndicator
import com.renvivo.vshare.common.viewmodel.UiState
import com.renvivo.vshare.ui.main.newUserRewardDialog
import media.rememberCameraCapture
import media.rememberMediaPicker
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * 组件展示：AppButton、AppImage、AppAvatar、AppListItem、RefreshList、弹窗等组件的演示。
 */
@Composable
fun ComponentShowcase() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    Spacer(Modifier.height(16.dp))
    showSectionTitle("组件库 Showcase")

    // ── AppButton ────────────────────
    AppButton(text = "主按钮 Primary", onClick = ::onPrimaryButtonClick)
    AppButton(text = "次要 Secondary", style = AppButtonStyle.Secondary, onClick = ::onSecondaryButtonClick)
    AppButton(text = "危险 Danger", style = AppButtonStyle.Danger, onClick = ::onDangerButtonClick)
    AppButton(text = "描边 Outline", style = AppButtonStyle.Outline, onClick = ::onOutlineButtonClick)
    AppButton(text = "升级 Gold", style = AppButtonStyle.Gold, onClick = ::onGoldButtonClick)
    AppButton(text = "禁用 Primary", enabled = false, onClick = ::onDisabledPrimaryClick)
    AppButton(text = "禁用 Outline", style = AppButtonStyle.Outline, enabled = false, onClick = ::onDisabledOutlineClick)

    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppImage(
            url = "https://picsum.photos/200",
            modifier = Modifier.size(80.dp),
            cornerRadius = 8.dp,
        )
        AppAvatar(
            url = "https://picsum.photos/200",
            size = 64.dp,
        )
        Text("AppImage / AppAvatar", style = MaterialTheme.typography.bodySmall)
    }

    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        loadingIndicator()
        Text("AppLoadingIndicator", style = MaterialTheme.typography.bodySmall)
    }

    Spacer(Modifier.height(8.dp))
    AppListItem(
        title = "列表行：标题 + 右值 + 箭头",
        rightText = "右值",
        onClick = ::onListItemClick,
    )
    Spacer(Modifier.height(8.dp))
    AppListItem(
        title = "列表行：带副标题",
        subtitle = "副标题说明文字",
        onClick = ::onSubtitleListItemClick,
    )

    Spacer(Modifier.height(8.dp))
    appCard { appCardLambda() }

    Spacer(Modifier.height(8.dp))
    Text("RefreshList（下拉刷新 + 上拉加载更多）", style = MaterialTheme.typography.bodySmall)
    val items = remember { mutableStateOf((1..15).map { "列表项 $it" }) }
    val refreshing = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    val canLoadMore = remember { mutableStateOf(true) }
    // The effect sits inside the flag check and is keyed on Unit. It starts each time refreshing
    // turns true and leaves composition once the flag goes false, so every new pull launches a
    // fresh 1.2 second run.
    if (refreshing.getStateBoolean()) {
        LaunchedEffect(Unit) {
            delay(1200.milliseconds)
            // The list is replaced before the flag is cleared, so the spinner stops only once the
            // reset data is in place. A refresh always restores items 1 to 15 and turns loading
            // more back on.
            setMediaList(items, (1..15).map { "列表项 $it" })
            setHasMore(canLoadMore, true)
            setRefreshing(refreshing, false)
        }
    }
    // This works the same way as refresh: one effect per time loadingMore turns true, ending when
    // the flag is cleared.
    if (loadingMore.readBooleanState()) {
        LaunchedEffect(Unit) {
            delay(1200.milliseconds)
            // Appends ten items numbered after the current size. At 15 items this adds 16 to 25,
            // and at 25 it adds 26 to 35. Starting from 15, two loads reach the 35 limit checked
            // below.
            val size = getMediaList(items).size
            setMediaList(items, getMediaList(items) + (size + 1 until size + 11).map { "列表项 $it" })
            setLoadingMore(loadingMore, false)
            // 列表达到 35 条后不再加载更多
            if (getMediaList(items).size >= 35) setHasMore(canLoadMore, false)
        }
    }
    // The key comes from the item label. Labels stay distinct because appends continue the
    // numbering from the current size and a refresh restarts it from 1.
    RefreshList(
        items = getStateList(items),
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        isRefreshing = refreshing.getStateBoolean(),
        onRefresh = { enableFlag(refreshing) },
        canLoadMore = canLoadMore.readFlagState(),
        isLoadingMore = loadingMore.readBooleanState(),
        onLoadMore = { enableBooleanState(loadingMore) },
        key = { item -> passThroughString(item) },
    ) { item ->
        Text(item)
    }

    Spacer(Modifier.height(8.dp))
    val pageState = remember { mutableStateOf<PageState>(PageState.ContentState) }
    // FlowRow wraps the state buttons onto further lines when they do not fit the width.
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        stateButtonsRow(pageState)
    }
    PageStateLayout(
        pageState = pageState.readPageState(),
        onEmptyAction = { setDefaultPageState(pageState) },
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
    ) {
        loadedContentLambda()
    }

    Spacer(Modifier.height(8.dp))
    Text("StateLayout(UiState<T>)（成功态把数据传给内容）", style = MaterialTheme.typography.bodySmall)
    val sampleList = listOf("数据 A", "数据 B", "数据 C")
    // remember keeps only the first Success value. sampleList is rebuilt on each recomposition and
    // only feeds the state buttons and the empty action.
    val uiState = remember { mutableStateOf<UiState<List<String>>>(UiState.Success(sampleList)) }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        stateButtonsWithListRow(uiState, sampleList)
    }
    UiStateLayout(
        state = getUiState(uiState),
        onEmptyAction = { setUiSuccessStateAlt(sampleList, uiState) },
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
    ) { value ->
        bulletListLambda(value)
    }

    Spacer(Modifier.height(8.dp))

    val showCustomDialog = remember { mutableStateOf(false) }
    val showMessageDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showNewUserReward = remember { mutableStateOf(false) }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ComponentShowcaseContent(coroutineScope, showCustomDialog, showMessageDialog, showNewUserReward, showLoading)
    }

    if (showCustomDialog.getAppDialogShown()) {
        // This is remembered inside the dialog branch, so the typed text is dropped when the
        // dialog closes and each opening starts empty.
        val inputText = remember { mutableStateOf("") }
        AppDialog(
            onDismissRequest = { clearStateFlag(showCustomDialog) },
            title = "自定义弹窗",
            onConfirm = { showConfirmInput(inputText) },
            onCancel = ::onCustomDialogCancel,
            content = {
                renderInputField(inputText)
            },
        )
    }

    if (showMessageDialog.getMessageDialogShown()) {
        AppMessageDialog(
            message = "确定要退出登录吗？",
            onDismiss = { clearDialogFlag(showMessageDialog) },
            title = "提示",
            confirmText = "退出",
            onConfirm = { showLoggedOutToast() },
            confirmStyle = AppButtonStyle.Danger,
            onCancel = ::onMessageDialogCancel,
        )
    }

    // The reward dialog is shown while showNewUserReward is set. Both dismissing and receiving
    // clear that same flag.
    if (showNewUserReward.getLoadingShown()) {
        newUserRewardDialog(
            3,
            3000,
            onDismiss = { clearPanelFlag(showNewUserReward) },
            onReceive = { clearSheetFlag(showNewUserReward) },
        )
    }

    // The loading dialog closes itself after two seconds. Because the effect leaves composition
    // along with the dialog, each new show starts its own timer.
    if (showLoading.getRewardDialogShown()) {
        loadingDialog(message = "加载中...")
        LaunchedEffect(Unit) {
            delay(2.seconds)
            setShowLoading(showLoading, false)
        }
    }

    Spacer(Modifier.height(8.dp))

    TestButton(
        text = stringResource(R.string.test_request_camera),
        onClick = { requestCameraPermission(context) },
    )

    Spacer(Modifier.height(8.dp))
    Text(stringResource(R.string.test_permission_with_tip_section), style = MaterialTheme.typography.bodySmall)
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        permissionRequestButtons(context)
    }

    Spacer(Modifier.height(8.dp))
    Text("MediaPicker（PictureSelector 相册/拍照，结果用 AppImage 显示）", style = MaterialTheme.typography.bodySmall)
    // This stays null until a pick or capture sets a path, so the preview below renders only after
    // one of them returns.
    val selectedImagePath = remember { mutableStateOf<String?>(null) }
    val pickMedia = rememberMediaPicker { result ->
        selectedImagePath.setMediaPath(result)
    }
    val takePhoto = rememberCameraCapture { media ->
        selectedImagePath.setStringFromPathNullable(media)
    }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        pickMediaRow(onPickSingle = pickMedia, onTakePhoto = takePhoto)
    }
    selectedImagePath.getStringState()?.let { path ->
        AppImage(
            url = path,
            modifier = Modifier.size(120.dp),
            cornerRadius = 8.dp,
        )
    }

    Spacer(Modifier.height(8.dp))
    TestButton(
        text = stringResource(R.string.test_umeng_event),
        onClick = ::sendTestUmengEvent,
    )
}
