/*
 * Runs the check-in screen: a Compose dialog fed by SignV2ViewModel's UI state, plus a
 * calendar-reminder switch whose shown state follows the real calendar sync result. UI state flows
 * from the view model's LiveData into LaunchedEffect blocks that sync the reminder, show the
 * video-failure dialog, play a sound and hide the dialog after a credit, and poll for expiry.
 * Turning the reminder on goes from changeReminder through a permission request or the
 * denied-permission window to onCalendarPermissionGranted and then syncReminder. A per-user
 * "on"/"off" value in MmkvStore and the syncing flag are shared by all of these steps.
 */
package com.renvivo.vshare.ui.checkin

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.common.permission.PermissionDeniedReminderWindow
import com.renvivo.vshare.common.permission.PermissionRequestHelper
import com.renvivo.vshare.common.permission.TipPermissionRequest
import sign.SignV2Status
import sign.VideoPrepareResult
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ui.dialog.ad.VideoFailedDialog
import com.hjq.permissions.permission.base.IPermission
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logupload.AppLogger
import app.util.JumpUtils
import com.hjq.permissions.permission.PermissionLists
import store.MmkvStore
import java.util.concurrent.CancellationException

@Route(path = "/app/checkIn")
class CheckInActivity : BaseActivity() {
    private val viewModel by viewModels<SignV2ViewModel>()
    private val calendarReminderManager by lazy { CheckInCalendarReminderManager(applicationContext) }

    /**
     * Value the switch shows: first set from the stored preference and the permission check, then
     * replaced by the result of enable().
     */
    private val reminderSynced = mutableStateOf(false)
    /**
     * Guards against overlapping syncs: syncReminder and changeReminder both return early while it
     * is true, and syncReminder's finally block clears it.
     */
    private val syncing = mutableStateOf(false)
    /**
     * Shows the calendar settings prompt; resetReminderState sets it when enabling fails, and
     * while it is shown onResume skips its sync.
     */
    private val promptVisible = mutableStateOf(false)
    private var reminderHelper: CheckInSoundPlayer? = null
    private var deniedReminderWindow: PermissionDeniedReminderWindow? = null
    /**
     * Set just before the user is sent to system settings, so the next onResume treats the return
     * as a possible grant and clears the flag once.
     */
    private var pendingPermissionRequest = false

