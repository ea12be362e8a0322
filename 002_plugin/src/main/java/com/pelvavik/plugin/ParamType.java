package com.pelvavik.plugin;

/**
 * Which part of a request's params a filler is asked for.
 */
public enum ParamType {
    normal
}
