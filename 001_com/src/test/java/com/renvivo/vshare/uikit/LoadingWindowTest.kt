package com.renvivo.vshare.uikit

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A request started with showDialog keeps the loading window up until it finishes. */
@RunWith(RobolectricTestRunner::class)
// The kit's rules don't need the app's start-up; a plain Application hosts them.
@Config(application = Application::class)
class LoadingWindowTest {

    @Test
    fun loadingWindowShownWhileRequestRuns() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        KtxActivityManger.addActivity(activity)
        val viewModel = BaseViewModel()
        val reply = CompletableDeferred<String>()
        var result: String? = null

        viewModel.launchHttpWithCallback(block = { reply.await() }, showDialog = true, onSuccess = { result = it })
        // Run only the posted show: while the window is up its loading dots animate forever, so
        // idling the main looper would not end until the window is closed.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(LoadingDialogManager.windowRef?.get()?.isShowing() == true)

        reply.complete("ok")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ok", result)
        assertEquals(0, LoadingDialogManager.openCount)
        assertNull(LoadingDialogManager.windowRef)
    }
}
