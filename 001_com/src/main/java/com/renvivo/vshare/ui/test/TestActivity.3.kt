package com.renvivo.vshare.ui.test

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.viewmodel.UiState
import com.hjq.permissions.permission.base.IPermission
import com.luck.picture.lib.entity.LocalMedia
import permissions.PermissionCatalog

@Composable
internal fun stateButtonsWithListRow(
    listState: MutableState<UiState<List<LocalMedia>>>,
    mediaList: List<LocalMedia>,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    // Call only from inside a FlowRow's content and pass its scope. The buttons are emitted there,
    // so they wrap with the caller's 8.dp spacing.
    val loadingText = stringResource(R.string.test_state_loading)
    // With no key, each remembered click handler keeps the listState it first saw.
    val setLoadingAction = remember { { setUiLoadingState(listState) } }
    TestButton(loadingText, onClick = setLoadingAction)

    val emptyText = stringResource(R.string.test_state_empty)
    val setEmptyAction = remember { { setUiEmptyState(listState) } }
    TestButton(emptyText, onClick = setEmptyAction)

    val errorText = stringResource(R.string.test_state_error)
    val setErrorAction = remember { { setUiErrorState(listState) } }
    TestButton(errorText, onClick = setErrorAction)

    val successText = stringResource(R.string.test_state_success)
    // This handler also has no key, so it reuses the mediaList that was passed on the first
    // composition.
    val setSuccessAction = remember { { setUiSuccessState(mediaList, listState) } }
    TestButton(successText, onClick = setSuccessAction)
}

/**
 * This takes the same scope rule as stateButtonsWithListRow, but drives a PageState holder instead
 * of a UiState list.
 */
@Composable
internal fun stateButtonsRow(
    state: MutableState<PageState>,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val loadingText = stringResource(R.string.test_state_loading)
    val setLoadingAction = remember { { setLoadingPageState(state) } }
    TestButton(loadingText, onClick = setLoadingAction)

    val emptyText = stringResource(R.string.test_state_empty)
    val setEmptyAction = remember { { setEmptyPageState(state) } }
    TestButton(emptyText, onClick = setEmptyAction)

    val errorText = stringResource(R.string.test_state_error)
    val setErrorAction = remember { { setErrorPageState(state) } }
    TestButton(errorText, onClick = setErrorAction)

    val contentText = stringResource(R.string.test_state_content)
    // The label says content, and the handler sets PageState.Content.
    val setDefaultPageStateAction = remember { { setDefaultPageState(state) } }
    TestButton(contentText, onClick = setDefaultPageStateAction)
}

@Composable
internal fun pickMediaRow(
    onPickMedia: () -> Unit,
    onTakePhoto: () -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val pickMediaText = stringResource(R.string.test_pick_media)
    // Keying on onPickMedia rebuilds the handler when the caller passes a new callback, so a click
    // never runs a stale one.
    val onPickAction = remember(onPickMedia) { { runPickMedia(onPickMedia) } }
    TestButton(pickMediaText, onClick = onPickAction)

    val takePhotoText = stringResource(R.string.test_take_photo)
    val onTakePhotoAction = remember(onTakePhoto) { { runTakePhoto(onTakePhoto) } }
    TestButton(takePhotoText, onClick = onTakePhotoAction)
}

private fun runPickMedia(onPickMedia: () -> Unit) {
    onPickMedia()
}

private fun runTakePhoto(onTakePhoto: () -> Unit) {
    onTakePhoto()
}

private fun selectGromoreNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.GROMORE)
}

private fun selectKuaishouNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.KUAISHOU)
}

private fun selectBaiduNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.BAIDU)
}

private fun selectTencentNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.TENCENT)
}

@Composable
private fun TakuStandardSplashTestSection(
    onShowStandardSplash: (TakuTestNetwork) -> Unit,
) {
    showSectionTitle(stringResource(R.string.test_taku_standard_splash_section))
    // Passing this FlowRow's own scope to the row helper lets its buttons wrap with this 8.dp
    // spacing.
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
    ) {
        splashPlatformRow(
            onShowStandardSplash = onShowStandardSplash,
            scope = this,
        )
    }
}

@Composable
private fun splashPlatformRow(
    onShowStandardSplash: (TakuTestNetwork) -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val splashGromoreText = stringResource(R.string.test_taku_standard_splash_csj)
    // Keyed on onShowStandardSplash, so all four handlers are rebuilt together when the callback
    // changes.
    val onShowSplashGromore = remember(onShowStandardSplash) { { selectGromoreNetwork(onShowStandardSplash) } }
    TestButton(splashGromoreText, onClick = onShowSplashGromore)

    val splashKuaishouText = stringResource(R.string.test_taku_standard_splash_kuaishou)
    val onShowSplashKuaishou = remember(onShowStandardSplash) { { selectKuaishouNetwork(onShowStandardSplash) } }
    TestButton(splashKuaishouText, onClick = onShowSplashKuaishou)

    val splashBaiduText = stringResource(R.string.test_taku_standard_splash_baidu)
    val onShowSplashBaidu = remember(onShowStandardSplash) { { selectBaiduNetwork(onShowStandardSplash) } }
    TestButton(splashBaiduText, onClick = onShowSplashBaidu)

    val splashTencentText = stringResource(R.string.test_taku_standard_splash_tencent)
    val onShowSplashTencent = remember(onShowStandardSplash) { { selectTencentNetwork(onShowStandardSplash) } }
    TestButton(splashTencentText, onClick = onShowSplashTencent)
}

