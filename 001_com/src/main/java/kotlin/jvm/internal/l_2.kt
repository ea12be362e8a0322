/*
 * Copies a collection into an array while tolerating a size that changes during iteration: both
 * functions allocate from the reported size, grow by about half when the iterator yields more
 * elements, and trim when it yields fewer.
 */
package kotlin.jvm.internal

/**
 * Shared zero-length array returned for empty input, so no new array is allocated.
 */
internal val a = arrayOfNulls<Any>(0)

internal fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    var result = arrayOfNulls<Any>(size)
    var i = 0

    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            // Check for comodification.
            if (!iterator.hasNext()) {
                return result
            }
            // Grows by about half: with i = 10, (31) ushr 1 = 15.
            var newSize = (i * 3 + 1).ushr(1)

            // newSize <= i only when i * 3 + 1 overflowed, so capacity is clamped at 2147483645.
            if (newSize <= i) {
                // overflow + OOME
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        }
        else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> b(collection: Collection<*>, a: Array<out T>): Array<out Any?> {
    val size = collection.size
    if (size == 0) {
        if (a.size > 0) (a as Array<Any?>)[0] = null
        return a
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (a.size > 0) (a as Array<Any?>)[0] = null
        return a
    }

    // The caller's array is filled in place when it fits; otherwise a new array of its component
    // type is made.
    var result = if (size <= a.size) a as Array<Any?> else java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
    var i = 0

    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            // Check for comodification.
            if (!iterator.hasNext()) {
                return result
            }
            var newSize = (i * 3 + 1).ushr(1)

            if (newSize <= i) {
                // overflow + OOME
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        }
        else if (!iterator.hasNext()) {
            // A reused caller array that still has room gets null after the last element instead
            // of being trimmed.
            if (result === a) {
                (a as Array<Any?>)[i] = null // null-terminate
                return a
            }

            return result.copyOf(i)
        }
    }
}
