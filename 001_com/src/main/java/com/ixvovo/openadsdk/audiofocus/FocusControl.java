/*
 * Contract for taking and giving back audio focus, implemented by SystemFocusControl.
 */
package com.ixvovo.openadsdk.audiofocus;

public interface FocusControl {
    void requestFocus();

    void abandonFocus();
}
