/*
 * Holds ready-made composable lambdas that render fixed pieces of the login UI. Each one draws a
 * centered loading indicator, a line of string-resource text, a button that does nothing, or a
 * login or reset-password screen fed with sample values and empty handlers. Every lambda that
 * calls LoginRoute builds its own new LoginViewModel, so no state is shared between them.
 */
package com.renvivo.vshare.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.loadingIndicator

object LoginActivityComposables {
    /**
     * The box fills all the space it is given and centers the indicator both ways.
     */
    val boxLoadingLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            loadingIndicator()
        }
    }

    /**
     * Shows the SMS mode with a new view model and two empty callbacks, so no user action leads
     * anywhere.
     */
    val loginContentLambda: @Composable () -> Unit = {
        LoginRoute(LoginViewModel(), LoginMode.Sms, {}, {})
    }

    /**
     * The RowScope receiver gives this the shape Material3 expects for a button's content slot; it
     * only shows the confirm text.
     */
    val envConfirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.environment_switch_confirm))
    }

    /**
     * Has the same RowScope shape as the confirm content and shows the cancel text.
     */
    val envCancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.environment_switch_cancel))
    }

    val envSwitchTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.environment_switch_title))
    }

    /**
     * This is the same call as the SMS content above, but in Password mode.
     */
    val passwordLoginPreviewLambda: @Composable () -> Unit = {
        LoginRoute(LoginViewModel(), LoginMode.Password, {}, {})
    }

    /**
     * Unlike the lambda above, this passes a third empty callback to LoginRoute.
     */
    val passwordFormPreviewLambda: @Composable () -> Unit = {
        LoginRoute(LoginViewModel(), LoginMode.Password, {}, {}, {})
    }

    /**
     * This is the five-argument form in SMS mode, so it matches the password form above except for
     * the mode.
     */
    val smsFormPreviewLambda: @Composable () -> Unit = {
        LoginRoute(LoginViewModel(), LoginMode.Sms, {}, {}, {})
    }

    /**
     * The button uses the login submit text, but its click handler is empty.
     */
    val registerButtonLambda: @Composable () -> Unit = {
        AppButton(text = stringResource(R.string.login_submit), onClick = {})
    }

    /**
     * The password form with a sample mobile filled in.
     */
    val registerFormPreviewLambda: @Composable () -> Unit = {
        resetPasswordContent(
            stringResource(R.string.login_reset_password),
            "13000000001",
            true,
            null,
            {},
            {},
            { _, _, _, _ -> },
        )
    }

    /**
     * All handlers are no-ops; the submit handler ignores its four values.
     */
    val registerScreenPreviewLambda: @Composable () -> Unit = {
        resetPasswordContent(
            stringResource(R.string.login_reset_password),
            "",
            false,
            null,
            {},
            {},
            { _, _, _, _ -> },
        )
    }

    /**
     * The submit handler here takes four values: mobile, code, password and its confirmation.
     */
    val resetPasswordLambda: @Composable () -> Unit = {
        resetPasswordContent(
            stringResource(R.string.login_reset_password),
            "13000000002",
            false,
            null,
            {},
            {},
            { _, _, _, _ -> },
        )
    }
}
