/*
 * A Session whose release only sets the released flag; it keeps its id.
 */
package com.pelvavik.plugin;

public class SessionImpl implements Session {
    public final int id;
    public boolean released;

    public SessionImpl(int id) {
        this.id = id;
    }

    @Override
    public void release() {
        released = true;
    }
}
