/*
 * Maps stage types to processors; a new group starts with just TIME, backed by TimeProcessor.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

public class ProcessorGroup {
    public final Map<StageType, Processor> processors = new HashMap<>();

    public ProcessorGroup() {
        processors.put(StageType.TIME, new TimeProcessor());
    }
}
