/*
 * Supplies overridable defaults for randomness and suppressed-exception handling, leaving the
 * clock to subclasses.
 */
package app.math

import java.lang.reflect.Method

import kotlin.random.Random
import kotlin.time.Clock

abstract class CoreBase {
    /**
     * Looks up Throwable's suppression methods once by reflection, and each is null if nothing
     * matches.
     */
    object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.lastOrNull() == Throwable::class.java
        }
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }

    open fun createRandom(): Random {
        return Random.Default
    }

    /**
     * Does nothing when the reflective lookup found no addSuppressed method.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    abstract fun provideClock(): Clock
}
