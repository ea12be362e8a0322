/*
 * Runs a suspending request on a shared main-thread scope with an optional loading dialog, then
 * passes the result to onSuccess or, after mapping the error to AppException and an optional
 * toast, to onFail.
 */
package com.renvivo.vshare.app.common.ext

import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.ui.LoadingDialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.ApiExceptionMapper
import java.util.concurrent.CancellationException

/**
 * SupervisorJob keeps one failed request from cancelling the others, and the Main dispatcher runs
 * the dialog calls and callbacks on the UI thread.
 */
val appHttpScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

fun <T> appHttp(
    block: suspend () -> T,
    showDialog: Boolean = false,
    loadingMessage: String = "",
    showToast: Boolean = true,
    onFail: ((AppException) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null
): Job {
    return appHttpScope.launch {
        if (showDialog) {
            LoadingDialogManager.show(loadingMessage)
        }
        try {
            val result = runCatching { block() }
            result.onSuccess {
                onSuccess?.invoke(it)
            }
            result.onFailure {
                it.printStackTrace()
                // Kotlin coroutine cancellation uses this same exception class, so a cancelled job
                // leaves here with no toast and no onFail, while finally still dismisses the
                // dialog.
                if (it is CancellationException) {
                    //忽略协程取消异常，防止误报错误
                    return@launch
                }
                val exception = ApiExceptionMapper.toAppException(it)
                // A 401 error code suppresses only the toast; onFail still runs.
                if (showToast && exception.errCode != 401) {
                    showToastIfNotEmpty(exception.errorMsg)
                }
                onFail?.invoke(exception)
            }
        } finally {
            if (showDialog) {
                LoadingDialogManager.dismiss()
            }
        }
    }
}
