/*
 * Declares an empty interface with no methods for the touch package.
 */
package com.raldador.templatesdk.touch;

public interface Callback {
}
