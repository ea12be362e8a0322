/*
 * Drives a daily check-in screen: it loads the sign status, claims the base reward, and runs the
 * rewarded-video claim through prepare, post-ad risk verification and claim. Every request goes
 * through launchHttpWithCallback, and the results are folded into one SignV2UiState held in
 * uiState, with one-shot messages sent on toastEvent. Server times become deadlines on
 * SystemClock.elapsedRealtime, so nextEligibleTime and expiryTime are not affected by changes to
 * the wall clock. A prepared video and its behaviorId are cached between calls, so a claim that
 * did not finish can be resumed from prepareVideo. The busy flag must be cleared before refresh is
 * called, because refresh returns early while busy.
 */
package com.renvivo.vshare.ui.checkin

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.apiService
import com.renvivo.vshare.app.common.risk.RiskControlManager
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import sign.ClaimVideoRequest
import sign.SignClaimReceipt
import sign.SignDayRequest
import sign.SignV2Status
import sign.VideoPrepareResult
import app.util2.ResourceUtils

class SignV2ViewModel : BaseViewModel() {
    private val uiState = MutableLiveData(SignV2UiState())
    private val uiStateLive: LiveData<SignV2UiState> = uiState
    private val toastEvent = UnPeekLiveData<String>()
    private var refreshJob: Job? = null
    /**
     * Set by a successful prepare and by claimVideo. Together with a non-null behaviorId, it lets
     * prepareVideo go straight to claimVideo. It is cleared on a successful claim, in showError
     * and resetIfExpired, and on sign-error failures.
     */
    private var preparedVideo: VideoPrepareResult? = null
    private var behaviorId: String? = null
    /**
     * Holds the day whose popup was last reported. It is set before the request is sent, so an
     * exposure that fails is not sent again for the same day by this instance.
     */
    private var lastExposedDay: String? = null

    /**
     * Monotonic deadline in elapsedRealtime ms after which the current day is over. Long.MAX_VALUE
     * means no deadline is known, so resetIfExpired never fires.
     */
    private var nextEligibleTime: Long = Long.MAX_VALUE
    /**
     * Monotonic deadline for claiming the prepared video, set in prepareVideo. It stays
     * Long.MAX_VALUE until a prepare succeeds with times that parse.
     */
    private var expiryTime: Long = Long.MAX_VALUE

    fun getToastEvent(): UnPeekLiveData<String> = toastEvent

    fun getUiState(): LiveData<SignV2UiState> = uiStateLive

    fun refresh(bootstrap: Boolean = false, toastFailureWhenLoaded: Boolean = true) {
        // Skips while a refresh is running or the state reports busy
        if (refreshJob?.isActive == true || uiState.value?.busy == true) return

        // Any previous loadError is cleared here, and loading is reset in both onFail and
        // onSuccess.
        uiState.value = getCurrentState().copy(loading = true, loadError = "")
        refreshJob = launchHttpWithCallback(
            block = {
                val status = if (bootstrap) {
                    apiService.bootstrapSignV2()
                } else {
                    apiService.getSignV2Status()
                }
                // Polls up to three more times while the account is still migrating
                if (status.needsBootstrap && status.accountMode != "MIGRATING") {
                    var currentStatus = apiService.bootstrapSignV2()
                    repeat(3) {
                        if (currentStatus.accountMode != "MIGRATING") {
                            return@repeat
                        }
                        // With 1500 ms between polls, waiting lasts at most about 4.5 s before the
                        // last status is returned, whatever its mode.
                        delay(1500)
                        currentStatus = apiService.getSignV2Status()
                    }
                    currentStatus
                } else {
                    var currentStatus = status
                    repeat(3) {
                        if (currentStatus.accountMode != "MIGRATING") {
                            return@repeat
                        }
                        delay(1500)
                        currentStatus = apiService.getSignV2Status()
                    }
                    currentStatus
                }
            },
            showToast = false,
            onFail = { error ->
                val current = getCurrentState()
                uiState.value = current.copy(loading = false, loadError = error.errorMsg.takeIf { current.status == null } ?: "")
                if (current.status != null && toastFailureWhenLoaded) {
                    // An error is shown inline only while nothing has loaded yet. Once a status
                    // exists, it stays on screen and the error is toasted instead, unless the
                    // caller passed toastFailureWhenLoaded = false.
                    toastEvent.postValue(error.errorMsg)
                }
            },
            onSuccess = { status ->
                uiState.value = getCurrentState().copy(status = status, loading = false)
                updateSchedule(status)
            }
        )
    }

    fun exposePopup() {
        val current = getCurrentState()
        val today = current.statusInfo ?: return
        val dayId = today.dayId ?: return

        if (lastExposedDay == dayId) return
        lastExposedDay = dayId

        launchHttpWithCallback(
            block = { apiService.exposeSignV2Popup(SignDayRequest(dayId)) },
            showToast = false
        )
    }

