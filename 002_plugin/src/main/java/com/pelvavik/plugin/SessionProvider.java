/*
 * Makes a Session for the given integer id.
 */
package com.pelvavik.plugin;

public interface SessionProvider {
    Session createSession(int id);
}
