package com.renvivo.vshare

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.common.BaseContentProvider
import com.renvivo.vshare.testing.ShadowTencentLocationManager
import com.renvivo.vshare.testing.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program with Robolectric as its host (not part of the test suite):
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch=<activity class or ARouter path>] [-Dshot=<png>] [-Dlocation=<lat>,<lng>,<city>]
 * It starts the stand-in servers (the backend, the bundled ad SDK's ad server and the VIP union SDK's server),
 * sets the host's location if given (permission granted), launches the manifest's launcher activity (or the
 * given one), lets it settle and writes a screenshot of its window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        TestBackend.ensureStarted()
        TestBackend.adServer
        TestBackend.unionServer
        System.getProperty("location")?.let(ShadowTencentLocationManager::setHostLocation)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(BaseContentProvider::class.java, "${app.packageName}.base-provider")
        val target = System.getProperty("launch").orEmpty()
        val intent = when {
            target.isEmpty() -> app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            target.startsWith("/") -> {
                val postcard = ARouter.getInstance().build(target)
                LogisticsCenter.completion(postcard)
                Intent(app, postcard.destination).putExtras(postcard.extras)
            }
            else -> Intent(app, Class.forName(target))
        }
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        // Frames only as the clock advances: an unpaused choreographer runs them at once, so a screen with an
        // endless animation (a loading spinner) would never let the looper go idle.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get()
        // Real time too, so the stand-in servers' answers arrive on the looper while the clock advances.
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }

        // The activity's window, then any window above it (a dialog: dimmed behind, centred).
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        for (window in views.filterIsInstance<View>().filter { it !== view && it.isShown }) {
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((bitmap.width - window.width) / 2f, (bitmap.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("shot") ?: "target/screenshot.png").absoluteFile
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[launcher] ${activity.javaClass.name} -> $out")
    }
}
