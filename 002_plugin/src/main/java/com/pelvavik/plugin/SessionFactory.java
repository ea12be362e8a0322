/*
 * Creates a SessionImpl for each requested id and keeps a settable SessionCallback.
 */
package com.pelvavik.plugin;

public class SessionFactory implements SessionProvider {
    public SessionCallback callback;

    public void setCallback(SessionCallback sessionCallback) {
        callback = sessionCallback;
    }

    @Override
    public Session createSession(int id) {
        return new SessionImpl(id);
    }
}