@Composable
private fun TakuStandardInterstitialTestSection(
    onShowStandardInterstitial: (TakuTestNetwork) -> Unit,
) {
    // This mirrors the splash section, but each button passes its network to the interstitial
    // callback.
    showSectionTitle(stringResource(R.string.test_taku_standard_interstitial_section))
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
    ) {
        interstitialPlatformRow(
            onShowStandardInterstitial = onShowStandardInterstitial,
            scope = this,
        )
    }
}

@Composable
private fun interstitialPlatformRow(
    onShowStandardInterstitial: (TakuTestNetwork) -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val interstitialGromoreText = stringResource(R.string.test_taku_standard_interstitial_csj)
    // Keyed on onShowStandardInterstitial, so a new callback from the caller is picked up on the
    // next composition.
    val onShowInterstitialGromore =
        remember(onShowStandardInterstitial) {
            { selectGromoreInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialGromoreText, onClick = onShowInterstitialGromore)

    val interstitialKuaishouText = stringResource(R.string.test_taku_standard_interstitial_kuaishou)
    val onShowInterstitialKuaishou =
        remember(onShowStandardInterstitial) {
            { selectKuaishouInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialKuaishouText, onClick = onShowInterstitialKuaishou)

    val interstitialBaiduText = stringResource(R.string.test_taku_standard_interstitial_baidu)
    val onShowInterstitialBaidu =
        remember(onShowStandardInterstitial) {
            { selectBaiduInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialBaiduText, onClick = onShowInterstitialBaidu)

    val interstitialTencentText = stringResource(R.string.test_taku_standard_interstitial_tencent)
    val onShowInterstitialTencent =
        remember(onShowStandardInterstitial) {
            { selectTencentInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialTencentText, onClick = onShowInterstitialTencent)
}

private fun selectGromoreInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.GROMORE)
}

private fun selectKuaishouInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.KUAISHOU)
}

private fun selectBaiduInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.BAIDU)
}

private fun selectTencentInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.TENCENT)
}

/**
 * Writing to the MutableState makes Compose recompose every reader of state.
 */
private fun setLoadingPageState(state: MutableState<PageState>) {
    setPageState(state, PageState.Loading)
}

private fun setEmptyPageState(state: MutableState<PageState>) {
    // Empty() and Error() call constructors, so each click builds a new instance. Loading and
    // Content are used without a call.
    setPageState(state, PageState.Empty())
}

private fun setErrorPageState(state: MutableState<PageState>) {
    setPageState(state, PageState.Error())
}

private fun setDefaultPageState(state: MutableState<PageState>) {
    setPageState(state, PageState.Content)
}

private fun setContentPageState(state: MutableState<PageState>) {
    setPageState(state, PageState.Content)
}

/**
 * This reads the current value once. Inside a composable, that read subscribes the caller to later
 * writes.
 */
private fun getUiState(uiState: MutableState<UiState<List<LocalMedia>>>): UiState<List<LocalMedia>> {
    return uiState.value
}

private fun setUiState(uiState: MutableState<UiState<List<LocalMedia>>>, state: UiState<List<LocalMedia>>) {
    uiState.value = state
}

private fun setUiLoadingState(listState: MutableState<UiState<List<LocalMedia>>>) {
    setUiState(uiState = listState, state = UiState.Loading)
}

private fun setUiEmptyState(listState: MutableState<UiState<List<LocalMedia>>>) {
    setUiState(uiState = listState, state = UiState.Empty)
}

private fun setUiErrorState(listState: MutableState<UiState<List<LocalMedia>>>) {
    // The error carries a fixed message string, not one taken from a real failure.
    setUiState(uiState = listState, state = UiState.Error("出错了"))
}

private fun setUiSuccessState(mediaList: List<LocalMedia>, listState: MutableState<UiState<List<LocalMedia>>>) {
    // mediaList is stored as given, with no copy or empty check. An empty list still yields
    // Success.
    setUiState(uiState = listState, state = UiState.Success(mediaList))
}

private fun applyUiSuccessState(mediaList: List<LocalMedia>, listState: MutableState<UiState<List<LocalMedia>>>) {
    setUiState(uiState = listState, state = UiState.Success(mediaList))
}

private fun getStringState(pathState: MutableState<String?>): String? {
    return pathState.value
}

private fun setStringState(pathState: MutableState<String?>, value: String?) {
    pathState.value = value
}

// Stores the path of the first picked media, or null when nothing was picked.
private fun onMediasPicked(pathState: MutableState<String?>, medias: List<LocalMedia>) {
    // availablePath can itself be null, which leaves the path null even when a media was picked.
    setStringState(pathState, medias.firstOrNull()?.availablePath)
}

/**
 * A null media clears any path stored earlier.
 */
private fun onPhotoTaken(pathState: MutableState<String?>, media: LocalMedia?) {
    setStringState(pathState, media?.availablePath)
}

// Denied callback of a permission request: only shows a toast.
private fun showPermissionDenied(permissions: List<IPermission>, flag: Boolean) {
    showToastRes(R.string.test_permission_denied)
}

/**
 * Both outcomes only show a toast; no state changes either way. Both callback arguments are
 * ignored on denial.
 */
private fun requestSinglePermission(context: Context) {
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(
            PermissionCatalog.singlePermission(),
        ),
        allGrantedAction = { showToastRes(R.string.test_permission_granted) },
        deniedAction = { _, _ -> showToastRes(R.string.test_permission_denied) },
    )
}

/**
 * Both permissions go in one request, so a single granted or denied callback covers the pair.
 */
private fun requestTwoPermissions(context: Context) {
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(
            PermissionCatalog.pairPermissionFirst(),
            PermissionCatalog.pairPermissionSecond(),
        ),
        allGrantedAction = { showToastRes(R.string.test_permission_granted) },
        deniedAction = { _, _ -> showToastRes(R.string.test_permission_denied) },
    )
}
