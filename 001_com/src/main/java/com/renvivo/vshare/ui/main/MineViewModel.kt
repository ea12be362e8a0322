/*
 * Backs the profile screen by keeping one MineUiState in LiveData and filling it from several API
 * calls: the first-screen bundle, per-date contribution details, nickname and avatar updates, and
 * an avatar file upload. loadProfile and loadContribution share two sequence counters, so a reply
 * is applied only if no newer call of its kind started after it. loadProfile bumps both counters,
 * while loadContribution bumps only the contribution one. That lets a full reload keep
 * contribution data the user picked while it was still in flight. Each load re-checks login before
 * it writes state, so a logout drops late replies.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import api.model.UpdateAvatarRequest
import app.logupload.AppLogger
import app.link.UrlUtils
import app.telemetry.SentryHelper
import app.util2.ResourceUtils
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import com.renvivo.vshare.common.upload.TosMediaUploader
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope

/**
 * Keeps the whole screen in uiState and rebuilds or copies it on each reply.
 */
@StabilityInferred(parameters = 0)
class MineViewModel : BaseViewModel() {
    /**
     * Incremented by each loadProfile call; a profile reply whose captured value no longer matches
     * is discarded.
     */
    private var loadSeq = 0
    /**
     * Incremented by both loadProfile and loadContribution. If loadContribution runs during a
     * profile load, the profile reply keeps the newer contribution fields.
     */
    private var contributionSeq = 0
    val uiState = MutableLiveData(MineUiState())

