package com.pelvavik.plugin;

/**
 * Why a stored download can't be resumed and starts from the beginning.
 */
public enum DirtyCause {
    INFO_DIRTY,
    FILE_NOT_EXIST,
    OUTPUT_STREAM_NOT_SUPPORT
}
