/*
 * Shows the about screen with the installed version name and wires up its back and update-check
 * actions. An update check calls the shared vm's checkUpgrade with true, and the ProductVersion
 * passed to its callback is shown in an UpdateVersionWindow attached to this activity.
 */
package com.renvivo.vshare.ui.setting

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.ui.dialog.upgrade.UpdateVersionWindow
import com.renvivo.vshare.vm
import app.update.ProductVersion

/**
 * Shows the app version and lets the user check for updates.
 */
@Route(path = "/app/about")
class AboutActivity : BaseActivity() {
    @Composable
    override fun ContentView() {
        showAboutScreen(
            versionName = AppUtils.getAppVersionName(),
            onBackClick = { finish() },
            onCheckUpdateClick = { checkUpdate(this@AboutActivity) },
        )
    }

    private companion object {
        private fun checkUpdate(activity: AboutActivity) {
            // Companion functions have no instance of their own, so the activity is passed in and
            // captured by the callback.
            vm.checkUpgrade(true) { productVersion -> showUpdateDialog(activity, productVersion) }
        }

        private fun showUpdateDialog(activity: AboutActivity, productVersion: ProductVersion) {
            UpdateVersionWindow(activity, productVersion).show()
        }
    }
}
