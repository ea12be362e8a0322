package com.pelvavik.plugin;

/**
 * The error a request ended with.
 */
public class ErrorInfo {
}
