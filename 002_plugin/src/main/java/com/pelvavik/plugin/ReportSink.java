package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends reports; keeps the ones that failed.
 */
public class ReportSink {
    public final List<ReportPayload> failed = new ArrayList<>();
}
