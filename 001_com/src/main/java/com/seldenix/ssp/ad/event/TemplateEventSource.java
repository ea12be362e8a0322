package com.seldenix.ssp.ad.event;

/**
 * 由数据构造、使用前需解析或上报的事件。
 */
public interface TemplateEventSource {
    /** 从携带的数据中解析字段。 */
    default void parse() {
    }

    /** 整理出要上报的数据。 */
    default void report() {
    }
}
