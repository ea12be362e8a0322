/*
 * Builds the app's settings screen in Compose and provides plain helpers that measure, format and
 * clear the app's cache directories. SettingsScreen stacks a top bar, the scrollable
 * SettingsContent and a login/logout button. The content holds an account section, a general
 * section and an optional test row. Every tap is passed out through the SettingsScreenActions
 * instance, and the composables keep no state beyond one remembered interaction source. The WeChat
 * row picks one of five presentations from the login flag and the WechatBindingUiState fields. The
 * file helpers at the bottom walk the directory trees synchronously on the caller's thread and do
 * not touch the UI.
 */
package com.renvivo.vshare.ui.setting

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.AppUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppMessageDialog
import com.renvivo.vshare.common.ui.AppListItem
import com.renvivo.vshare.common.ui.AppShapes
import com.renvivo.vshare.common.ui.topBar
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.ui.mine.WechatBindingUiState
import auth.UserProfile
import api.model.WechatInfo
import java.io.File

@Composable
fun SettingsContent(
    user: UserProfile?,
    wechatBindState: WechatBindingUiState,
    isLoggedIn: Boolean,
    cacheLabel: String,
    showFunctionTest: Boolean,
    callbacks: SettingsScreenActions,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first. SettingsScreen passes weight(1f), so this column takes
    // the height left between the top bar and the bottom button and scrolls inside that space.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(12.dp))
        SettingsAccountSection(
            user = user,
            wechatBindState = wechatBindState,
            isLoggedIn = isLoggedIn,
            callbacks = callbacks
        )
        Spacer(Modifier.height(12.dp))
        SettingsGeneralSection(
            cacheLabel = cacheLabel,
            callbacks = callbacks
        )
        // The test row sits outside both section columns. It gets its own 16dp side padding but
        // not the section's full-width clipped rounded card, and it keeps the default 8dp divider
        // inset.
        if (showFunctionTest) {
            Spacer(Modifier.height(12.dp))
            SettingsListItem(
                title = stringResource(R.string.settings_function_test),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = callbacks.onTestClick
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Shared by both sections. Padding is applied before clip, so the 8dp rounded corners are cut on
 * the inset 16dp-narrower area rather than on the screen edges. A fresh Modifier is built on each
 * call.
 */
private fun settingsSectionModifier(): Modifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = 16.dp)
    .clip(RoundedCornerShape(8.dp))

/**
 * A thin wrapper over AppListItem that fixes the colour scheme for every settings row. Titles use
 * onSurfaceVariant, while subtitles and trailing content use the same colour at 72% alpha. Every
 * caller in this file passes 0dp for dividerInset except the test row, which keeps the 8dp
 * default.
 */
@Composable
private fun SettingsListItem(
    title: String,
    modifier: Modifier = Modifier,
    dividerInset: Dp = 8.dp,
    subtitle: String? = null,
    showDivider: Boolean = true,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    AppListItem(
        title = title,
        modifier = modifier,
        dividerInset = dividerInset,
        subtitle = subtitle,
        showDivider = showDivider,
        trailing = trailing,
        onClick = onClick,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        trailingContentColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f),
        subtitleColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f)
    )
}

@Composable
fun SettingsScreen(
    user: UserProfile?,
    wechatBindState: WechatBindingUiState,
    isLoggedIn: Boolean,
    cacheLabel: String,
    showFunctionTest: Boolean = false,
    callbacks: SettingsScreenActions
) {
    // Paints the surfaceVariant background across the whole screen, behind the top bar, content
    // and button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            topBar(
                title = stringResource(R.string.settings_title),
                onBackClick = callbacks.onBack
            )
            SettingsContent(
                user = user,
                wechatBindState = wechatBindState,
                isLoggedIn = isLoggedIn,
                cacheLabel = cacheLabel,
                showFunctionTest = showFunctionTest,
                callbacks = callbacks,
                modifier = Modifier.weight(1f)
            )
            // Both labels trigger the same onAccountActionClick. Only the text switches on
            // isLoggedIn, so the handler has to decide on its own whether to log in or log out.
            AppButton(
                text = if (isLoggedIn) {
                    stringResource(R.string.settings_logout)
                } else {
                    stringResource(R.string.settings_login_now)
                },
                onClick = callbacks.onAccountActionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp)
                    .height(48.dp)
            )
        }
    }
}

