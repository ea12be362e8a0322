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
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        // sneakyThrow never returns normally; the throw here only makes this a terminating
        // statement.
        throw sneakyThrow(th);
    }

    /**
     * Resumes continuation through its interceptor with Unit; if that throws, continuation2 is
     * failed with the error and the error is rethrown.
     */
    public static final void resumeCancellable(Continuation continuation, Continuation continuation2) {
        try {
            DispatchedContinuationKt.resumeCancellableWith$default(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            resumeWithFailureAndThrow(continuation2, th);
        }
    }

    // Bit 4 of the mask means the cancellation handler was left out.
    public static void startCancellableWithDefaults(Function2 function2, Object obj, Continuation continuation, Function1 function1, int i, Object obj2) {
        // Other mask bits are ignored.
        if ((i & 4) != 0) {
            function1 = null;
        }
        startCancellable(function2, obj, continuation, function1);
    }

    /**
     * Starts function2 with receiver obj as a coroutine completing into continuation, dispatched
     * cancellably with function1 as the cancellation handler. Anything thrown while starting fails
     * continuation and is rethrown.
     */
    public static final void startCancellable(Function2 function2, Object obj, Continuation continuation, Function1 function1) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt__IntrinsicsJvmKt.intercepted(IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(function2, obj, continuation)), Result.constructor_impl(Unit.INSTANCE), function1);
        } catch (Throwable th) {
            resumeWithFailureAndThrow(continuation, th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
