/*
 * Records one time as both initTime and regTime on the TIME processor, via record and its data
 * fields; skipped without that processor or when not positive.
 */
package com.pelvavik.plugin;

public class InitTimeReporter {
    public InitTimeReporter(InitContext config) {
    }
    public void reportInitTime(Long time) {
        Processor timeProcessor = (TimeProcessor) ProcessorRegistry.INSTANCE.group.processors.get(StageType.TIME);
        if (timeProcessor != null && time > 0L) {
            timeProcessor.record("initTime", time.longValue());
            timeProcessor.data.initTime = time;
            timeProcessor.record("regTime", time.longValue());
            timeProcessor.data.regTime = time;
        }
    }
}