@Composable
private fun SettingsAccountSection(
    user: UserProfile?,
    wechatBindState: WechatBindingUiState,
    isLoggedIn: Boolean,
    callbacks: SettingsScreenActions
) {
    Column(
        modifier = settingsSectionModifier(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Read once so the same text serves as both the row title and the avatar's content
        // description.
        val avatarTitle = stringResource(R.string.settings_avatar)
        // The avatar row has no click handler and no divider. When user is null, AppAvatar
        // receives null data.
        SettingsListItem(
            title = avatarTitle,
            dividerInset = 0.dp,
            showDivider = false,
            trailing = {
                AppAvatar(
                    data = user?.avatar,
                    size = 32.dp,
                    contentDescription = avatarTitle
                )
            },
            onClick = null
        )
        // A null user, a null nickname and a blank nickname such as "  " all fall back to the
        // settings_no_nickname placeholder. Only non-blank nicknames are shown as is.
        val nicknameText = user?.nickname?.let { nickname ->
            if (nickname.isBlank()) {
                stringResource(R.string.settings_no_nickname)
            } else {
                nickname
            }
        } ?: stringResource(R.string.settings_no_nickname)
        SettingsListItem(
            title = stringResource(R.string.settings_nickname),
            dividerInset = 0.dp,
            subtitle = nicknameText,
            showDivider = false,
            onClick = null
        )
        // The number is masked only when it has exactly 11 characters. A null user or null mobile
        // gives an empty subtitle rather than a placeholder.
        SettingsListItem(
            title = stringResource(R.string.settings_bound_mobile),
            dividerInset = 0.dp,
            subtitle = user?.mobile?.let { maskPhone(it) } ?: "",
            onClick = null
        )
        SettingsWechatItem(
            wechatBindState = wechatBindState,
            isLoggedIn = isLoggedIn,
            onClick = callbacks.onWechatClick,
            dividerInset = 0.dp
        )
        SettingsListItem(
            title = stringResource(R.string.settings_change_password),
            dividerInset = 0.dp,
            onClick = callbacks.onChangePasswordClick
        )
    }
}

@Composable
private fun SettingsGeneralSection(
    cacheLabel: String,
    callbacks: SettingsScreenActions
) {
    Column(
        modifier = settingsSectionModifier(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val privacyTitle = stringResource(R.string.settings_privacy_protocol)
        SettingsListItem(
            title = privacyTitle,
            dividerInset = 0.dp,
            subtitle = stringResource(R.string.settings_view),
            onClick = callbacks.onPrivacyProtocolClick
        )
        SettingsListItem(
            title = stringResource(R.string.settings_cancel_account),
            dividerInset = 0.dp,
            onClick = callbacks.onCancelAccountClick
        )
        SettingsListItem(
            title = stringResource(R.string.settings_clear_cache),
            dividerInset = 0.dp,
            subtitle = cacheLabel,
            onClick = callbacks.onClearCacheClick
        )
        SettingsVersionItem(callbacks = callbacks)
    }
}

@Composable
private fun SettingsVersionItem(callbacks: SettingsScreenActions) {
    // Remembered so the same source survives recomposition. It is paired with indication = null,
    // so taps on the version text show no visual feedback.
    val versionClicksSource = remember { MutableInteractionSource() }
    SettingsListItem(
        title = stringResource(R.string.settings_check_update),
        dividerInset = 0.dp,
        trailing = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The version text has its own click handler, onVersionClick, separate from the
                // row's onCheckUpgradeClick. AppUtils.getAppVersionName reads the installed
                // version name of the running app.
                Text(
                    text = AppUtils.getAppVersionName(),
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .clickable(
                            interactionSource = versionClicksSource,
                            indication = null,
                            onClick = callbacks.onVersionClick
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f),
                    style = MaterialTheme.typography.bodyMedium
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f)
                )
            }
        },
        onClick = callbacks.onCheckUpgradeClick
    )
}

/**
 * The checks run in order and the first match wins: logged out, then any request in flight, then
 * not loaded, then bound, then unbound. Because the in-flight check comes before the loaded check,
 * a reload while loaded is still true shows the loading text instead of stale status. For example,
 * logged in with loading, binding and unbinding all false, loaded true and status null falls
 * through to the unbound branch.
 */
