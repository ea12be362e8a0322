/*
 * Shows the delete-account screen. Confirming it runs vm.logout, clears the web cookies, shows a
 * done alert and restarts the app at the login screen.
 */
package com.renvivo.vshare.ui.setting

import android.content.Intent
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.ui.login.LoginActivity
import com.renvivo.vshare.vm
import web.cookie.WebCookieManager

/**
 * Lets the user delete the account, then clears the local session and returns to login.
 */
@Route(path = "/app/deleteAccount")
class DeleteAccountActivity : BaseActivity() {
    @Composable
    override fun ContentView() {
        DeleteAccountScreen(
            onBack = { finish() },
            onDeleteAccount = { deleteAccount(this@DeleteAccountActivity) },
        )
    }

    private companion object {
        private fun deleteAccount(activity: DeleteAccountActivity) {
            // The result of logout is not checked, so navigation to login happens whatever logout
            // does.
            vm.logout()
            WebCookieManager.clearCookies()
            showAlertIfNotEmpty(activity.getString(R.string.delete_account_done))
            activity.startActivity(
                Intent(activity, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            activity.finish()
        }
    }
}
