package com.pelvavik.plugin;

/**
 * What one callback delivers.
 */
public class CallbackPayload {
}
