/*
 * An empty marker interface that declares no methods.
 */
package com.seldenix.ssp.ad.aa;

public interface AudioState {
}
