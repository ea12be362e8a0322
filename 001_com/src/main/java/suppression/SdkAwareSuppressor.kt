/*
 * Attaches a suppressed exception to its cause, calling Throwable.addSuppressed only when the
 * Android SDK level is 19 or higher or unknown, and otherwise deferring to CoreBase's version. The
 * SDK level is read once by reflection when BuildVersion initializes.
 */
package suppression

import app.math.CoreBase

abstract class SdkAwareSuppressor : CoreBase() {
    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isApiAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    // An unknown SDK level (not running on Android) counts as new enough
    private fun isApiAtLeast(api: Int): Boolean {
        val sdk = BuildVersion.sdkInt ?: return true
        return sdk >= api
    }

    object BuildVersion {
        @JvmField
        val sdkInt: Int? = resolveSdkInt()

        private fun resolveSdkInt(): Int? {
            return try {
                // Reflection avoids a compile-time Android dependency, and any failure, such as a
                // missing class, is caught and yields null.
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                // A non-Int or non-positive value also becomes null, so it counts as new enough.
                when (val value = field.get(null)) {
                    is Int -> if (value > 0) value else null
                    else -> null
                }
            } catch (_: Throwable) {
                null
            }
        }
    }
}