    /**
     * 加载我的页首屏数据。
     */
    fun loadProfile(isRefresh: Boolean = false) {
        // Both counters are bumped before the login check, so even a logged-out call makes every
        // earlier in-flight reply stale.
        val requestSeq = ++loadSeq
        val contributionRequestSeq = ++contributionSeq
        if (!AppHelper.appViewModel.isLoggedIn()) {
            uiState.value = MineUiState()
            return
        }
        // The date is read now and sent below, so the bundle asks for the date that was selected
        // when the call began.
        val oldState = uiState.value ?: MineUiState()
        val contributionDate = oldState.contributionDate
        // The full spinner shows only on a first, non-refresh load while hasOverview is false;
        // otherwise the old content stays visible.
        uiState.value = oldState.copy(
            isLoading = isRefresh.not() && oldState.hasOverview.not(),
            isRefreshing = isRefresh,
            errorMessage = ""
        )
        launchHttpWithCallback(
            block = {
                coroutineScope {
                    // All eight requests run at once inside coroutineScope. If any one throws, the
                    // scope cancels the rest and the error reaches onFail, so no partial bundle is
                    // ever applied.
                    val userAsync = async { ApiServiceProvider.getApiService().getUserProfile() }
                    val cashAsync = async { ApiServiceProvider.getApiService().getCashOverview() }
                    val contributionAsync = async { ApiServiceProvider.getApiService().getContributionOverview() }
                    val todayContributionAsync = async { ApiServiceProvider.getApiService().getTodayContribution(contributionDate) }
                    val adTaskAsync = async { ApiServiceProvider.getApiService().getTodayAdTask() }
                    val fansAsync = async { ApiServiceProvider.getApiService().getFansSummary() }
                    val inviteAsync = async { ApiServiceProvider.getApiService().getInviteInfo() }
                    val incomeAsync = async { ApiServiceProvider.getApiService().getIncomeSummary() }
                    MineDataBundle(
                        profile = userAsync.await(),
                        cashOverview = cashAsync.await(),
                        contributionOverview = contributionAsync.await(),
                        todayContribution = todayContributionAsync.await(),
                        adTaskToday = adTaskAsync.await(),
                        fansSummary = fansAsync.await(),
                        inviteInfo = inviteAsync.await(),
                        incomeSummary = incomeAsync.await()
                    )
                }
            },
            showToast = false,
            onSuccess = { bundle ->
                // 丢弃已被新请求取代的结果
                if (requestSeq != loadSeq || !AppHelper.appViewModel.isLoggedIn()) {
                    // A fresh MineUiState is built below rather than copied, so isLoading,
                    // isRefreshing and errorMessage take the constructor defaults.
                    return@launchHttpWithCallback
                }
                val currentState = uiState.value ?: MineUiState()
                bundle.profile.userId?.takeIf { it.isNotBlank() }?.let { AppHelper.appViewModel.setUserId(it) }
                SentryHelper.setUserData(bundle.profile)
                uiState.value = MineUiState(
                    profile = bundle.profile,
                    cashOverview = bundle.cashOverview,
                    contributionOverview = if (contributionRequestSeq == contributionSeq) {
                        // Example: loadProfile captures contributionSeq 5, then loadContribution
                        // moves it to 6. The check fails, so the overview and the detail from the
                        // 6th request stay.
                        bundle.contributionOverview
                    } else currentState.contributionOverview,
                    todayContribution = if (contributionRequestSeq == contributionSeq) {
                        bundle.todayContribution
                    } else currentState.todayContribution,
                    contributionDate = currentState.contributionDate,
                    adTaskToday = bundle.adTaskToday,
                    fansSummary = bundle.fansSummary,
                    inviteInfo = bundle.inviteInfo,
                    incomeSummary = bundle.incomeSummary
                )
            },
            onFail = { exception ->
                if (requestSeq != loadSeq || !AppHelper.appViewModel.isLoggedIn()) {
                    // Only the flags and the message change on failure, so data from an earlier
                    // load stays on screen.
                    return@launchHttpWithCallback
                }
                val currentState = uiState.value ?: MineUiState()
                uiState.value = currentState.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = exception.errorMsg
                )
            }
        )
    }

    /**
     * 加载指定日期的贡献明细。
     *
     * @param date 贡献日期。
     */
    fun loadContribution(date: String) {
        // Returns before bumping contributionSeq. A logged-out call therefore leaves earlier
        // contribution replies valid, although their own login check still drops them.
        if (!AppHelper.appViewModel.isLoggedIn()) {
            return
        }
        val requestSeq = ++contributionSeq
        val currentState = uiState.value ?: MineUiState()
        // The old detail is kept only when the date is unchanged. Example: going from date A to
        // date B sets it to null, so A's numbers are never shown under B.
        uiState.value = currentState.copy(
            todayContribution = currentState.todayContribution.takeIf {
                currentState.contributionDate == date
            },
            contributionDate = date,
            errorMessage = ""
        )
        // The two requests run one after the other. A failure in either one skips onSuccess for
        // both.
        launchHttpWithCallback(
            block = {
                val todayContribution = ApiServiceProvider.getApiService().getTodayContribution(date)
                val contributionOverview = ApiServiceProvider.getApiService().getContributionOverview()
                todayContribution to contributionOverview
            },
            showToast = false,
            onSuccess = { (todayContribution, contributionOverview) ->
                if (requestSeq != contributionSeq || !AppHelper.appViewModel.isLoggedIn()) {
                    return@launchHttpWithCallback
                }
                val oldState = uiState.value ?: MineUiState()
                uiState.value = oldState.copy(
                    contributionOverview = contributionOverview,
                    todayContribution = todayContribution
                )
            },
            onFail = { exception ->
                if (requestSeq != contributionSeq || !AppHelper.appViewModel.isLoggedIn()) {
                    return@launchHttpWithCallback
                }
                val oldState = uiState.value ?: MineUiState()
                uiState.value = oldState.copy(errorMessage = exception.errorMsg)
            }
        )
    }

    fun loadTodayContribution() {
        // The literal "today" is used only when uiState holds no value. Otherwise the stored
        // contributionDate is reloaded as it is.
        loadContribution(uiState.value?.contributionDate ?: "today")
    }

    /**
     * 更新当前登录用户昵称和头像，并同步到资料状态。
     */
    fun updateNickname(nickname: String, avatar: String, onSuccess: () -> Unit) {
        if (!AppHelper.appViewModel.isLoggedIn()) {
            return
        }
        // Example: input " Bob " while the stored name is "Bob" counts as unchanged. A blank
        // avatar means the avatar is left as it is.
        val trimmedNickname = nickname.trim()
        val oldNickname = uiState.value?.profile?.nickname.orEmpty().trim()
        val isNicknameChanged = trimmedNickname != oldNickname
        val isAvatarChanged = avatar.isNotBlank()
        if (!isNicknameChanged && !isAvatarChanged) {
            // Nothing changed, so the caller's callback runs at once, with no request and no
            // loading dialog.
            onSuccess()
            return
        }
        launchHttpWithCallback(
            block = {
                MineProfileUpdateResult(
                    nicknameResponse = if (isNicknameChanged) {
                        // Each update is sent only when that field changed. If the nickname call
                        // throws, the avatar call is never made.
                        ApiServiceProvider.getApiService().updateNickname(mapOf("nickname" to trimmedNickname))
                    } else {
                        null
                    },
                    avatarResponse = if (isAvatarChanged) {
                        ApiServiceProvider.getApiService().updateAvatar(UpdateAvatarRequest(avatar))
                    } else {
                        null
                    }
                )
            },
            showDialog = true,
            loadingMessage = ResourceUtils.getFormattedString(R.string.mine_profile_saving),
            onSuccess = { result ->
                val oldState = uiState.value ?: MineUiState()
                val oldProfile = oldState.profile
                val newNickname = result.nicknameResponse?.nickname.orEmpty()
                val resolvedNickname = newNickname.ifBlank {
                    // A blank server reply falls back to the sent name if it changed, or else to
                    // the stored one.
                    if (isNicknameChanged) trimmedNickname else oldProfile?.nickname.orEmpty()
                }
                val newAvatar = result.avatarResponse?.avatar.orEmpty()
                val resolvedAvatar = newAvatar.ifBlank { oldProfile?.avatar.orEmpty() }
                val newProfile = oldProfile?.copy(
                    nickname = resolvedNickname,
                    avatar = resolvedAvatar
                )
                uiState.postValue(oldState.copy(profile = newProfile))
                OpenImSessionCoordinator.syncSelfInfo(resolvedNickname, resolvedAvatar)
                SentryHelper.setUserData(newProfile)
                onSuccess()
            }
        )
    }

    /**
     * 上传我的页本地头像，并拿到可展示的头像地址。
     */
    fun uploadAvatar(localPath: String, onSuccess: (String) -> Unit, onFail: () -> Unit) {
        // Fails synchronously, with no dialog or request, when logged out or when the path is
        // blank.
        if (!AppHelper.appViewModel.isLoggedIn() || localPath.isBlank()) {
            onFail()
            return
        }
        AppLogger.info(AVATAR_UPLOAD_TAG, "avatar upload start")
        launchHttpWithCallback(
            block = {
                withContext(Dispatchers.IO) {
                    uploadAvatarImage(localPath)
                }
            },
            showDialog = true,
            loadingMessage = ResourceUtils.getFormattedString(R.string.mine_profile_avatar_uploading),
            showToast = false,
            onSuccess = { avatarUrl ->
                AppLogger.info(AVATAR_UPLOAD_TAG, "avatar upload success, url=$avatarUrl")
                onSuccess(avatarUrl)
            },
            onFail = { exception ->
                AppLogger.error(AVATAR_UPLOAD_TAG, "avatar upload failed, code=${exception.errCode}, message=${exception.errorMsg}")
                onFail()
            }
        )
    }

    /**
     * 获取上传凭证后将本地头像文件上传到 TOS，返回头像地址。
     */
    private suspend fun uploadAvatarImage(localPath: String): String {
        AppLogger.info(AVATAR_UPLOAD_TAG, "avatar credentials request")
        // Credentials are fetched before any local file is prepared. If this call throws, no
        // temporary copy exists that needs cleanup.
        val credential = ApiServiceProvider.getApiService().getTosCredentials(
            AVATAR_UPLOAD_MODULE,
            AVATAR_UPLOAD_DIRECTORY
        )
        AppLogger.info(AVATAR_UPLOAD_TAG, "avatar credentials success")
        val avatarSource = resolveAvatarSource(localPath)
        return try {
            AppLogger.info(AVATAR_UPLOAD_TAG, "avatar file ready, temporary=${avatarSource.temporaryDir != null}, size=${avatarSource.file.length()}")
            // The object key is derived from the prepared file, which may be a temporary copy
            // rather than localPath itself.
            val objectKey = avatarObjectKey(avatarSource.file)
            AppLogger.info(AVATAR_UPLOAD_TAG, "avatar tos upload start")
            // A null or blank URL from the uploader is turned into an exception, so the caller's
            // onFail runs instead of onSuccess getting an empty address.
            TosMediaUploader.uploadFileSync(
                UrlUtils.toLinkInfo(credential),
                avatarSource.file,
                objectKey
            ).orEmpty().takeIf { it.isNotBlank() } ?: throw newAvatarUploadException()
        } finally {
            // Runs on both success and failure, so any temporary copy made for the upload is
            // removed even when the upload throws.
            deleteAvatarTemp(avatarSource)
        }
    }

    private companion object {
        /**
         * Tag used on every avatar upload log line in this class.
         */
        const val AVATAR_UPLOAD_TAG = "MineProfile"
        /**
         * Module and directory both name the same destination, and both are passed to the
         * credential request.
         */
        const val AVATAR_UPLOAD_MODULE = "avatar"
        const val AVATAR_UPLOAD_DIRECTORY = "avatar"
    }
}
