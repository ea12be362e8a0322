package com.renvivo.vshare.uikit

import android.app.Application
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.common.permission.createInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.Shadows.shadowOf

/** Permission requests answer with the grant state after the system dialog. */
@RunWith(RobolectricTestRunner::class)
// The kit's rules don't need the app's start-up; a plain Application hosts them.
@Config(application = Application::class)
class PermissionRequestTest {

    @Test
    fun grantedAtOnceOrDeniedAfterDialog() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var granted = 0
        var denied: List<IPermission>? = null

        // Already granted: no dialog, onGranted at once.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        TipPermissionRequest.request(activity, listOf(PermissionLists.getCameraPermission()), onGranted = { granted++ })
        assertEquals(1, granted)
        assertNull(shadowOf(activity).lastRequestedPermission)

        // Not granted: the system dialog is asked for, and refusing it reports the denied permission.
        val audio = PermissionLists.getRecordAudioPermission()
        TipPermissionRequest.request(
            activity,
            listOf(audio),
            onGranted = { granted++ },
            onDenied = { list, _ -> denied = list },
            showDeniedReminder = false,
        )
        val asked = denyLastRequest(activity)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        assertEquals(listOf(audio), denied)
        assertEquals(1, granted)
    }

    @Test
    fun pictureSelectorHearsOfADenial() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "picker").commitNow()
        var result: Boolean? = null

        // The picture selector asks for the camera through the interceptor, and the user refuses it.
        createInterceptor().requestPermission(fragment, arrayOf(Manifest.permission.CAMERA)) { _, isResult -> result = isResult }
        denyLastRequest(activity)
        assertEquals(false, result)
    }

    /** The user refuses the system dialog of the activity's last request; returns that request. */
    private fun denyLastRequest(activity: ComponentActivity): ShadowActivity.PermissionsRequest {
        val asked = shadowOf(activity).lastRequestedPermission
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(
            asked.requestCode,
            asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        return asked
    }
}