    // Handles base claim execution
    fun claimBase() {
        val current = getCurrentState()
        if (!current.canRejoin) return
        val today = current.statusInfo ?: return

        // resetIfExpired is checked after isSigned, so it only runs, and may start a bootstrap
        // refresh, when today is not signed yet.
        if (today.isSigned || resetIfExpired()) return

        uiState.value = getCurrentState().copy(busy = true, loadError = "")
        launchHttpWithCallback(
            block = { apiService.claimSignBase(SignDayRequest(today.dayId)) },
            showToast = false,
            onFail = { error -> handleFailure(error.errCode, error.errorMsg) },
            onSuccess = ::acceptReceipt
        )
    }

    // Handles video prepare execution
    fun prepareVideo(context: Context, onPrepared: (VideoPrepareResult) -> Unit) {
        val current = getCurrentState()
        if (!current.canRejoin) return
        val today = current.statusInfo ?: return

        if (today.videoDone || resetIfExpired()) return
        val prepared = preparedVideo
        val activeBehaviorId = behaviorId
        // A cached prepare with a behaviorId means claimVideo was already started for this prepare
        // but did not succeed. The claim is retried directly, without a new prepare.
        if (prepared != null && activeBehaviorId != null) {
            claimVideo(prepared, activeBehaviorId)
            return
        }

        // busy stays true after a successful prepare while the caller uses the result. Among the
        // shown paths, showError, handleFailure and hideLoading clear it.
        uiState.value = getCurrentState().copy(busy = true, loadError = "")
        launchHttpWithCallback(
            block = {
                val result = apiService.prepareSignVideo(SignDayRequest(today.dayId))
                val riskResult = RiskControlManager.checkBeforeAd(
                    context.applicationContext,
                    result.adConfigId,
                    AdType.REWARD_VIDEO,
                    AdSceneType.CHECK_IN,
                    AdTriggerType.CHECK_IN
                )
                if (!riskResult.allowed) {
                    // Throwing inside block sends the blocked ad through onFail to handleFailure
                    // with code -1, which toasts the risk message or the default text.
                    throw AppException(-1, riskResult.message.ifBlank { ResourceUtils.getFormattedString(R.string.ad_task_risk_blocked) })
                }
                result
            },
            showToast = false,
            onFail = { error -> handleFailure(error.errCode, error.errorMsg) },
            onSuccess = { result ->
                val valid = result.signToken.isNotBlank() &&
                    result.adConfigId.isNotBlank() &&
                    result.dayId == today.dayId

                if (!valid) {
                    // Rejects a prepare that lacks a token or an ad config, or one whose day
                    // differs from the day it was requested for. showError then drops the cache
                    // and toasts the default text.
                    showError()
                    return@launchHttpWithCallback
                }

                // Local deadline for claiming the prepared video
                val serverNow = parseDateToMillis(result.serverTime)
                val expire = parseDateToMillis(getCurrentState().statusInfo?.nextEligibleTime ?: "")
                if (serverNow != null && expire != null) {
                    // Sets the claim deadline to now plus the time the server reported as
                    // remaining at prepare; e.g. elapsed 100_000 with 30_000 ms remaining gives
                    // 130_000. If either time fails to parse, the previous expiryTime stays.
                    expiryTime = SystemClock.elapsedRealtime() + (expire - serverNow).coerceAtLeast(0L)
                }
                preparedVideo = result
                onPrepared(result)
            }
        )
    }

    // Handles behavior verify
    fun verifyVideoReward(
        context: Context,
        prepare: VideoPrepareResult,
        behaviorId: String
    ) {
        // Does not set busy itself. A failure goes to showError, which clears busy and the cache,
        // while an allowed result hands over to claimVideo.
        launchHttpWithCallback(
            block = {
                RiskControlManager.checkAfterReward(
                    context.applicationContext,
                    prepare.adConfigId,
                    behaviorId,
                    AdType.REWARD_VIDEO,
                    AdSceneType.CHECK_IN,
                    AdTriggerType.CHECK_IN
                )
            },
            showToast = false,
            onFail = { error ->
                showError(error.errorMsg)
            },
            onSuccess = { verify ->
                if (verify.allowed) {
                    claimVideo(prepare, behaviorId)
                } else {
                    showError(verify.message.ifBlank { ResourceUtils.getFormattedString(R.string.ad_task_risk_blocked) })
                }
            }
        )
    }

