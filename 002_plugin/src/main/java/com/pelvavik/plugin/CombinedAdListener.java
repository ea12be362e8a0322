/*
 * One listener type that combines the three ad listener interfaces it extends.
 */
package com.pelvavik.plugin;

public interface CombinedAdListener extends AdListenerBase, AdStateListener, AdActionListener {
}
