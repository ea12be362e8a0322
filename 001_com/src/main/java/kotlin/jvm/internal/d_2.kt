package kotlin.jvm.internal

/**
 * An implementation of the [Iterator] interface for arrays of objects.
 */
class d_2<out T>(val array: Array<out T>) : Iterator<T> {
    var c = 0
    override fun hasNext(): Boolean = c < array.size
    override fun next(): T {
        try {
            return array[c++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed call leaves the position unchanged.
            c--
            throw NoSuchElementException(e.message)
        }
    }
}