    // Handles video claim execution
    fun claimVideo(
        prepare: VideoPrepareResult,
        behaviorId: String,
        attempt: Int = 0
    ) {
        // Checked first, so a claim for a finished day triggers the bootstrap refresh instead of a
        // request.
        if (resetIfExpired()) return
        val today = getCurrentState().statusInfo
        // A prepare from another day is dropped without changing busy or the cache.
        if (today?.dayId != prepare.dayId) return

        if (behaviorId.isBlank()) {
            showError()
            return
        }

        // Cached before the request so that, if the claim fails with a code that keeps the cache,
        // a later prepareVideo resumes here.
        preparedVideo = prepare
        this.behaviorId = behaviorId
        uiState.value = getCurrentState().copy(busy = true)

        launchHttpWithCallback(
            block = {
                if (attempt > 0) delay(1500)
                if (SystemClock.elapsedRealtime() >= nextEligibleTime) {
                    throw AppException(51026, ResourceUtils.getFormattedString(R.string.sign_v2_expired))
                }
                if (SystemClock.elapsedRealtime() >= expiryTime) {
                    throw AppException(51028, ResourceUtils.getFormattedString(R.string.sign_v2_video_failed))
                }
                apiService.claimSignVideo(ClaimVideoRequest(prepare.dayId, prepare.signToken, behaviorId))
            },
            showToast = false,
            onFail = { error ->
                if (shouldRetrySign(error.errCode, attempt)) {
                    // Retries with attempt + 1, so the next call waits first. shouldRetrySign
                    // decides when to stop.
                    claimVideo(prepare, behaviorId, attempt + 1)
                } else if (isSignErrorCode(error.errCode)) {
                    // A sign error ends the attempt: the cache is cleared, and busy stays true
                    // with videoFailure set. hideLoading clears both.
                    preparedVideo = null
                    this.behaviorId = null
                    uiState.value = getCurrentState().copy(busy = true, loadError = "", videoFailure = prepare)
                } else {
                    // Only 51026 drops the cache on this branch. Other codes keep it, so
                    // prepareVideo can resume the claim.
                    if (error.errCode == 51026) {
                        preparedVideo = null
                        this.behaviorId = null
                    }
                    handleFailure(error.errCode, error.errorMsg)
                }
            },
            onSuccess = { receipt ->
                preparedVideo = null
                this.behaviorId = null
                acceptReceipt(receipt)
            }
        )
    }

    fun hideDialog() {
        // Only creditedAmount is cleared, and busy and status are left as they are.
        uiState.value = getCurrentState().copy(creditedAmount = null)
    }

    fun hideLoading() {
        uiState.value = getCurrentState().copy(busy = false, videoFailure = null)
    }

    // Tracks schedule updates
    private fun updateSchedule(status: SignV2Status) {
        // Turns the server's remaining time into a monotonic deadline. For example, serverTime
        // 1_000_000 and nextEligibleTime 1_300_000 (ms after parsing) with elapsedRealtime 50_000
        // give 350_000. A nextEligibleTime in the past clamps to zero, which makes the deadline
        // now.
        val serverNow = parseDateToMillis(status.serverTime)
        val nextTime = parseDateToMillis(status.today?.nextEligibleTime ?: "")

        nextEligibleTime = if (serverNow != null && nextTime != null) {
            SystemClock.elapsedRealtime() + (nextTime - serverNow).coerceAtLeast(0L)
        } else {
            // When the times do not parse, there is no deadline, and nothing expires until a later
            // refresh sets one.
            Long.MAX_VALUE
        }
    }

    fun resetIfExpired(): Boolean {
        // Returning true has side effects: it clears the cache, clears busy so refresh is not
        // skipped, and starts a bootstrap refresh. Callers return right after.
        if (SystemClock.elapsedRealtime() < nextEligibleTime) return false
        preparedVideo = null
        behaviorId = null
        uiState.value = getCurrentState().copy(busy = false)
        refresh(bootstrap = true)
        return true
    }

    /**
     * Falls back to a default state when the LiveData holds null, so each copy call has a base.
     */
    private fun getCurrentState(): SignV2UiState = uiState.value ?: SignV2UiState()

    /**
     * Discards the cached prepare, so the next video attempt starts with a new prepare. A blank
     * message resets the state without a toast.
     */
    fun showError(message: String = ResourceUtils.getFormattedString(R.string.sign_v2_video_failed)) {
        preparedVideo = null
        behaviorId = null
        uiState.value = getCurrentState().copy(busy = false, videoFailure = null)
        if (message.isNotBlank()) toastEvent.postValue(message)
    }

    // Handles terminal failures
    private fun handleFailure(code: Int, message: String) {
        // busy is cleared first because refresh returns early while busy.
        uiState.value = getCurrentState().copy(busy = false)
        if (message.isNotBlank()) toastEvent.postValue(message)
        if (code == 51026) {
            // toastFailureWhenLoaded is false because this failure was already toasted above.
            refresh(bootstrap = true, toastFailureWhenLoaded = false)
        } else if (isRetryableSignError(code)) {
            refresh(toastFailureWhenLoaded = false)
        }
    }

    // Centralizes completed receipt application
    private fun acceptReceipt(receipt: SignClaimReceipt) {
        val state = getCurrentState()
        // With no loaded status there is no day to match, so the receipt is dropped and busy is
        // left as it was.
        val today = state.status?.today ?: return

        // A receipt for another day means the local state is stale. busy is cleared so that the
        // bootstrap refresh is not skipped.
        if (receipt.dayId != today.dayId) {
            uiState.value = state.copy(busy = false)
            refresh(bootstrap = true)
            return
        }

        uiState.value = state.applyReceipt(receipt)
        // Posts the current wall-clock time as a refresh signal on the app-wide event ViewModel,
        // then reloads the status. That reload is skipped if applyReceipt left busy set.
        AppHelper.getEventViewModel().refreshEvent.setValue(System.currentTimeMillis())
        refresh()
    }
}
