/*
 * Holds a single ContentSource, given at construction, in a final field.
 */
package com.pelvavik.plugin;

public class SourceWrapper {
    public final ContentSource source;

    public SourceWrapper(ContentSource source) {
        this.source = source;
    }
}
