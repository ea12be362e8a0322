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
import com.renvivo.vshare.common.ui.AppLoadingIndicator

/**
 * Each lambda is held in a val, so every access returns the same instance instead of building a
 * new one.
 */
object LoginActivityComposables {
    /**
     * Fills the available space and centres the loading indicator in it.
     */
    val boxLoadingLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AppLoadingIndicator()
        }
    }

    val loginContentLambda: @Composable () -> Unit = {
        loginContentPreview()
    }

    /**
     * The RowScope receiver matches the Material 3 button content slot, so these can be passed
     * straight in as button labels.
     */
    val envConfirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.environment_switch_confirm))
    }

    val envCancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.environment_switch_cancel))
    }

    val envSwitchTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.environment_switch_title))
    }

    val passwordLoginPreviewLambda: @Composable () -> Unit = {
        passwordFormPreview()
    }

    /**
     * Takes the same arguments as smsFormPreviewLambda; only the login mode differs.
     */
    val passwordFormPreviewLambda: @Composable () -> Unit = {
        loginFormPreview(
            LoginMode.Password,
            false,
            null,
            false,
            1,
            calculateFakeWindowSizeClass(),
        )
    }

    val smsFormPreviewLambda: @Composable () -> Unit = {
        loginFormPreview(
            LoginMode.Sms,
            false,
            null,
            false,
            1,
            calculateFakeWindowSizeClass(),
        )
    }

    val registerButtonLambda: @Composable () -> Unit = {
        loginButton({})
    }

    /**
     * Sample values keep the password and its confirmation equal.
     */
    val registerFormPreviewLambda: @Composable () -> Unit = {
        registerFormContent(
            RegisterFormValues(
                mobile = "13000000001",
                verificationCode = "123456",
                password = "password",
                confirmPassword = "password",
                inviteCode = "XW2026"
            ),
            true,
            true,
            0,
            previewRegisterActions(),
        )
    }

    /**
     * All handlers are no-ops; the submit handler ignores its five values.
     */
    val registerScreenPreviewLambda: @Composable () -> Unit = {
        registerForm(
            false,
            null,
            {},
            {},
            { _, _, _, _, _ -> },
        )
    }

    /**
     * The submit handler here takes four values, one fewer than the register form's.
     */
    val resetPasswordLambda: @Composable () -> Unit = {
        resetPasswordForm(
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
