package com.renvivo.vshare.app.common.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import app.network.ApiExceptionMapper
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 直接 放入 livedata
 * @receiver BaseViewModel
 * @param block suspend () -> T
 * @param liveData MutableLiveData<T>
 * @param showDialog Boolean
 * @param loadingMessage String
 * @param showToast Boolean
 * @param onFail Function1<AppException, Unit>?
 * @return Job
 */
fun <T> BaseViewModel.launchHttpWithLiveData(
    block: suspend () -> T,
    liveData: MutableLiveData<T>,
    showDialog: Boolean = false,
    loadingMessage: String = "",
    showToast: Boolean = true,
    onFail: ((AppException) -> Unit)? = null,
) = viewModelScope.launch {
    if (showDialog) LoadingDialogManager.show(loadingMessage)
    try {
        runCatching {
            block()
        }.onSuccess {
            // postValue may be called off the main thread; several values posted before the main
            // thread runs collapse to the latest one.
            liveData.postValue(it)
        }.onFailure {
            it.printStackTrace()
            // runCatching also catches coroutine cancellation, so a cancelled request is returned
            // early here and never toasts or reaches onFail.
            if (it is CancellationException) return@onFailure
            val error = ApiExceptionMapper.toAppException(it)
            // A 401 never shows a toast, but onFail still receives it.
            if (showToast && error.errCode != 401) {
                error.errorMsg.showToastIfNotEmpty()
            }
            onFail?.invoke(error)
        }
    } finally {
        // Runs after success, failure and cancellation alike, so every show is paired with a
        // dismiss.
        if (showDialog) LoadingDialogManager.dismiss()
    }
}

/**
 * 回调，可处理的多样一些
 * @receiver BaseViewModel
 * @param block suspend () -> T
 * @param showDialog Boolean
 * @param loadingMessage String
 * @param showToast Boolean
 * @param onFail Function1<AppException, Unit>?
 * @param onSuccess Function1<T, Unit>?
 * @return Job
 */
fun <T> BaseViewModel.launchHttpWithCallback(
    block: suspend () -> T,
    showDialog: Boolean = false,
    loadingMessage: String = "",
    showToast: Boolean = true,
    onFail: ((AppException) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null,
) = viewModelScope.launch {
    if (showDialog) LoadingDialogManager.show(loadingMessage)
    try {
        runCatching {
            block()
        }.onSuccess {
            // Runs outside runCatching, so an exception thrown here is neither mapped nor toasted.
            onSuccess?.invoke(it)
        }.onFailure {
            it.printStackTrace()
            // Same cancellation rule as launchHttpWithLiveData.
            if (it is CancellationException) return@onFailure
            val error = ApiExceptionMapper.toAppException(it)
            if (showToast && error.errCode != 401) {
                error.errorMsg.showToastIfNotEmpty()
            }
            onFail?.invoke(error)
        }
    } finally {
        if (showDialog) LoadingDialogManager.dismiss()
    }
}

/**
 * 作用：在延迟一段毫秒后执行一个协程任务。
 * 该函数在 ViewModel 的作用域中启动协程，
 * 执行逻辑包括：先调用 onPrepare，再延迟一段时间，然后在 IO 调度中调用传入的协程块（block）。
 *
 * 参数：
 * - block：suspend CoroutineScope.() -> T 类型，表示要执行的协程函数。
 *
 * - delay：Long 类型，表示延迟的时间（以毫秒为单位），默认值为 0。
 * 如果该参数大于 0，会先延迟相应的时间再执行 block，否则立即执行。
 *
 * - onSuccess / onFail：执行成功或失败后的回调，之后都会调用 onComplete。
 *
 * 返回值：
 * - 返回一个 Job 对象，表示新启动的协程任务。
 * 通过这个 Job 对象，开发者可以控制协程的生命周期，
 * 比如取消协程（调用 job.cancel()），或者检查协程的状态（isActive、isCompleted 等）。
 *
 * - 示例：
 * - 延迟 1000 毫秒后执行某个异步操作
 * baseViewModel.launchWithDelay(
 *     block = {
 *     // 执行某些耗时操作
 *     fetchData()
 * },
 *     delay = 1000
 * )
 */
fun <T> BaseViewModel.launchWithDelay(
    block: suspend CoroutineScope.() -> T,
    delay: Long = 0L,
    onSuccess: (T) -> Unit = {},
    onFail: (Throwable) -> Unit = {},
    onComplete:()->Unit = {},
    onPrepare:()->Unit = {}
) = viewModelScope.launch {
    runCatching {
        // Inside runCatching, an exception from onPrepare or a cancellation during the delay goes
        // to onFail and then onComplete.
        onPrepare()
        if (delay > 0L) {
            delay(delay.toDuration(DurationUnit.MILLISECONDS))
        }
        // Only block runs on IO; onSuccess, onFail and onComplete run back on the viewModelScope
        // dispatcher.
        withContext(Dispatchers.IO) {
            block()
        }
    }.onSuccess {
        onSuccess(it)
        onComplete()
    }.onFailure {
        it.printStackTrace()
        onFail(it)
        onComplete()
    }
}

/**
 * 启动协程，延迟之后执行一段任务
 * @param delayTimeInMillis Long 延迟的时间（毫秒），不大于 0 时立即执行
 * @param block suspend CoroutineScope.() -> Unit，在 IO 调度中执行的协程块
 *
 * 返回值：
 * - 返回一个 Job 对象，表示新启动的协程任务。
 *
 * - 示例：
 * - 延迟 1000 毫秒后执行某个异步操作
 * baseViewModel.launchDelayed(
 *     delayTimeInMillis = 1000,
 *     block = {
 *     // 执行某些耗时操作
 *     fetchData()
 * }
 * )
 */
fun BaseViewModel.launchDelayed(
    delayTimeInMillis: Long,
    block: suspend CoroutineScope.() -> Unit
) = launchWithDelay(
    delay = delayTimeInMillis,
    block = block,
    onSuccess = {

    }
)