    @Composable
    override fun ContentView() {
        val state by viewModel.getUiState().observeAsState(SignV2UiState())

        LaunchedEffect(Unit) {
            viewModel.refresh(true)
        }
        // Keyed on today's date and the signed flag, so the reminder is synced again when the day
        // changes or check-in completes; the autoPopup extra also re-exposes the popup on each key
        // change.
        LaunchedEffect(state.status?.today?.date, state.statusInfo?.isSigned) {
            syncReminder(state.status)
            if (intent.getBooleanExtra("autoPopup", false)) {
                viewModel.exposePopup()
            }
        }
        LaunchedEffect(state.videoFailure) {
            state.videoFailure?.let {
                viewModel.hideLoading()
                VideoFailedDialog(this@CheckInActivity, AdSceneType.CHECK_IN.value, AdTriggerType.CHECK_IN.value) {
                    viewModel.showError("")
                }.show()
            }
        }
        // The sound plays only while resumed, because the player is created in onResume. If
        // creditedAmount changes within the 4 s window, this effect restarts and the pending hide
        // is cancelled.
        LaunchedEffect(state.creditedAmount) {
            if (state.creditedAmount != null) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    reminderHelper?.play()
                }
                delay(4_000)
                viewModel.hideDialog()
            }
        }
        // Poll once per second until the view model reports the pending task as settled.
        LaunchedEffect(state.statusInfo?.date) {
            // A new statusInfo date cancels the running loop and starts a fresh one, whose first
            // check comes one second later.
            delay(1_000)
            while (viewModel.resetIfExpired().not()) {
                delay(1_000)
            }
        }

        signV2Dialog(
            state,
            isReminderSynced(),
            syncing.value,
            ::finish,
            viewModel::claimBase,
            { viewModel.prepareVideo(applicationContext, ::startVideo) },
            {
                finish()
                JumpUtils.navigate("/app/mine/adTask", context = this)
            },
            { viewModel.refresh(true) },
            ::changeReminder,
        )

        if (promptVisible.value) {
            calendarSettingsDialogDelegate(
                { promptVisible.value = false },
                {
                    // Lets onResume re-check the permission after the user comes back from the
                    // settings page.
                    pendingPermissionRequest = true
                    PermissionRequestHelper.openSettings(this, permissionList())
                },
            )
        }
    }

    private fun startVideo(prepare: VideoPrepareResult) {
        CheckInRewardAdFlow.showRewardPrepareDialog(
            activity = this,
            adPlacementId = prepare.adConfigId,
            sceneId = AdSceneType.CHECK_IN.value,
            triggerId = AdTriggerType.CHECK_IN.value,
            onRewardStarted = {},
            onEffective = { ticket ->
                viewModel.verifyVideoReward(applicationContext, prepare, ticket)
            },
            onFailure = {
                viewModel.showError("")
            },
        )
    }

    /**
     * 提醒开关状态以日历提醒的实际同步结果为准。
     */
    private suspend fun syncReminder(status: SignV2Status?) {
        // A blank user would give a key with no user part, so the sync stops here instead.
        if (status == null || userId.isBlank() || syncing.value) return

        val cycleNo = status.cycle?.cycleId ?: return
        val preferenceKey = preferenceKey()
        // A missing preference counts as enabled, because only "off" disables it. For example, no
        // stored value with both permissions granted gives true, while "off" gives false whatever
        // the permission state.
        val reminderEnabled = MmkvStore.getString(preferenceKey) != "off" && calendarGranted()

        reminderSynced.value = reminderEnabled
        // Without permission the switch stays off and the calendar is not touched.
        if (calendarGranted().not()) return

        syncing.value = true
        try {
            // At this point reminderSynced still equals reminderEnabled, so this branch removes
            // the cycle's calendar entries after the user has turned the reminder off.
            if (isReminderSynced().not()) {
                calendarReminderManager.disable(userId, cycleNo)
                return
            }

            val days = status.toCheckInDays()
            if (days.isEmpty()) {
                calendarReminderManager.disable(userId, cycleNo)
                return
            }

            // If enable returns false, resetReminderState stores "off" and opens the settings
            // prompt.
            reminderSynced.value = calendarReminderManager.enable(userId, cycleNo, days)
            if (isReminderSynced().not()) {
                resetReminderState()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error("CheckInCalendar", "同步日历提醒失败", e)
            reminderSynced.value = false
            resetReminderState()
        } finally {
            syncing.value = false
        }
    }

    /**
     * Turning the switch off only stores "off" and runs a sync, which then disables the calendar
     * entries. Turning it on goes through the permission flow.
     */
    private fun changeReminder(enabled: Boolean) {
        AppLogger.info("CheckInCalendar", "切换提醒：目标=${enabled}，处理中=${syncing.value}，读写可用=${calendarGranted()}")
        if (syncing.value) return
        if (enabled.not()) {
            MmkvStore.putString(preferenceKey(), "off")
            lifecycleScope.launch { syncReminder(viewModel.getUiState().value?.status) }
            return
        }
        // When the permission is permanently denied, no dialog is requested and the
        // denied-permission window opens instead.
        if (PermissionRequestHelper.isPermanentlyDenied(this, permissionList()) && calendarGranted().not()) {
            showCalendarPermissionReminder()
            return
        }
        TipPermissionRequest.request(
            this,
            permissionList(),
            ::onCalendarPermissionGranted,
            { _, _ ->
                showCalendarPermissionReminder()
            },
            false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getToastEvent().observe(this) { showToast(it) }
    }

    override fun finish() {
        // Records the close time on the shared event view model before the activity closes.
        AppHelper.eventViewModel.checkInClosedTime.value = System.currentTimeMillis()
        super.finish()
    }

    private fun showToast(it: String?) {
        if (it.isNullOrBlank()) return
        showToastIfNotEmpty(it)
    }

    override fun onDestroy() {
        deniedReminderWindow?.dismissWindow()
        deniedReminderWindow = null
        reminderHelper?.release()
        reminderHelper = null
        super.onDestroy()
    }

    override fun onPause() {
        // Stops the sound and hides the dialog when the screen loses focus, so the 4 s auto-hide
        // cannot run in the background.
        reminderHelper?.stopPlayback()
        viewModel.hideDialog()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (reminderHelper == null) reminderHelper = CheckInSoundPlayer(applicationContext)
        viewModel.resetIfExpired()
        // On return from settings, the normal sync is skipped, because onCalendarPermissionGranted
        // either launches its own sync or shows the denied window.
        if (pendingPermissionRequest) {
            pendingPermissionRequest = false
            onCalendarPermissionGranted()
            return
        }
        // No sync runs while the denied window or the settings prompt is on screen.
        if (deniedReminderWindow == null && promptVisible.value.not()) {
            lifecycleScope.launch { syncReminder(viewModel.getUiState().value?.status) }
        }
    }

    private fun showCalendarPermissionReminder() {
        // The switch is forced off and "off" is stored even when the window is already shown. Only
        // one window exists at a time, and clearPermissionWindow releases it when it is dismissed.
        reminderSynced.value = false
        MmkvStore.putString(preferenceKey(), "off")
        if (deniedReminderWindow != null || isFinishing || isDestroyed) return
        deniedReminderWindow = PermissionDeniedReminderWindow(
            this,
            permissionList(),
            ::onCalendarPermissionGranted,
            { clearPermissionWindow() },
            ::calendarGranted,
        ).also { it.show() }
    }

    private fun onCalendarPermissionGranted() {
        // Checks the real permission again, because this callback also runs after the return from
        // settings, where the grant is not certain.
        if (calendarGranted().not()) {
            showCalendarPermissionReminder()
            return
        }
        MmkvStore.putString(preferenceKey(), "on")
        lifecycleScope.launch { syncReminder(viewModel.getUiState().value?.status) }
    }

    private fun clearPermissionWindow() {
        deniedReminderWindow = null
    }

    private fun resetReminderState() {
        reminderSynced.value = false
        MmkvStore.putString(preferenceKey(), "off")
        promptVisible.value = true
    }

    private fun calendarGranted(): Boolean {
        // Both read and write must be granted; if either is missing, the reminder counts as
        // unavailable.
        return listOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR").all {
            PermissionChecker.checkSelfPermission(this, it) == PermissionChecker.PERMISSION_GRANTED
        }
    }

    private fun permissionList(): List<IPermission> {
        return listOf(PermissionLists.getReadCalendarPermission(), PermissionLists.getWriteCalendarPermission())
    }

    private fun isReminderSynced(): Boolean = reminderSynced.value

    /**
     * The preference is kept per user, so switching accounts reads a separate "on"/"off" value.
     */
    private fun preferenceKey(): String = "sign_reminder_preference_" + userId

    private val userId: String
        get() = AppHelper.appViewModel.userId.value.orEmpty()
}