@Composable
private fun SettingsWechatItem(
    wechatBindState: WechatBindingUiState,
    isLoggedIn: Boolean,
    onClick: () -> Unit,
    dividerInset: Dp
) {
    if (!isLoggedIn) {
        SettingsListItem(
            title = stringResource(R.string.settings_wechat),
            dividerInset = dividerInset,
            subtitle = stringResource(R.string.settings_wechat_login_required),
            onClick = onClick
        )
        return
    }

    // While loading, binding or unbinding, the row passes a null onClick, so no second request can
    // be started from it.
    if (wechatBindState.loading || wechatBindState.binding || wechatBindState.unbinding) {
        SettingsListItem(
            title = stringResource(R.string.settings_wechat),
            dividerInset = dividerInset,
            subtitle = stringResource(R.string.settings_wechat_loading),
            showDivider = false,
            onClick = null
        )
        return
    }

    // After a failed or not-yet-finished load, the row stays clickable with the same onClick as
    // the other states.
    if (!wechatBindState.loaded) {
        SettingsListItem(
            title = stringResource(R.string.settings_wechat),
            dividerInset = dividerInset,
            subtitle = stringResource(R.string.settings_wechat_load_failed),
            onClick = onClick
        )
        return
    }

    // A null status or a null isBind both count as unbound, because only an exact true takes this
    // branch.
    if (wechatBindState.status?.isBind == true) {
        SettingsListItem(
            title = stringResource(R.string.settings_wechat),
            dividerInset = dividerInset,
            showDivider = false,
            trailing = {
                SettingsWechatBoundTrailing(
                    wechat = wechatBindState.status.wechat,
                    onUnbind = onClick
                )
            },
            onClick = null
        )
    } else {
        // In the unbound state the whole row is clickable and runs the same onClick.
        SettingsListItem(
            title = stringResource(R.string.settings_wechat),
            dividerInset = dividerInset,
            showDivider = false,
            trailing = { SettingsWechatUnboundTrailing() },
            onClick = onClick
        )
    }
}

