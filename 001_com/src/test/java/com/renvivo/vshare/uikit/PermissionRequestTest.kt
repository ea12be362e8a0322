package com.renvivo.vshare.uikit

import android.app.Application
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.renvivo.vshare.common.permission.TipPermissionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(
            asked.requestCode,
            asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(audio), denied)
        assertEquals(1, granted)
    }
}
