/*
 * Declares an empty abstract base class with no fields or methods.
 */
package io.openim.android.ouicore.utils;

public abstract class EmptyBaseCa {
}
