/*
 * Starts suspend blocks directly on the calling thread, without the dispatcher, and turns their
 * immediate outcome into a result or COROUTINE_SUSPENDED. startCoroutine hands each outcome to a
 * completion continuation. The join methods complete a ScopeCoroutine and return its state. The
 * file-level suppression gives access to kotlinx.coroutines internals such as makeCompletingOnce.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import probes.CoroutineProbes

/**
 * 协程运行器
 * 提供协程的执行和管理功能
 */
object CoroutineRunner {
    
    /**
     * 在当前线程直接启动协程（不经过调度器），
     * 若未挂起则立即把结果交给 completion，启动时抛出的异常也交给 completion
     */
    @JvmStatic
    fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        // The block starts against this probe-wrapped continuation, so both its result and any
        // start failure go through it.
        val unintercepted = CoroutineProbes.probeCreated(completion)
        var result: Any? = null
        try {
            val context = completion.context
            // Thread context elements are installed only for the synchronous start, and the
            // finally restores them even when the block throws.
            val updatedContext = updateThreadContext(context, null)
            try {
                result = block.startCoroutineUninterceptedOrReturn(receiver, unintercepted)
            } finally {
                restoreThreadContext(context, updatedContext)
            }
        } catch (e: Throwable) {
            // A throw during start is reported as a failure, and the return skips the success path
            // below.
            unintercepted.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the continuation itself later, so resuming here too would
        // complete it twice.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            unintercepted.resumeWith(Result.success(result as T))
        }
    }
    
    /**
     * 在当前线程直接启动协程并尝试立即完成作用域协程。
     * 仍需等待时返回 [COROUTINE_SUSPENDED]，否则返回结果或抛出异常。
     */
    @JvmStatic
    fun <R, T> runCoroutineAndJoin(executor: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
        var result: Any? = null
        try {
            result = block.startCoroutineUninterceptedOrReturn(receiver, executor)
        } catch (e: Throwable) {
            // Wrapping the throw lets makeCompletingOnce record it as the scope's failure.
            result = CompletedExceptionally(e)
        }
        
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        } else {
            val state = executor.makeCompletingOnce(result)
            // Children are still running, so the caller must suspend until they finish.
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            } else if (state is CompletedExceptionally) {
                throw state.cause
            } else {
                return state.unboxState()
            }
        }
    }

    /**
     * 与 [runCoroutineAndJoin] 相同，但由该协程自身超时引发的
     * [TimeoutCancellationException] 不抛出，而是返回协程块的结果。
     */
    @JvmStatic
    fun <R, T> runCoroutineWithTimeout(executor: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
        var result: Any? = null
        try {
            result = block.startCoroutineUninterceptedOrReturn(receiver, executor)
        } catch (e: Throwable) {
            result = CompletedExceptionally(e)
        }
        
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        } else {
            val state = executor.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            } else if (state is CompletedExceptionally) {
                val throwable = state.cause
                
                // 处理超时异常
                if (throwable is TimeoutCancellationException && throwable.coroutine === executor) {
                    // A timeout raised by this executor is not rethrown. If the block itself
                    // failed, its own exception is thrown. Otherwise control falls through and the
                    // block's value is returned.
                    if (result is CompletedExceptionally) {
                        throw result.cause
                    }
                } else {
                    throw throwable
                }
            } else {
                return state.unboxState()
            }
            // Reached only when the timeout belongs to this executor and the block returned
            // normally.
            return result
        }
    }
}
