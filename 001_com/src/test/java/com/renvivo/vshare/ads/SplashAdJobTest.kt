package com.renvivo.vshare.ads

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start of a signed-in user: the splash screen shows the splash ad served by the ad SDK's
 * server (through TopOn's custom adapter), reports it to the backend and then opens the home screen; one
 * tap on the ad's picture is one click. The ad SDK starts with the config its server answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h891dp")
class SplashAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun splashAdShowsBeforeTheHomeScreen() {
        val adServer = prepareAds()
        signIn("13800007001")
        val served = adServer.servedCount("yt-splash-1")

        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        compose.driveUntil("the splash creative") { adCreativeShown() }
        assertTrue(adServer.servedCount("yt-splash-1") > served)
        // A tap on the ad's picture is one click: one report, one click at the ad server, one landing page.
        val clicks = adServer.loggedCount("yt-splash-1", "YTAdAdClickAdStage")
        tap(shownAdPicture()!!)
        compose.driveUntil("the splash click") { reported(AdType.SPLASH, AdBehaviorType.CLICK) && adServer.loggedCount("yt-splash-1", "YTAdAdClickAdStage") > clicks }
        assertEquals(1, adReports.count { it.adType == AdType.SPLASH && it.behaviorType == AdBehaviorType.CLICK.value })
        assertEquals(clicks + 1, adServer.loggedCount("yt-splash-1", "YTAdAdClickAdStage"))
        assertEquals(1, startedIntents.count { it.action == Intent.ACTION_VIEW })
        compose.driveUntil("the home screen") { startedIntents.any { it.component?.className == MainActivity::class.java.name } }
        compose.driveUntil("the splash show report") { reported(AdType.SPLASH, AdBehaviorType.SHOW) }
        // The ad SDK took the config its server answered: the server hears of that answer, not of an empty one.
        fun configLogs(stage: String) = adServer.loggedCount(null, "YTAdSDKInitRequestConfig${stage}Stage")
        compose.driveUntil("the ad SDK's config") { configLogs("Success") + configLogs("Empty") > 0 }
        assertEquals(0, configLogs("Empty"))
    }

    /**
     * The splash ad's picture stays in the ad SDK's image cache: after the user logs in, the home feed
     * ad with the same picture shows it (drawn for real: a freed bitmap kills the process).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun splashPictureShowsAgainAfterLogin() {
        prepareAds()
        val summer = 0xFFF5A623.toInt() // the seed's colour of the creative's picture
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        compose.driveUntil("the splash ad's picture") { summer in adPictureColors("夏日好物节") }
        compose.driveUntil("the home screen") { startedIntents.any { it.component?.className == MainActivity::class.java.name } }

        // The user logs in, fetching the SMS code outside the app, where the system has it trim its memory.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
        signIn("13800007020")
        openRoute("/app/home")
        compose.driveUntil("the home feed ad with the splash's picture") { summer in adPictureColors("夏日好物节") }
    }
}
