package com.pelvavik.plugin;

/**
 * Renders ads in a session; DisposeTask releases it.
 */
public class RenderEngine {
    public Session session;
}
