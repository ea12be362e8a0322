package com.ixvovo.openadsdk.common;

/**
 * Base type of the errors the SDK hands to listeners.
 */
public class BaseError {
}
