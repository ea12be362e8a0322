/*
 * Runnable that releases a RenderEngine's session while holding the engine's lock, then sets the
 * field to null so later users see no session.
 */
package com.pelvavik.plugin;

public class DisposeTask implements Runnable {
    public final RenderEngine target;

    public DisposeTask(RenderEngine target) {
        this.target = target;
    }

    @Override
    public void run() {
        RenderEngine engine = target;
        synchronized (engine) {
            if (engine.session != null) {
                engine.session.release();
            }
            engine.session = null;
        }
    }
}
