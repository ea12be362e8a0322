/*
 * Contract for objects that can report whether their content is usable.
 */
package com.raldador.templatesdk.re.core;

public interface Validatable {

    boolean isValid();
}
