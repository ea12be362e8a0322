/*
 * Declares an empty generic interface over two type parameters, with no methods.
 */
package com.raldador.templatesdk.functional;

public interface Pair<T, U> {


}
