/*
 * An empty listener type for draw ad interactions that declares no callbacks.
 */
package com.seldenix.ssp.ad.api.draw;

public interface SADrawAdInteractionListener {
}