@Composable
private fun SettingsWechatBoundTrailing(
    wechat: WechatInfo?,
    onUnbind: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The plain settings_wechat string is reused as the avatar's content description.
        val wechatAvatarTitle =
            stringResource(R.string.settings_wechat)
        AppAvatar(
            // Falls back to the WeChat head image when no avatar is set
            data = (wechat?.avatar ?: "").let { avatar ->
                if (avatar.isBlank()) {
                    wechat?.headimgurl ?: ""
                } else {
                    avatar
                }
            },
            size = 28.dp,
            contentDescription = wechatAvatarTitle
        )
        // A null or blank WeChat nickname shows the withdraw_wechat_nickname_fallback string. The
        // 96dp maximum width and single line keep a long name from pushing the unbind button off
        // the row.
        Text(
            text = (wechat?.nickname ?: "").let { nickname ->
                if (nickname.isBlank()) {
                    stringResource(R.string.withdraw_wechat_nickname_fallback)
                } else {
                    nickname
                }
            },
            modifier = Modifier
                .padding(start = 6.dp)
                .widthIn(max = 96.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1
        )
        // This string is the visible label of the unbind button.
        val unbindContentDescription = stringResource(
            R.string.settings_wechat_unbind
        )
        AppButton(
            text = unbindContentDescription,
            onClick = onUnbind,
            modifier = Modifier
                .padding(start = 8.dp)
                .height(32.dp),
            style = AppButtonStyle.Outline,
            shape = AppShapes.smallButton,
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
            textStyle = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun SettingsWechatUnboundTrailing() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_wechat_logo),
            contentDescription = stringResource(R.string.settings_wechat),
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = stringResource(R.string.settings_wechat_unbound),
            modifier = Modifier.padding(start = 6.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun SettingsWechatUnbindDialog(
    isUnbinding: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Confirm uses the Danger style. Dismissal reaches the caller only through onDismissRequest,
    // and onCancel receives an empty lambda. The caller keeps the dialog shown while isUnbinding
    // is true, and the guard below drops repeated confirms.
    AppMessageDialog(
        title = stringResource(R.string.settings_wechat_unbind_title),
        message = stringResource(R.string.settings_wechat_unbind_message),
        confirmText = stringResource(R.string.settings_wechat_unbind_confirm),
        confirmStyle = AppButtonStyle.Danger,
        dismissText = stringResource(R.string.settings_wechat_unbind_cancel),
        onDismissRequest = onDismiss,
        // Ignored while an unbind request is already running
        onConfirm = {
            if (!isUnbinding) {
                onConfirm()
            }
        },
        onCancel = {}
    )
}

/**
 * listOfNotNull drops externalCacheDir when Android reports it as null, for example when shared
 * storage is unavailable. The list therefore holds one or two directories, with the internal
 * cacheDir always first.
 */
fun Context.getCacheDirs(): List<File> = listOfNotNull(cacheDir, externalCacheDir)


/**
 * Sums the recursive size of each cache directory. A directory that cannot be read contributes 0
 * instead of failing the whole sum.
 */
fun getCacheSize(context: Context): Long {
    return context.getCacheDirs().sumOf { dir ->
        getFileSize(dir)
    }
}

/**
 * Deletes the contents of each cache directory but keeps the directories themselves. It returns
 * true only if every directory reported success. Because deleteDirContents is on the left of &&,
 * it runs even after allDeleted has become false. If the first directory fails, the second is
 * still cleared and the result is false.
 */
fun areCacheDirsEmpty(context: Context): Boolean {
    // Every directory is processed, even after an earlier one failed
    return context.getCacheDirs().fold(true) { allDeleted, dir -> deleteDirContents(dir) && allDeleted }
}

/**
 * Walks the whole cache tree on the calling thread before formatting the total.
 */
fun getCacheSizeText(context: Context): String {
    val size = getCacheSize(context)
    return formatCacheSize(context, size)
}

/**
 * Below 1024 bytes the raw Long goes to the bytes string. Below 1 MiB the value is divided by
 * 1024.0, so 1536 becomes 1.5 for the KB string. Anything larger is divided by 1048576.0, so
 * 3145728 becomes 3.0 for the MB string. There is no larger unit, so 5 GiB is shown as 5120 MB.
 */
private fun formatCacheSize(context: Context, size: Long): String {
    return when {
        size < 1024L -> context.getString(R.string.settings_cache_size_bytes, size)
        size < 1024L * 1024L -> context.getString(
            R.string.settings_cache_size_kb,
            size / 1024.0
        )

        else -> context.getString(
            R.string.settings_cache_size_mb,
            size / (1024.0 * 1024.0)
        )
    }
}

/**
 * Only an 11-character string is masked: indices 3 to 6 are replaced, so "12345678901" becomes
 * "123****8901". Every other length is returned unchanged, including an empty string.
 */
private fun maskPhone(phone: String): String {
    return if (phone.length == 11) {
        phone.replaceRange(3, 7, "****")
    } else {
        phone
    }
}

/**
 * Returns a SettingsScreenActions whose ten callbacks all do nothing.
 */
fun buildSettingsCallbacks(): SettingsScreenActions = SettingsScreenActions(
    onAccountActionClick = {},
    onBack = {},
    onCancelAccountClick = {},
    onChangePasswordClick = {},
    onCheckUpgradeClick = {},
    onClearCacheClick = {},
    onTestClick = {},
    onVersionClick = {},
    onWechatClick = {},
    onPrivacyProtocolClick = {}
)

/**
 * listFiles returns null when the path is missing, is not a directory, or cannot be read, and that
 * case counts as success. A SecurityException makes the result false. Each entry's deletion sits
 * on the left of &&, so every entry is still attempted after an earlier failure.
 */
private fun deleteDirContents(dir: File): Boolean {
    return try {
        val files = dir.listFiles()
        // Every entry is processed, even after an earlier one failed
        files?.fold(true) { allDeleted, file -> deleteFileOrDir(file) && allDeleted } ?: true
    } catch (e: SecurityException) {
        false
    }
}

/**
 * A target that no longer exists counts as already deleted. deleteRecursively from the Kotlin
 * standard library removes a directory and everything below it, returning false if any part could
 * not be removed. Plain files go through delete.
 */
private fun deleteFileOrDir(target: File): Boolean {
    return try {
        if (!target.exists()) return true
        if (target.isDirectory) target.deleteRecursively() else target.delete()
    } catch (e: SecurityException) {
        false
    }
}

/**
 * Recursion works this way: a missing path counts 0, a file counts its length, a directory counts
 * the sum of its children, and an unlistable directory counts 0. Each recursive call has its own
 * try, so a SecurityException zeroes only the subtree where it was thrown, not the whole total.
 */
private fun getFileSize(file: File): Long {
    return try {
        when {
            !file.exists() -> 0L
            file.isFile -> file.length()
            else -> file.listFiles()?.sumOf { child -> getFileSize(child) } ?: 0L
        }
    } catch (e: SecurityException) {
        return 0L
    }
}
