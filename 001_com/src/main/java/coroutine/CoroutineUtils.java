package coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineUtils {
    /**
     * Resumes the continuation with the failure first, then rethrows the same throwable, so the
     * error reaches both the continuation and the caller.
     */
    public static final void resumeWithFailureAndThrow(Continuation continuation, Throwable th) {
        continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        // sneakyThrow never returns normally; the throw here only makes this a terminating
        // statement.
        throw sneakyThrow(th);
    }

    /**
     * Resumes continuation through its interceptor with Unit; if that throws, completion is
     * failed with the error and the error is rethrown.
     */
    public static final void resumeCancellable(Continuation continuation, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith$default(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            resumeWithFailureAndThrow(completion, th);
        }
    }

    // Bit 4 of the mask means the cancellation handler was left out.
    public static void startCancellableWithDefaults(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // Other mask bits are ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCancellable(block, receiver, completion, onCancellation);
    }

    /**
     * Starts block with receiver as a coroutine completing into completion, dispatched
     * cancellably with onCancellation as the cancellation handler. Anything thrown while starting
     * fails completion and is rethrown.
     */
    public static final void startCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt__IntrinsicsJvmKt.intercepted(IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(block, receiver, completion)), Result.constructor_impl(Unit.INSTANCE), onCancellation);
        } catch (Throwable th) {
            resumeWithFailureAndThrow(completion, th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
