/*
 * Empty abstract base class; it declares no state or behavior.
 */
package com.seldenix.ssp.ad.component;

public abstract class BaseComponent {
}
