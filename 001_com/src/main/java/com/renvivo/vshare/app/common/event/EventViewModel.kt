/*
 * Holds global one-shot page events as shared UnPeekLiveData fields, plus a pending message that
 * is read once and then cleared.
 */
package com.renvivo.vshare.app.common.event

import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

// 全局事件 ViewModel，使用 UnPeekLiveData 分发页面间事件。
class EventViewModel : BaseViewModel() {
    val toastEvent = UnPeekLiveData<Any>()

    val navigateEvent = UnPeekLiveData<Any>()

    // 待消费的消息
    val pendingMessage = UnPeekLiveData<String?>()

    val dialogEvent = UnPeekLiveData<Any>()

    val messageEvent = UnPeekLiveData<Any>()

    val refreshEvent = UnPeekLiveData<Any>()

    // 微信授权绑定结果
    val bindStateEvent = UnPeekLiveData<Boolean>()

    // 拉起微信（如确认收款）的结果：true 成功，false 失败，null 用户取消
    val openResultEvent = UnPeekLiveData<Boolean?>()

    // 签到页关闭的时间
    val checkInClosedTime = UnPeekLiveData<Long>()

    // 消费 pending message：读取并清空，防止重复处理
    @Synchronized
    fun consumePendingMessage(): String? {
        // A null or whitespace-only message returns null and is not cleared. A real message is
        // trimmed, returned and cleared with setValue, so this must run on the main thread; for
        // example, "  hi " returns "hi" and leaves null.
        val msg = pendingMessage.value?.trim()?.takeIf { it.isNotEmpty() }
            ?: return null
        pendingMessage.value = null
        return msg
    }
}
