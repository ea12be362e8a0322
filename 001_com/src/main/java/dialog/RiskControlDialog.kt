/*
 * Shows a themed window for a risk-control notice with three choices, and each choice first
 * dismisses the window. Appeal opens an in-app route. Logout ends the session, clears web cookies
 * and finishes the activity. Later only runs the optional onDismiss callback.
 */
package dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import app.color.AppTheme
import app.util.JumpUtils
import app.util2.ResourceUtils
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.common.base.BaseComposeWindow
import web.cookie.WebCookieManager

class RiskControlDialog(
    activity: Activity,
    private val message: String,
    private val onDismiss: (() -> Unit)?
) : BaseComposeWindow(activity) {

    @Composable
    override fun ComposeContent() {
        AppTheme {
            // A blank or whitespace-only message is replaced by a default string resource before
            // it is shown.
            RiskControlDialogContent(
                message = message.ifBlank { ResourceUtils.getFormattedString(R.string.risk_blocked_default_message) },
                onAppeal = {
                    dismissWindow()
                    JumpUtils.jump("/app/appeal")
                },
                onLogout = {
                    dismissWindow()
                    AppHelper.appViewModel.logout()
                    WebCookieManager.clearCookies()
                    activity?.finish()
                },
                onLater = {
                    dismissWindow()
                    onDismiss?.invoke()
                }
            )
        }
    }
}
