// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed): the lock its
// messages take for lazy initialisation.
package com.zaltelio.proto;

public final class Locks {
    public static final Object lock = new Object();

    private Locks() {
    }
}
