package com.renvivo.vshare.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.renvivo.vshare.testing.ShadowCustomActivityOnCrash
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.ErrorActivity
import com.renvivo.vshare.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** After a crash the app shows its error screen; restarting finishes it and starts the launch screen anew in a fresh task. */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowMMKV::class, ShadowCustomActivityOnCrash::class],
    instrumentedPackages = ["com.tencent.mmkv", "cat.ereza.customactivityoncrash"]
)
class ErrorRestartJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun restartStartsTheLaunchScreenAnew() {
        prepareProcess()
        // The app's start set the crash config; the library's init provider (not run by Robolectric) installs the handler.
        CustomActivityOnCrash.install(RuntimeEnvironment.getApplication())
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("crash"))
        val errorScreen = nextStartedActivity()!!
        assertEquals(ErrorActivity::class.java.name, errorScreen.component?.className)

        lateinit var screen: Activity
        ActivityScenario.launch<Activity>(errorScreen).onActivity { screen = it }
        compose.onNodeWithText("重新启动").performClick()

        val restart = nextStartedActivity()!!
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
    }
}
