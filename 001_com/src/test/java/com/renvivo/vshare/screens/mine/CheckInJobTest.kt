/*
 * Holds two check-in jobs, each for a freshly signed-in user. The first claims the day on the
 * check-in page, then asks the API directly: today is marked signed, the cash balance is 10, and a
 * second claimSignBase for the same dayId reports nothing newly issued and leaves 10. The second
 * drives SignV2ViewModel without a screen: refresh, prepareVideo, an ad behaviour report and
 * verifyVideoReward in that order, ending with videoDone set and a balance of 30.
 */
package com.renvivo.vshare.screens.mine

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.checkin.SignV2ViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sign.SignDayRequest
import sign.VideoPrepareResult

/** Claiming the day's check-in reward marks the day and pays the day's amount once. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class CheckInJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun claimingMarksTheDayAndPaysOnce() {
        prepareApp()
        signIn("13800002005")

        openRoute("/app/checkIn")
        compose.awaitText("签到领", substring = true)
        // The button is found by substring because its label goes on past 签到领.
        compose.onNodeWithText("签到领", substring = true).performClick()
        compose.awaitText("今日已签到")

        val today = runBlocking { api.getSignV2Status() }.today!!
        assertEquals(true, today.isSigned)
        assertEquals(10, runBlocking { api.getCashOverview().balance })
        // Claiming the same dayId a second time shows that the reward is paid once: newlyIssued is
        // false and the balance stays at 10.
        val again = runBlocking { api.claimSignBase(SignDayRequest(today.dayId)) }
        assertFalse(again.newlyIssued)
        assertEquals(10, runBlocking { api.getCashOverview().balance })
    }

    /** The video bonus prepared before the ad is claimed after it (the claim deadline runs from the prepare). */
    @Test
    fun videoClaimAfterTheAdPays() {
        prepareApp()
        signIn("13800002007")
        val app = RuntimeEnvironment.getApplication()
        val model = SignV2ViewModel()
        model.refresh(bootstrap = true)
        // idleUntil turns the main looper until the first refresh has landed, because the replies
        // arrive on other threads.
        idleUntil { model.getUiState().value?.canRejoin == true }

        var prepared: VideoPrepareResult? = null
        model.prepareVideo(app) { prepared = it }
        idleUntil { prepared != null }
        // The reported event carries the prepared adConfigId, and its returned adBehaviorId is
        // what verifyVideoReward is given for this ad.
        val behavior = runBlocking { api.reportAdBehavior(AppHelper.buildTrackingEvent(1, 1, prepared!!.adConfigId, 2, 8, null)) }
        model.verifyVideoReward(app, prepared!!, behavior.adBehaviorId)

        idleUntil { model.getUiState().value?.statusInfo?.videoDone == true }
        assertEquals(30, runBlocking { api.getCashOverview().balance })
    }
}
