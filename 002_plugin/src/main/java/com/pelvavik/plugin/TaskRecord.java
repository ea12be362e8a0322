package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What happened to the blocks of a download: the blocks whose connection failed.
 */
public class TaskRecord {
    public final List<Integer> failedBlocks = Collections.synchronizedList(new ArrayList<Integer>());
}
